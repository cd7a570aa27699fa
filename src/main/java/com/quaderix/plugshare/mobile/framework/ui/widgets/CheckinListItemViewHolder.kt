/*
 * Binds one check-in row. The view holder resolves CombineProblemAndCommentUseCase from Koin and
 * hands it, with the CheckinListItemVmo and an optional OnReactionClickListener, to the binding
 * extension. The extension fills every view and wires the helpful reaction checkbox.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.core.data.model.review.ReviewReactionType
import com.quaderix.plugshare.mobile.framework.ui.databinding.ListItemCheckin2023Binding
import com.quaderix.plugshare.mobile.framework.ui.model.CheckinListItemVmo
import com.quaderix.plugshare.mobile.framework.ui.usecase.CombineProblemAndCommentUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CheckinListItemViewHolder(
    private val binding: ListItemCheckin2023Binding
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Resolved once when the holder is created, then reused for every bind.
     */
    private val combineProblemAndCommentUseCase: CombineProblemAndCommentUseCase = get()

    fun bind(checkinListItemVmo: CheckinListItemVmo, listener: OnReactionClickListener?) {
        binding.bind(combineProblemAndCommentUseCase, checkinListItemVmo, listener)
    }
}

fun ListItemCheckin2023Binding.bind(
    combineProblemAndCommentUseCase: CombineProblemAndCommentUseCase,
    checkinListItemVmo: CheckinListItemVmo,
    listener: OnReactionClickListener?
) {
    checkinTypeImageview.setImageResource(checkinListItemVmo.icon)
    usernameTextview.text = checkinListItemVmo.username
    dateTextview.text = checkinListItemVmo.dateText

    // The problem label and comment are merged into one text, and the comment view is hidden when
    // that text is blank.
    val spannable = combineProblemAndCommentUseCase.invoke(
        checkinListItemVmo.problemLabel,
        checkinListItemVmo.comment
    )
    checkinCommentTextview.isVisible = spannable.isNotBlank()
    checkinCommentTextview.text = spannable

    // A null, empty or whitespace-only value hides the view.
    vehicleNameTextview.isVisible = !checkinListItemVmo.vehicle.isNullOrBlank()
    vehicleNameTextview.text = checkinListItemVmo.vehicle

    plugDetailsTextview.isVisible = !checkinListItemVmo.plugDetails.isNullOrBlank()
    plugDetailsTextview.text = checkinListItemVmo.plugDetails

    // Visibility follows only nullability; the texts are set only when a response exists, so a
    // hidden container can keep texts from an earlier row.
    networkResponseContainer.isVisible = checkinListItemVmo.networkResponse != null
    checkinListItemVmo.networkResponse?.let { response ->
        networkResponseTitleTextview.text = response.title
        networkResponseMessageTextview.text = response.message
    }

    // Rows are recycled, so the checkbox is cleared first; otherwise a row with no helpful
    // reaction would keep an earlier row's state and click handler.
    reactionHelpfulCheckbox.apply {
        isChecked = false
        text = null
        setOnClickListener(null)
        // If the list holds several HELPFUL entries, the last one decides the state and the
        // listener.
        checkinListItemVmo.reactionList?.forEach { reaction ->
            if (reaction.reactionType == ReviewReactionType.HELPFUL) {
                isChecked = reaction.userReacted
                text = reaction.descriptionText
                // A CompoundButton toggles itself before its click listener runs, so isChecked
                // here is already the new state; with a null listener that toggle stands.
                setOnClickListener {
                    // The listener decides the resulting checked state.
                    if (listener != null) {
                        isChecked = listener.onReactionClicked(
                            checkinListItemVmo,
                            ReviewReactionType.HELPFUL,
                            isChecked
                        )
                    }
                }
            }
        }
    }
}
