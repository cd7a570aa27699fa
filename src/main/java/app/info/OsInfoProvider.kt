/*
 * Builds an AppInfo for the running device and host app: OS release string, the name of the
 * Build.VERSION_CODES constant equal to the current SDK level, package name and app label. Each
 * lookup falls back to an empty string, and the two OS lookups log a warning when they fail.
 */
package app.info

import android.content.Context
import android.os.Build
import com.mirorel.mediafilter.common.log.LogLevel
import java.lang.ref.WeakReference
import logging.LogError
import logging.Logger
import model.AppInfo
import util.getSimpleClassName

class OsInfoProvider(private val contextRef: WeakReference<Context>) {
  val logTag: String =
    getSimpleClassName(OsInfoProvider::class.java)

  fun getOsInfo(): AppInfo {
    // get OS version
    val osVersion = try {
      Build.VERSION.RELEASE ?: ""
    } catch (e: Exception) {
      "".also { Logger.log(LogLevel.WARN, LogError(logTag, "Can't get OS version", e)) }
    }

    // get OS version codename
    val osName =
      try {
        Build.VERSION_CODES::class.java.fields
          .first {
            try {
              // The fields are static, so the receiver passed to getInt is ignored. If no constant
              // matches, first throws, and the outer catch turns that into "".
              it.getInt(Any()) == Build.VERSION.SDK_INT
            } catch (e: Exception) {
              false
            }
          }
          .name
      } catch (e: Exception) {
        Logger.log(LogLevel.WARN, LogError(logTag, "Can't get OS name", e))
        ""
      }

    //get app package name
    val packageName: String = contextRef.get()?.packageName ?: ""
    //get app name
    val appName: String =
      contextRef.get()?.let { it.applicationInfo?.loadLabel(it.packageManager)?.toString() } ?: ""

    // The context is weakly held and read separately for each field, so if it has been collected,
    // bundleId and name come back empty.
    return AppInfo(
      os = "Android",
      osVersion = osVersion,
      osName = osName,
      bundleId = packageName,
      name = appName
    )
  }
}
