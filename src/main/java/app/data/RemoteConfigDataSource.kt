package app.data

import app.network.ConfigSource
import app.network.EventRequester
import app.network.HttpRequest
import app.sdk.SdkState
import config.RuntimeFlags
import config.SdkConfig
import config.SetupConfig
import config.SetupParse
import engine.ConfigurationRemote
import engine.RemoteViolation
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import webview.JsonParser

/**
 * Data source for fetching remote configuration from the server.
 * @param requester The EventRequester instance for making network requests.
 */
class RemoteConfigDataSource (private val requester: EventRequester): ConfigSource {
    /**
     * Fetches the configuration for the given appId from the remote server.
     * @param appId The application ID for which to fetch the configuration.
     * @return The fetched ConfigurationRemote object.
     */
    override suspend fun fetchConfiguration(appId: String): ConfigurationRemote {
        // For appId "abc", this requests SdkState.baseUrl followed by "abc.json".
        val url = URL("${SdkState.baseUrl}$appId.json")
        // The blocking request runs on the IO dispatcher rather than on the caller's dispatcher.
        val jsonResponse = withContext(Dispatchers.IO) {
            HttpRequest(url, 1, "").execute()
        }
        // A malformed body throws JSONException, and the fetch fails.
        val json = JSONObject(jsonResponse)

        // if configuration had no hash so just set the configuration id name
        val id = json.optString("hash","configuration")

        val remoteViolations = mutableListOf<RemoteViolation>()
        // The remote key is "blacklist", and its entries are kept separate from "custom".
        val blocklist = json.optJSONArray("blacklist")

        // if configuration had no blocklist so just empty array
        if (blocklist != null) {
            val items = JsonParser.parseBlockList(blocklist)
            remoteViolations.addAll(items)
        }

        val custom = mutableListOf<RemoteViolation>()
        val customList = json.optJSONArray("custom")

        // if configuration had no custom list so just empty array
        if (customList != null) {
            val items = JsonParser.parseBlockList(customList)
            custom.addAll(items)
        }

        // "version", "sdk" and "web-view-delegates-android" are required. If any is missing, the
        // getter throws JSONException and the fetch fails.
        val version = json.getString("version")

        // if configuration had no setup so just set default `SetupConfig` values
        val setup = json.optJSONObject("setup")?.SetupParse() ?: SetupConfig()

        // `sdk` values must exist in the remote configuration
        val sdk = json.getJSONObject("sdk")

        // suppliedClasses
        val suppliedClasses = sdk.getJSONArray("web-view-delegates-android")
        val supportedClasses = JsonParser.parseStringArray(suppliedClasses)

        // TAM scrap url, can be empty.
        val amazonTamSrc = if (sdk.has("amazon-tam-src")) {
            try {
                JsonParser.parseStringArray(sdk.getJSONArray("amazon-tam-src"))
            }
            catch (e: JSONException) {
                emptyList<String>()
            }
        } else {
            emptyList<String>()
        };

        // missing `runtime` values turn every flag off
        val remoteRuntime = sdk.optJSONObject("runtime")?.let {
            // reporting reads "sdk-enabled-events" and filtering reads "sdk-enabled-filter". Each
            // absent key defaults to false.
            val enableSdk = it.optBoolean("sdk-enabled", false)
            val reporting = it.optBoolean("sdk-enabled-events", false)
            val filtering = it.optBoolean("sdk-enabled-filter", false)
            val disableEarlyDetection = it.optBoolean("sdk-disable-early-detection", false)
            // These positional arguments must follow the same order as the named fallback below.
            RuntimeFlags(enableSdk, reporting, filtering, disableEarlyDetection)
        } ?: RuntimeFlags(
            enableSdk =  false,
            reporting = false,
            filtering = false,
            disableEarlyDetection = false,
        )

        // Each source entry is trimmed, so " x " is stored as "x".
        val remoteSdk = SdkConfig(
            supportedClasses = supportedClasses,
            runtime = remoteRuntime,
            amazonTamSrc = amazonTamSrc.map { entry -> entry.trim() },
        )

        return ConfigurationRemote(
            version = version,
            hash = id,
            blocklist = remoteViolations,
            custom = custom,
            setup = setup,
            sdk = remoteSdk
        )
    }
}
