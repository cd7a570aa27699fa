/*
 * Shows a rounded bottom sheet with five check-in choices and passes each tap, or a cancel, to a
 * callback that the host registers. The view binding is created in onCreateView and then used in
 * onViewCreated to attach the click listeners, so that order must hold. The callback is a plain
 * nullable field set through setCallback. Until it is set, or after the system recreates the
 * fragment, taps and cancels are silently ignored.
 */
package com.quaderix.plugshare.mobile.feature.checkin

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.mobile.feature.checkin.databinding.CheckinBottomSheetChooseTypeBinding
import com.quaderix.plugshare.mobile.framework.ui.R as view_R

class ChooseCheckinTypeBottomSheet : BottomSheetDialogFragment() {

    private var binding by autoCleared<CheckinBottomSheetChooseTypeBinding>()

    private var callback: Callback? = null



    override fun getTheme() = view_R.style.RoundedBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToParent is false because the dialog fragment adds the returned root view itself.
        binding = CheckinBottomSheetChooseTypeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindListeners()
    }

    private fun bindListeners() {
        with(binding) {
            chargedSuccessfullyContainer.setOnClickListener { callback?.onChargedSuccessfullyClicked() }
            chargingNowContainer.setOnClickListener { callback?.onChargingNowClicked() }
            couldNotChargeContainer.setOnClickListener { callback?.onCouldNotChargedClicked() }
            waitingContainer.setOnClickListener { callback?.onWaitingClicked() }
            commentContainer.setOnClickListener { callback?.onCommentClicked() }
        }
    }

    /**
     * Runs when the user closes the sheet with back or by tapping outside it, but not when
     * dismiss() is called in code.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        callback?.onCancelled()
    }



    fun setCallback(callback: Callback) {
        this.callback = callback
    }

}
