/*
 * Connects a RecyclerView to the check-in list presenter. The adapter holds no rows itself: it
 * asks the presenter for the count and hands each bind to it, and it only inflates row layouts
 * into CheckinsActivity view holders.
 */
package com.quaderix.plugshare.ui.checkins

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaderix.plugshare.databinding.ListItemCheckinBinding

class CheckinListAdapter(private val presenter: CheckinsContract.ListPresenter) : RecyclerView.Adapter<CheckinsActivity.CheckinViewHolder>() {
    override fun getItemCount() = presenter.getItemCount()

    /**
     * The presenter fills the holder for the given adapter position, so any row content or
     * formatting change belongs there.
     */
    override fun onBindViewHolder(holder: CheckinsActivity.CheckinViewHolder, position: Int) =
            presenter.bindView(checkinViewHolder = holder, position = position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckinsActivity.CheckinViewHolder {
        // attachToRoot is false because RecyclerView attaches row views itself. The parent is
        // still passed so the row's layout params are resolved against it.
        val binding = ListItemCheckinBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CheckinsActivity.CheckinViewHolder(binding)
    }
}
