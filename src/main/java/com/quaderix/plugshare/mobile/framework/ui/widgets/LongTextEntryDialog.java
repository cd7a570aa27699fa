/*
 * Shows an alert dialog with a title and an editable text field prefilled from its arguments, and
 * reports the outcome to its target fragment. newInstance stores the title and initial text as
 * arguments, onCreate reads them into fields, and onCreateDialog inflates and fills the field
 * before building the dialog. OK sends RESULT_OK with the edited text under RESULT_TEXT through
 * the target fragment's onActivityResult, and Cancel sends RESULT_CANCELED with no data.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaderix.plugshare.mobile.framework.ui.R;

public class LongTextEntryDialog extends DialogFragment {
    /**
     * Shares the key "text" with EXTRA_TEXT, but the two are used in different bundles: this one
     * in the result Intent, the other in the arguments.
     */
    public static final String RESULT_TEXT = "text";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_TEXT = "text";
    private EditText editText;

    private String title;
    private String text;

    static public LongTextEntryDialog newInstance(final String title, final String text) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TITLE, title);
        bundle.putString(EXTRA_TEXT, text);
        LongTextEntryDialog longTextEntryDialog = new LongTextEntryDialog();
        longTextEntryDialog.setArguments(bundle);
        return longTextEntryDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, title and text stay null, so the dialog has no title and the field
        // starts empty.
        if (getArguments() != null) {
            final Bundle arguments = getArguments();
            this.title = arguments.getString(EXTRA_TITLE);
            this.text = arguments.getString(EXTRA_TEXT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_long_text_entry, null);
        editText = dialogView.findViewById(R.id.edit_text);
        if (text != null) {
            editText.setText(text);
        }
        // The field is read only when OK is pressed, so whatever the user typed by then is what
        // gets returned.
        return new MaterialAlertDialogBuilder(requireActivity())
                .setView(dialogView)
                .setTitle(title)
                .setPositiveButton(R.string.general_ok, (dialog, i) -> {
                    Intent data = new Intent();
                    data.putExtra(RESULT_TEXT, editText.getText().toString());
                    // The caller must set a target fragment and request code before showing the
                    // dialog; the same request code comes back here so the caller can tell this
                    // result apart from others.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                })
                .setNegativeButton(R.string.general_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Cancel passes null data, so the receiver must check the result code
                        // before reading RESULT_TEXT.
                        getTargetFragment().onActivityResult(getTargetRequestCode(), AppCompatActivity.RESULT_CANCELED,
                                null);
                    }
                })
                .create();
    }
}
