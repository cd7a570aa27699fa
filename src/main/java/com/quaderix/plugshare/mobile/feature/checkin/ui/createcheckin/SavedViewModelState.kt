/*
 * Parcelable snapshot of a questions-V1 expansion flag plus answers and expansion states under Int
 * keys, defaulting to false and empty maps.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin

import android.os.Parcelable

import com.quaderix.plugshare.core.data.reviews.UserAnswer

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so UserAnswer must be a type it can write.
 */
@Parcelize
data class SavedViewModelState(
    val isQuestionsV1Expanded: Boolean = false,
    val questionAnswers: Map<Int, UserAnswer> = emptyMap(),
    val questionExpansionStates: Map<Int, Boolean> = emptyMap()
) : Parcelable
