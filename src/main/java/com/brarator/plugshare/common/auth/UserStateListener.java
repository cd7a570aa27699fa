/*
 * Callbacks that tell the application when a user signs in or out.
 */
package com.brarator.plugshare.common.auth;

public interface UserStateListener {
    void userSignedIn();
    void userSignedOut();
}
