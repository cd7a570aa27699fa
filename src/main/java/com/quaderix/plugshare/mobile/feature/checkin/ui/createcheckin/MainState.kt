/*
 * Holds the whole check-in screen state as an immutable data class. Its defaults describe a fresh
 * screen: not busy, the positive check-in icon, an empty title, empty choice and question lists,
 * no review and the questions collapsed.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin

import com.quaderix.plugshare.core.app.R

data class MainState(
    val isBusy: Boolean = false,
    val titleIconResId: Int = R.drawable.ic_checkin_positive,
    val titleText: CharSequence = "",
    val showMaxPower: Boolean = true,
    val stationLabelResId: Int = com.quaderix.plugshare.mobile.feature.checkin.R.string.label_station_used,
    val plugLabelResId: Int = com.quaderix.plugshare.mobile.feature.checkin.R.string.label_plug_used,
    val durationChoiceList: List<DurationChoice> = emptyList(),
    val problemChoiceList: List<ProblemChoice> = emptyList(),
    val stationChoiceList: List<StationChoice> = emptyList(),
    val outletChoiceList: List<OutletChoice> = emptyList(),
    val commentHintResId: Int = com.quaderix.plugshare.mobile.feature.checkin.R.string.hint_comment,
    val reviewVmo: ReviewVmo? = null,
    val isQuestionsV1Expanded: Boolean = false,
    val questionList: List<QuestionVmo> = emptyList(),
)
