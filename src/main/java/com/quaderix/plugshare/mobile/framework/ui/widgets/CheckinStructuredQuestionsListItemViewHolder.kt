/*
 * Binds a check-in row that also shows structured answers. Like the plain check-in row, the holder
 * resolves CombineProblemAndCommentUseCase from Koin and delegates to the binding extension. The
 * extension fills the header, the answer groups, the network response and the helpful reaction
 * checkbox from one CheckinListItemVmo.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.core.data.model.review.ReviewReactionType
import com.quaderix.plugshare.mobile.framework.ui.databinding.ListItemCheckinStructuredQuestionsBinding
import com.quaderix.plugshare.mobile.framework.ui.model.CheckinListItemVmo
import com.quaderix.plugshare.mobile.framework.ui.usecase.CombineProblemAndCommentUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CheckinStructuredQuestionsListItemViewHolder(
    private val binding: ListItemCheckinStructuredQuestionsBinding
): RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Resolved once per holder when it is created.
     */
    private val combineProblemAndCommentUseCase: CombineProblemAndCommentUseCase = get()

    fun bind(checkinListItemVmo: CheckinListItemVmo, listener: OnReactionClickListener?) {
        binding.bind(combineProblemAndCommentUseCase, checkinListItemVmo, listener)
    }
}

fun ListItemCheckinStructuredQuestionsBinding.bind(
    combineProblemAndCommentUseCase: CombineProblemAndCommentUseCase,
    checkinListItemVmo: CheckinListItemVmo,
    listener: OnReactionClickListener?
) {
    checkinTypeImageview.setImageResource(checkinListItemVmo.icon)
    usernameTextview.text = checkinListItemVmo.username
    dateTextview.text = checkinListItemVmo.dateText

    // Calls the use case through its invoke operator; a blank result hides the comment view.
    val combinedStatus = combineProblemAndCommentUseCase(
        checkinListItemVmo.problemLabel,
        checkinListItemVmo.comment
    )

    checkinCommentTextview.isVisible = combinedStatus.isNotBlank()
    checkinCommentTextview.text = combinedStatus

    vehicleNameTextview.isVisible = checkinListItemVmo.vehicle.isNullOrBlank().not()
    vehicleNameTextview.text = checkinListItemVmo.vehicle

    // This check uses isNullOrEmpty, so a whitespace-only station name is still shown, unlike the
    // vehicle and plug details.
    stationNameTextview.isVisible = checkinListItemVmo.stationName.isNullOrEmpty().not()
    stationNameTextview.text = checkinListItemVmo.stationName

    plugDetailsTextview.isVisible = checkinListItemVmo.plugDetails.isNullOrBlank().not()
    plugDetailsTextview.text = checkinListItemVmo.plugDetails

    // Each answer group shows its label and values only when its list is non-empty. joinToString
    // uses the default separator ", ", so the list "Fast" and "Clean" becomes "Fast, Clean". The
    // !! comes right after the non-empty check.
    if (checkinListItemVmo.positiveAnswers.isNullOrEmpty().not()) {
        positiveAnswersLabelTextview.visibility = View.VISIBLE
        positiveAnswersValuesTextview.visibility = View.VISIBLE
        positiveAnswersValuesTextview.text =
            checkinListItemVmo.positiveAnswers!!.joinToString()
    } else {
        positiveAnswersLabelTextview.visibility = View.GONE
        positiveAnswersValuesTextview.visibility = View.GONE
    }

    // Same rule as the positive answers, applied to the negative list.
    if (checkinListItemVmo.negativeAnswers.isNullOrEmpty().not()) {
        negativeAnswersLabelTextview.visibility = View.VISIBLE
        negativeAnswersValuesTextview.visibility = View.VISIBLE
        negativeAnswersValuesTextview.text =
            checkinListItemVmo.negativeAnswers!!.joinToString()
    } else {
        negativeAnswersLabelTextview.visibility = View.GONE
        negativeAnswersValuesTextview.visibility = View.GONE
    }

    // Same rule again, applied to the pricing list.
    if (checkinListItemVmo.pricingAnswers.isNullOrEmpty().not()) {
        pricingAnswersLabelTextview.visibility = View.VISIBLE
        pricingAnswersValuesTextview.visibility = View.VISIBLE
        pricingAnswersValuesTextview.text =
            checkinListItemVmo.pricingAnswers!!.joinToString()
    } else {
        pricingAnswersLabelTextview.visibility = View.GONE
        pricingAnswersValuesTextview.visibility = View.GONE
    }

    // Only nullability decides visibility; a hidden container may keep texts from an earlier row.
    networkResponseContainer.isVisible = (checkinListItemVmo.networkResponse != null)
    checkinListItemVmo.networkResponse?.let { networkResponse ->
        networkResponseTitleTextview.text = networkResponse.title
        networkResponseMessageTextview.text = networkResponse.message
    }

    // Clears the listener, state and text first, because recycled rows would otherwise keep an
    // earlier row's values.
    reactionHelpfulCheckbox.setOnClickListener(null)
    reactionHelpfulCheckbox.isChecked = false
    reactionHelpfulCheckbox.text = ""
    checkinListItemVmo.reactionList?.let { reactionList ->
        reactionList.forEach { reaction ->
            when (reaction.reactionType) {
                ReviewReactionType.HELPFUL -> {
                    reactionHelpfulCheckbox.isChecked = reaction.userReacted
                    reactionHelpfulCheckbox.text = reaction.descriptionText
                    // The checkbox has already toggled when this runs, so the listener gets the
                    // new state and its return value replaces it; with no listener the toggle
                    // stays.
                    reactionHelpfulCheckbox.setOnClickListener {
                        listener?.let {
                            reactionHelpfulCheckbox.isChecked =
                                it.onReactionClicked(
                                    checkinListItemVmo,
                                    ReviewReactionType.HELPFUL,
                                    reactionHelpfulCheckbox.isChecked
                                )
                        }
                    }
                }

                else -> {
                    // Other reactions not supported right now. Ignore.
                }
            }
        }
    }
}
