/*
 * Shows a dialog with an outlet's pre-charge instructions and, when the user confirms, passes the
 * outlet and network name back through a listener. The factory puts both values into the
 * arguments. onCreate reads them and initializes the view model before any view exists, so
 * onViewCreated can ask it for the loaded state. The view collects the view model's state while
 * started, redraws the text only when the main state changes, and handles the navigation event by
 * dismissing and then notifying the listener.
 */
package com.quaderix.plugshare.ui.pspayment.stationselection.instruction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quaderix.plugshare.R
import com.quaderix.plugshare.common.android.getRequiredParcelable
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.core.data.model.pwps.JitOutlet
import com.quaderix.plugshare.databinding.DialogFragmentPreChargeInstructionBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreChargeInstructionDialogFragment : DialogFragment() {

    interface DismissListener {
        fun onInstructionConfirmed(jitOutlet: JitOutlet, networkName: String)
    }

    companion object {
        const val KEY_JIT_OUTLET = "KEY_JIT_OUTLET"
        const val KEY_NETWORK_NAME = "KEY_NETWORK_NAME"

        fun newInstance(
            jitOutlet: JitOutlet,
            networkName: String,
        ): PreChargeInstructionDialogFragment {
            return PreChargeInstructionDialogFragment().apply {
                arguments = bundleOf(
                    KEY_JIT_OUTLET to jitOutlet,
                    KEY_NETWORK_NAME to networkName
                )

                // With isCancelable false, the back key and touches outside do not close the
                // dialog, so only the close icon or a confirmation dismisses it.
                setStyle(STYLE_NORMAL, R.style.dialog_fragment_theme)
                isCancelable = false
            }
        }
    }

    /**
     * The listener is a plain field and is not kept in the arguments, so after the fragment is
     * recreated it is null until a caller sets it again, and confirming would then only dismiss.
     */
    var dismissListener: DismissListener? = null
    private var currentMainState: MainState? = null
    internal var binding: DialogFragmentPreChargeInstructionBinding by autoCleared()
    private val viewModel: PreChargeInstructionViewModel by viewModel<PreChargeInstructionViewModelImpl>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val jitOutlet = requireArguments().getRequiredParcelable(KEY_JIT_OUTLET, JitOutlet::class.java)
        // A missing network name becomes an empty string, unlike the outlet, which is required.
        val networkName = requireArguments().getString(KEY_NETWORK_NAME)
        viewModel.init(jitOutlet, networkName.orEmpty())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentPreChargeInstructionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after the init call in onCreate, because the view model builds its loaded
        // state from the outlet that init stored.
        viewModel.onViewCreated()
        setupClickListeners()
        observeViewState()
    }

    private fun observeViewState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { state ->
                    updateView(state.mainState)
                    state.events.handle { event ->
                        when (event) {
                            is Event.NavigateToNextScreen -> {
                                // The dialog is dismissed first, then the listener receives the
                                // outlet and network name carried by the event.
                                dismiss()
                                dismissListener?.onInstructionConfirmed(
                                    event.outlet,
                                    event.networkName
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setupClickListeners() {
        // Closing dismisses without calling the listener, so the caller never learns of a
        // confirmation.
        binding.closeImageview.setOnClickListener {
            dismiss()
        }
        binding.nextButton.setOnClickListener {
            viewModel.onNextButtonClicked()
        }
    }

    private fun updateView(
        currentMainState: MainState,
    ) {
        // Collection restarts every time the view returns to STARTED and re-emits the current
        // state, and this check keeps an equal state from being written to the views again.
        if (currentMainState == this.currentMainState) return

        this.currentMainState = currentMainState

        when (currentMainState) {
            is MainState.Loaded -> {
                binding.instructionTextview.setText(currentMainState.message)
                binding.nextButton.setText(currentMainState.buttonText)
            }
            is MainState.Loading -> Unit
        }
    }
}
