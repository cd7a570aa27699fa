/*
 * Binds outlet display models into RecyclerView cards showing connector icon, name, optional power
 * level and description, styled as available or unavailable by status. Rows are matched by outlet
 * id and rebound only when a compared field changes. Tapping a card passes its bound item to the
 * constructor callback.
 */
package com.quaderix.plugshare.ui.pspayment.stationselection

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.databinding.ListItemJitOutletBinding

/**
 * Context resolves tint colors and elevation at bind time; onOutletClick receives the item
 * currently bound to the tapped card.
 */
class JitOutletAdapter(
    private val context: Context,
    private val onOutletClick: (JitOutletVmo) -> Unit
) : ListAdapter<JitOutletVmo, JitOutletAdapter.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(val binding: ListItemJitOutletBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            connectorImageview.setImageResource(item.drawableRes)
            connectorNameTextview.setText(item.connectorName)

            // The view is hidden when the text is null, and it keeps whatever text it last had.
            powerLevelTextview.isVisible = item.powerLevelDisplayText != null
            item.powerLevelDisplayText?.let { powerLevelTextview.setText(it) }

            // Null descriptions hide the view, so the text set below is never seen in that case.
            descriptionTextview.isVisible = item.description != null
            descriptionTextview.setText(item.description)

            // Only connected or available outlets are shown as usable; any other or missing status is unavailable
            when (item.status) {
                "CONNECTED", "AVAILABLE" -> {
                    unavailableTextview.isVisible = false
                    // mutate() gives this view its own drawable state, so the tint does not spread
                    // to other views sharing the same resource; it tints the image set above.
                    connectorImageview.drawable.mutate().setTint(ContextCompat.getColor(context, R.color.jit_plug_available))
                    outletCard.cardElevation = context.resources.getDimension(
                        com.quaderix.plugshare.mobile.framework.ui.R.dimen.elevation_2
                    )
                }
                else -> {
                    unavailableTextview.isVisible = true
                    connectorImageview.drawable.mutate().setTint(ContextCompat.getColor(context, R.color.jit_plug_unavailable))
                    // Zero elevation flattens unavailable cards, unlike the raised available ones.
                    outletCard.cardElevation = 0F
                }
            }

            outletCard.apply {
                // The listener is replaced on every bind, so a recycled card reports its current
                // item, not an earlier one.
                setOnClickListener {
                    onOutletClick(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ListItemJitOutletBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<JitOutletVmo>() {
            // Identity is the outlet id alone, so an outlet whose status changes keeps its row and
            // is only rebound.
            override fun areItemsTheSame(oldItem: JitOutletVmo, newItem: JitOutletVmo) =
                oldItem.jitOutlet.id == newItem.jitOutlet.id

            // Checks the displayed fields plus station id and network name; fields of jitOutlet
            // other than its id are not compared.
            override fun areContentsTheSame(oldItem: JitOutletVmo, newItem: JitOutletVmo): Boolean {
                if (oldItem.stationId != newItem.stationId) return false
                if (oldItem.networkName != newItem.networkName) return false
                if (oldItem.description != newItem.description) return false
                if (oldItem.connectorName != newItem.connectorName) return false
                if (oldItem.drawableRes != newItem.drawableRes) return false
                if (oldItem.powerLevelDisplayText != newItem.powerLevelDisplayText) return false
                if (oldItem.status != newItem.status) return false
                return true
            }
        }
    }
}
