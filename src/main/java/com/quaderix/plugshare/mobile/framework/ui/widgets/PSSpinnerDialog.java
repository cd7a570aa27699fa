/*
 * Shows a plain Dialog with no title whose content is the spinner layout, drawn over a transparent
 * window background.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.quaderix.plugshare.mobile.framework.ui.R;

public class PSSpinnerDialog extends DialogFragment {

    public static PSSpinnerDialog newInstance() {
        return new PSSpinnerDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity());
        // The title feature must be requested before setContentView; the framework rejects the
        // request once content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_spinner);
        // A transparent window background hides the default dialog frame, so only the layout's own
        // content is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        return dialog;
    }
}
