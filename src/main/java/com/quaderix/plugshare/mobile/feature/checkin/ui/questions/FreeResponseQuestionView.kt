/*
 * Shows one check-in question as a prompt above a free-text answer field. bindQuestion must run
 * first: it stores the question id, sets the prompt in the device language with English as
 * fallback, and restores earlier answer text. getUserAnswer then pairs the typed text with that
 * id.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.questions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaderix.plugshare.core.app.util.dpToPixels
import com.quaderix.plugshare.core.data.reviews.Question
import com.quaderix.plugshare.core.data.reviews.UserAnswer
import com.quaderix.plugshare.mobile.feature.checkin.R
import java.util.Locale

class FreeResponseQuestionView constructor(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(context, attrs), QuestionView {

  private val questionTextView: TextView
  private val answerEditText: EditText

  /**
   * Null until bindQuestion runs, so an unbound view's getUserAnswer returns null.
   */
  private var questionId: Int? = null

  init {
    // Inflate view
    LayoutInflater.from(context).inflate(R.layout.checkin__question_free_response, this)

    // Set padding
    val padding = 16.dpToPixels(context).toInt()
    setPadding(padding, padding, padding, padding)

    // Find views
    questionTextView = findViewById(R.id.question_textview)
    answerEditText = findViewById(R.id.answer_edittext)
  }

  override fun getUserAnswer(): UserAnswer? {
    return questionId?.let { id ->
      UserAnswer(id, answerChoiceText = answerEditText.text.toString())
    }
  }

  override fun bindQuestion(question: Question, answer: UserAnswer?) {
    questionId = question.id

    val language = Locale.getDefault().language
    val questionText = question.text[language] ?: question.text["en"]
    questionTextView.text = questionText

    // A null answer leaves the field as it is, so a reused view keeps any text it already held.
    answer?.let { answerEditText.setText(it.answerChoiceText) }
  }
}
