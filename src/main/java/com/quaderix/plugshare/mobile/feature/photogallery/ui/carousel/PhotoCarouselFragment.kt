package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import java.util.concurrent.TimeUnit
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PhotoTapped
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.mobile.feature.photogallery.R
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.FragmentPhotoCarouselBinding
import com.quaderix.plugshare.mobile.feature.photogallery.ui.GalleryMainState
import com.quaderix.plugshare.mobile.feature.photogallery.ui.PhotoGalleryViewModel
import com.quaderix.plugshare.mobile.feature.photogallery.ui.PhotoGalleryViewModelImpl
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

private const val ARG_INITIAL_POSITION = "ARG_INITIAL_POSITION"
private const val ARG_IMAGE_TRANSITION_NAME = "ARG_IMAGE_TRANSITION_NAME"
private const val POSTPONED_TRANSITION_TIMEOUT_MS = 1000L

/**
 * The gallery's photos one at a time, in a pager of [SinglePhotoFragment] pages, opened on the
 * photo at the initial position. Swiping is off while a photo is zoomed in.
 */
class PhotoCarouselFragment : Fragment() {

    internal val viewModel: PhotoCarouselViewModel by viewModel<PhotoCarouselViewModelImpl> {
        parametersOf(requireArguments().getInt(ARG_INITIAL_POSITION))
    }
    internal val activityViewModel: PhotoGalleryViewModel by activityViewModels<PhotoGalleryViewModelImpl>()

    private var binding: FragmentPhotoCarouselBinding by autoCleared()

    private val imageTransitionName: String?
        get() = arguments?.getString(ARG_IMAGE_TRANSITION_NAME)

    private var shownPhotoVmoList: List<PhotoVmo>? = null

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.onPhotoSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Only a swipe by the user counts as a tap on the next photo.
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                activityViewModel.trackPhotoTapped(PhotoTapped.PhotoTapSource.SINGLE_PHOTO_SWIPE)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page with the shared element starts the postponed transition once its photo loaded; the
        // timeout shows the carousel when the photo never loads.
        if (imageTransitionName != null) {
            sharedElementEnterTransition =
                TransitionInflater.from(requireContext()).inflateTransition(R.transition.image_shared_element_transition)
            postponeEnterTransition(POSTPONED_TRANSITION_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPhotoCarouselBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shownPhotoVmoList = null
        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener { activityViewModel.handleNavigateBackToGrid() }
        binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        observeState()
    }

    override fun onDestroyView() {
        // The auto-cleared binding is gone once the view's lifecycle is destroyed, which comes
        // before this call; the view itself is still here.
        FragmentPhotoCarouselBinding.bind(requireView()).viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroyView()
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    activityViewModel.viewState
                        .mapNotNull { it.mainState as? GalleryMainState.Loaded }
                        .collect { state ->
                            binding.viewPager.isUserInputEnabled = state.isPhotoCarouselSwipeEnabled
                            binding.toolbarContainer.isVisible = state.isSinglePhotoDetailsShown
                            binding.toolbar.isVisible = state.isSinglePhotoDetailsShown
                        }
                }
                launch {
                    activityViewModel.viewState
                        .mapNotNull { (it.mainState as? GalleryMainState.Loaded)?.photos }
                        .distinctUntilChanged()
                        .collect { photos -> viewModel.loadPhotos(photos) }
                }
                launch {
                    viewModel.viewState.collect { state ->
                        binding.toolbar.title = state.mainState.toolbarTitle
                        val photoVmoList = state.mainState.photoVmoList
                        if (photoVmoList != shownPhotoVmoList) {
                            shownPhotoVmoList = photoVmoList
                            binding.viewPager.adapter =
                                PhotoCarouselAdapter(this@PhotoCarouselFragment, photoVmoList, imageTransitionName)
                        }
                        state.events.handle { event ->
                            when (event) {
                                is Event.ShowPhotoAtIndexEvent -> binding.viewPager.setCurrentItem(event.index, false)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(index: Int, carouselImageTransitionId: String?): PhotoCarouselFragment =
            PhotoCarouselFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_INITIAL_POSITION, index)
                    putString(ARG_IMAGE_TRANSITION_NAME, carouselImageTransitionId)
                }
            }
    }
}
