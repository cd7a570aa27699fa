/*
 * Contract for check-in question views: bind a question with an earlier answer, then read the
 * user's answer back.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.questions

import com.quaderix.plugshare.core.data.reviews.Question
import com.quaderix.plugshare.core.data.reviews.UserAnswer

interface QuestionView {
  fun getUserAnswer(): UserAnswer?

  fun bindQuestion(question: Question, answer: UserAnswer? = null)
}
