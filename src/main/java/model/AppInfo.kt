/*
 * Describes the host app and operating system, with a toString that lists all five fields.
 */
package model

data class AppInfo (
    val os: String,
    val osVersion: String,
    val osName: String,
    val bundleId: String,
    val name: String
) {
    override fun toString(): String = "AppInfo(os=$os, osVersion=$osVersion, osName=$osName, bundleId=$bundleId, name=$name)"
}
