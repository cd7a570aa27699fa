/*
 * Shows a yes/cancel confirmation dialog whose message comes from a string resource passed to
 * newInstance. The resource id travels in the fragment arguments, is read back in onCreate and
 * used in onCreateDialog. The answer is reported through the callback given to setCallback, which
 * has to be set before a button is pressed for the answer to reach anyone.
 */
package com.quaderix.plugshare.widgets;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaderix.plugshare.R;

public class ConfirmationDialogFragment extends DialogFragment {

  private static final String KEY_MESSAGE_RES_ID = "MESSAGE_RES_ID";
  /**
   * Held only in this field, not in the arguments, so a new instance starts with no callback; both
   * button handlers check for null and then just close.
   */
  private ConfirmationDialogCallback callback;
  private int messageResId;

  public static ConfirmationDialogFragment newInstance(int messageResId) {
    Bundle args = new Bundle();

    args.putInt(KEY_MESSAGE_RES_ID, messageResId);
    ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      // Without arguments messageResId keeps its default of 0.
      messageResId = getArguments().getInt(KEY_MESSAGE_RES_ID);
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(requireContext());

    materialAlertDialogBuilder.setMessage(messageResId)
        .setPositiveButton(R.string.general_yes, (d, w) -> {
          if (callback != null) {
            callback.onConfirmed();
          }
        })
        .setNegativeButton(R.string.general_cancel, (d, w) -> {
          if (callback != null) {
            callback.onCancelled();
          }
        });

    return materialAlertDialogBuilder.create();
  }

  public void setCallback(ConfirmationDialogCallback callback) {
    this.callback = callback;
  }

  public interface ConfirmationDialogCallback {

    void onConfirmed();

    void onCancelled();

  }
}
