package app.mediafilter.sdk

import app.config.ConfigRepository
import app.intercom.AdIntercom
import util.CommonUtils

internal class SdkSession(
    val repository: ConfigRepository,
    val intercom: AdIntercom
) {
    /**
     * Computed once per session from the runtime class and used as the log source.
     */
    val tag = CommonUtils.getSimpleClassName(this::class.java)
}
