/*
 * Callback interface notified when the user signs in or signs out.
 */
package com.quaderix.plugshare.core.app.auth;

public interface UserStateListener {
    void userSignedIn();
    void userSignedOut();
}
