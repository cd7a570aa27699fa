/*
 * Feeds a list of photo grid blocks to a RecyclerView and picks one of three block layouts from
 * each block's type. The type's enum ordinal is used as the view type, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder hands the item to whichever holder subclass was
 * created for it. Comparing submitted lists is left to PhotoGridDiffCallback.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.quaderix.plugshare.mobile.feature.photogallery.databinding.PhotogalleryPhotoBlockBinding
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.PhotogalleryPhotoBlockIncompleteBinding
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.PhotogalleryPhotoBlockReverseBinding
import com.quaderix.plugshare.mobile.feature.photogallery.ui.model.BlockType
import com.quaderix.plugshare.mobile.feature.photogallery.ui.model.PhotoGridBlock

internal class PhotoGridAdapter : ListAdapter<PhotoGridBlock, PhotoGridViewHolder>(PhotoGridDiffCallback) {

    override fun getItemViewType(position: Int): Int {
        // The ordinal links this method to the when in onCreateViewHolder, because both sides read
        // the same ordinal values.
        return getItem(position).type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoGridViewHolder {
        // Any view type other than the INCOMPLETE or REVERSED ordinal, including any further
        // BlockType constant, gets the six-photo normal layout.
        return when (viewType) {
            BlockType.INCOMPLETE.ordinal -> PhotoGridViewHolder.IncompleteBlockViewHolder(
                PhotogalleryPhotoBlockIncompleteBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            BlockType.REVERSED.ordinal -> PhotoGridViewHolder.ReverseBlockViewHolder(
                PhotogalleryPhotoBlockReverseBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            else -> PhotoGridViewHolder.NormalBlockViewHolder(
                PhotogalleryPhotoBlockBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: PhotoGridViewHolder, position: Int) {
        // bind is declared on each subclass and not on the sealed base, so the holder has to be
        // matched by its concrete type before the item can be bound.
        when (holder) {
            is PhotoGridViewHolder.IncompleteBlockViewHolder -> {
                holder.bind(getItem(position))
            }
            is PhotoGridViewHolder.NormalBlockViewHolder -> {
                holder.bind(getItem(position))
            }
            is PhotoGridViewHolder.ReverseBlockViewHolder -> {
                holder.bind(getItem(position))
            }
        }
    }
}
