/*
 * Binds one string to a list row and passes taps anywhere on the row to the callback.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R

internal class MakeModelTrimViewHolder(
    itemView: View,
    private val onClick: (item: String) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: String) {
        itemView.findViewById<TextView>(R.id.textview)!!.text = item
        // Replaced on each bind, so a recycled row reports its current string.
        itemView.setOnClickListener {
            onClick(item)
        }
    }
}
