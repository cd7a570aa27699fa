/*
 * Feeds a RecyclerView with photo grid blocks. Each block can be shown in one of three layouts.
 * getItemViewType turns a block's type into its enum ordinal, onCreateViewHolder maps that ordinal
 * back to a holder with its own binding, and onBindViewHolder hands the block to that holder. When
 * submitList supplies a new list, ListAdapter diffs it through PhotoGridDiffCallback. The one
 * click listener passed in is shared by every holder, and the ImageView.bind extension is where
 * each photo is loaded and connected to that listener.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.grid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.GridPhotoBlockBinding
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.GridPhotoBlockIncompleteBinding
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.GridPhotoBlockReverseBinding
import com.quaderix.plugshare.mobile.feature.photogallery.ui.model.BlockType
import com.quaderix.plugshare.mobile.feature.photogallery.ui.model.PhotoGridBlock
import com.quaderix.plugshare.mobile.feature.photogallery.ui.model.PhotoGridItem
import com.squareup.picasso.Picasso

class PhotoGridAdapter(
    private val imageClickListener: (index: Int, view: View, url: String) -> Unit,
) : ListAdapter<PhotoGridBlock, PhotoGridViewHolder>(PhotoGridDiffCallback) {

    /**
     * The ordinal is the view type number, so onCreateViewHolder must match on the same ordinals.
     * Any type other than INCOMPLETE or REVERSED gets the normal layout.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position).type.ordinal

    override fun onBindViewHolder(
        holder: PhotoGridViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        // Each holder's bind checks the photo count, so a block whose type does not fit its count
        // throws IllegalArgumentException here, for example a normal block with five photos.
        when (holder) {
            is PhotoGridViewHolder.NormalBlockViewHolder -> holder.bind(item)
            is PhotoGridViewHolder.IncompleteBlockViewHolder -> holder.bind(item)
            is PhotoGridViewHolder.ReverseBlockViewHolder -> holder.bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PhotoGridViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            BlockType.INCOMPLETE.ordinal -> {
                PhotoGridViewHolder.IncompleteBlockViewHolder(
                    binding = GridPhotoBlockIncompleteBinding.inflate(inflater, parent, false),
                    imageClickListener = imageClickListener,
                )
            }
            BlockType.REVERSED.ordinal -> {
                PhotoGridViewHolder.ReverseBlockViewHolder(
                    binding = GridPhotoBlockReverseBinding.inflate(inflater, parent, false),
                    imageClickListener = imageClickListener,
                )
            }
            else -> {
                PhotoGridViewHolder.NormalBlockViewHolder(
                    binding = GridPhotoBlockBinding.inflate(inflater, parent, false),
                    imageClickListener = imageClickListener,
                )
            }
        }
    }
}

/**
 * Six is the count that the normal and reversed holders require; incomplete blocks must hold
 * fewer.
 */
const val NUM_PHOTOS_PER_BLOCK = 6

/**
 * Blocks are the same item when they hold the same photos in the same places (the transition
 * names are the photo ids); their contents are the same when they are equal.
 */
internal object PhotoGridDiffCallback : DiffUtil.ItemCallback<PhotoGridBlock>() {
    override fun areItemsTheSame(oldItem: PhotoGridBlock, newItem: PhotoGridBlock): Boolean =
        oldItem.photoGridItems.map { it.imageTransitionName } == newItem.photoGridItems.map { it.imageTransitionName }

    override fun areContentsTheSame(oldItem: PhotoGridBlock, newItem: PhotoGridBlock): Boolean =
        oldItem == newItem
}

// Loads the photo into the view and reports clicks with the item's index, view and transition name
internal fun ImageView.bind(
    item: PhotoGridItem,
    onPhotoClicked: (index: Int, view: View, url: String) -> Unit,
) {
    // Calling into again on the same view replaces any earlier Picasso request for it, so a
    // recycled view shows the newest photo.
    Picasso.get().load(item.photoUrl).into(this)
    // PhotoGridDiffCallback compares this same imageTransitionName, and the click listener
    // receives it as its url argument.
    ViewCompat.setTransitionName(this, item.imageTransitionName)
    setOnClickListener { onPhotoClicked(item.index, this, item.imageTransitionName) }
}
