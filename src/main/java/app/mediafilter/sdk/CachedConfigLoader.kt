/*
 * Loads a configuration for a token in two stages. It first reads and parses a cached file
 * synchronously, falls back to built-in defaults, and hands the result to the callback. It then
 * starts an IO coroutine that fetches the remote configuration. The local result and any remote
 * result are both applied by launching IntercomConfigSync on the intercom scope, and a failed
 * remote fetch is only logged at WARN.
 */
package app.mediafilter.sdk

import app.intercom.IntercomConfigSync
import com.mirorel.mediafilter.common.log.LogLevel
import config.SdkFeature
import engine.Configuration
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogError
import logging.LogWriter
import logging.Logger
import org.json.JSONException
import webview.JsonParser

class CachedConfigLoader(
    private val session: SdkSession,
    private val token: String,
    private val callback: (Configuration) -> Unit,
) {
    fun load() {
        // Read the locally cached configuration, purging it when it can't be parsed
        val cache = session.repository.localCache
        // The cache file name is the token plus a fixed extension, so each token has its own
        // cached configuration.
        val fileName = "$token.tmt"
        val file = cache.storage.getCacheFile(fileName)
        val stream = if (file.exists()) FileInputStream(file) else null
        // use closes the reader, and the stream with it, even if reading throws; a missing file
        // gives a null stream and skips parsing entirely.
        val cached = stream?.let { BufferedReader(InputStreamReader(it, Charsets.UTF_8), 8192).use { reader -> reader.readText() } }?.let { text ->
            try {
                JsonParser.parse(text)
            } catch (exception: JSONException) {
                LogWriter.write(
                    cache::class.java.simpleName,
                    "Configuration file is corrupted or the schema was changed. Purging local cache.",
                    LogLevel.DEBUG,
                )
                // Deleting the unparseable file means the next load falls back to the defaults
                // instead of failing to parse the same content again.
                val corrupted = cache.storage.getCacheFile(fileName)
                if (corrupted.exists()) {
                    corrupted.delete()
                }
                null
            }
        }
        // Fall back to the default configuration when nothing is cached
        val config = cached ?: Configuration(
            token = token,
            features = setOf(SdkFeature.ENABLE_SDK, SdkFeature.FILTERING, SdkFeature.REPORTING),
            supportedClasses = listOf(
                "com.google.android.gms.internal.ads",
                "com.google.android.gms.ads",
                "com.applovin.impl.adview",
                "com.applovin.adview.AppLovinFullscreenActivity",
                "com.pubmatic.sdk.common.view",
            ),
        )
        // Runs right away with the cached or default config, and its sync is queued before the
        // remote fetch starts, so a remote configuration always replaces it.
        callback(config)
        config?.let {
            session.intercom.scope.launch(block = IntercomConfigSync(session.intercom, it))
        }
        // The remote fetch runs in a new scope, so load returns before it finishes; a null result
        // launches no sync, leaving the local configuration applied.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val remote = session.repository.fetchConfiguration(token)
                if(remote != null) {
                    session.intercom.scope.launch(block = IntercomConfigSync(session.intercom, remote))
                }
            } catch (exception: Exception) {
                Logger.log(LogLevel.WARN, LogError(session.tag, "Can't load remote configuration", exception))
            }
        }
    }
}
