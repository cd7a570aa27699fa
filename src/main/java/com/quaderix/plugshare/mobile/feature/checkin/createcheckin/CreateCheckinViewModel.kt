/*
 * Declares the contract the create-check-in screen talks to. The screen passes starting parameters
 * to initialize, feeds choice arrays and user selections through the callbacks, and observes a
 * single StateFlow that carries view state and events.
 */
package com.quaderix.plugshare.mobile.feature.checkin.createcheckin

import com.quaderix.plugshare.core.app.ViewState
import com.quaderix.plugshare.core.data.reviews.UserAnswer
import kotlinx.coroutines.flow.StateFlow

interface CreateCheckinViewModel {

    val viewState: StateFlow<ViewState<MainState, Event>>

    fun initialize(parameters: CreateCheckinStartingParameters)

    fun setDurationChoices(durationLabels: Array<String>, durationValues: IntArray)
    fun setProblemChoices(problemLabels: Array<String>, problemValues: Array<String>)

    // Data input callbacks
    fun onStationChoiceSelected(choice: StationChoice)
    fun onOutletChoiceSelected(choice: OutletChoice)
    fun onDurationChoiceSelected(choice: DurationChoice)
    fun onProblemChoiceSelected(choice: ProblemChoice)

    /**
     * All three arguments default to null, so callers may submit without a title, a body or
     * answers.
     */
    fun onSubmitClicked(title: String? = null, body: String? = null, answers: List<UserAnswer>? = null)

    fun onShowQuestionsV1Clicked()

    fun saveQuestionsState(answers: List<UserAnswer>?)

    fun saveQuestionExpansionStates(expansionStates: Map<Int, Boolean>?)
}
