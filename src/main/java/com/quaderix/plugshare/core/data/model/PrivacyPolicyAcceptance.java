/*
 * Carries one flag recording whether the privacy policy was accepted.
 */
package com.quaderix.plugshare.core.data.model;

public class PrivacyPolicyAcceptance {
    private boolean accepted;

    public PrivacyPolicyAcceptance(boolean accepted) {
        this.accepted = accepted;
    }
}
