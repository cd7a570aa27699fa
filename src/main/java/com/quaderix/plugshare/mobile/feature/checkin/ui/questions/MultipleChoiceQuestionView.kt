/*
 * Shows a check-in question whose answers are choice chips in a ChipGroup, added by bindQuestion.
 * The secondary constructor picks single or multiple selection and whether long lists are
 * truncated. In truncated mode only the first six chips show, and the show more/less button
 * toggles the rest and reports the new state to an optional listener. Earlier answers are restored
 * by checking chips whose Answer id matches. getUserAnswer maps the checked chips back to Answer
 * ids through each chip's tag.
 */
package com.quaderix.plugshare.mobile.feature.checkin.ui.questions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.quaderix.plugshare.core.app.util.dpToPixels
import com.quaderix.plugshare.core.data.reviews.Answer
import com.quaderix.plugshare.core.data.reviews.Question
import com.quaderix.plugshare.core.data.reviews.UserAnswer
import com.quaderix.plugshare.mobile.feature.checkin.R
import java.util.Locale

class MultipleChoiceQuestionView constructor(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(context, attrs), QuestionView {

  private val questionTextView: TextView
  private val answersContainer: ChipGroup

  /**
   * Set only by the secondary constructor, so the two-argument constructor never truncates
   * answers.
   */
  private var isTruncateAnswersQuestionType = false
  private val showMoreLessButton: Button
  private var isAnswersTruncated = true
  private var showMoreLessButtonClickListener: OnShowMoreLessButtonClickListener? = null
  private var question: Question? = null

  init {
    // Inflate view
    LayoutInflater.from(context).inflate(R.layout.checkin__question_multiple_choice, this)

    // Set padding
    val padding = 16.dpToPixels(context).toInt()
    setPadding(padding, padding, padding, padding)

    // Find views
    questionTextView = findViewById(R.id.question_textview)
    answersContainer = findViewById(R.id.answers_container)
    showMoreLessButton = findViewById(R.id.show_more_less_button)

    showMoreLessButton.setOnClickListener {
      onShowMoreLessClicked()

      // Runs after the toggle, so the listener gets the new state: true after collapsing, false
      // after expanding.
      showMoreLessButtonClickListener?.onClick(isAnswersTruncated)
    }
  }

  constructor(
    context: Context,
    attrs: AttributeSet?,
    isSingleSelection: Boolean,
    isTruncateAnswersQuestionType: Boolean = false,
  ) : this(context, attrs) {
    answersContainer.isSingleSelection = isSingleSelection
    this.isTruncateAnswersQuestionType = isTruncateAnswersQuestionType
  }

  private fun createAnswerChip(answer: Answer): Chip {
    val chip = Chip(
      context,
      null,
      com.quaderix.plugshare.mobile.framework.ui.R.attr.chipChoiceStyle,
    ).apply {
      // The generated id lets ChipGroup.check and checkedChipIds find the chip, and the tag keeps
      // the Answer so getUserAnswer can read its id back.
      id = generateViewId()
      tag = answer

      val language = Locale.getDefault().language
      // Uses the same language fallback as the question text.
      text = answer.text[language] ?: answer.text["en"]
    }

    return chip
  }

  private fun onShowMoreLessClicked() {
    if (isAnswersTruncated) {
      showMoreAnswers()
    } else {
      showLessAnswers()
    }
  }

  private fun truncateAnswers() {
    isAnswersTruncated = true

    // Hide all answer chips after the first 6
    if (answersContainer.childCount > 6) {
      // Walks down from the last child to index 6: with ten chips it hides children 9 to 6 and
      // leaves the first six shown.
      for (i in answersContainer.childCount - 1 downTo 6) {
        answersContainer.getChildAt(i).visibility = GONE
      }
    }
  }

  private fun addTruncatedAnswers(answer: UserAnswer?) {
    isAnswersTruncated = true

    // Show more/less button if more than 6 answers
    showMoreLessButton.visibility = if ((question?.answerChoices?.size ?: 0) > 6) VISIBLE else GONE

    question?.answerChoices?.let { answers ->
      for (i in answers.indices) {
        val chip = createAnswerChip(answers[i])
        answersContainer.addView(chip)

        // Hide chips after the first 6
        if (i > 5) {
          chip.visibility = GONE
        }

        // Select chip if user previously answered
        answer?.answerChoices?.forEach {
          // Saved choices are compared as numbers through toInt, and each chip that matches any
          // saved choice is checked.
          if (it.toInt() == answers[i].id) {
            answersContainer.check(chip.id)
          }
        }
      }
    }
  }

  private fun addAllAnswers(answer: UserAnswer?) {
    // Add all answer chips
    question?.answerChoices?.forEach { choice ->
      val chip = createAnswerChip(choice)
      answersContainer.addView(chip)

      // Select chip if user previously answered
      answer?.answerChoices?.forEach {
        if (it.toInt() == choice.id) {
          answersContainer.check(chip.id)
        }
      }
    }
  }

  private fun addRemainingAnswers() {
    isAnswersTruncated = false

    // Show remaining answer chips
    if (answersContainer.childCount > 6) {
      // Chips before index 6 are never hidden, so only the tail needs to be shown again.
      for (i in 6 until answersContainer.childCount) {
        answersContainer.getChildAt(i).visibility = VISIBLE
      }
    }
  }

  override fun getUserAnswer(): UserAnswer? {
    return question?.let { q ->
      if (answersContainer.isSingleSelection) {
        // If no chip is checked, checkedChipId is View.NO_ID, the lookup gives null, and the
        // answer carries a null choice id.
        val answerChoiceId =
          findViewById<Chip?>(answersContainer.checkedChipId)?.tag?.let { id -> (id as? Answer)?.id }
        // This return leaves getUserAnswer itself, so multiple-selection handling below is
        // skipped.
        return UserAnswer(q.id, answerChoiceId = answerChoiceId)
      }

      val answerChoiceIds = answersContainer.checkedChipIds.map {
        // Ids follow the order in which checkedChipIds lists the checked chips.
        findViewById<Chip>(it).tag.let { id -> (id as Answer).id }
      }
      return UserAnswer(q.id, answerChoices = answerChoiceIds)
    }
  }

  /**
   * Public so callers can collapse the list without a click. It updates the state and the button
   * label but does not call the listener.
   */
  fun showLessAnswers() {
    truncateAnswers()

    // Set button text
    showMoreLessButton.setText(R.string.button_question_answers_show_more)
  }

  fun showMoreAnswers() {
    addRemainingAnswers()

    // Set button text
    showMoreLessButton.setText(R.string.button_question_answers_show_less)
  }

  override fun bindQuestion(question: Question, answer: UserAnswer?) {
    this.question = question

    // Set question text
    val language = Locale.getDefault().language
    val questionText = question.text[language] ?: question.text["en"]
    questionTextView.text = questionText

    // Only a null list is rejected. An empty list passes and adds no chips.
    if (question.answerChoices == null) {
      throw IllegalArgumentException("Question ${question.id} is ${question.answerType} but has 0 choices")
    }

    // Truncate answer choices if applicable
    if (isTruncateAnswersQuestionType) {
      addTruncatedAnswers(answer)
    } else {
      showMoreLessButton.visibility = GONE
      addAllAnswers(answer)
    }
  }

  /**
   * Starts false. Becomes true only after showMoreAnswers. Stays false when truncation is off,
   * since that path never clears isAnswersTruncated.
   */
  val isExpanded: Boolean
    get() = !isAnswersTruncated
}
