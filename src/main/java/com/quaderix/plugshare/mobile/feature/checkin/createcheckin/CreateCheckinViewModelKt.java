/*
 * Holds one public string constant, KEY_SAVED_VIEW_MODEL_STATE, whose value is the same text as
 * its own name.
 */
package com.quaderix.plugshare.mobile.feature.checkin.createcheckin;

import androidx.annotation.VisibleForTesting;

import org.jetbrains.annotations.NotNull;

public final class CreateCheckinViewModelKt {
    @NotNull
    public static final String KEY_SAVED_VIEW_MODEL_STATE = "KEY_SAVED_VIEW_MODEL_STATE";

    @VisibleForTesting
    public static void getKEY_SAVED_VIEW_MODEL_STATE$annotations() {}
}
