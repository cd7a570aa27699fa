/*
 * Callback pair that signals whether a config update failed or succeeded.
 */
package com.quaderix.plugshare.framework.core.config;

public interface UpdateConfigCallback {
    void onUpdateFailure();
    void onUpdateSuccess();
}
