/*
 * Drives a check-in form for one location: initialize turns the starting parameters into choice
 * lists and a MainState, the on…Selected callbacks store the user's picks in fields, and
 * onSubmitClicked validates input, builds a DraftReview and posts a new review or updates an
 * existing one. setDurationChoices and setProblemChoices must run before initialize, because
 * initialize and toReviewVmo read those lateinit lists. initialize must run before anything that
 * reads checkinType. Question answers and expansion flags go into SavedStateHandle under one key,
 * so they survive recreation and are merged back when questions load. The last device location is
 * fetched once, in the background, and attached to the draft if it has arrived by submit time.
 */
package com.quaderix.plugshare.mobile.feature.checkin.createcheckin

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
import com.quaderix.plugshare.core.framework.monitoring.Monitoring
import com.quaderix.plugshare.mobile.feature.checkin.CheckinSubmittedEvent
import com.quaderix.plugshare.mobile.feature.checkin.R
import com.quaderix.plugshare.mobile.feature.checkin.ShowMoreFromReviewFlowEvent
import com.quaderix.plugshare.mobile.framework.ui.snackbar.ShowSnackBarEventConfig
import com.quaderix.plugshare.mobile.framework.util.PlayStoreInAppReviewHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.quaderix.plugshare.core.app.R as CoreR

/**
 * Implements CreateCheckinViewModel. The location source is only used by the init block, so it is
 * a constructor parameter rather than a stored field.
 */
class CreateCheckinViewModelImpl(
  private val savedStateHandle: SavedStateHandle,
  private val userController: CognitoUserController,
  private val reviewRepository: ReviewRepository,
  locationRepository: LocationDataSource,
  private val sharedPreferences: SharedPreferences,
  private val stringProvider: StringProvider,
  private val notificationManager: NotificationManagerCompat,
  private val createCheckinMapper: CreateCheckinMapper,
  private val reviewManager: ReviewManager,
  private val permissionsHelper: PermissionsHelper
) : ViewModel(), CreateCheckinViewModel {

  /**
   * Holds the rendered MainState plus pending one-shot events. Every write goes through
   * updateMainState or addEvent.
   */
  override val viewState: MutableStateFlow<ViewState<MainState, Event>> = MutableStateFlow(
    ViewState<MainState, Event>(MainState())
  )

  /**
   * Set only by initialize. Nearly every method branches on it and throws if it is read before
   * then.
   */
  @VisibleForTesting
  internal lateinit var checkinType: CheckinType

  /**
   * Stays -1 until initialize copies the real id. postReview and the test survey request send this
   * value.
   */
  @VisibleForTesting
  internal var locationId: Int = -1
  @VisibleForTesting
  internal var stationChoice: StationChoice? = null
  @VisibleForTesting
  internal var outletChoice: OutletChoice? = null
  @VisibleForTesting
  internal var durationChoice: DurationChoice? = null
  @VisibleForTesting
  internal var problemChoice: ProblemChoice? = null
  /**
   * Filled by setDurationChoices and setProblemChoices, which must be called before initialize.
   */
  private lateinit var durationChoiceList: List<DurationChoice>
  private lateinit var problemChoiceList: List<ProblemChoice>
  /**
   * Non-null only when editing. It makes submitReview call updateReview instead of postReview and
   * skip the Play Store review flow.
   */
  private var existingReview: Review? = null
  @VisibleForTesting
  internal var trackingInfo: CheckinTrackingInfo? = null
  /**
   * Remains null without location permission, when the lookup throws, or if submit happens before
   * the init coroutine finishes. The draft then carries no arrival coordinates.
   */
  @VisibleForTesting
  internal var currentUserLocation: GeoJsonCoordinate? = null

  /**
   * Runs once per view model instance. Any exception from the location source is swallowed into
   * null, so a failed lookup never blocks the form.
   */
  init {
    viewModelScope.launch {
      val location = if (permissionsHelper.hasLocationPermission()) {
        try { locationRepository.getLastLocation() } catch (e: Exception) { null }
      } else {
        null
      }
      currentUserLocation = location
    }
  }

  /**
   * Only show outlet choices for check-in types that depend on them
   */
  private fun createOutletChoiceList(outlets: List<Outlet>): List<OutletChoice> {
    // Reads checkinType, so it must only be called after initialize assigns it. WAITING and
    // COMMENT fall to the empty list.
    return when (checkinType) {
      CheckinType.CHARGING_NOW,
      CheckinType.CHARGED_SUCCESSFULLY,
      CheckinType.COULD_NOT_CHARGE -> {
        createCheckinMapper.toOutletChoiceList(outlets)
      }
      else -> listOf()
    }
  }

  /**
   * Only show stations for check-in types that depend on them
   */
  private fun createStationChoiceList(stations: List<Station>): List<StationChoice> {
    // Unlike outlets, WAITING keeps its station list here, so a waiting check-in can name a
    // station but not a plug. Only COMMENT gets nothing.
    return when (checkinType) {
      CheckinType.CHARGING_NOW,
      CheckinType.WAITING,
      CheckinType.CHARGED_SUCCESSFULLY,
      CheckinType.COULD_NOT_CHARGE -> {
        createCheckinMapper.toStationChoiceList(stations)
      }
      else -> listOf()
    }
  }

  @StringRes
  private fun getCommentHintResId(): Int = when (checkinType) {
    CheckinType.WAITING -> R.string.hint_comment_waiting
    else -> R.string.hint_comment
  }

  @StringRes
  private fun getPlugLabelResId(): Int = when (checkinType) {
    CheckinType.COULD_NOT_CHARGE -> R.string.label_plug_problem
    else -> R.string.label_plug_used
  }

  @StringRes
  private fun getStationLabelResId(): Int = when (checkinType) {
    CheckinType.WAITING -> R.string.label_station_waiting
    CheckinType.COULD_NOT_CHARGE -> R.string.label_station_problem
    else -> R.string.label_station_used
  }

  /**
   * This when has no else branch, so it covers every CheckinType value. Adding a value stops this
   * and makeTitleText from compiling until a case is added.
   */
  @DrawableRes
  private fun getTitleIcon(): Int = when (checkinType) {
    CheckinType.CHARGING_NOW -> CoreR.drawable.ic_checkin_charging_now
    CheckinType.WAITING -> CoreR.drawable.ic_checkin_waiting
    CheckinType.CHARGED_SUCCESSFULLY -> CoreR.drawable.ic_checkin_positive
    CheckinType.COULD_NOT_CHARGE -> CoreR.drawable.ic_checkin_negative
    CheckinType.COMMENT -> CoreR.drawable.ic_checkin_comment
  }

  private fun makeTitleText(locationName: String): Spanned {
    val text = when (checkinType) {
      CheckinType.CHARGING_NOW -> stringProvider.getString(
        R.string.format_title_charging_now_at,
        locationName
      )
      CheckinType.WAITING -> stringProvider.getString(
        R.string.format_title_waiting_at,
        locationName
      )
      CheckinType.CHARGED_SUCCESSFULLY -> stringProvider.getString(
        R.string.format_title_charged_successfully_at,
        locationName
      )
      CheckinType.COULD_NOT_CHARGE -> stringProvider.getString(
        R.string.format_title_could_not_charge_at,
        locationName
      )
      CheckinType.COMMENT -> stringProvider.getString(
        R.string.format_title_commented_at,
        locationName
      )
    }

    // The formatted string is parsed as HTML in legacy mode, so markup in the format resource
    // becomes styled spans around the location name.
    return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
  }

  /**
   * Updates the state twice. It sets isLoading synchronously, then fills in the full form once the
   * review questions have loaded in a coroutine.
   */
  override fun initialize(startingParameters: CreateCheckinStartingParameters) {

    when (startingParameters) {
      is CreateCheckinStartingParameters.Default -> {
        updateMainState {
          it.copy(isLoading = true)
        }
        this.checkinType = startingParameters.checkinType
        locationId = startingParameters.locationId
        val stationChoiceList = createStationChoiceList(startingParameters.stations)
        val outletChoiceList = createOutletChoiceList(startingParameters.outlets)
        if (outletChoiceList.size == 1) {
          outletChoice = outletChoiceList.first()
        }

        trackingInfo = startingParameters.trackingInfo

        val existingReview = startingParameters.existingReview
        // An existing review pre-fills the form and restores the matching choices. Otherwise,
        // CHARGING_NOW and WAITING start with a default duration, and the other types start blank.
        val reviewVmo: ReviewVmo? = when {
          existingReview != null -> {
            this.existingReview = existingReview
            toReviewVmo(existingReview, stationChoiceList, outletChoiceList)
          }
          checkinType == CheckinType.CHARGING_NOW || checkinType == CheckinType.WAITING -> {
            // Uses the second duration entry as the default, so setDurationChoices must supply at
            // least two entries.
            durationChoice = durationChoiceList[1]
            ReviewVmo(durationName = durationChoice!!.name)
          }
          else -> {
            null
          }
        }

        // Restores answers and expansion flags saved by saveQuestionsState,
        // saveQuestionExpansionStates and onShowQuestionsV1Clicked. A fresh screen gets default
        // values.
        val savedViewModelState = savedStateHandle.get<SavedViewModelState>(
          "KEY_SAVED_VIEW_MODEL_STATE"
        ) ?: SavedViewModelState()

        viewModelScope.launch {
          // Each question gets its saved answer and expansion flag by question id. If loading
          // fails, the error is logged and the form still shows, with no questions.
          val questionVmos: List<QuestionVmo> = try {
            reviewRepository.getReviewQuestions().map {
              QuestionVmo(
                question = it,
                userAnswer = savedViewModelState.questionAnswers[it.id],
                isExpanded = savedViewModelState.questionExpansionStates[it.id] ?: false
              )
            }
          } catch (e: Exception) {
            Log.e(TAG, "initialize: getReviewQuestions", e)
            emptyList()
          }

          updateMainState {
            it.copy(
              isLoading = false,
              titleIcon = getTitleIcon(),
              title = makeTitleText(startingParameters.locationName),
              isPositive = checkinType == CheckinType.CHARGING_NOW ||
                checkinType == CheckinType.CHARGED_SUCCESSFULLY,
              stationLabelResId = getStationLabelResId(),
              plugLabelResId = getPlugLabelResId(),
              durationChoices = when (checkinType) {
                CheckinType.CHARGING_NOW, CheckinType.WAITING -> durationChoiceList
                else -> listOf()
              },
              problemChoices = when (checkinType) {
                CheckinType.COULD_NOT_CHARGE -> problemChoiceList
                else -> listOf()
              },
              stationChoices = stationChoiceList,
              outletChoices = if (outletChoiceList.size > 1) outletChoiceList else listOf(),
              commentHintResId = getCommentHintResId(),
              reviewVmo = reviewVmo,
              isQuestionsV1Expanded = savedViewModelState.isQuestionsV1Expanded,
              questions = questionVmos
            )
          }
        }
      }
    }
  }

  /**
   * Like the other on…Selected setters, this only stores the pick. The state is not re-emitted,
   * and buildDraftReview and submitReview read the field at submit time.
   */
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
   * Flips the flag from the current rendered state and writes the same value to saved state, so
   * the two stay in sync across recreation. Tracking fires only when starting parameters supplied
   * trackingInfo.
   */
  override fun onShowQuestionsV1Clicked() {
    val isExpanded = viewState.value.mainState.isQuestionsV1Expanded
    updateMainState {
      it.copy(isQuestionsV1Expanded = !isExpanded)
    }

    updateSavedViewModelState {
      it.copy(isQuestionsV1Expanded = !isExpanded)
    }

    trackingInfo?.let { Monitoring.track(ShowMoreFromReviewFlowEvent(it)) }
  }

  override fun onStationChoiceSelected(stationChoice: StationChoice) {
    this.stationChoice = stationChoice
  }

  /**
   * A validation failure shows its message in a snackbar. With no signed-in user, nothing is
   * submitted and no event is emitted. Example: "12.5" becomes 12.5 kW, while "abc" passes
   * validation as 0 and is then sent as null.
   */
  override fun onSubmitClicked(kwCharged: String?, comment: String?, userAnswers: List<UserAnswer>?) {
    try {
      validateReviewInputs(kwCharged, comment)

      val user = userController.user
      if (user != null) {
        val kilowatts = when {
          kwCharged != null -> kwCharged.toDoubleOrNull()
          else -> null
        }

        val draftReview = buildDraftReview(user, kilowatts, comment, userAnswers)

        submitReview(draftReview)
      }
    } catch (validationException: ValidationException) {
      viewState.addEvent(
        Event.ShowSnackBarEvent(ShowSnackBarEventConfig(validationException.errorMessage))
      )
      println("onSubmitClicked - $validationException")
    }
  }

  /**
   * A null map is ignored. A non-null map replaces the whole saved expansion map rather than
   * merging with it.
   */
  override fun saveQuestionExpansionStates(questionExpansionState: Map<Int, Boolean>?) {
    if (questionExpansionState != null) {
      updateSavedViewModelState {
        it.copy(questionExpansionStates = questionExpansionState)
      }
    }
  }

  /**
   * Keys answers by questionId, so if two answers share an id the later one wins. Example: answers
   * for ids 3, 5 and 3 keep only the second answer for id 3.
   */
  override fun saveQuestionsState(userAnswers: List<UserAnswer>?) {
    if (userAnswers != null) {
      val questionAnswers = userAnswers.associateBy { it.questionId }
      updateSavedViewModelState {
        it.copy(questionAnswers = questionAnswers)
      }
    }
  }

  /**
   * The mapper pairs labels with minute values. The entry at index 1 becomes the default duration
   * in initialize and toReviewVmo.
   */
  override fun setDurationChoices(durationLabels: Array<String>, durationValues: IntArray) {
    this.durationChoiceList = createCheckinMapper.toDurationChoiceList(durationLabels, durationValues)
  }

  /**
   * The problem values arrive as strings and each must parse as an Int, otherwise toInt throws
   * before the list is built.
   */
  override fun setProblemChoices(problemLabels: Array<String>, problemValues: Array<String>) {
    val problemIds = problemValues.map { it.toInt() }.toIntArray()
    this.problemChoiceList = createCheckinMapper.toProblemChoiceList(problemLabels, problemIds)
  }

  /**
   * Fields that do not apply to the check-in type are forced to null even if a choice was stored.
   * Rating is -1 for COULD_NOT_CHARGE, 0 for COMMENT and WAITING, and 1 otherwise. Duration is
   * converted from minutes to seconds, so a 30-minute choice is sent as 1800. isWaiting keeps the
   * edited review's flag when one exists.
   */
  @VisibleForTesting
  internal fun buildDraftReview(
    user: User,
    kilowatts: Double?,
    comment: String?,
    userAnswers: List<UserAnswer>?
  ): DraftReview {
    return DraftReview(
      userId = user.id,
      rating = when (checkinType) {
        CheckinType.COULD_NOT_CHARGE -> -1
        CheckinType.COMMENT,
        CheckinType.WAITING -> 0
        else -> 1
      },
      vehicleBaseId = VehiclesHelper.getLastVehicle(user, sharedPreferences)?.vehicleBaseId,
      kilowatts = when (checkinType) {
        CheckinType.CHARGING_NOW, CheckinType.CHARGED_SUCCESSFULLY -> kilowatts
        else -> null
      },
      durationSeconds = when (checkinType) {
        CheckinType.CHARGING_NOW, CheckinType.WAITING -> durationChoice?.numMinutes?.times(60)
        else -> null
      },
      isWaiting = existingReview?.isWaiting ?: (checkinType == CheckinType.WAITING),
      problem = when (checkinType) {
        CheckinType.COULD_NOT_CHARGE -> problemChoice?.id
        else -> null
      },
      stationName = stationChoice?.name,
      stationId = stationChoice?.id,
      connectorType = outletChoice?.connectorId,
      comment = comment,
      arrivalLatitude = currentUserLocation?.latitude,
      arrivalLongitude = currentUserLocation?.longitude,
      userAnswers = userAnswers,
      isFirstReviewForStation = this.existingReview == null
    )
  }

  /**
   * Cancels the notification with id 777 and clears loading. In the same atomic state update it
   * emits the success event, which is marked auto-flagged when the server returned the review as
   * not visible.
   */
  @VisibleForTesting
  internal fun reviewSubmittedSuccessfully(responseReview: Review, playStorePopupReviewInfo: ReviewInfo?) {
    notificationManager.cancel(777)
    updateMainState(
      Event.CheckinSubmittedSuccessfullyEvent(
        checkinType.value,
        responseReview,
        playStorePopupReviewInfo,
        isAutoFlagged = !responseReview.isVisible
      )
    ) {
      it.copy(isLoading = false)
    }

    trackingInfo?.let { Monitoring.track(CheckinSubmittedEvent(it)) }
  }

  /**
   * Immediately echoes the submitted values into reviewVmo with isLoading set, so the form
   * reflects what was sent while the request runs.
   */
  private fun submitReview(review: DraftReview) {
    viewModelScope.launch {
      try {
        updateMainState {
          it.copy(
            isLoading = true,
            reviewVmo = ReviewVmo(
              kWCharged = review.kilowatts?.toString(),
              comment = review.comment,
              stationName = stationChoice?.name,
              outletName = outletChoice?.name,
              durationName = durationChoice?.name,
              problemName = problemChoice?.name
            )
          )
        }

        val existingReview = existingReview

        if (existingReview == null) {
          // The check-in counter is bumped for new check-ins only, before eligibility is checked,
          // so it counts this check-in too.
          PlayStoreInAppReviewHelper.incrementCheckInCount(sharedPreferences)

          if (PlayStoreInAppReviewHelper.eligibleToShowInAppReviewAfterCheckIn(sharedPreferences)) {
            // Only positive check-ins ask for the Play Store review popup
            val reviewInfo = if (review.rating == 1) {
              try {
                reviewManager.requestReview()
              } catch (e: Exception) {
                Log.e(TAG, "submitReview: requestReview", e)
                null
              }
            } else null
            val responseReview = reviewRepository.postReview(locationId, review)
            reviewSubmittedSuccessfully(responseReview, reviewInfo)
          } else {
            val responseReview = reviewRepository.postReview(locationId, review)
            // When this preference is on, it also requests a test survey push for the new review,
            // shows a snackbar, and holds the success event back by 2000 ms.
            if (sharedPreferences.getBoolean(
                "PREF_KEY_DEBUG_JD_POWER_SURVEY_ALWAYS_REQUEST", false
              )
            ) {
              reviewRepository.requestTestSurveyPush(locationId, responseReview.id)
              viewState.addEvent(
                Event.ShowSnackBarEvent(
                  ShowSnackBarEventConfig("Survey requested!")
                )
              )
              delay(2000)
            }
            reviewSubmittedSuccessfully(responseReview, null)
          }
        } else {
          // Edits send the stored review's id and never trigger the Play Store popup or the
          // check-in counter.
          val responseReview = reviewRepository.updateReview(existingReview.id, review)

          reviewSubmittedSuccessfully(responseReview, null)
        }
      } catch (e: Exception) {
        Log.e(TAG, "submitReview: ", e)
        updateMainState(
          Event.ShowSnackBarEvent(
            ShowSnackBarEventConfig(
              stringProvider.getString(CoreR.string.general_error_network_request)
            )
          )
        ) {
          it.copy(isLoading = false)
        }
      }
    }
  }

  /**
   * Besides building the display model, this sets the stationChoice, outletChoice, durationChoice
   * and problemChoice fields. An unchanged resubmit therefore sends the same station, plug and
   * problem. Station matches by id and outlet by connectorType; a choice with no match is left
   * unset.
   */
  private fun toReviewVmo(
    review: Review,
    stationChoiceList: List<StationChoice>,
    outletChoiceList: List<OutletChoice>
  ): ReviewVmo {
    var stationName: String? = null
    stationChoiceList.find {
      it.id == review.stationId
    }?.let {
      stationName = it.name
      stationChoice = it
    }

    var outletName: String? = null
    outletChoiceList.find {
      it.connectorId == review.connectorType
    }?.let {
      outletName = it.name
      outletChoice = it
    }

    // Duration is not read from the review; it is reset to the second list entry, just as for a
    // new check-in.
    val durationName: String? = if (checkinType == CheckinType.CHARGING_NOW ||
      checkinType == CheckinType.WAITING
    ) {
      durationChoice = durationChoiceList[1]
      durationChoice!!.name
    } else null

    if (checkinType == CheckinType.COULD_NOT_CHARGE) {
      val problem = problemChoiceList.find { it.id == review.problem }
      if (problem != null) {
        problemChoice = problem
      }
    }

    // A stored kilowatt value of 0 or less is shown as empty. Example: 0.0 gives null, while 7.2
    // gives "7.2".
    return ReviewVmo(
      kWCharged = if (review.kilowatts > 0) review.kilowatts.toString() else null,
      comment = review.comment,
      stationName = stationName,
      outletName = outletName,
      durationName = durationName,
      problemName = problemChoice?.name
    )
  }

  /**
   * The state change and the optional event are applied inside one atomic update of viewState.
   * Observers therefore never see the new state without its event.
   */
  private fun updateMainState(
    event: Event? = null,
    function: (MainState) -> MainState
  ) {
    viewState.update { current ->
      var state = current
      val mainState = state.mainState
      if (mainState is MainState) {
        state = state.update(function(mainState))
        if (event != null) {
          state = state.addEvent(viewState, event)
        }
      }
      state
    }
  }

  /**
   * Read-modify-write of the single saved object. A missing entry starts from defaults, and the
   * whole object is stored back under the same key.
   */
  private fun updateSavedViewModelState(function: (SavedViewModelState) -> SavedViewModelState) {
    val savedViewModelState = savedStateHandle.get<SavedViewModelState>(
      "KEY_SAVED_VIEW_MODEL_STATE"
    ) ?: SavedViewModelState()
    val newVmo = function(savedViewModelState)
    savedStateHandle["KEY_SAVED_VIEW_MODEL_STATE"] = newVmo
  }

  /**
   * COMMENT and COULD_NOT_CHARGE need a non-blank comment unless a problem was chosen. Example:
   * COULD_NOT_CHARGE with comment "  " and no problem fails with the could-not-charge message. The
   * positive types only check the kW range, and only when a value was typed.
   */
  @Throws(ValidationException::class)
  private fun validateReviewInputs(kilowatts: String?, comment: String?) {
    if (
      (checkinType == CheckinType.COMMENT || checkinType == CheckinType.COULD_NOT_CHARGE) &&
      (comment == null || comment.isBlank()) &&
      problemChoice == null
    ) {
      throw ValidationException(
        stringProvider.getString(
          if (checkinType == CheckinType.COULD_NOT_CHARGE) {
            R.string.error_could_not_charge_comment_required
          } else {
            R.string.error_comment_required
          }
        )
      )
    } else if (checkinType == CheckinType.CHARGING_NOW || checkinType == CheckinType.CHARGED_SUCCESSFULLY) {
      if (!kilowatts.isNullOrEmpty()) {
        validateMaxKwAsDouble(kilowatts)
      }
    }
  }

  /**
   * Accepts 0 to 750 inclusive. Text that does not parse counts as 0 and passes. Example: "800"
   * and "-1" fail, while "750" and "x" pass.
   */
  @Throws(ValidationException::class)
  private fun validateMaxKwAsDouble(stringToParse: String) {
    val kw: Double = stringToParse.toDoubleOrNull() ?: 0.0
    if (kw > 750 || kw < 0) {
      val errorMessage = stringProvider.getString(R.string.error_maximum_kw_message_format, 750)
      throw ValidationException(errorMessage)
    }
  }
}
