package com.quaderix.plugshare.mobile.feature.locationdetail.ui.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.quaderix.plugshare.common.android.getParcelableCompat
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.core.data.model.appconfig.ReviewSummaryReportType
import com.quaderix.plugshare.mobile.feature.locationdetail.databinding.LdvFragmentReportReviewSummaryBinding
import com.quaderix.plugshare.mobile.feature.locationdetail.databinding.LdvListItemReportReviewSummaryReasonBinding
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailFragment
import com.quaderix.plugshare.mobile.framework.ui.showAlertDialog
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The report-review-summary destination of nav_graph_location_detail: one reason from the app
 * config and/or a comment about the AI review summary. The outcome goes back to the location page
 * under [KEY_RESULT_REPORTED].
 */
class ReportReviewSummaryFragment : Fragment() {

    internal val viewModel: ReportReviewSummaryViewModel by viewModel<ReportReviewSummaryViewModelImpl>()

    private var binding: LdvFragmentReportReviewSummaryBinding by autoCleared()
    private var shownReasons: List<ReviewSummaryReportType>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            requireArguments().getParcelableCompat(
                LocationDetailFragment.KEY_STARTING_PARAMETERS, ReportReviewSummaryStartingParameters::class.java
            )?.let { viewModel.initialize(it) }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = viewModel.onBackPressed()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LdvFragmentReportReviewSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shownReasons = null
        with(binding) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
            commentTextInputEditText.doAfterTextChanged { viewModel.onCommentChanged(it?.toString().orEmpty()) }
            submitButton.setOnClickListener { viewModel.onSubmitClick(commentTextInputEditText.text?.toString().orEmpty()) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { state ->
                    updateView(state.mainState)
                    state.events.handle { event ->
                        when (event) {
                            is ReviewSummaryEvent.ShowDialogEvent -> showAlertDialog(event.config)
                            is ReviewSummaryEvent.Finish -> {
                                findNavController().previousBackStackEntry?.savedStateHandle?.set(KEY_RESULT_REPORTED, event.isReportSuccessful)
                                findNavController().popBackStack()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun updateView(state: ReviewSummaryMainState) = with(binding) {
        progressBar.isVisible = state.isBusy
        locationNameTextview.text = state.locationName
        locationAddressTextview.text = state.address
        locationAddressTextview.isVisible = state.address != null
        locationDistanceTextview.text = state.drivingDistance
        locationDistanceTextview.isVisible = state.drivingDistance != null
        submitButton.isEnabled = state.isSubmitEnabled
        if (state.reasons != shownReasons) {
            shownReasons = state.reasons
            reasonsContainer.removeAllViews()
            state.reasons.forEach { reason ->
                val row = LdvListItemReportReviewSummaryReasonBinding.inflate(layoutInflater, reasonsContainer, true)
                row.reasonTextview.text = reason.description
                row.root.tag = reason
                row.root.setOnClickListener { viewModel.onReasonSelected(reason) }
                row.reasonRadiobutton.setOnClickListener { viewModel.onReasonSelected(reason) }
            }
        }
        for (i in 0 until reasonsContainer.childCount) {
            val row = reasonsContainer.getChildAt(i)
            LdvListItemReportReviewSummaryReasonBinding.bind(row).reasonRadiobutton.isChecked = row.tag == state.selectedReason
        }
    }

    companion object {
        /** The location page reads the outcome (reported or not) under this key. */
        const val KEY_RESULT_REPORTED = "REVIEW_SUMMARY_REPORTED"
    }
}
