/*
 * Hosts a photo gallery that shows either a grid fragment or a carousel fragment in one content
 * container, driven by events from a view model. The extras written by newIntent are read back to
 * build the view model and to seed its photo list through loadPhotos in onCreate. While the
 * activity is started, observeState collects view state: the main state toggles the progress bar,
 * and events swap fragments, show a snackbar or set an OK result. Back pops the fragment back
 * stack first and finishes only when nothing was popped.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.quaderix.plugshare.common.android.getParcelableArrayListExtraCompat
import com.quaderix.plugshare.common.android.getParcelableExtraCompat
import com.quaderix.plugshare.core.data.model.Photo
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.ActivityPhotoGalleryBinding
import com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.PhotoCarouselFragment
import com.quaderix.plugshare.mobile.feature.photogallery.ui.grid.PhotoGridFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PhotoGalleryActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPhotoGalleryBinding

    /**
     * The view model is built from the intent extras; missing int extras default to -1, and the
     * name or tracking info may be null.
     */
    private val viewModel: PhotoGalleryViewModelImpl by viewModel {
        parametersOf(
            intent.getIntExtra(ARG_LOCATION_ID, -1),
            intent.getStringExtra(ARG_LOCATION_NAME),
            intent.getIntExtra(ARG_SELECTED_PHOTO_ID, -1),
            intent.getParcelableExtraCompat(
                ARG_LOCATION_TRACKING_INFO,
                LocationTrackingInfo::class.java,
            ),
        )
    }

    private val onBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // popBackStackImmediate returns true only when an entry was popped, so back from a
                // stacked carousel returns to the grid, while an empty stack finishes the
                // activity.
                if (supportFragmentManager.popBackStackImmediate()) {
                    return
                }
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Passing this activity as lifecycle owner ties the callback to the activity lifecycle, so
        // it stops receiving back presses once the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // The list is null when the caller passed no photos, since newIntent then leaves this
        // extra out; it is handed to loadPhotos as is.
        val photos =
            intent.getParcelableArrayListExtraCompat(ARG_PHOTO_LIST, Photo::class.java)

        // Loading is started before collection begins; because viewState is a StateFlow, the
        // collector still receives the latest state once it subscribes.
        viewModel.loadPhotos(photos = photos)

        observeState()
    }

    private fun observeState() {
        lifecycleScope.launch {
            // repeatOnLifecycle cancels collection on stop and restarts it on start, so fragment
            // transactions and snackbars are only run while the activity is at least started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { state ->
                    updateView(state = state.mainState)
                    state.events.handle { event ->
                        when (event) {
                            is Event.ShowPhotoGridEvent -> handleShowPhotoGridEvent(event)
                            is Event.ShowPhotoCarouselEvent -> handleShowPhotoCarouselEvent(event)
                            is Event.ShowSnackBarEvent -> handleShowSnackBarEvent(event)
                            is Event.PhotosModified -> {
                                // The result carries no data, so the caller only learns that
                                // photos changed; it stays set until the activity finishes.
                                setResult(Activity.RESULT_OK)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun handleShowSnackBarEvent(event: Event.ShowSnackBarEvent) {
        Snackbar
            .make(
                binding.root,
                event.snackBarEventConfig.message,
                event.snackBarEventConfig.length,
            ).show()
    }

    private fun handleShowPhotoGridEvent(event: Event.ShowPhotoGridEvent) {
        // Reset nav stack if exists
        supportFragmentManager.popBackStackImmediate(null, POP_BACK_STACK_INCLUSIVE)

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(
            binding.content.id,
            PhotoGridFragment.newInstance(
                locationId = event.locationId,
                locationName = event.locationName,
            ),
        )
        fragmentTransaction.commit()
    }

    private fun handleShowPhotoCarouselEvent(event: Event.ShowPhotoCarouselEvent) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // A shared element is only added when both the view and the transition name exist, and
        // reordering must be allowed for fragment shared element transitions to run.
        if (event.itemImageView != null && event.transitionName != null) {
            fragmentTransaction.setReorderingAllowed(true)
            fragmentTransaction.addSharedElement(
                event.itemImageView,
                event.transitionName,
            )
        }
        fragmentTransaction.replace(
            binding.content.id,
            PhotoCarouselFragment.newInstance(
                index = event.index,
                carouselImageTransitionId = event.transitionName,
            ),
        )

        // The initial view is kept off the back stack, so back from it finishes the activity
        // instead of popping to an empty container.
        if (!event.isInitialView) {
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
    }

    @SuppressLint("RestrictedApi")
    private fun updateView(state: GalleryMainState) {
        // Runs on every emission; the busy flag only controls progress bar visibility.
        if (state.isBusy) {
            binding.progressBar.show()
        } else {
            binding.progressBar.hide()
        }
    }

    companion object {
        private const val ARG_LOCATION_ID = "ARG_LOCATION_ID"
        private const val ARG_LOCATION_NAME = "ARG_LOCATION_NAME"
        private const val ARG_PHOTO_LIST = "ARG_PHOTO_LIST"
        private const val ARG_SELECTED_PHOTO_ID = "ARG_SELECTED_PHOTO_ID"
        private const val ARG_LOCATION_TRACKING_INFO = "ARG_LOCATION_TRACKING_INFO"

        // Upper bound on photos passed through the intent extras
        private const val MAX_PHOTOS = 1500

        /**
         * selectedPhotoId defaults to -1, the same value the view model factory falls back to when
         * the extra is missing.
         */
        fun newIntent(
            context: Context,
            locationId: Int,
            locationName: String,
            photos: List<Photo>? = null,
            selectedPhotoId: Int = -1,
            locationTrackingInfo: LocationTrackingInfo,
        ) = Intent(context, PhotoGalleryActivity::class.java).apply {
            putExtra(ARG_LOCATION_ID, locationId)
            putExtra(ARG_LOCATION_NAME, locationName)
            photos?.let {
                // take caps the list, so for example 2000 photos put only the first 1500 into the
                // extra.
                putParcelableArrayListExtra(
                    ARG_PHOTO_LIST,
                    ArrayList(it.take(MAX_PHOTOS)),
                )
            }
            putExtra(ARG_SELECTED_PHOTO_ID, selectedPhotoId)
            putExtra(ARG_LOCATION_TRACKING_INFO, locationTrackingInfo)
        }
    }
}
