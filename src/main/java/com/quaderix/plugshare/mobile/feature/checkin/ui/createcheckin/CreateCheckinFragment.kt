package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManager
import com.quaderix.plugshare.common.android.getParcelableCompat
import com.quaderix.plugshare.common.android.getSerializableCompat
import com.quaderix.plugshare.core.app.constants.CheckinType
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.core.data.reviews.AnswerType
import com.quaderix.plugshare.mobile.feature.checkin.R
import com.quaderix.plugshare.mobile.feature.checkin.databinding.CheckinFragmentCreateCheckinBinding
import com.quaderix.plugshare.mobile.feature.checkin.ui.questions.FreeResponseQuestionView
import com.quaderix.plugshare.mobile.feature.checkin.ui.questions.MultipleChoiceQuestionView
import com.quaderix.plugshare.mobile.feature.checkin.ui.questions.QuestionView
import com.quaderix.plugshare.mobile.framework.util.PlayStoreInAppReviewHelper
import com.quaderix.plugshare.services.CheckInMonitoringService
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The check-in form CheckInActivity hosts: kW, station, plug, duration, problem, comment and the
 * structured questions, sent through [CreateCheckinViewModelImpl]. A submitted check-in goes back
 * to the caller as the activity's result.
 */
class CreateCheckinFragment : Fragment() {

    private val viewModel: CreateCheckinViewModel by viewModel<CreateCheckinViewModelImpl>()
    private val reviewManager: ReviewManager by inject()

    private var _binding: CheckinFragmentCreateCheckinBinding? = null
    private val binding get() = _binding!!

    private var shownQuestions: List<QuestionVmo>? = null
    private val questionViews = mutableListOf<QuestionView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        viewModel.setDurationChoices(
            resources.getStringArray(R.array.duration_labels_array),
            resources.getIntArray(R.array.duration_values_minutes_array),
        )
        viewModel.setProblemChoices(
            resources.getStringArray(com.quaderix.plugshare.core.data.R.array.check_in_problem_choices_labels_array),
            resources.getStringArray(com.quaderix.plugshare.core.data.R.array.check_in_problem_choices_values_array),
        )
        // The choice lists are set first: initialize preselects the duration from them.
        viewModel.initialize(
            checkinType = args.getSerializableCompat(ARG_CHECKIN_TYPE, CheckinType::class.java)!!,
            startingParameters = args.getParcelableCompat(ARG_STARTING_PARAMETERS, CreateCheckinStartingParameters::class.java)!!,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CheckinFragmentCreateCheckinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            durationDropdown.setOnItemClickListener { parent, _, position, _ ->
                viewModel.onDurationChoiceSelected(parent.getItemAtPosition(position) as DurationChoice)
            }
            problemDropdown.setOnItemClickListener { parent, _, position, _ ->
                viewModel.onProblemChoiceSelected(parent.getItemAtPosition(position) as ProblemChoice)
            }
            stationUsedDropdown.setOnItemClickListener { parent, _, position, _ ->
                viewModel.onStationChoiceSelected(parent.getItemAtPosition(position) as StationChoice)
            }
            plugUsedDropdown.setOnItemClickListener { parent, _, position, _ ->
                viewModel.onOutletChoiceSelected(parent.getItemAtPosition(position) as OutletChoice)
            }
            showQuestionsV1ShowButton.setOnClickListener { viewModel.onShowQuestionsV1Clicked() }
            submitButton.setOnClickListener {
                viewModel.onSubmitClicked(
                    maxKilowattsEdittext.text?.toString(),
                    commentEdittext.text?.toString(),
                    questionViews.mapNotNull { it.getUserAnswer() },
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { viewState ->
                    updateView(viewState.mainState)
                    viewState.events.handle { event -> handleEvent(event) }
                }
            }
        }
    }

    override fun onStop() {
        viewModel.saveQuestionsState(questionViews.mapNotNull { it.getUserAnswer() })
        super.onStop()
    }

    override fun onDestroyView() {
        questionViews.clear()
        shownQuestions = null
        _binding = null
        super.onDestroyView()
    }

    private fun <T> dropdownAdapterOf(items: List<T>) =
        ArrayAdapter(requireContext(), R.layout.checkin__list_item_simple_dropdown, items)

    private fun updateView(mainState: MainState) = with(binding) {
        progressBarContainer.isVisible = mainState.isBusy
        submitButton.isEnabled = !mainState.isBusy
        checkinTypeImage.setImageResource(mainState.titleIconResId)
        titleTextview.text = mainState.titleText
        maxKilowattsContainer.isVisible = mainState.showMaxPower
        stationUsedTextfield.setHint(mainState.stationLabelResId)
        plugUsedTextfield.setHint(mainState.plugLabelResId)
        commentEdittext.setHint(mainState.commentHintResId)

        durationContainer.isVisible = mainState.durationChoiceList.isNotEmpty()
        durationDropdown.setAdapter(dropdownAdapterOf(mainState.durationChoiceList))
        problemContainer.isVisible = mainState.problemChoiceList.isNotEmpty()
        problemDropdown.setAdapter(dropdownAdapterOf(mainState.problemChoiceList))
        stationUsedContainer.isVisible = mainState.stationChoiceList.isNotEmpty()
        stationUsedDropdown.setAdapter(dropdownAdapterOf(mainState.stationChoiceList))
        plugUsedContainer.isVisible = mainState.outletChoiceList.isNotEmpty()
        plugUsedDropdown.setAdapter(dropdownAdapterOf(mainState.outletChoiceList))

        mainState.reviewVmo?.let { review ->
            if (maxKilowattsEdittext.text.isNullOrEmpty()) maxKilowattsEdittext.setText(review.kwText)
            if (commentEdittext.text.isNullOrEmpty()) commentEdittext.setText(review.commentText)
            review.selectedStationName?.let { stationUsedDropdown.setText(it, false) }
            review.selectedConnectorName?.let { plugUsedDropdown.setText(it, false) }
            review.selectedDurationName?.let { durationDropdown.setText(it, false) }
            review.selectedProblemName?.let { problemDropdown.setText(it, false) }
        }

        questionsV1Container.isVisible = mainState.isQuestionsV1Expanded
        if (shownQuestions != mainState.questionList) {
            shownQuestions = mainState.questionList
            questionsV2Container.removeAllViews()
            questionViews.clear()
            mainState.questionList.forEach { vmo ->
                val questionView: QuestionView = when (vmo.question.answerType) {
                    AnswerType.FREE_RESPONSE -> FreeResponseQuestionView(requireContext(), null)
                    AnswerType.CHOICE -> MultipleChoiceQuestionView(requireContext(), null, isSingleSelection = true)
                    AnswerType.MULTI_CHOICE -> MultipleChoiceQuestionView(requireContext(), null, isSingleSelection = false)
                }
                questionView.bindQuestion(vmo.question, vmo.userAnswer)
                questionViews.add(questionView)
                questionsV2Container.addView(questionView as View)
            }
        }
    }

    private fun handleEvent(event: Event) {
        when (event) {
            is Event.ShowSnackBarEvent ->
                Snackbar.make(binding.root, event.config.message, event.config.length).show()
            is Event.CheckinSubmittedSuccessfullyEvent -> {
                if (event.formType == CheckinType.CHARGING_NOW.value || event.formType == CheckinType.WAITING.value) {
                    startCheckinMonitoring(event.review)
                }
                requireActivity().setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(CheckInActivity.EXTRA_FORM_TYPE, event.formType)
                        .putExtra(CheckInActivity.EXTRA_REVIEW, event.review),
                )
                val reviewInfo = event.inAppReviewInfo
                when {
                    // A check-in held for moderation is explained before the screen closes.
                    event.showModerationDialog -> AlertDialog.Builder(requireContext())
                        .setMessage(R.string.moderation_message_checkin)
                        .setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_ok, null)
                        .setOnDismissListener { requireActivity().finish() }
                        .show()
                    // The Play in-app review the view model asked for, then the screen closes.
                    reviewInfo != null -> reviewManager.launchReviewFlow(requireActivity(), reviewInfo)
                        .addOnCompleteListener {
                            PlayStoreInAppReviewHelper.markInAppReviewPromptShown(requireContext())
                            requireActivity().finish()
                        }
                    else -> requireActivity().finish()
                }
            }
        }
    }

    /**
     * Charging now and waiting are ongoing check-ins: the monitoring service shows the ongoing
     * notification (with check-out) and checks out when the chosen duration ends. The service needs
     * the location's name and URL, which the reply may leave out.
     */
    private fun startCheckinMonitoring(review: Review) {
        val parameters = requireArguments().getParcelableCompat(ARG_STARTING_PARAMETERS, CreateCheckinStartingParameters::class.java)
        if (review.location == null && parameters is CreateCheckinStartingParameters.Default) {
            review.location = PSLocation().apply {
                id = parameters.locationId
                name = parameters.locationName
                url = parameters.locationUrl
            }
        }
        requireActivity().startService(CheckInMonitoringService.newStartCheckinMonitoringIntent(requireContext(), review))
    }

    companion object {
        private const val ARG_CHECKIN_TYPE = "ARG_CHECKIN_TYPE"
        private const val ARG_STARTING_PARAMETERS = "ARG_STARTING_PARAMETERS"

        fun newInstance(checkinType: CheckinType, startingParameters: CreateCheckinStartingParameters) =
            CreateCheckinFragment().apply {
                arguments = bundleOf(
                    ARG_CHECKIN_TYPE to checkinType,
                    ARG_STARTING_PARAMETERS to startingParameters,
                )
            }
    }
}
