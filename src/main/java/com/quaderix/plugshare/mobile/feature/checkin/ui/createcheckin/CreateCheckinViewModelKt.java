/*
 * Declares a public string constant used as a saved-state key, plus an empty synthetic method
 * whose only role is to carry that constant's VisibleForTesting annotation.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin;

import androidx.annotation.VisibleForTesting;

import org.jetbrains.annotations.NotNull;

public final class CreateCheckinViewModelKt {
  @NotNull
  public static final String KEY_SAVED_VIEW_MODEL_STATE = "KEY_SAVED_VIEW_MODEL_STATE";

  @VisibleForTesting
  public static /* synthetic */ void getKEY_SAVED_VIEW_MODEL_STATE$annotations() {
  }
}
