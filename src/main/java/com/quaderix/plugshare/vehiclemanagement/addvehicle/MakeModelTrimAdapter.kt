/*
 * Shows plain string items such as makes, models or trims in a RecyclerView and passes a tapped
 * item's string to onClick. ListAdapter diffs new lists with makeModelTrimDiffCallback.
 */
package com.quaderix.plugshare.vehiclemanagement.addvehicle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.quaderix.plugshare.vehiclemanagement.R

internal class MakeModelTrimAdapter(
    private val onClick: (String) -> Unit
) : ListAdapter<String, MakeModelTrimViewHolder>(makeModelTrimDiffCallback) {

    override fun onBindViewHolder(holder: MakeModelTrimViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Inflates without attaching to parent because RecyclerView attaches item views itself; each
     * holder receives the adapter's onClick.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MakeModelTrimViewHolder =
        MakeModelTrimViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_make_model_trim, parent, false), onClick
        )
}
