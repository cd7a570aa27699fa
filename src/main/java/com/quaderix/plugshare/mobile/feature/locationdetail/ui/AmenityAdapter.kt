/*
 * RecyclerView list adapter that shows amenity rows, each with an icon and a label. Submitted
 * lists are diffed with DIFF_CALLBACK, which matches rows by amenity type and rebinds a row only
 * when its text or icon changed.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.mobile.feature.locationdetail.databinding.LdvListItemAmenityBinding

internal class AmenityAdapter : ListAdapter<AmenityVmo, AmenityAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LdvListItemAmenityBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position).let { amenityVmo ->
            holder.binding.apply {
                amenityTextview.text = amenityVmo.text
                // The image is cleared when there is no resource, because holders are recycled and
                // would otherwise keep the previous row's icon.
                amenityVmo.drawableResId?.let { amenityImageview.setImageResource(it) }
                    ?: amenityImageview.setImageDrawable(null)
            }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AmenityVmo>() {

            // Identity is the type alone, so two entries with the same type count as the same
            // item.
            override fun areItemsTheSame(oldItem: AmenityVmo, newItem: AmenityVmo): Boolean =
                oldItem.type == newItem.type

            // Type is left out here because this is called only for items already matched by type.
            override fun areContentsTheSame(oldItem: AmenityVmo, newItem: AmenityVmo): Boolean =
                oldItem.text == newItem.text && oldItem.drawableResId == newItem.drawableResId
        }
    }

    class ViewHolder(
        val binding: LdvListItemAmenityBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
