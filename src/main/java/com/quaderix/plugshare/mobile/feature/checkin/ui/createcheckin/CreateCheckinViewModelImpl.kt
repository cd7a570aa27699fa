/*
 * Drives the check-in form. It turns starting parameters, an optional existing review and fetched
 * survey questions into a MainState inside viewState, and it keeps the user's station, plug,
 * duration and problem picks in mutable fields. On submit it checks the inputs, builds a
 * DraftReview, and either posts it as new or updates the existing review through the review
 * repository. setDurationChoices and setProblemChoices must run before initialize for the check-in
 * types that show those lists, and initialize must run before submitting, because checkinType and
 * both lists are lateinit. Every UI change goes through updateMainState, and question answers and
 * expansion flags are mirrored into the SavedStateHandle so that initialize can restore them.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin

import android.content.SharedPreferences
import android.text.Spanned
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.core.app.NotificationManagerCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.addEvent
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.constants.CheckinType
import com.quaderix.plugshare.core.app.extensions.TAG
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.app.util.VehiclesHelper
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.model.Outlet
import com.quaderix.plugshare.core.data.model.Station
import com.quaderix.plugshare.core.data.model.User
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.core.data.reviews.DraftReview
import com.quaderix.plugshare.core.data.reviews.ReviewRepository
import com.quaderix.plugshare.core.data.reviews.UserAnswer
import com.quaderix.plugshare.core.domain.debug.repository.DebugPreferences
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.checkin.CheckinSubmittedEvent
import com.quaderix.plugshare.mobile.feature.checkin.R
import com.quaderix.plugshare.mobile.feature.checkin.ShowMoreFromReviewFlowEvent
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import com.quaderix.plugshare.mobile.framework.util.PlayStoreInAppReviewHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import com.quaderix.plugshare.core.app.R as CoreR

/**
 * Implementation of the [CreateCheckinViewModel] interface. This class contains the logic and
 * business rules for the check-in creation feature. It is responsible for transforming data from
 * the data models into View Model Objects (VMOs) and updating the [viewState] to reflect changes
 * in the UI or result from user actions.
 *
 * It extends [ViewModel] and utilizes Android's `SavedStateHandle` to persist state across process
 * death and configuration changes for specific user inputs.
 *
 * @param savedStateHandle Handle for accessing saved state arguments and persisting state.
 * @param userController Controller to get information about the current authenticated user.
 * @param reviewRepository Repository for interacting with the review data source.
 * @param locationRepository Repository for accessing the user's current location.
 * @param sharedPreferences Local storage for user preferences, e.g., vehicle information.
 * @param debugPreferences Debugging preferences.
 * @param stringProvider Provides string resources.
 * @param notificationManager Manager to handle system notifications.
 * @param createCheckinMapper Mapper for converting data from domain to UI-specific models.
 * @param reviewManager Manager for in-app review APIs.
 * @param permissionsHelper Helper for checking runtime permissions.
 */
public class CreateCheckinViewModelImpl(
    private val savedStateHandle: SavedStateHandle,
    private val userController: CognitoUserController,
    private val reviewRepository: ReviewRepository,
    locationRepository: LocationDataSource,
    private val sharedPreferences: SharedPreferences,
    private val debugPreferences: DebugPreferences,
    private val stringProvider: StringProvider,
    private val notificationManager: NotificationManagerCompat,
    private val createCheckinMapper: CreateCheckinMapper,
    private val reviewManager: ReviewManager,
    private val permissionsHelper: PermissionsHelper,
) : ViewModel(), CreateCheckinViewModel {

    /**
     * Single source of UI state; it starts with a default MainState, which initialize fills in
     * once the survey questions load.
     */
    override val viewState: MutableStateFlow<ViewState<MainState, Event>> =
        MutableStateFlow(ViewState(mainState = MainState()))

    /**
     * Set only by initialize; reading it earlier, as submission and the label helpers do, throws
     * because it is lateinit.
     */
    @VisibleForTesting
    internal lateinit var checkinType: CheckinType
    /**
     * A non-null value puts the form in edit mode: submitReview calls updateReview instead of
     * postReview, skips the in-app review prompt, and buildDraftReview copies this review's
     * waiting flag and disables survey prompts.
     */
    private var existingReview: Review? = null

    /**
     * Stays -1 until initialize copies it from the starting parameters; postReview and the test
     * survey request both send it.
     */
    @VisibleForTesting
    internal var locationId: Int = -1

    /**
     * The current selections live outside MainState. They are changed by the on*Selected
     * callbacks, by the single-outlet default and by toReviewVmo, and buildDraftReview reads them
     * at submit time.
     */
    @VisibleForTesting
    internal var stationChoice: StationChoice? = null

    @VisibleForTesting
    internal var outletChoice: OutletChoice? = null

    @VisibleForTesting
    internal var durationChoice: DurationChoice? = null

    @VisibleForTesting
    internal var problemChoice: ProblemChoice? = null

    /**
     * Monitoring events are sent only when this is non-null.
     */
    @VisibleForTesting
    internal var trackingInfo: CheckinTrackingInfo? = null
    /**
     * Filled by setDurationChoices; initialize and toReviewVmo read index 1 as the default
     * duration, so the list needs at least two entries.
     */
    private lateinit var durationChoiceList: List<DurationChoice>
    /**
     * Filled by setProblemChoices; read only for COULD_NOT_CHARGE check-ins.
     */
    private lateinit var problemChoiceList: List<ProblemChoice>

    /**
     * Null until the location fetch below finishes, and also when there is no permission or the
     * fetch fails; a draft built while it is null carries null latitude and longitude.
     */
    @VisibleForTesting
    internal var currentUserLocation: GeoJsonCoordinate? = null

    init {
        // Runs asynchronously at construction, so a very early submit can still see a null
        // location.
        viewModelScope.launch {
            // Get current location to include in the review. Does not prompt
            // for permissions, but still uses it if permissions
            // already exist.
            currentUserLocation = if (permissionsHelper.hasLocationPermission()) {
                try {
                    locationRepository.getLastLocation()
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * Only the three charging-outcome types offer a plug picker; WAITING and COMMENT get an empty
     * list, which also means no outlet is auto-selected for them.
     */
    private fun createOutletChoiceList(outlets: List<Outlet>) = when (checkinType) {
        CheckinType.WAITING,
        CheckinType.COMMENT,
        -> emptyList()

        CheckinType.COULD_NOT_CHARGE,
        CheckinType.CHARGING_NOW,
        CheckinType.CHARGED_SUCCESSFULLY,
        -> createCheckinMapper.toOutletChoiceList(outlets)
    }

    /**
     * Every type except COMMENT gets stations, so a plain comment never carries a station.
     */
    private fun createStationChoiceList(stations: List<Station>) = when (checkinType) {
        CheckinType.COMMENT,
        -> emptyList()

        CheckinType.CHARGING_NOW,
        CheckinType.WAITING,
        CheckinType.CHARGED_SUCCESSFULLY,
        CheckinType.COULD_NOT_CHARGE,
        -> createCheckinMapper.toStationChoiceList(stations)
    }

    /**
     * WAITING is the only type with its own comment hint.
     */
    @StringRes
    private fun getCommentHintResId() = when (checkinType) {
        CheckinType.COMMENT,
        CheckinType.CHARGED_SUCCESSFULLY,
        CheckinType.COULD_NOT_CHARGE,
        CheckinType.CHARGING_NOW,
        -> R.string.hint_comment

        CheckinType.WAITING -> R.string.hint_comment_waiting
    }

    /**
     * Only COULD_NOT_CHARGE relabels the plug field as the problem plug.
     */
    @StringRes
    private fun getPlugLabelResId() = when (checkinType) {
        CheckinType.COMMENT,
        CheckinType.WAITING,
        CheckinType.CHARGED_SUCCESSFULLY,
        CheckinType.CHARGING_NOW,
        -> R.string.label_plug_used

        CheckinType.COULD_NOT_CHARGE -> R.string.label_plug_problem
    }

    /**
     * Three station label variants: used, problem (COULD_NOT_CHARGE) and waiting (WAITING).
     */
    @StringRes
    private fun getStationLabelResId() = when (checkinType) {
        CheckinType.COMMENT,
        CheckinType.CHARGED_SUCCESSFULLY,
        CheckinType.CHARGING_NOW,
        -> R.string.label_station_used

        CheckinType.COULD_NOT_CHARGE -> R.string.label_station_problem
        CheckinType.WAITING -> R.string.label_station_waiting
    }

    @DrawableRes
    private fun getTitleIcon(): Int = when (checkinType) {
        CheckinType.CHARGED_SUCCESSFULLY -> CoreR.drawable.ic_checkin_positive
        CheckinType.COMMENT -> CoreR.drawable.ic_checkin_comment
        CheckinType.COULD_NOT_CHARGE -> CoreR.drawable.ic_checkin_negative
        CheckinType.CHARGING_NOW -> CoreR.drawable.ic_checkin_charging_now
        CheckinType.WAITING -> CoreR.drawable.ic_checkin_waiting
    }

    /**
     * The location name is substituted into the format string first, and the result is then parsed
     * as HTML in legacy mode, so markup in the string resource renders as styled text.
     */
    private fun makeTitleText(locationName: String): Spanned {
        val titleResId = when (checkinType) {
            CheckinType.COMMENT -> R.string.format_title_commented_at
            CheckinType.CHARGED_SUCCESSFULLY -> R.string.format_title_charged_successfully_at
            CheckinType.COULD_NOT_CHARGE -> R.string.format_title_could_not_charge_at
            CheckinType.CHARGING_NOW -> R.string.format_title_charging_now_at
            CheckinType.WAITING -> R.string.format_title_waiting_at
        }
        val titleTextStr = stringProvider.getString(titleResId, locationName)
        return HtmlCompat.fromHtml(titleTextStr, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * Shows the busy state and the submitted values, then posts or updates the review off the main
     * thread. Any exception, including one thrown from reviewSubmittedSuccessfully, lands in the
     * single catch, which clears isBusy and shows the generic network error.
     */
    private fun submitReview(review: DraftReview) {
        viewModelScope.launch {
            try {
                // The typed values are echoed back into reviewVmo so the form keeps showing them
                // while busy and after a failure.
                updateMainState {
                    it.copy(
                        isBusy = true,
                        reviewVmo = ReviewVmo(
                            kwText = review.kilowatts?.toString(),
                            commentText = review.comment,
                            selectedStationName = stationChoice?.name,
                            selectedConnectorName = outletChoice?.name,
                            selectedDurationName = durationChoice?.name,
                            selectedProblemName = problemChoice?.name,
                        ),
                    )
                }

                // Local copy so the smart cast to non-null holds for the existingReview.id access
                // in the update branch.
                val existingReview = existingReview
                val responseReview: Review
                val reviewInfo: ReviewInfo?
                if (existingReview == null) {
                    // The count is incremented before the eligibility check, so the current
                    // check-in already counts toward eligibility.
                    PlayStoreInAppReviewHelper.incrementCheckInCount(sharedPreferences)
                    if (PlayStoreInAppReviewHelper.eligibleToShowInAppReviewAfterCheckIn(sharedPreferences)) {
                        // 1 == positive check-in.
                        reviewInfo = if (review.rating == 1) {
                            try {
                                reviewManager.requestReview()
                            } catch (e: Exception) {
                                Log.e(TAG, "submitReview: requestReview", e)
                                null
                            }
                        } else {
                            null
                        }

                        responseReview = reviewRepository.postReview(
                            locationId = locationId,
                            draftReview = review,
                        )
                    } else {
                        reviewInfo = null
                        responseReview = reviewRepository.postReview(
                            locationId = locationId,
                            draftReview = review,
                        )
                        // The test survey is only requested when the in-app review is not eligible.
                        if (debugPreferences.isJdPowerSurveyAlwaysRequestEnabled) {
                            // Runs only after postReview succeeds, because it needs the returned
                            // review id.
                            reviewRepository.requestTestSurveyPush(
                                locationId = locationId,
                                reviewId = responseReview.id,
                            )

                            // Debug only: short pause after requesting the survey.
                            viewState.addEvent(
                                Event.ShowSnackBarEvent(
                                    ShowSnackBarEventConfig(
                                        message = "Survey requested!",
                                    ),
                                ),
                            )
                            // Holds the coroutine so the snackbar is visible before the success
                            // event fires; isBusy stays true during the pause.
                            delay(2_000)
                        }
                    }
                } else {
                    reviewInfo = null
                    // Edits never bump the check-in count or ask for an in-app review, so
                    // reviewInfo is always null here.
                    responseReview = reviewRepository.updateReview(
                        reviewId = existingReview.id,
                        draftReview = review,
                    )
                }

                reviewSubmittedSuccessfully(responseReview, reviewInfo)
            } catch (e: Exception) {
                Log.e(TAG, "submitReview: ", e)

                val message = stringProvider.getString(CoreR.string.general_error_network_request)
                updateMainState(
                    event = Event.ShowSnackBarEvent(
                        ShowSnackBarEventConfig(
                            message = message,
                        ),
                    ),
                ) { it.copy(isBusy = false) }
            }
        }
    }

    /**
     * Maps a saved review back onto the form and, as a side effect, restores the matching
     * selections. A station or outlet without a match leaves the field as it was, so a single
     * auto-selected outlet survives.
     */
    private fun toReviewVmo(
        review: Review,
        stationChoices: List<StationChoice>,
        outletChoices: List<OutletChoice>,
    ): ReviewVmo {
        val stationChoice = stationChoices.firstOrNull { it.id == review.stationId }
        if (stationChoice != null) {
            this.stationChoice = stationChoice
        }
        val outletChoice = outletChoices.firstOrNull { it.connectorId == review.connectorType }
        if (outletChoice != null) {
            this.outletChoice = outletChoice
        }

        // Duration is not read from the review: for CHARGING_NOW or WAITING it is always reset to
        // the second choice, for example a 30-minute entry if that sits at index 1.
        val durationText = if (checkinType == CheckinType.CHARGING_NOW || checkinType == CheckinType.WAITING) {
            this.durationChoice = durationChoiceList[1]
            durationChoiceList[1].name
        } else {
            null
        }

        // The problem is matched by id and only for COULD_NOT_CHARGE; selectedProblemName below
        // reads the field, so it shows any problem already chosen.
        val reviewProblemChoice = if (checkinType == CheckinType.COULD_NOT_CHARGE) {
            problemChoiceList.firstOrNull { it.id == review.problem }
        } else {
            null
        }
        if (reviewProblemChoice != null) {
            this.problemChoice = reviewProblemChoice
        }

        return ReviewVmo(
            kwText = if (review.kilowatts > 0) review.kilowatts.toString() else null,
            commentText = review.comment,
            selectedStationName = stationChoice?.name,
            selectedConnectorName = outletChoice?.name,
            selectedDurationName = durationText,
            selectedProblemName = problemChoice?.name,
        )
    }

    /**
     * Applies the reducer and queues the optional event inside one viewState.update, so the state
     * change and the event land together. update may rerun the lambda under contention, so the
     * reducer should have no side effects.
     */
    private fun updateMainState(
        event: Event? = null,
        function: (MainState) -> MainState,
    ) = viewState.update { state ->
        var newState = state
        val mainState = newState.mainState
        if (mainState is MainState) {
            newState = newState.update(function(mainState))
            if (event != null) {
                newState = newState.addEvent(viewState, event)
            }
        }
        newState
    }

    /**
     * Read-modify-write on one SavedStateHandle key; when nothing is stored yet it starts from a
     * default SavedViewModelState, so callers only change the fields they care about.
     */
    private fun updateSavedViewModelState(
        function: (SavedViewModelState) -> SavedViewModelState,
    ) {
        val current = savedStateHandle.get<SavedViewModelState>(KEY_SAVED_VIEW_MODEL_STATE)
        savedStateHandle[KEY_SAVED_VIEW_MODEL_STATE] = (current ?: SavedViewModelState()).let(function)
    }

    /**
     * Text that does not parse counts as 0.0 and passes. For example, "800" exceeds MAX_KW 750 and
     * throws, "-5" throws, and "750" passes.
     */
    private fun validateMaxKwAsDouble(kwText: String) {
        val kw = kwText.toDoubleOrNull() ?: 0.0
        if (kw > MAX_KW || kw < 0.0) {
            throw ValidationException(
                stringProvider.getString(
                    R.string.error_maximum_kw_message_format,
                    MAX_KW,
                ),
            )
        }
    }

    /**
     * A COMMENT or COULD_NOT_CHARGE check-in needs either non-blank text or a chosen problem; for
     * COMMENT the problem is normally null, so text is effectively required. The kW check runs
     * only for the two charging types and only for non-empty text.
     */
    private fun validateReviewInputs(kwText: String?, commentText: String?) {
        if ((checkinType == CheckinType.COMMENT || checkinType == CheckinType.COULD_NOT_CHARGE) &&
            commentText.isNullOrBlank() && problemChoice == null
        ) {
            // Comment is required, but it is empty!
            throw ValidationException(
                stringProvider.getString(
                    if (checkinType == CheckinType.COMMENT) {
                        R.string.error_comment_required
                    } else {
                        R.string.error_could_not_charge_comment_required
                    },
                ),
            )
        }

        if ((checkinType == CheckinType.CHARGING_NOW || checkinType == CheckinType.CHARGED_SUCCESSFULLY) &&
            !kwText.isNullOrEmpty()
        ) {
            validateMaxKwAsDouble(kwText)
        }
    }

    @VisibleForTesting
    internal fun buildDraftReview(
        user: User,
        maxKw: Double?,
        commentText: String?,
        answers: List<UserAnswer>?,
    ): DraftReview {
        // Throws ValidationException, which onSubmitClicked catches and shows as a snackbar.
        val userId: Int = user.id
        // The rating encodes the outcome: 1 for charging types, -1 for a failed charge and 0 for
        // neutral types. submitReview requests an in-app review only for rating 1.
        val rating: Int = when (checkinType) {
            CheckinType.COMMENT,
            CheckinType.WAITING,
            -> 0

            CheckinType.COULD_NOT_CHARGE -> -1

            CheckinType.CHARGING_NOW,
            CheckinType.CHARGED_SUCCESSFULLY,
            -> 1
        }
        // Reads the last used vehicle from SharedPreferences for this user; null when none is
        // stored.
        val vehicleId: Int? = VehiclesHelper.getLastVehicle(
            user,
            sharedPreferences,
        )?.vehicleBaseId
        val maxKwDouble = if (checkinType == CheckinType.CHARGING_NOW ||
            checkinType == CheckinType.CHARGED_SUCCESSFULLY
        ) {
            maxKw
        } else {
            null
        }
        // Minutes become seconds; for example, a 45-minute choice gives 45 × 60 = 2700. The value
        // is null for other types or when no duration is picked.
        val durationSeconds: Int? = if (checkinType == CheckinType.CHARGING_NOW ||
            checkinType == CheckinType.WAITING
        ) {
            durationChoice?.numMinutes?.times(SECONDS_PER_MINUTE)
        } else {
            null
        }
        // When editing, the existing review's waiting flag wins over the current type.
        val isWaiting: Boolean = existingReview?.isWaiting ?: (checkinType == CheckinType.WAITING)
        val problem = if (checkinType == CheckinType.COULD_NOT_CHARGE) problemChoice?.id else null

        return DraftReview(
            userId = userId,
            rating = rating,
            vehicleType = vehicleId,
            kilowatts = maxKwDouble,
            duration = durationSeconds,
            waiting = isWaiting,
            problem = problem,
            stationSelectionResponse = stationChoice?.name,
            stationId = stationChoice?.id,
            connectorType = outletChoice?.connectorId,
            comment = commentText,
            latitude = currentUserLocation?.latitude,
            longitude = currentUserLocation?.longitude,
            userAnswers = answers,
            canCreateSurveyPrompt = existingReview == null,
        )
    }

    /**
     * Only the Default starting parameters are handled. Selections and the review VMO are set
     * synchronously, while the questions load in a coroutine and the full MainState is published
     * afterwards, so the form stays busy until then.
     */
    override fun initialize(
        checkinType: CheckinType,
        startingParameters: CreateCheckinStartingParameters,
    ) {
        when (startingParameters) {
            is CreateCheckinStartingParameters.Default -> {
                updateMainState { it.copy(isBusy = true) }

                this.checkinType = checkinType
                locationId = startingParameters.locationId
                val stations = createStationChoiceList(
                    stations = startingParameters.stations,
                )
                val outlets = createOutletChoiceList(
                    outlets = startingParameters.outlets,
                )

                // With exactly one outlet it is chosen automatically, and the picker is hidden by
                // passing an empty list when there are fewer than two.
                if (outlets.size == 1) {
                    // Select the first (and only) outlet.
                    this.outletChoice = outlets.first()
                }
                trackingInfo = startingParameters.trackingInfo

                // An existing review fills the form. Otherwise CHARGING_NOW and WAITING preselect
                // the second duration choice, and every other type starts with no review VMO.
                val reviewVmo = startingParameters.existingReview?.let {
                    existingReview = it
                    toReviewVmo(
                        review = it,
                        stationChoices = stations,
                        outletChoices = outlets,
                    )
                } ?: if (checkinType == CheckinType.CHARGING_NOW || checkinType == CheckinType.WAITING) {
                    durationChoice = durationChoiceList[1]
                    ReviewVmo(selectedDurationName = durationChoiceList[1].name)
                } else {
                    null
                }

                // The saved state is read once here, so the questions restore answers and
                // expansion flags written before process death.
                val savedViewModelState = savedStateHandle.get<SavedViewModelState>(
                    KEY_SAVED_VIEW_MODEL_STATE,
                ) ?: SavedViewModelState()

                viewModelScope.launch {
                    // A failed question fetch is logged and yields an empty list, so the form
                    // still opens without questions.
                    val questionVmos = try {
                        reviewRepository.getReviewQuestions()
                            .map {
                                QuestionVmo(
                                    question = it,
                                    userAnswer = savedViewModelState.questionAnswers[it.id],
                                    isExpanded = savedViewModelState.questionExpansionStates[it.id] ?: false,
                                )
                            }
                    } catch (e: Exception) {
                        Log.e(TAG, "initialize: getReviewQuestions", e)

                        emptyList()
                    }

                    updateMainState {
                        it.copy(
                            isBusy = false,
                            titleIconResId = getTitleIcon(),
                            titleText = makeTitleText(
                                locationName = startingParameters.locationName,
                            ),
                            showMaxPower = checkinType == CheckinType.CHARGING_NOW || checkinType == CheckinType.CHARGED_SUCCESSFULLY,
                            stationLabelResId = getStationLabelResId(),
                            plugLabelResId = getPlugLabelResId(),
                            durationChoiceList = if (checkinType == CheckinType.CHARGING_NOW ||
                                checkinType == CheckinType.WAITING
                            ) {
                                durationChoiceList
                            } else {
                                emptyList()
                            },
                            problemChoiceList = if (checkinType == CheckinType.COULD_NOT_CHARGE) {
                                problemChoiceList
                            } else {
                                emptyList()
                            },
                            stationChoiceList = stations,
                            outletChoiceList = if (outlets.size > 1) outlets else emptyList(),
                            commentHintResId = getCommentHintResId(),
                            reviewVmo = reviewVmo,
                            isQuestionsV1Expanded = savedViewModelState.isQuestionsV1Expanded,
                            questionList = questionVmos,
                        )
                    }
                }
            }
        }
    }

    override fun onDurationChoiceSelected(durationChoice: DurationChoice) {
        this.durationChoice = durationChoice
    }

    override fun onOutletChoiceSelected(outletChoice: OutletChoice) {
        this.outletChoice = outletChoice
    }

    override fun onProblemChoiceSelected(problemChoice: ProblemChoice) {
        this.problemChoice = problemChoice
    }

    /**
     * Toggles from the value currently published and writes the same value to saved state so it
     * survives process recreation; the monitoring event is skipped when trackingInfo is null.
     */
    override fun onShowQuestionsV1Clicked() {
        val isExpanded = viewState.value.mainState.isQuestionsV1Expanded
        updateMainState { it.copy(isQuestionsV1Expanded = !isExpanded) }
        updateSavedViewModelState {
            it.copy(
                isQuestionsV1Expanded = !isExpanded,
            )
        }
        trackingInfo?.let {
            Monitoring.track(
                ShowMoreFromReviewFlowEvent(
                    checkinType = checkinType,
                    trackingInfo = it,
                ),
            )
        }
    }

    override fun onStationChoiceSelected(stationChoice: StationChoice) {
        this.stationChoice = stationChoice
    }

    /**
     * Validation runs before the user lookup. When no user is signed in, nothing is submitted and
     * no message appears; kW text that does not parse reaches the draft as null.
     */
    override fun onSubmitClicked(
        kwText: String?,
        commentText: String?,
        questionAnswers: List<UserAnswer>?,
    ) {
        try {
            // Validate the form, throws ValidationException if invalid.
            validateReviewInputs(kwText, commentText)

            val user = userController.user
            if (user != null) {
                // Convert input data to a DraftReview.
                val reviewDraft = buildDraftReview(
                    user = user,
                    maxKw = kwText?.toDoubleOrNull(),
                    commentText = commentText,
                    answers = questionAnswers,
                )
                // Submit.
                submitReview(reviewDraft)
            }
        } catch (ex: ValidationException) {
            viewState.addEvent(
                Event.ShowSnackBarEvent(
                    ShowSnackBarEventConfig(
                        message = ex.errorMessage,
                    ),
                ),
            )
            println("onSubmitClicked - $ex")
        }
    }

    /**
     * Clears isBusy and emits the success event in the same update. The moderation dialog flag is
     * set when the returned review is not visible.
     */
    @VisibleForTesting
    internal fun reviewSubmittedSuccessfully(
        responseReview: Review,
        reviewInfo: ReviewInfo?,
    ) {
        // Cancel the check-in notification.
        notificationManager.cancel(777)

        updateMainState(
            Event.CheckinSubmittedSuccessfullyEvent(
                formType = checkinType.value,
                review = responseReview,
                inAppReviewInfo = reviewInfo,
                showModerationDialog = !responseReview.isVisible,
            ),
        ) { it.copy(isBusy = false) }

        // Track the check-in submission.
        trackingInfo?.let {
            Monitoring.track(
                CheckinSubmittedEvent(
                    checkinType = checkinType,
                    trackingInfo = it,
                ),
            )
        }
    }

    /**
     * Null leaves the saved expansion flags unchanged; a non-null map replaces them entirely.
     */
    override fun saveQuestionExpansionStates(questionExpansionStates: Map<Int, Boolean>?) {
        if (questionExpansionStates != null) {
            updateSavedViewModelState { it.copy(questionExpansionStates = questionExpansionStates) }
        }
    }

    override fun saveQuestionsState(questionAnswers: List<UserAnswer>?) {
        if (questionAnswers != null) {
            // Answers are keyed by questionId, and when two answers share an id the later one
            // wins.
            updateSavedViewModelState { it.copy(questionAnswers = questionAnswers.associateBy { it.questionId }) }
        }
    }

    /**
     * Must be called before initialize for CHARGING_NOW and WAITING check-ins.
     */
    override fun setDurationChoices(durationLabels: Array<String>, durationValues: IntArray) {
        durationChoiceList = createCheckinMapper.toDurationChoiceList(durationLabels, durationValues)
    }

    override fun setProblemChoices(problemLabels: Array<String>, problemValues: Array<String>) {
        // Each value string must parse as an Int, otherwise toInt throws.
        problemChoiceList = createCheckinMapper.toProblemChoiceList(
            problemLabels, problemValues.map { it.toInt() }.toIntArray(),
        )
    }

    private companion object {

        const val KEY_SAVED_VIEW_MODEL_STATE: String = "KEY_SAVED_VIEW_MODEL_STATE"
        /**
         * Upper kW bound used by the validation and passed into its error message.
         */
        const val MAX_KW: Int = 750
        const val SECONDS_PER_MINUTE: Int = 60
    }
}
