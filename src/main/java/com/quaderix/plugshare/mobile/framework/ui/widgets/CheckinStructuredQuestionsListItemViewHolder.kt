package com.quaderix.plugshare.mobile.framework.ui.widgets

import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.mobile.framework.ui.databinding.ListItemCheckinStructuredQuestionsBinding
import com.quaderix.plugshare.mobile.framework.ui.model.CheckinListItemVmo
import com.quaderix.plugshare.mobile.framework.ui.usecase.CombineProblemAndCommentUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CheckinStructuredQuestionsListItemViewHolder(
    private val binding: ListItemCheckinStructuredQuestionsBinding
): RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Resolved from Koin once per view holder and reused on every bind.
     */
    private val combineProblemAndCommentUseCase: CombineProblemAndCommentUseCase = get()

    /**
     * Runs on each rebind of a recycled holder, so all row state comes from the given item.
     */
    fun bind(checkinListItemVmo: CheckinListItemVmo, listener: OnReactionClickListener?) {
        binding.bind(combineProblemAndCommentUseCase, checkinListItemVmo, listener)
    }
}
