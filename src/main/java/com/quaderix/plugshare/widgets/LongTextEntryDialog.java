/*
 * Lets the user edit a block of text in a dialog and hands the result back to a target fragment
 * through onActivityResult. newInstance stores the title and starting text in the arguments,
 * onCreate reads them, and onCreateDialog fills the EditText and builds the dialog. The caller
 * must set a target fragment and request code before showing it, since both buttons call
 * getTargetFragment().
 */
package com.quaderix.plugshare.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaderix.plugshare.R;

public class LongTextEntryDialog extends DialogFragment {

  private static final String EXTRA_TITLE = "title";
  private static final String EXTRA_TEXT = "text";
  /**
   * Key for the text in the result intent; it equals the argument key's value but is the public
   * one the target reads.
   */
  public static final String RESULT_TEXT = "text";

  private EditText editText;
  private String title;
  private String text;

  public static LongTextEntryDialog newInstance(String title, String text) {
    Bundle args = new Bundle();

    args.putString(EXTRA_TITLE, title);
    args.putString(EXTRA_TEXT, text);
    LongTextEntryDialog fragment = new LongTextEntryDialog();

    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      title = getArguments().getString(EXTRA_TITLE);
      text = getArguments().getString(EXTRA_TEXT);
    }
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Inflated without a parent because setView on the builder places it in the dialog.
    View dialogView = getLayoutInflater().inflate(R.layout.dialog_long_text_entry, null);

    editText = (EditText) dialogView.findViewById(R.id.edit_text);
    // A null starting text leaves the field as the layout defines it.
    if (text != null) {
      editText.setText(text);
    }
    return new MaterialAlertDialogBuilder(requireActivity())
        .setView(dialogView)
        .setTitle(title)
        .setPositiveButton(R.string.general_ok, (dialog, which) -> {
          Intent intent = new Intent();

          // Read at click time, so the result holds whatever the field shows then, such as the
          // unchanged starting text if the user typed nothing.
          intent.putExtra(RESULT_TEXT, editText.getText().toString());
          getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        })
        .setNegativeButton(R.string.general_cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Cancel sends RESULT_CANCELED with a null intent, so the target must not read extras
            // in that case.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_CANCELED, null);
          }
        })
        .create();
  }
}
