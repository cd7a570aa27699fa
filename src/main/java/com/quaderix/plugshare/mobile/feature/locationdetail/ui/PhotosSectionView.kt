/*
 * Shows up to three photo thumbnails of a location in a box whose height is two thirds of its
 * width, or an empty-state panel when there are none. Click listeners for adding a photo, opening
 * the gallery and tapping a thumbnail are stored first. setPhotosSectionVmo then picks a layout
 * from the thumbnail count and attaches those stored listeners to the visible views.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Picasso
import com.quaderix.plugshare.core.data.model.Photo
import com.quaderix.plugshare.mobile.feature.locationdetail.R

/** Section showing a location's photos. */
class PhotosSectionView constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

  /**
   * Inflation must run before the property initializers below. Kotlin runs init blocks and
   * initializers in declaration order, so otherwise each findViewById would return null for a
   * non-null field.
   */
  init {
    LayoutInflater.from(context).inflate(R.layout.ldv__ldv_section_photos, this, true)
  }

  private val emptyPhotosViewContainer: ViewGroup =
      findViewById(R.id.empty_photos_view_container)
  private val thumbnailsView: ViewGroup = findViewById(R.id.thumbnails_container)
  private val imageView1: ImageView = findViewById(R.id.imageview1)
  private val imageView2: ImageView = findViewById(R.id.imageview2)
  private val imageView3: ImageView = findViewById(R.id.imageview3)
  private val multiFunctionImageContainer: View =
      findViewById(R.id.multi_function_image_container)
  private val multiFunctionDetailContainer: View =
      findViewById(R.id.multi_function_detail_container)
  private val remainingPhotosCountTextView: TextView =
      findViewById(R.id.remaining_photos_count_textview)
  private val addPhotoIconImageView: ImageView =
      findViewById(R.id.add_photo_icon_imageview)

  /** Listener that is notified when user clicks on add photo icon. */
  private var addPhotoOnClickListener: OnClickListener? = null

  /** Listener that is notified when user clicks on show photo gallery icon. */
  private var showPhotoGalleryOnClickListener: OnClickListener? = null

  /**
   * Listener that is notified when user clicks on a photo thumbnail.
   * The listener is notified with the thumbnail's id.
   */
  private var onThumbnailClickListener: ((Int) -> Unit)? = null

  /**
   * The listener is handed to views by reference when setPhotosSectionVmo runs, so set it before
   * binding. A later call has no effect until the next bind.
   */
  fun setAddPhotoOnClickListener(l: OnClickListener) {
    addPhotoOnClickListener = l
  }

  fun setShowPhotoGalleryOnClickListener(l: OnClickListener) {
    showPhotoGalleryOnClickListener = l
  }

  /**
   * Unlike the other two listeners, this one is read at click time through the lambda in
   * bindPhoto, so it can be set or replaced after binding. Null makes thumbnail clicks do nothing.
   */
  fun setOnThumbnailClickListener(onThumbnailClickListener: ((Int) -> Unit)?) {
    this.onThumbnailClickListener = onThumbnailClickListener
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val width = View.MeasureSpec.getSize(widthMeasureSpec)
    // Keeps a 3:2 aspect ratio: a width of 900 px gives a height of 600 px, and children are
    // measured against that exact height. A width of 0, such as an UNSPECIFIED spec may carry,
    // falls back to normal measuring.
    if (width > 0) {
      val height = (width / 1.5f).toInt()
      setMeasuredDimension(width, height)
      super.onMeasure(widthMeasureSpec,
          View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }

  fun setPhotosSectionVmo(photosSectionVmo: PhotosSectionVmo) {
    // With no thumbnails the whole empty panel acts as the add-photo button, and the thumbnail
    // views are left untouched.
    if (photosSectionVmo.thumbnails.isEmpty()) {
      emptyPhotosViewContainer.visibility = View.VISIBLE
      thumbnailsView.visibility = View.GONE
      emptyPhotosViewContainer.setOnClickListener(addPhotoOnClickListener)

      return
    }

    emptyPhotosViewContainer.visibility = View.GONE
    thumbnailsView.visibility = View.VISIBLE
    // Shown by default; only the three-thumbnail case without remaining text hides it.
    multiFunctionDetailContainer.visibility = View.VISIBLE
    when (photosSectionVmo.thumbnails.size) {
      NUM_THUMBNAILS -> {
        // Remaining text means more photos exist than are shown. The third slot then carries the
        // count overlay that opens the gallery, so its own thumbnail click is turned off.
        val showRemainingPhotos = photosSectionVmo.remainingPhotosText != null

        if (showRemainingPhotos) {
          remainingPhotosCountTextView.text = photosSectionVmo.remainingPhotosText
          showAddPhotoIcon(showItem = false)
        } else {
          multiFunctionDetailContainer.visibility = View.GONE
        }

        bindPhoto(imageView1, this, photosSectionVmo.thumbnails[0])
        bindPhoto(imageView2, this, photosSectionVmo.thumbnails[1])
        bindPhoto(imageView3, this, photosSectionVmo.thumbnails[2],
            enableClicks = !showRemainingPhotos)
      }
      // Two photos: the third slot shows a dark placeholder behind the add-photo icon.
      2 -> {
        bindPhoto(imageView1, this, photosSectionVmo.thumbnails[0])
        bindPhoto(imageView2, this, photosSectionVmo.thumbnails[1])
        setPlaceholder(imageView3, R.drawable.ldv__photo_placeholder_dark)
        showAddPhotoIcon(showItem = true)
      }
      // One photo: the empty slots get a light and then a dark placeholder, and the add-photo icon
      // sits in the third.
      1 -> {
        bindPhoto(imageView1, this, photosSectionVmo.thumbnails[0])
        setPlaceholder(imageView2, R.drawable.ldv__photo_placeholder_light)
        setPlaceholder(imageView3, R.drawable.ldv__photo_placeholder_dark)
        showAddPhotoIcon(showItem = true)
      }
      else -> {
        // More than NUM_THUMBNAILS thumbnails is rejected, so callers must pass at most three.
        throw IllegalArgumentException(
            "Unexpected number of photos: ${photosSectionVmo.thumbnails.size}; max photos = $NUM_THUMBNAILS")
      }
    }
  }

  /**
   * The multi-function slot shows either the add-photo icon or the remaining-count text, never
   * both, and its click goes to the matching stored listener.
   */
  private fun showAddPhotoIcon(showItem: Boolean) {
    addPhotoIconImageView.visibility = if (showItem) View.VISIBLE else View.GONE
    remainingPhotosCountTextView.visibility = if (showItem) View.GONE else View.VISIBLE
    if (showItem) {
      multiFunctionImageContainer.setOnClickListener(addPhotoOnClickListener)
    } else {
      multiFunctionImageContainer.setOnClickListener(showPhotoGalleryOnClickListener)
    }
  }

  private fun bindPhoto(imageView: ImageView, photosSectionView: PhotosSectionView, photo: Photo,
      enableClicks: Boolean = true) {
    // Picasso loads photo.thumbnail asynchronously and shows the light placeholder until the image
    // arrives. A click on the view reports photo.id.
    Picasso.get().load(photo.thumbnail)
        .placeholder(R.drawable.ldv__photo_placeholder_light)
        .into(imageView)

    if (enableClicks) {
      imageView.setOnClickListener {
        photosSectionView.onThumbnailClickListener?.invoke(photo.id)
      }
    } else {
      // Clears any listener left by an earlier bind, since the same image views are rebound on
      // every call.
      imageView.setOnClickListener(null)
      imageView.isClickable = false
    }
  }

  /**
   * Placeholder slots are made non-clickable so that a listener from a previous bind cannot fire
   * with a stale photo id.
   */
  private fun setPlaceholder(imageView: ImageView, @DrawableRes drawableRes: Int) {
    imageView.setImageResource(drawableRes)
    imageView.setOnClickListener(null)
    imageView.isClickable = false
  }

  companion object {
    /**
     * Maximum number of thumbnails shown, and the only count whose branch can show a
     * remaining-photos count.
     */
    const val NUM_THUMBNAILS = 3
  }
}
