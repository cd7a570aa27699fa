/*
 * Binds check-in rows for a RecyclerView. Both the row count and each row's content come from
 * CheckinsContract.ListPresenter, so the adapter holds no data of its own.
 */
package com.quaderix.plugshare.ui.checkins

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.mobile.framework.ui.databinding.ListItemCheckin2023Binding
import com.quaderix.plugshare.mobile.framework.ui.widgets.CheckinListItemViewHolder

class CheckinListAdapter2023(private val presenter: CheckinsContract.ListPresenter) :
  RecyclerView.Adapter<CheckinListItemViewHolder>() {

  override fun getItemCount(): Int {
    return presenter.getItemCount()
  }

  override fun onBindViewHolder(holder: CheckinListItemViewHolder, position: Int) {
    presenter.bindView2023(holder, position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckinListItemViewHolder {
    val binding = ListItemCheckin2023Binding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false
    )
    // The comment text is capped at eight lines once, when the holder is created, so every
    // recycled row keeps that limit without setting it again.
    binding.checkinCommentTextview.maxLines = 8
    return CheckinListItemViewHolder(binding)
  }
}
