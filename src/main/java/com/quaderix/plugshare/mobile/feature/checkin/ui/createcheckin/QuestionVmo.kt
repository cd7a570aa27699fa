/*
 * Bundles a Question with an optional UserAnswer and an expansion flag, which default to null and
 * false.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin

import com.quaderix.plugshare.core.data.reviews.Question
import com.quaderix.plugshare.core.data.reviews.UserAnswer

data class QuestionVmo(
    val question: Question,
    val userAnswer: UserAnswer? = null,
    val isExpanded: Boolean = false
)
