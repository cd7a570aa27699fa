/*
 * Shows a dialog saying the user's email must be confirmed; the positive button asks the injected
 * CognitoUserController to send a code, then opens ConfirmCodeActivity, while cancel does nothing
 * beyond closing the dialog.
 */
package com.quaderix.plugshare.widgets

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.mobile.feature.userregistration.confirmation.ConfirmCodeActivity
import com.quaderix.plugshare.mobile.framework.ui.R
import org.koin.android.ext.android.inject

class RequireEmailConfirmationDialog : DialogFragment() {
    /**
     * Koin resolves this lazily, on first access, which happens only when the resend button is
     * tapped.
     */
    private val userController: CognitoUserController by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext())

        builder.setMessage(com.quaderix.plugshare.mobile.feature.userregistration.R.string.email_confirmation_required)
            .setPositiveButton(com.quaderix.plugshare.mobile.feature.userregistration.R.string.resend_code) { _, _ ->
                userController.sendConfirmationCode()
                // Runs after the send call; requireContext throws if the fragment is detached by
                // then.
                ConfirmCodeActivity.start(requireContext(), null)
            }
            .setNegativeButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_cancel) { _, _ -> }

        return builder.create()
    }
}
