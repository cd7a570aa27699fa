/*
 * Shows one debug option row by setting its title, and sends taps back through a callback with the
 * row's position.
 */
package com.quaderix.plugshare.mobile.feature.debugoptions

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

internal class DebugOptionViewHolder(
    itemView: View,
    private val onClick: (Int) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    fun bind(title: String, position: Int) {
        itemView.findViewById<TextView>(R.id.title).text = title
        // Each bind replaces the listener, so a recycled row reports its new position rather than
        // the old one.
        itemView.setOnClickListener { onClick(position) }
    }
}
