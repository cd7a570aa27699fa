/*
 * Fetches an app's remote configuration, turns it into a Configuration, caches it as a JSON file
 * and returns it with its block rules in local form. The four runtime flags become a feature set,
 * and a fixed list of class prefixes is appended after the remote supported classes. The
 * Configuration and the raw rule lists are then serialized into one JSON string and written to the
 * cache under the token's name. The returned copy's blockList is parsed from that same string, so
 * the returned rules match what was cached.
 */
package app.config

import app.data.RemoteConfigDataSource
import app.data.StorageHolder
import app.types.BlockType
import app.types.MatchingRuleType
import config.SdkFeature
import engine.Configuration
import org.json.JSONArray
import org.json.JSONObject
import webview.parseBlockList

/**
 * Repository to manage application configuration data.
 * @param remoteConfigurationDataSource Data source for fetching configuration from remote server.
 * @param localCache Holder of the storage for the local cached configuration.
 */
class ConfigRepository (
    private val remoteConfigurationDataSource: RemoteConfigDataSource,
    val localCache: StorageHolder) {


    /**
     * Fetches the configuration for the given appId from the remote data source.
     * @param appId The application ID for which to fetch the configuration.
     * @return The fetched Configuration object.
     */
    suspend fun fetchConfiguration(appId: String): Configuration {
        // remote configuration data
        val remoteConfiguration = remoteConfigurationDataSource.fetchConfiguration(appId)
        // Each true flag adds one feature, so with all four off the set is empty; for example,
        // enableSdk and reporting true give only ENABLE_SDK and REPORTING.
        val features = mutableSetOf<SdkFeature>()
        if (remoteConfiguration.sdk.runtime.enableSdk){
            features.add(SdkFeature.ENABLE_SDK)
        }
        if (remoteConfiguration.sdk.runtime.filtering){
            features.add(SdkFeature.FILTERING)
        }
        if (remoteConfiguration.sdk.runtime.reporting){
            features.add(SdkFeature.REPORTING)
        }
        if (remoteConfiguration.sdk.runtime.disableEarlyDetection) {
            features.add(SdkFeature.DISABLE_EARLY_DETECTION)
        }

        // from remote to Configuration
        val configuration = Configuration(
            token = remoteConfiguration.hash,
            setup = remoteConfiguration.setup,
            features= features,
            supportedClasses = remoteConfiguration.sdk.supportedClasses.map { it.toString() } + listOf(
                "com.google.android.gms.internal.ads",
                "com.google.android.gms.ads",
                "com.applovin.impl.adview",
                "com.applovin.adview.AppLovinFullscreenActivity",
                "com.pubmatic.sdk.common.view",
            ),
            scriptVersion = remoteConfiguration.version,
            amazonTamSrc = remoteConfiguration.sdk.amazonTamSrc.map { it.toString() }
        )

        // from Configuration to local string
        val json = JSONObject().apply {
            // The keys set here form the cached file layout; the return statement reads the
            // "blockList" key back from this string, so that key and the rule shape must stay in
            // step with parseBlockList.
            put("version", configuration.scriptVersion)
            put("debug", false)
            put("hash", configuration.token)

            // Features
            val featuresArray = JSONArray()
            // Features are stored by enum name, so renaming an SdkFeature constant changes the
            // cached text.
            configuration.features.forEach { feature ->
                featuresArray.put(feature.name)
            }
            put("features", featuresArray)

            // supportedClasses
            val classesArray = JSONArray()
            configuration.supportedClasses.forEach { cls ->
                classesArray.put(cls)
            }
            put("supportedClasses", classesArray)

            // blockList
            val blockListArray = JSONArray()
            (remoteConfiguration.blocklist + remoteConfiguration.custom).forEach { rule ->
                val ruleJson = JSONObject().apply {
                    // Remote blocklist rules come first, then custom ones, each reduced to short
                    // keys: d for the description, t for the type code and a for the action.
                    put("d", rule.description)
                    put("t", when (rule.type) {
                        MatchingRuleType.w -> "d"
                        MatchingRuleType.r -> "r"
                        MatchingRuleType.js -> "w"
                        MatchingRuleType.css -> "w"
                        MatchingRuleType.android -> "unknown"
                    })
                    // A rule with no action gets no "a" key at all, rather than a null value.
                    rule.action?.let { action ->
                        put("a", when (action) {
                            BlockType.BLOCK -> "b"
                            BlockType.SILENCE -> "l"
                        })
                    }
                }
                blockListArray.put(ruleJson)
            }
            put("blockList", blockListArray)

            // setup
            val setupJson = JSONObject().apply {
                put("disableEventLogging", configuration.setup.disableEventLogging)
                put("disableImpressionTracking", configuration.setup.disableImpressionTracking)
                put("eventMessages", configuration.setup.eventMessages)

                val levelsArray = JSONArray()
                // Event levels are written by their code property, not by their name.
                configuration.setup.eventLevels.forEach { level ->
                    levelsArray.put(level.code)
                }
                put("eventLevels", levelsArray)
            }
            put("setup", setupJson)

            // amazon-tam-src
            val amazonArray = JSONArray()
            configuration.amazonTamSrc.forEach { src ->
                amazonArray.put(src)
            }
            put("amazon-tam-src", amazonArray)
        }.toString()


        // The file name comes from the token; since RemoteConfigDataSource falls back to
        // "configuration" when the hash is missing, such a config is cached as configuration.tmt,
        // and writeFile replaces any earlier file of the same name.
        localCache.storage
            .writeFile("${configuration.token}.tmt", json)


        // All remote settings write to the local storage; the rules come back in their local form
        return configuration.copy(blockList = JSONObject(json).getJSONArray("blockList").parseBlockList())
    }
}
