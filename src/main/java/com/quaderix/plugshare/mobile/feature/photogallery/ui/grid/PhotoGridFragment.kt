package com.quaderix.plugshare.mobile.feature.photogallery.ui.grid

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AccountRegistration
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.PhotoTapped
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.FragmentPhotoGridBinding
import com.quaderix.plugshare.mobile.feature.photogallery.ui.GalleryMainState
import com.quaderix.plugshare.mobile.feature.photogallery.ui.PhotoGalleryViewModel
import com.quaderix.plugshare.mobile.feature.photogallery.ui.PhotoGalleryViewModelImpl
import com.quaderix.plugshare.mobile.feature.photogallery_api.PhotoGalleryFeatureNavigation
import com.quaderix.plugshare.mobile.feature.userregistration.UserRegistrationFeatureNavigation
import com.quaderix.plugshare.mobile.framework.ui.sheets.photosource.PhotoSourceBottomSheet
import com.quaderix.plugshare.widgets.RequireEmailConfirmationDialog
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

private const val ARG_LOCATION_ID = "ARG_LOCATION_ID"
private const val ARG_LOCATION_NAME = "ARG_LOCATION_NAME"

/**
 * The gallery's grid of a location's photos, in blocks of [NUM_PHOTOS_PER_BLOCK]. The photos come
 * from the gallery's view model; a tap opens the carousel there, and the add-photo button goes
 * through the photo source sheet to the upload screen.
 */
class PhotoGridFragment : Fragment() {

    internal val viewModel: PhotoGridViewModel by viewModel<PhotoGridViewModelImpl> {
        parametersOf(requireArguments().getInt(ARG_LOCATION_ID), requireArguments().getString(ARG_LOCATION_NAME).orEmpty())
    }
    internal val activityViewModel: PhotoGalleryViewModel by activityViewModels<PhotoGalleryViewModelImpl>()
    private val photoGalleryFeatureNavigation: PhotoGalleryFeatureNavigation by inject()
    private val userRegistrationFeatureNavigation: UserRegistrationFeatureNavigation by inject()

    private var binding: FragmentPhotoGridBinding by autoCleared()

    private val photoGridAdapter = PhotoGridAdapter { index, view, transitionName ->
        activityViewModel.trackPhotoTapped(PhotoTapped.PhotoTapSource.GALLERY)
        activityViewModel.onPhotoGridItemClick(index, view, transitionName)
    }

    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.handleSignInResult(it.resultCode)
        }
    private val addPhotoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) viewModel.onPhotoAdded()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPhotoGridBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            toolbar.setNavigationOnClickListener { requireActivity().finish() }
            photoGalleryRecyclerview.layoutManager = LinearLayoutManager(requireContext())
            photoGalleryRecyclerview.adapter = photoGridAdapter
            addPhotoButton.setOnClickListener {
                activityViewModel.trackAddPhoto()
                viewModel.addPhoto()
            }
        }
        // The sheet is shown on childFragmentManager, which is where it sets its result.
        childFragmentManager.setFragmentResultListener(PhotoSourceBottomSheet.REQUEST_KEY, viewLifecycleOwner) { _, result ->
            result.getString(PhotoSourceBottomSheet.KEY_PHOTO_URI)?.let { uri ->
                addPhotoLauncher.launch(
                    photoGalleryFeatureNavigation.getUploadPhotoIntent(
                        requireContext(), requireArguments().getInt(ARG_LOCATION_ID), Uri.parse(uri)
                    )
                )
            }
        }
        observeState()
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    activityViewModel.viewState
                        .mapNotNull { (it.mainState as? GalleryMainState.Loaded)?.photos }
                        .distinctUntilChanged()
                        .collect { photos -> viewModel.loadPhotos(photos) }
                }
                launch {
                    viewModel.viewState.collect { state ->
                        binding.toolbar.title = state.mainState.locationName
                        photoGridAdapter.submitList(state.mainState.photoGridBlocks)
                        state.events.handle { event ->
                            when (event) {
                                is Event.AddPhotoEvent ->
                                    PhotoSourceBottomSheet().show(childFragmentManager, null)
                                is Event.NavigateToLoginEvent -> signInLauncher.launch(
                                    userRegistrationFeatureNavigation.getGatedLoginIntent(
                                        requireContext(), AccountRegistration.RegisterPlacement.ADD_PHOTO
                                    )
                                )
                                is Event.ShowRequireEmailConfirmationDialogEvent ->
                                    RequireEmailConfirmationDialog().show(childFragmentManager, null)
                                is Event.ShowSnackBarEvent ->
                                    Snackbar.make(binding.root, event.config.message, event.config.length).show()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(locationId: Int, locationName: String): PhotoGridFragment =
            PhotoGridFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_LOCATION_ID, locationId)
                    putString(ARG_LOCATION_NAME, locationName)
                }
            }
    }
}
