/*
 * Shows one photo of the carousel as a zoomable image, with caption, date, uploader name and
 * avatar, and a menu button. A per-photo view model, built from the photo passed in the arguments,
 * emits view state and one-shot events. The fragment renders the state and turns events into
 * bottom sheets, a confirmation dialog or a snackbar. Taps, zoom changes, edits and deletions go
 * to the view model shared by the activity's fragments. The fragment also follows that shared
 * gallery state to fade its details container in and out.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.quaderix.plugshare.common.android.getParcelableCompat
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.core.app.util.nullableAutoCleared
import com.quaderix.plugshare.core.data.model.Photo
import com.quaderix.plugshare.mobile.feature.photogallery.R
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.FragmentPhotoCarouselSinglePhotoBinding
import com.quaderix.plugshare.mobile.feature.photogallery.ui.GalleryMainState
import com.quaderix.plugshare.mobile.feature.photogallery.ui.PhotoGalleryViewModel
import com.quaderix.plugshare.mobile.feature.photogallery.ui.PhotoGalleryViewModelImpl
import com.quaderix.plugshare.mobile.framework.ui.widgets.ConfirmationDialogFragment
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SinglePhotoFragment : Fragment()
{
    /**
     * The photo argument is read when the delegate is first used, after newInstance has set the
     * arguments; without that argument the view model gets a null parameter.
     */
    internal val viewModel: SinglePhotoViewModel by viewModel<SinglePhotoViewModelImpl> { parametersOf(arguments?.getParcelableCompat("ARG_PHOTO_VMO", PhotoVmo::class.java)) }
    internal val activityViewModel: PhotoGalleryViewModel by activityViewModels<PhotoGalleryViewModelImpl>()
    private var binding: FragmentPhotoCarouselSinglePhotoBinding by autoCleared()
    // Arguments are only set after construction, so read them on access
    private val imageTransitionName: String?
        get() = arguments?.getString("ARG_IMAGE_TRANSITION_NAME")
    /**
     * Last rendered state. updateView compares against it to skip repeated renders. Because it
     * starts as null, the first state always counts as a photo change.
     */
    private var currentMainState: SinglePhotoMainState? by nullableAutoCleared()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        binding = FragmentPhotoCarouselSinglePhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart()
    {
        super.onStart()
        // Runs on every start, not just the first one.
        viewModel.start()
    }

    override fun onStop()
    {
        super.onStop()
        // Resets zoom to 1 without animation when the page stops, so it is unzoomed when shown
        // again.
        binding.photoview.setScale(1f, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        bindListeners()
    }

    private fun bindListeners() = with(binding)
    {
        photoview.setOnClickListener { activityViewModel.onSinglePhotoViewTapped() }
        // Null rectangles are dropped; every other matrix change, including each step of a pinch,
        // reaches the view model.
        photoview.setOnMatrixChangeListener { rect: RectF? ->
            if (rect != null) {
                viewModel.onPhotoRectChanged(rect)
            }
        }
        menuButton.setOnClickListener { viewModel.onMenuClicked() }
    }

    /**
     * Confirming deletes through the activity view model by photo id; cancelling does nothing. The
     * dialog lives in the child fragment manager without a tag.
     */
    internal fun handleShowDeletePhotoConfirmationDialog(event: SinglePhotoEvent.ShowDeletePhotoConfirmationDialog)
    {
        ConfirmationDialogFragment.newInstance(
            messageResId = R.string.message_delete_photo_confirmation,
            positiveButtonTextResId = com.quaderix.plugshare.mobile.framework.ui.R.string.general_yes,
            negativeButtonTextResId = com.quaderix.plugshare.mobile.framework.ui.R.string.general_no) .apply {
                setCallback(object : ConfirmationDialogFragment.ConfirmationDialogCallback {
                    override fun onConfirmed() {
                        activityViewModel.deletePhoto(event.photoId)
                    }

                    override fun onCancelled() {
                    }
                })
            }
            .show(childFragmentManager, null)
    }

    /**
     * The listener is registered on the parent fragment manager, the same manager that shows the
     * sheet, and before the sheet opens so its result is not missed. It removes itself after the
     * first result. onCaptionEdited runs even when no photo came back, but the gallery is told
     * only about a returned photo.
     */
    internal fun handleShowEditCaptionEvent(caption: SinglePhotoEvent.ShowEditCaption)
    {
        setFragmentResultListener("EditCaptionBottomSheet_REQUEST_KEY") { _, bundle ->
            val photo = bundle.getParcelableCompat("EditCaptionBottomSheet_RESULT_KEY_PHOTO", Photo::class.java)
            viewModel.onCaptionEdited()
            if (photo != null) {
                activityViewModel.onPhotoUpdated(photo)
            }
            clearFragmentResultListener("EditCaptionBottomSheet_REQUEST_KEY")
        }
        EditCaptionBottomSheet.newInstance(caption.photoId, caption.caption)
            .show(parentFragmentManager, null)
    }

    /**
     * A missing or unknown result string matches no branch, yet the listener is still cleared.
     */
    internal fun handleShowMenuEvent()
    {
        setFragmentResultListener("SinglePhotoMenuBottomSheet_REQUEST_KEY") { _, bundle ->
            when (bundle.getString("SinglePhotoMenuBottomSheet_RESULT_KEY")) {
                "RESULT_EDIT_CAPTION" -> viewModel.onEditCaptionClicked()
                "RESULT_DELETE_PHOTO" -> viewModel.onDeletePhotoClicked()
            }
            clearFragmentResultListener("SinglePhotoMenuBottomSheet_REQUEST_KEY")
        }
        SinglePhotoMenuBottomSheet.newInstance().show(parentFragmentManager, null)
    }

    internal fun handleShowSnackBarEvent(event: SinglePhotoEvent.ShowSnackBarEvent)
    {
        Snackbar.make(binding.root, event.config.message, event.config.length).show()
    }

    /**
     * Collection runs only while the view is at least STARTED and restarts after each stop and
     * start. The two child coroutines run side by side.
     */
    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Each emission is rendered first and its events handled after. The zoom
                    // events are passed on to the gallery view model.
                    viewModel.viewState.collect { state ->
                        updateView(state.mainState)
                        state.events.handle { event ->
                            when (event) {
                                is SinglePhotoEvent.ShowMenuEvent -> handleShowMenuEvent()
                                is SinglePhotoEvent.ShowEditCaption -> handleShowEditCaptionEvent(event)
                                is SinglePhotoEvent.ShowSnackBarEvent -> handleShowSnackBarEvent(event)
                                is SinglePhotoEvent.ShowDeletePhotoConfirmationDialog -> handleShowDeletePhotoConfirmationDialog(event)
                                is SinglePhotoEvent.PhotoZoomIn -> activityViewModel.onSinglePhotoViewZoomIn()
                                is SinglePhotoEvent.PhotoZoomReset -> activityViewModel.onSinglePhotoViewZoomReset()
                            }
                        }
                    }
                }
                // The current gallery value is applied without animation so the details match at
                // once on each restart. Later Loaded emissions fade the container, and non-Loaded
                // states are skipped.
                launch {
                    (activityViewModel.viewState.value.mainState as? GalleryMainState.Loaded)?.let { state ->
                        setDetailsContainerVisible(state.isSinglePhotoDetailsShown, animate = false)
                    }
                    activityViewModel.viewState
                        .mapNotNull { state -> state.mainState as? GalleryMainState.Loaded }
                        .collect { state ->
                            setDetailsContainerVisible(state.isSinglePhotoDetailsShown, animate = true)
                        }
                }
            }
        }
    }

    /**
     * Fades take 200 ms. Showing makes the view VISIBLE before fading in so the fade can be seen.
     * Hiding sets GONE only when the fade ends. For example, hiding with animation goes from alpha
     * 1 to 0 over 200 ms, then the view becomes GONE.
     */
    internal fun setDetailsContainerVisible(visible: Boolean, animate: Boolean) {
        binding.detailsContainer.let {
            if (visible) {
                it.visibility = View.VISIBLE
                if (animate) {
                    it.animate().alpha(1f).setDuration(200)
                } else {
                    it.alpha = 1f
                }
            } else {
                if (animate) {
                    it.animate().alpha(0f).setDuration(200).withEndAction {
                        it.visibility = View.GONE
                    }
                } else {
                    it.alpha = 0f
                    it.visibility = View.GONE
                }
            }
        }
    }

    internal fun updateView(state: SinglePhotoMainState)
    {
        // Equal states do nothing, so unchanged emissions cause no reloads.
        if (currentMainState != state) {
            with(binding)
            {
                val photoChanged = currentMainState?.photoVmo != state.photoVmo
                if (photoChanged) {
                    // A null photo leaves the previous image, caption and date in place.
                    state.photoVmo?.run {
                        ViewCompat.setTransitionName(photoview, imageTransitionName)
                        // A target height of 0 lets Picasso keep the aspect ratio at 1920 px wide.
                        // Success and failure both start the parent's postponed enter transition,
                        // but only when the names match, so a failed load does not hold the
                        // transition back.
                        Picasso.get()
                            .load(photoUrl)
                            .resize(1920, 0)
                            .into(photoview, object : Callback {
                                override fun onSuccess() {
                                    if (this@SinglePhotoFragment.imageTransitionName == imageTransitionName) {
                                        parentFragment?.startPostponedEnterTransition()
                                    }
                                }

                                override fun onError(e: Exception?) {
                                    if (this@SinglePhotoFragment.imageTransitionName == imageTransitionName) {
                                        parentFragment?.startPostponedEnterTransition()
                                    }
                                }
                            })
                        // A blank caption hides the caption view instead of showing empty space.
                        binding.captionTextview.visibility = if (comment.isNotBlank()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        captionTextview.text = comment
                        dateTextview.text = dateText
                    }
                }

                // Without a profile URL the default profile drawable is shown.
                state.profilePhotoUrl?.let { url ->
                    Picasso.get().load(url).into(profileImageview)
                } ?: run {
                    profileImageview.setImageResource(com.quaderix.plugshare.mobile.framework.ui.R.drawable.profile_photo_default)
                }
                usernameTextview.text = state.displayName
                menuButton.visibility = if (state.canDelete) View.VISIBLE else View.GONE
                // Stored only after rendering, so the next state is compared with what is on
                // screen.
                currentMainState = state
            }
        }
    }

    companion object
    {
        // Builds the arguments read by the view model delegate and the transition name getter; the
        // transition name may be null.
        fun newInstance(photoVmo: PhotoVmo, imageTransitionName: String?) : SinglePhotoFragment
        {
            val fragment = SinglePhotoFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("ARG_PHOTO_VMO", photoVmo)
                putString("ARG_IMAGE_TRANSITION_NAME", imageTransitionName)
            }

            return fragment
        }
    }
}
