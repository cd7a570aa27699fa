package model

/**
 * Holds common information used in reports.
 *
 * @property scriptVersion The version of the script being executed.
 * @property token The token or identifier associated with the user session.
 * @property userAgent The user agent string.
 *
 */
data class CommonReportInfo(
    val scriptVersion: String,
    val token: String,
    val userAgent: String
){
    /**
     * The token is printed as-is, so it appears wherever this object is logged.
     */
    override fun toString(): String =
        "CommonReportInfo(scriptVersion=$scriptVersion, token=$token, userAgent=$userAgent)"
}
