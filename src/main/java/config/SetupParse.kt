package config

import org.json.JSONObject

/**
 * Reads this "setup" object into a SetupConfig.
 */
fun JSONObject.SetupParse(): SetupConfig = SetupParser.parse(this)
