/*
 * Contract for privacy consent handling: initialize first, then show the preference center or
 * banner from either activity type, and read the stored consent signals back as a GDPR applies
 * flag and nullable consent and privacy strings.
 */
package com.brarator.adprovider.privacy;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ComplianceManager {
    void initialize();
    void showPreferenceCenter(@NotNull FragmentActivity activity);
    void showPreferenceCenter(@NotNull AppCompatActivity activity);
    void showBanner(@NotNull FragmentActivity activity);
    void showBanner(@NotNull AppCompatActivity activity);
    int getGdprApplies();
    @Nullable
    String getGdprConsentString();
    @Nullable
    String getCCPAPrivacyString();
}
