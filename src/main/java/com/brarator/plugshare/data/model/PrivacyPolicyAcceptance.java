/*
 * Holds one acceptance flag, which is fixed when the object is constructed.
 */
package com.brarator.plugshare.data.model;

public class PrivacyPolicyAcceptance {
    private boolean accepted;

    public PrivacyPolicyAcceptance(boolean accepted) {
        this.accepted = accepted;
    }
}
