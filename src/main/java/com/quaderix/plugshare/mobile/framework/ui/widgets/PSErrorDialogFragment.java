/*
 * Shows an alert with a title and message taken from its arguments, plus an OK button that
 * notifies an optional callback. newInstance stores the two strings under the keys title and
 * message, and onCreateDialog reads them back each time it builds the dialog.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class PSErrorDialogFragment extends DialogFragment {
    private String mTitle;
    private String mMessage;
    /**
     * This callback is not kept in the arguments, so a fragment recreated by the system starts
     * without one until setCallback is called again.
     */
    private Callback callback;

    public static PSErrorDialogFragment newInstance(final String title, final String message) {
        PSErrorDialogFragment dialog = new PSErrorDialogFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Expects arguments set by newInstance; a fragment created any other way has no Bundle to
        // read here.
        Bundle args = getArguments();
        mTitle = args.getString("title");
        mMessage = args.getString("message");

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton("OK", (dialog, which) -> {
                    // With no callback set, OK just closes the dialog.
                    if (callback != null) {
                        callback.onDismiss();
                    }
                });
        return builder.create();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onDismiss();
    }
}
