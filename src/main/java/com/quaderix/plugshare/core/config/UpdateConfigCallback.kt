/*
 * Reports to AppConfig.updateConfig callers whether a config refresh succeeded.
 */
package com.quaderix.plugshare.core.config

interface UpdateConfigCallback {
    fun onUpdateSuccess()
    fun onUpdateFailure()
}
