/*
 * Binds one photo grid block into one of three layouts through the abstract bind that the adapter
 * calls. Each holder sets its root height once at construction from the display width. On every
 * bind it checks the block's photo count and hands the items in order to ImageView.bind. The
 * reversed and normal holders take exactly six photos and differ only in their binding class. The
 * incomplete holder takes fewer and resets the image views it does not fill, because a recycled
 * holder still carries the previous block's photos and click listeners.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.grid

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.GridPhotoBlockBinding
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.GridPhotoBlockIncompleteBinding
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.GridPhotoBlockReverseBinding
import com.quaderix.plugshare.mobile.feature.photogallery.ui.model.PhotoGridBlock
import com.squareup.picasso.Picasso

sealed class PhotoGridViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {
    abstract fun bind(photoGridBlock: PhotoGridBlock)

    class ReverseBlockViewHolder(
        private val binding: GridPhotoBlockReverseBinding,
        private val imageClickListener: (index: Int, view: View, url: String) -> Unit,
    ) : PhotoGridViewHolder(binding.root) {

        init {
            itemView.apply {
                // The layout params are present because the binding was inflated against the
                // parent with attachToRoot set to false.
                val layoutParams = layoutParams

                // The height equals the display width in pixels, so a 1080 px wide screen gives a
                // 1080 px tall block.
                layoutParams.height = context.resources.displayMetrics.widthPixels

                setLayoutParams(layoutParams)
            }
        }

        override fun bind(photoGridBlock: PhotoGridBlock) {
            // Any count other than six throws IllegalArgumentException. Item i goes to imageView
            // i+1, so the layout fixes each photo's place.
            require(photoGridBlock.photoGridItems.size == 6) {
                "Exactly 6 photos required!"
            }
            binding.imageView1.bind(photoGridBlock.photoGridItems[0], imageClickListener)
            binding.imageView2.bind(photoGridBlock.photoGridItems[1], imageClickListener)
            binding.imageView3.bind(photoGridBlock.photoGridItems[2], imageClickListener)
            binding.imageView4.bind(photoGridBlock.photoGridItems[3], imageClickListener)
            binding.imageView5.bind(photoGridBlock.photoGridItems[4], imageClickListener)
            binding.imageView6.bind(photoGridBlock.photoGridItems[5], imageClickListener)
        }
    }

    class NormalBlockViewHolder(
        private val binding: GridPhotoBlockBinding,
        private val imageClickListener: (index: Int, view: View, url: String) -> Unit,
    ) : PhotoGridViewHolder(binding.root) {

        init {
            itemView.apply {
                val layoutParams = layoutParams

                // This uses the same full-width height as the reversed holder.
                layoutParams.height = context.resources.displayMetrics.widthPixels

                setLayoutParams(layoutParams)
            }
        }

        override fun bind(photoGridBlock: PhotoGridBlock) {
            require(photoGridBlock.photoGridItems.size == 6) {
                "Exactly 6 photos required!"
            }
            binding.imageView1.bind(photoGridBlock.photoGridItems[0], imageClickListener)
            binding.imageView2.bind(photoGridBlock.photoGridItems[1], imageClickListener)
            binding.imageView3.bind(photoGridBlock.photoGridItems[2], imageClickListener)
            binding.imageView4.bind(photoGridBlock.photoGridItems[3], imageClickListener)
            binding.imageView5.bind(photoGridBlock.photoGridItems[4], imageClickListener)
            binding.imageView6.bind(photoGridBlock.photoGridItems[5], imageClickListener)
        }
    }

    class IncompleteBlockViewHolder(
        binding: GridPhotoBlockIncompleteBinding,
        private val imageClickListener: (index: Int, view: View, url: String) -> Unit,
    ) : PhotoGridViewHolder(binding.root) {

        /**
         * The list order fixes placement, with item i going to imageViewList[i]. Five views cover
         * every count the require below lets through, from zero to five.
         */
        private val imageViewList: List<ImageView> = listOf(
            binding.imageView1,
            binding.imageView2,
            binding.imageView3,
            binding.imageView4,
            binding.imageView5,
        )

        init {
            itemView.apply {
                val layoutParams = layoutParams

                // The height is two thirds of the display width, truncated by toInt, so 1080 px
                // gives 720 px.
                layoutParams.height =
                    (context.resources.displayMetrics.widthPixels * 0.6666667f).toInt()

                setLayoutParams(layoutParams)
            }
        }

        override fun bind(photoGridBlock: PhotoGridBlock) {
            // An empty block passes this check, binds nothing, and then has all five views reset
            // by the loop below.
            require(photoGridBlock.photoGridItems.size < 6) {
                "Less than 6 photos required!"
            }
            photoGridBlock.photoGridItems.forEachIndexed { index, photoGridItem ->
                imageViewList[index].bind(photoGridItem, imageClickListener)
            }
            // The views past the item count still hold the previous block's photo, so with three
            // items views four and five are reset.
            imageViewList.drop(photoGridBlock.photoGridItems.size).forEach { imageView ->
                // A load still pending from the earlier binding would otherwise land afterwards.
                Picasso.get().cancelRequest(imageView)
                imageView.setImageDrawable(null)
                // Without this, an emptied view would still report the earlier item's index and
                // transition name when clicked.
                imageView.setOnClickListener(null)
            }
        }
    }
}
