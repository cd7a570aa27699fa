/*
 * Holds one user's answer to a question, parcelable via @Parcelize; every answer field defaults to
 * null, so callers set only the field matching the question's type.
 */
package com.quaderix.plugshare.core.data.reviews

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserAnswer(val questionId: Int,
                      val answerChoices: List<Int>? = null, // Multi select answers
                      val answerChoiceId: Int? = null, // Single select answers
                      val answerChoiceText: String? = null) : Parcelable
