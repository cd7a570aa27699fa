/*
 * Turns JSON text into configuration and bridge-event objects. parseConfig reads required keys,
 * throwing on any that are missing, and hands its arrays to parseStringArray and parseBlockList.
 * parseEvent chooses among three violation subclasses from the message and dataset keys, and for
 * created events reads the action with parseViolationAction. The JsonParser object forwards to
 * these extension functions, except that its own parseBlockList builds RemoteViolation rules under
 * different rules.
 */
package webview

import app.types.BlockType
import app.types.MatchingRuleType
import config.SdkFeature
import config.SetupParser
import engine.BasicViolation
import engine.BridgeEvent
import engine.Configuration
import engine.JsonViolation
import engine.RemoteViolation
import engine.RuleType
import engine.TypedViolation
import engine.Violation
import event.EventType
import event.ViolationAction
import logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

fun Configuration.Companion.parseConfig(jsonString: String): Configuration {
    val json = JSONObject(jsonString)
    // getBoolean and getString throw JSONException when a key is absent, so "debug", "hash",
    // "features", "supportedClasses", "blockList" and "setup" are all required; only "version"
    // falls back to an empty string.
    val debug = json.getBoolean("debug")
    val hash = json.getString("hash")
    val version = json.optString("version", "")
    val featuresArray = json.getJSONArray("features")
    val features = LinkedHashSet<SdkFeature>()
    var i = 0
    // SdkFeature.valueOf throws on any unknown name, so one unrecognised feature makes the whole
    // config fail to parse; the LinkedHashSet keeps the first-seen order and drops duplicates.
    while (featuresArray.length() > i) {
        val featureName = featuresArray.getString(i)
        features.add(SdkFeature.valueOf(featureName))
        i++
    }
    val supportedClasses = json.getJSONArray("supportedClasses").parseStringArray()
    // This array is optional: an absent key, or a value that is not an array, gives an empty list
    // instead of failing the parse.
    val amazonTamSrc = try {
        if (json.has("amazon-tam-src")) {
            json.getJSONArray("amazon-tam-src").parseStringArray()
        } else {
            emptyList()
        }
    } catch (e: JSONException) {
        emptyList()
    }
    val blockList = json.getJSONArray("blockList").parseBlockList()
    val setup = SetupParser.parse(json.getJSONObject("setup"))

    return Configuration(
        debug = debug,
        token = hash,
        setup = setup,
        features = features,
        supportedClasses = supportedClasses,
        scriptVersion = version,
        blockList = blockList,
        amazonTamSrc = amazonTamSrc
    )
}

/**
 * Any exception, such as a missing key or a "type" that matches no EventType (first throws), is
 * logged and turns into null.
 */
fun BridgeEvent.Companion.parseEvent(json: String): BridgeEvent? {
    return try {
        val eventJson = JSONObject(json)
        val message = eventJson.getString("message")
        val datasetJson = eventJson.getJSONObject("dataset")
        if (message == "Event Created") {
            // Prefers "eventMessageJson" and falls back to "eventMessage"; the chosen text must be
            // a JSON object, otherwise parseViolationAction throws and the event becomes null.
            val jsonString = datasetJson.optString("eventMessageJson", datasetJson.optString("eventMessage"))
            val action = jsonString.parseViolationAction()
            TypedViolation(type = EventType.entries.first {
                it.value == eventJson.getString("type")
            }, code = eventJson.getInt("code"), violationType = action,
                message = message, dataset = eventJson.getJSONObject("dataset"),
                json = jsonString)
        } else {
            // Other messages keep the raw message text as JsonViolation when either key is
            // present, and become BasicViolation otherwise.
            if (datasetJson.has("eventMessageJson") || datasetJson.has("eventMessage")) {
                JsonViolation(type = EventType.entries.first {
                    it.value == eventJson.getString("type")
                }, code = eventJson.getInt("code"), message = message,
                    dataset = eventJson.getJSONObject("dataset"),
                    json = datasetJson.optString("eventMessageJson", datasetJson.optString("eventMessage")))
            } else {
                BasicViolation(type = EventType.entries.first {
                    it.value == eventJson.getString("type")
                }, code = eventJson.getInt("code"), message = message,
                    dataset = eventJson.getJSONObject("dataset"))
            }
        }
    } catch (e: Exception) {
        Logger.e("MediaFilterSdk", e)
        null
    }
}

/**
 * The strongest action across all entries wins. For example, "a" values ["notified", "x"] give
 * NOTIFY, and adding "blocked" gives BLOCK. A missing or empty "bd" array gives SAMPLED.
 */
fun String.parseViolationAction(): ViolationAction {
    val json = JSONObject(this)
    val array = json.optJSONArray("bd") ?: JSONArray()
    val values = (0 until array.length()).map {
        // getJSONObject throws if an entry is not an object, and getString throws if it lacks "a".
        when (array.getJSONObject(it).getString("a")) {
            "blocked" -> ViolationAction.BLOCK
            "notified" -> ViolationAction.NOTIFY
            else -> ViolationAction.SAMPLED
        }
    }
    return when {
        values.contains(ViolationAction.BLOCK) -> ViolationAction.BLOCK
        values.contains(ViolationAction.NOTIFY) -> ViolationAction.NOTIFY
        else -> ViolationAction.SAMPLED
    }
}

fun JSONArray.parseStringArray(): ArrayList<String> {
    val urlList = arrayListOf<String>()
    var i = 0
    while (length() > i) {
        urlList.add(getString(i))
        i++
    }
    return urlList
}

/**
 * BasicViolation carries no message text, so it is the only case that yields null.
 */
val BridgeEvent.eventMessage: String?
    get() = when(this) {
        is TypedViolation -> this.json
        is BasicViolation -> null
        is JsonViolation -> this.json
    }

/**
 * Unlike JsonParser.parseBlockList, every rule is kept. An unrecognised "t" becomes
 * RuleType.UNKNOWN and a missing or other "a" becomes 0. For example, {"d":"x","t":"r","a":"l"}
 * gives REGEX with 2.
 */
fun JSONArray.parseBlockList(): ArrayList<Violation> {
    val blockList = arrayListOf<Violation>()
    var i = 0
    while (length() > i) {
        val rule = getJSONObject(i)
        blockList.add(
            Violation(
                rule.getString("d"),
                when (rule.getString("t")) {
                    "d" -> RuleType.DOMAIN
                    "u" -> RuleType.URL
                    "r" -> RuleType.REGEX
                    "w" -> RuleType.WILDCARD
                    else -> RuleType.UNKNOWN
                },
                when (rule.optString("a")) {
                    "b" -> 1
                    "l" -> 2
                    else -> 0
                }
            )
        )
        i++
    }
    return blockList
}

/**
 * The property's getter already compiles to a static getEventMessage(BridgeEvent), so this
 * function needs a different JVM name to avoid a clash.
 */
@JvmName("eventMessageOf")
fun getEventMessage(event: BridgeEvent): String? = event.eventMessage

/**
 * The parsers above, for callers that name them through JsonParser.
 */
object JsonParser {

    fun parse(json: String): Configuration = Configuration.parseConfig(json)

    fun parseEvent(json: String): BridgeEvent? = BridgeEvent.parseEvent(json)

    fun getEventMessage(event: BridgeEvent): String? = event.eventMessage

    fun parseStringArray(array: JSONArray): ArrayList<String> = array.parseStringArray()

    /**
     * Reads block-list rules of the remote configuration: "t" names a MatchingRuleType, "a" is
     * "b" (block) or "l" (silence); a rule of another type is left out.
     */
    fun parseBlockList(array: JSONArray): List<RemoteViolation> = (0 until array.length()).mapNotNull { i ->
        val rule = array.getJSONObject(i)
        // "t" must equal a MatchingRuleType constant's name exactly, case included. Rules with no
        // match are dropped, and an "a" other than "b" or "l" leaves the block type null.
        val type = MatchingRuleType.entries.firstOrNull { it.name == rule.optString("t") } ?: return@mapNotNull null
        RemoteViolation(
            rule.getString("d"),
            type,
            when (rule.optString("a")) {
                "b" -> BlockType.BLOCK
                "l" -> BlockType.SILENCE
                else -> null
            }
        )
    }
}
