/*
 * Groups the config repository and intercom used by configuration loading, and gives a class-name
 * tag for its log entries.
 */
package app.mediafilter.sdk

import app.config.ConfigRepository
import app.intercom.AdIntercom
import engine.Configuration
import util.CommonUtils

class SdkSession(
    val repository: ConfigRepository,
    val intercom: AdIntercom
) {
    val tag = CommonUtils.getSimpleClassName(this::class.java)

    fun loadConfiguration(token: String, callback: (Configuration) -> Unit) = CachedConfigLoader(this, token, callback).load()
}
