/*
 * Shows a Material alert dialog with fixed what's-new title and message strings and a single OK
 * button that dismisses the fragment. Because the dialog is built in onCreateDialog, the fragment
 * manager can rebuild it after a configuration change.
 */
package com.quaderix.plugshare.widgets;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaderix.plugshare.mobile.framework.ui.R;

public class WhatsNewDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(R.string.dialog_title_whats_new)
                .setMessage(R.string.dialog_message_whats_new)
                .setPositiveButton(R.string.general_ok, ((dialog, which) -> dismiss()));
        return builder.create();
    }
}
