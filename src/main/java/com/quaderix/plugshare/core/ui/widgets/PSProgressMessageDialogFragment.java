/*
 * Shows a modal dialog holding a progress layout and one message string resource. newInstance
 * passes the resource id through the fragment arguments, onCreateDialog inflates the layout and
 * sets the text, and cancelling the dialog finishes the hosting activity.
 */
package com.quaderix.plugshare.core.ui.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaderix.plugshare.core.ui.R;

public class PSProgressMessageDialogFragment extends DialogFragment {

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int stringRes;

    public static PSProgressMessageDialogFragment newInstance(@StringRes int stringRes) {
        PSProgressMessageDialogFragment frag = new PSProgressMessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt("stringRes", stringRes);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling, for example with the back button, ends the whole activity and not just the
        // dialog.
        getActivity().finish();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the dialog builder takes the view, not a view group.
        View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress_message, null);
        Bundle args = getArguments();
        if (args != null) {
            stringRes = args.getInt("stringRes");
        }

        TextView message = root.findViewById(R.id.message);
        message.setText(stringRes);

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext());
        Dialog dialog = dialogBuilder.setView(root)
                .create();

        // Touches outside the dialog don't cancel it, so a stray tap can't finish the activity.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
