/*
 * Keeps the app's current Config in one process-wide instance and loads it once, on the first
 * getInstance call. Loading reads JSON from the private file config_cache, falling back to the
 * bundled config.json asset. updateConfig fetches a new Config through PlugShareDataSource; on
 * success it replaces the in-memory value, writes it to config_cache for the next cold start, and
 * only then notifies the caller. Every Gson instance here uses lower-case-with-underscores field
 * naming, so the cached file and the asset share one JSON format.
 */
package com.quaderix.plugshare.core.data

import android.app.Application
import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.core.data.model.appconfig.Config
import java.io.FileNotFoundException

class ConfigRepository private constructor(
    private val application: Application, config: Config,
    private val plugShareDataSource: PlugShareDataSource
) {
    /**
     * Only updateConfig replaces this after construction; callers can read it but not assign it.
     */
    var config = config
        private set

    private fun cacheConfigToFile(config: Config) {
        // The naming policy must match the one in loadCachedConfig, or the next startup would
        // misread the fields written here.
        GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            .also { gson ->
                application.applicationContext
                    .openFileOutput("config_cache", Context.MODE_PRIVATE)
                    .use { it.writer().use { writer -> gson.toJson(config, writer) } }
            }
    }

    /**
     * A null callback still lets a successful fetch update and cache the config; failures then go
     * unreported.
     */
    fun updateConfig(configUrl: String?, callback: ServiceCallback<Config>?) {
        plugShareDataSource.getConfig(configUrl, object : ServiceCallback<Config> {
            override fun onSuccess(newConfig: Config) {
                config = newConfig
                                cacheConfigToFile(newConfig)
                callback?.onSuccess(newConfig)
            }

            override fun onFailure(errorMessage: String?) {
                callback?.onFailure(errorMessage)
            }
        })
    }

    companion object {
        /**
         * Volatile lets the unlocked first check in getInstance see an instance published by
         * another thread.
         */
        @Volatile
        private var INSTANCE: ConfigRepository? = null

        private fun loadBundledConfig(context: Context): Config {
            return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .let { gson -> context.assets.open("config.json").reader().buffered().use { gson.fromJson(it, Config::class.java) } }
        }

        private fun loadCachedConfig(context: Context): Config {
            try {
                return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                    .let { gson -> context.openFileInput("config_cache").reader().buffered().use { gson.fromJson(it, Config::class.java) } }
            } catch (e: Exception) {
                // These three exceptions fall back to the bundled asset, covering a missing or
                // malformed cache file; any other exception propagates to the caller of
                // getInstance.
                when (e) {
                    is FileNotFoundException, is JsonSyntaxException, is NullPointerException -> {
                        return loadBundledConfig(context)
                    }

                    else -> throw e
                }
            }
        }

        private fun buildConfigRepository(
            application: Application,
            plugShareDataSource: PlugShareDataSource
        ): ConfigRepository {
            return loadCachedConfig(application.applicationContext).let {
                ConfigRepository(application, it, plugShareDataSource)
            }
        }

        fun getInstance(
            application: Application,
            plugShareDataSource: PlugShareDataSource
        ): ConfigRepository {
            // Once an instance exists, the arguments of later calls are ignored and the first
            // caller's application and data source are kept.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildConfigRepository(application, plugShareDataSource)
                    .also { INSTANCE = it }
            }
        }
    }
}
