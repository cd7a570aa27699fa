/*
 * Shows a bottom sheet for reporting a problem with a location, forwarding user input to a
 * ReportLocationViewModel and rendering the state it emits. onCreate reads starting parameters
 * from the argument bundle built by createArgBundle and hands them to the ViewModel, at most once
 * per ViewModel instance. After the view exists, bindListeners routes submit clicks, category
 * picks, message edits and back presses to the ViewModel. observeState collects viewState while
 * the view is STARTED: updateView draws the main state unless it matches the last one drawn, then
 * events are dispatched. A Finish event posts a fragment result under KEY_RESULT and dismisses the
 * sheet.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaderix.plugshare.common.android.getRequiredParcelable
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.mobile.feature.locationdetail.R
import com.quaderix.plugshare.mobile.feature.locationdetail.databinding.LdvReportLocationFragmentBinding
import com.quaderix.plugshare.mobile.framework.ui.hideKeyboard
import com.quaderix.plugshare.mobile.framework.ui.showAlertDialog
import java.util.Collections
import java.util.WeakHashMap
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.quaderix.plugshare.mobile.framework.ui.R as ThemeR

class ReportLocationBottomSheet : BottomSheetDialogFragment() {

    private var binding: LdvReportLocationFragmentBinding by autoCleared()

    internal val viewModel: ReportLocationViewModel by viewModel<ReportLocationViewModelImpl>()

    /**
     * Last rendered state, used to skip repeated updates.
     */
    private var currentMainState: MainState? = null

    /**
     * The dialog uses the rounded bottom sheet theme from the shared UI module instead of the
     * default bottom sheet theme.
     */
    override fun getTheme(): Int = ThemeR.style.RoundedBottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Triggers onBackPressed Propagation.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Registered with this fragment as lifecycle owner and enabled from the start, so
                // while the fragment is active every back press goes to the ViewModel instead of
                // dismissing the sheet directly.
                override fun handleOnBackPressed() {
                    viewModel.onBackPressed()
                }
            }
        )

        // Initialize only once per ViewModel instance. A recreated fragment bound to the same
        // ViewModel keeps its state, so initializing again would reset it; a fresh ViewModel
        // (for example after the process was restored) still needs initializing.
        if (initializedViewModels.add(viewModel)) {
            // requireArguments throws if the fragment has no arguments, so the sheet must be
            // created with the bundle from createArgBundle.
            val startingParameters =
                requireArguments().getRequiredParcelable(
                    KEY_STARTING_PARAMETERS,
                    ReportLocationStartingParameters::class.java
                )
            viewModel.initialize(startingParameters)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is assigned here, so bindListeners and updateView, which read it, only run once
        // this step has completed.
        binding = LdvReportLocationFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps run on every view creation because a recreated view has new widgets with no
        // listeners or rendered state.
        bindListeners()
        observeState()
    }

    /**
     * The touch listener below never calls performClick, which is why the accessibility lint check
     * is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners() {
        binding.apply {
            submitButton.setOnClickListener {
                viewModel.onSubmitClick(
                    regardingText = messageTextInputEditText.text.toString()
                )
            }

            // The cast holds because updateView fills this dropdown's adapter with the ViewModel's
            // ProblemCategory list.
            problemCategoryDropdown.setOnItemClickListener { parent, _, position, _ ->
                val problemCategory = parent.adapter.getItem(position) as ProblemCategory
                viewModel.onProblemCategorySelected(problemCategory)
            }

            messageTextInputEditText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        // Each edit sends the field's whole current text, not just the changed
                        // part.
                        viewModel.afterReportIssueTextChanged(editable.toString())
                    }
                }
            )

            /**
             * While the message field is touched, keep the parent from intercepting
             * the touch events so the field can scroll; release it on ACTION_UP.
             */
            messageTextInputEditText.setOnTouchListener { view, event ->
                view.parent.requestDisallowInterceptTouchEvent(true)
                // Masking drops the pointer index bits, so the lift of the gesture's last finger
                // is recognised even when the raw action value carries extra bits.
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
                // Returning false lets the EditText still handle the event itself, so cursor
                // placement and focus keep working.
                return@setOnTouchListener false
            }
        }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { viewState ->
                    updateView(viewState.mainState)

                    // Events are handled after the main state is drawn, so a dialog or finish acts
                    // on a view that is already up to date.
                    viewState.events.handle { event ->
                        when (event) {
                            is Event.ShowDialogEvent -> showAlertDialog(event.config)
                            is Event.Finish -> handleFinish(event)
                        }
                    }
                }
            }
        }
    }

    private fun updateTextInputLayout(state: MainState) {
        binding.apply {
            // Update the border color
            if ((state.boxBorderColorResId != messageTextInputLayout.boxStrokeColor) &&
                context != null
            ) {
                // The state holds a color resource id, which ContextCompat resolves to a color int
                // for the current theme.
                messageTextInputLayout.setBoxStrokeColor(
                    ContextCompat.getColor(requireContext(), state.boxBorderColorResId)
                )
            }
        }
    }

    /**
     * A state equal to the last one drawn changes nothing. When only the message text changes, the
     * category lists compare equal and the dropdown keeps its adapter, so an open list or the
     * selected item is not reset.
     */
    internal fun updateView(newMainState: MainState) {
        if (currentMainState != newMainState) {
            binding.apply {
                // The progress bar shows only while a submit is busy and is removed from the
                // layout otherwise.
                submitProgressBar.visibility = if (newMainState.isBusy) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                locationNameTextview.text = newMainState.reportSheetVmo.locationName
                if (currentMainState?.reportSheetVmo?.problemCategories !=
                    newMainState.reportSheetVmo.problemCategories
                ) {
                    problemCategoryDropdown.setAdapter(
                        ArrayAdapter(
                            requireContext(),
                            R.layout.ldv__report_location_problem_category_list_item_dropdown,
                            newMainState.reportSheetVmo.problemCategories
                        )
                    )
                }
                problemDescriptionTitleTextview.text =
                    getString(newMainState.reportSheetVmo.problemDescriptionTitleResId)
                problemCategoryDropdownContainer.error = newMainState.reportSheetVmo.problemCategoryError

                messageTextInputLayout.error = newMainState.reportSheetVmo.descriptionError

                // A busy state means a submit is in progress, so the keyboard is closed to leave
                // the progress bar visible.
                if (newMainState.isBusy) {
                    // Hide the keyboard while busy
                    activity?.hideKeyboard()
                }
                updateTextInputLayout(newMainState)
            }
        }

        if (currentMainState != newMainState) {
            // Stored only after drawing, so the next call compares against what the view actually
            // shows.
            currentMainState = newMainState
        }
    }

    private fun handleFinish(event: Event.Finish) {
        // The result is posted before dismiss so that whoever listens for KEY_RESULT receives the
        // success flag under KEY_SHOW_SUCCESS_MESSAGE.
        setFragmentResult(
            KEY_RESULT,
            bundleOf(KEY_SHOW_SUCCESS_MESSAGE to event.isReportSuccessful)
        )
        dismiss()
    }

    companion object {
        const val KEY_STARTING_PARAMETERS = "STARTING_PARAMETERS"
        const val KEY_RESULT = "KEY_RESULT"
        const val KEY_SHOW_SUCCESS_MESSAGE = "KEY_SHOW_SUCCESS_MSG"

        /**
         * Shared by every sheet instance. Its entries are weakly held, so a ViewModel that is
         * garbage collected leaves the set, and a later ViewModel is initialized again.
         */
        private val initializedViewModels: MutableSet<ReportLocationViewModel> =
            Collections.newSetFromMap(WeakHashMap())
        /**
         * Builds the arguments that onCreate later reads with KEY_STARTING_PARAMETERS.
         */
        fun createArgBundle(startingParameters: ReportLocationStartingParameters) =
            bundleOf(KEY_STARTING_PARAMETERS to startingParameters)
    }
}
