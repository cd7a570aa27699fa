/*
 * Base fragment for login and sign-up screens that shows the view contract's dialogs in its child
 * fragment manager. The progress dialog is shown under a fixed tag so hideLoggingInUserDialog can
 * find and dismiss it later, and isActive reports whether the fragment is attached.
 */
package com.quaderix.plugshare.ui.loginsignup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.widgets.PSErrorDialogFragment;
import com.quaderix.plugshare.widgets.PSProgressMessageDialogFragment;

public class BaseLogInSignUpFragment extends Fragment implements BaseLogInSignUpContract.View
{
    private static final String TAG_LOGGING_IN_DIALOG = "logging_in";

    @Override
    public void hideLoggingInUserDialog()
    {
        DialogFragment dialogFragment = (PSProgressMessageDialogFragment) getChildFragmentManager().findFragmentByTag(TAG_LOGGING_IN_DIALOG);
        if (dialogFragment != null)
        {
            // Dismissing with state loss allowed lets this run even after the fragment's state has
            // been saved, when a normal dismiss would throw.
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean isActive()
    {
        return isAdded();
    }

    @Override
    public void showLogInError(String error)
    {
        String title = getString(R.string.login_error_general_title);
        PSErrorDialogFragment.newInstance(title, error).show(getChildFragmentManager(), null);
    }

    @Override
    public void showLoggingInUserDialog()
    {
        PSProgressMessageDialogFragment.newInstance(R.string.logging_in).show(getChildFragmentManager(), TAG_LOGGING_IN_DIALOG);
    }
}
