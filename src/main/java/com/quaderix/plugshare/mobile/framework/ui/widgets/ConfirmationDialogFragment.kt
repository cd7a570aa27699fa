/*
 * Shows a Material confirmation dialog whose title, message and button labels are string resource
 * IDs. newInstance stores those IDs in the fragment arguments, onCreate copies them into fields,
 * and onCreateDialog builds the dialog from those fields, so the arguments must be set before the
 * fragment is created. Button taps go to a callback that is attached separately through
 * setCallback and is not part of the arguments bundle.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quaderix.plugshare.mobile.framework.ui.R

class ConfirmationDialogFragment : DialogFragment() {
    /**
     * Receives the user's choice: onConfirmed for the positive button and onCancelled for the
     * negative one.
     */
    interface ConfirmationDialogCallback {
        fun onConfirmed()
        fun onCancelled()
    }

    ///////////////////////////
    // Members
    ///////////////////////////

    private var titleResId = 0
    private var messageResId = 0
    private var positiveButtonTextResId = R.string.general_yes
    private var negativeButtonResId = R.string.general_cancel

    /**
     * Held only in this field, so it must be set on each instance that should report clicks; while
     * it is null, taps notify nobody.
     */
    private var callback: ConfirmationDialogCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, the fields keep their initial values: no title, a message ID of 0,
        // and the general yes and cancel labels.
        arguments?.let {
            titleResId = it.getInt(KEY_TITLE_RES_ID)
            messageResId = it.getInt(KEY_MESSAGE_RES_ID)
            positiveButtonTextResId =
                it.getInt(KEY_POSITIVE_BUTTON_TEXT_RES_ID, R.string.general_yes)
            negativeButtonResId =
                it.getInt(KEY_NEGATIVE_BUTTON_TEXT_RES_ID, R.string.general_cancel)
        }
    }

    /**
     * The button lambdas read callback when they are clicked, so a callback set after the dialog
     * is created is still used.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext())

        // Title is optional
        if (titleResId > 0) {
            builder.setTitle(titleResId)
        }

        // Message is mandatory
        builder.setMessage(messageResId)

        // Positive button
        builder.setPositiveButton(positiveButtonTextResId) { _, _ ->
            callback?.onConfirmed()
        }

        // Negative button
        builder.setNegativeButton(
            negativeButtonResId
        ) { _, _ ->
            callback?.onCancelled()
        }

        return builder.create()
    }

    fun setCallback(callback: ConfirmationDialogCallback?) {
        this.callback = callback
    }

    companion object {
        @JvmStatic
        fun newInstance(
            @StringRes titleResId: Int = 0,
            @StringRes messageResId: Int,
            @StringRes positiveButtonTextResId: Int = 0,
            @StringRes negativeButtonTextResId: Int = 0
        ): ConfirmationDialogFragment {
            // Set default text resource IDs if needed. Title is optional, but message is not.
            val properPositiveButtonTextResId =
                if (positiveButtonTextResId > 0) positiveButtonTextResId else R.string.general_yes
            // For example, passing 0 for both labels stores general_yes and general_cancel, the
            // same defaults that onCreate falls back to.
            val properNegativeButtonTextResId =
                if (negativeButtonTextResId > 0) negativeButtonTextResId else R.string.general_cancel

            // Only resource IDs go into the bundle; the callback must be attached afterwards with
            // setCallback.
            return ConfirmationDialogFragment().apply {
                arguments =
                    bundleOf(
                        KEY_TITLE_RES_ID to titleResId,
                        KEY_MESSAGE_RES_ID to messageResId,
                        KEY_POSITIVE_BUTTON_TEXT_RES_ID to properPositiveButtonTextResId,
                        KEY_NEGATIVE_BUTTON_TEXT_RES_ID to properNegativeButtonTextResId
                    )
            }
        }

        /**
         * Message-only shortcut with no title and the default button labels.
         */
        @JvmStatic
        fun newInstance(@StringRes messageResId: Int): ConfirmationDialogFragment {
            return newInstance(
                titleResId = 0,
                messageResId = messageResId,
                positiveButtonTextResId = 0,
                negativeButtonTextResId = 0
            )
        }

        private const val KEY_TITLE_RES_ID = "KEY_TITLE_RES_ID"
        private const val KEY_MESSAGE_RES_ID = "MESSAGE_RES_ID"
        private const val KEY_POSITIVE_BUTTON_TEXT_RES_ID = "KEY_POSITIVE_BUTTON_TEXT_RES_ID"
        private const val KEY_NEGATIVE_BUTTON_TEXT_RES_ID = "KEY_NEGATIVE_BUTTON_TEXT_RES_ID"
    }
}
