/*
 * Provides the three RecyclerView holders for photo grid blocks, and each one fills a fixed set of
 * image views from a block's URL list. The normal and reverse holders both require exactly six
 * URLs and map them one-to-one onto six image views. They differ only in the binding they are
 * built with, and so in the layout they show. The incomplete holder takes fewer than six URLs
 * across five views and clears the unused slots, so a recycled view keeps no image from an earlier
 * block.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quaderix.plugshare.mobile.feature.photogallery.databinding.PhotogalleryPhotoBlockBinding
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.PhotogalleryPhotoBlockIncompleteBinding
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.PhotogalleryPhotoBlockReverseBinding
import com.quaderix.plugshare.mobile.feature.photogallery.ui.model.PhotoGridBlock

internal sealed class PhotoGridViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    class NormalBlockViewHolder(
        private val binding: PhotogalleryPhotoBlockBinding
    ) : PhotoGridViewHolder(binding.root) {
        fun bind(photoGridBlock: PhotoGridBlock) {
            // require throws IllegalArgumentException for any other count, so a block with 5 or 7
            // URLs makes binding fail instead of leaving a slot empty or dropping a photo.
            require(photoGridBlock.photoUrls.size == 6) { "Exactly 6 photos required!" }
            binding.apply {
                imageView1.loadUrl(photoGridBlock.photoUrls[0])
                imageView2.loadUrl(photoGridBlock.photoUrls[1])
                imageView3.loadUrl(photoGridBlock.photoUrls[2])
                imageView4.loadUrl(photoGridBlock.photoUrls[3])
                imageView5.loadUrl(photoGridBlock.photoUrls[4])
                imageView6.loadUrl(photoGridBlock.photoUrls[5])
            }
        }
    }

    class ReverseBlockViewHolder(
        private val binding: PhotogalleryPhotoBlockReverseBinding
    ) : PhotoGridViewHolder(binding.root) {
        fun bind(photoGridBlock: PhotoGridBlock) {
            // Same six-URL rule as the normal holder, where URL index i goes to imageView(i+1).
            require(photoGridBlock.photoUrls.size == 6) { "Exactly 6 photos required!" }
            binding.apply {
                imageView1.loadUrl(photoGridBlock.photoUrls[0])
                imageView2.loadUrl(photoGridBlock.photoUrls[1])
                imageView3.loadUrl(photoGridBlock.photoUrls[2])
                imageView4.loadUrl(photoGridBlock.photoUrls[3])
                imageView5.loadUrl(photoGridBlock.photoUrls[4])
                imageView6.loadUrl(photoGridBlock.photoUrls[5])
            }
        }
    }

    class IncompleteBlockViewHolder(
        private val binding: PhotogalleryPhotoBlockIncompleteBinding
    ) : PhotoGridViewHolder(binding.root) {
        /**
         * The slots are kept in index order so that URL i can be placed by its position. The list
         * is built once per holder and reused on every bind.
         */
        private val imageViewList = listOf(
            binding.imageView1,
            binding.imageView2,
            binding.imageView3,
            binding.imageView4,
            binding.imageView5
        )

        fun bind(photoGridBlock: PhotoGridBlock) {
            // Accepts 0 to 5 URLs. URL i goes to slot i, slots past the last URL are cleared,
            // and an empty list loads nothing.
            require(photoGridBlock.photoUrls.size < 6) { "Less than 6 photos required!" }
            photoGridBlock.photoUrls.forEachIndexed { index, photoUrl ->
                imageViewList[index].loadUrl(photoUrl)
            }
            // With 3 URLs this clears slots 3 and 4, and with 5 URLs the range is empty.
            for (index in photoGridBlock.photoUrls.size until imageViewList.size) {
                imageViewList[index].setImageDrawable(null)
            }
        }
    }
}
