/*
 * Shows a fixed list of option titles in a RecyclerView. Each new holder gets one inflated row
 * layout and the shared click callback. On bind, the holder gets the title and its index, so a tap
 * on a row reports that row's list index.
 */
package com.quaderix.plugshare.mobile.feature.debugoptions

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

internal class DebugOptionsAdapter(private val debugOptions: List<String>, private val onClick: (position: Int) -> Unit) : RecyclerView.Adapter<DebugOptionViewHolder>() {
    /**
     * The count follows the list size, so an empty list shows no rows.
     */
    override fun getItemCount(): Int = debugOptions.size

    override fun onBindViewHolder(holder: DebugOptionViewHolder, position: Int) {
        holder.bind(debugOptions[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebugOptionViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself, while passing the
        // parent still applies its layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_debug_option, parent, false)
        return DebugOptionViewHolder(view, onClick)
    }
}
