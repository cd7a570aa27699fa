/*
 * Defines the contract for the check-in creation screen. A single StateFlow carries both the
 * screen state and one-off events, and the UI reports choices, submission and saved question
 * progress back through the methods.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin

import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.app.constants.CheckinType
import com.quaderix.plugshare.core.data.reviews.UserAnswer
import kotlinx.coroutines.flow.StateFlow

interface CreateCheckinViewModel {
    val viewState: StateFlow<ViewState<MainState, Event>>

    fun initialize(
        checkinType: CheckinType,
        startingParameters: CreateCheckinStartingParameters,
    )

    fun onDurationChoiceSelected(choice: DurationChoice)
    fun setDurationChoices(labels: Array<String>, minutes: IntArray)
    fun onProblemChoiceSelected(choice: ProblemChoice)
    fun onStationChoiceSelected(choice: StationChoice)
    fun onOutletChoiceSelected(choice: OutletChoice)
    fun setProblemChoices(titles: Array<String>, descriptions: Array<String>)

    fun onShowQuestionsV1Clicked()
    /**
     * Every argument defaults to null, so a caller can leave out any of the comment, vendor or
     * answers.
     */
    fun onSubmitClicked(comment: String? = null, vendor: String? = null, answers: List<UserAnswer>? = null)

    fun saveQuestionsState(answers: List<UserAnswer>?)
    fun saveQuestionExpansionStates(expansionStates: Map<Int, Boolean>?)
}
