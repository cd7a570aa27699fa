/*
 * Shows a Material yes/no dialog and passes the choice to the target fragment's onActivityResult
 * with the target request code, using RESULT_OK for yes and RESULT_CANCELED for no, then closes
 * itself.
 */
package com.quaderix.plugshare.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaderix.plugshare.mobile.framework.ui.R;

/**
 * Asks the user to confirm changing the connector filters and reports the answer to the target fragment.
 */
public class ChangeFiltersDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MaterialAlertDialogBuilder(requireContext())
                .setMessage(com.quaderix.plugshare.R.string.change_connectors_prompt)
                .setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_yes, (dialogInterface, i) -> {
                    // With no target fragment set, the answer goes nowhere and the dialog only
                    // closes, so callers must call setTargetFragment before showing it.
                    if (getTargetFragment() != null) {
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
                    }
                    // The result is delivered before dismissing, so the target sees the answer
                    // while this dialog is still attached.
                    dismiss();
                })
                .setNegativeButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_no, (dialogInterface, i) -> {
                    if (getTargetFragment() != null) {
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
                    }
                    dismiss();
                }).create();
    }

}
