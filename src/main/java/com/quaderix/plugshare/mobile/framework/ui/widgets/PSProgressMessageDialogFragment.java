/*
 * Shows a button-less dialog whose message text comes from a string resource id in the arguments,
 * and finishes the hosting activity if the dialog is cancelled. newInstance stores the id under
 * stringRes, and onCreateDialog reads it, inflates the message layout and builds the alert.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaderix.plugshare.mobile.framework.ui.R;

/**
 * Simple progress dialog with a message.
 */
public class PSProgressMessageDialogFragment extends DialogFragment {
    private int stringRes;

    public static PSProgressMessageDialogFragment newInstance(@StringRes int stringRes) {
        PSProgressMessageDialogFragment dialog = new PSProgressMessageDialogFragment();

        Bundle args = new Bundle();
        args.putInt("stringRes", stringRes);

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        getActivity().finish();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress_message, null);

        Bundle args = getArguments();

        if (args != null) {
            // Without arguments the field keeps its previous value, which is 0 for a new instance.
            stringRes = args.getInt("stringRes");
        }

        TextView textView = (TextView) view.findViewById(R.id.message);
        textView.setText(stringRes);

        AlertDialog alertDialog = new MaterialAlertDialogBuilder(requireContext())
                .setView(view)
                .create();

        // Touches outside the dialog do not cancel it, so they cannot trigger onCancel and finish
        // the activity.
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }
}
