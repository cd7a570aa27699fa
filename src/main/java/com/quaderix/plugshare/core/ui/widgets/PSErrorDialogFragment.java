/*
 * Shows a title and a message in a Material alert dialog with one OK button. newInstance stores
 * both strings in the fragment arguments and onCreateDialog reads them back. A Callback given
 * through setCallback is called when OK is pressed.
 */
package com.quaderix.plugshare.core.ui.widgets;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class PSErrorDialogFragment extends DialogFragment {
    private String mTitle;
    private String mMessage;
    private Callback callback;

    /**
     * The text goes in the arguments rather than in fields, so it survives when the system
     * recreates the fragment, for example after rotation.
     */
    public static PSErrorDialogFragment newInstance(String title, String message) {
        PSErrorDialogFragment frag = new PSErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        mTitle = args.getString("title");
        mMessage = args.getString("message");

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext());
        dialogBuilder.setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton("OK", (dialog, which) -> {
                    // With no callback set, pressing OK only closes the dialog.
                    if (callback != null) {
                        callback.onDismiss();
                    }
                });

        return dialogBuilder.create();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static interface Callback {
        public void onDismiss();
    }
}
