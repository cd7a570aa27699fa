/*
 * Supplies plain strings to a RecyclerView list. ListAdapter diffs each submitted list with
 * makeModelTrimDiffCallback, and each row gets a MakeModelTrimViewHolder bound to its string and
 * to the one shared click callback.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R

internal class MakeModelTrimAdapter(
    private val onClick: (item: String) -> Unit
) : ListAdapter<String, MakeModelTrimViewHolder>(makeModelTrimDiffCallback) {
    override fun onBindViewHolder(
        holder: MakeModelTrimViewHolder,
        position: Int
    ) {
        holder.bind(
            item = getItem(position)
        )
    }

    /**
     * Inflates the row without attaching it to the parent, because RecyclerView adds rows itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MakeModelTrimViewHolder = LayoutInflater.from(parent.context).inflate(
        R.layout.list_item_make_model_trim,
        parent,
        false
    ).let { MakeModelTrimViewHolder(it, onClick) }
}
