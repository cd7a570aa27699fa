/*
 * Shows the dialog_spinner layout in a plain dialog with no title bar and a transparent window, so
 * only the layout's own content appears.
 */
package com.quaderix.plugshare.core.ui.widgets;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.quaderix.plugshare.core.ui.R;

public class PSSpinnerDialog extends DialogFragment {

    public static PSSpinnerDialog newInstance() {
        return new PSSpinnerDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Creates the dialog and sets its attributes
        Dialog dialog = new Dialog(this.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_spinner);
        // A transparent window background removes the default dialog frame around the spinner.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }
}
