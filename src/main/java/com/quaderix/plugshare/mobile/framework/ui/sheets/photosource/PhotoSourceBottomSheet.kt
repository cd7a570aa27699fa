/*
 * Shows a bottom sheet that lets the user either take a photo or pick one from the gallery, then
 * returns the chosen image URI to the caller as a fragment result under REQUEST_KEY. A camera
 * click checks the CAMERA permission and requests it if needed; it then creates a content URI for
 * a cache file and launches the capture. A gallery click launches the image-only picker. Both
 * success paths report the URI to the view model, which emits an event. The collector in
 * observeState turns that event into the fragment result and dismisses the sheet, and failures
 * come back from the view model as toast events.
 */
package com.quaderix.plugshare.mobile.framework.ui.sheets.photosource

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.mobile.framework.ui.databinding.BottomSheetPhotoSourceBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.launch
import java.io.File

class PhotoSourceBottomSheet : BottomSheetDialogFragment() {

    private var binding by autoCleared<BottomSheetPhotoSourceBinding>()
    private val viewModel: PhotoSourceBottomSheetViewModel by viewModel<PhotoSourceBottomSheetViewModelImpl>()

    /**
     * Target file of the pending camera capture. The TakePicture callback only reports success,
     * not the URI, so the URI is stored here before launch and read back in that callback.
     */
    private var latestTmpUri: Uri? = null

    /**
     * All launchers are registered as property initializers, because the Activity Result API
     * requires registration before the fragment reaches STARTED.
     */
    private val pickMediaLauncher = registerForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? ->
        if (uri != null) {
            viewModel.onPhotoUriSelected(uri)
        }
    }

    private val requestCameraPermissionLauncher = registerForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            openCamera()
        }
    }

    private val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        if (success) {
            latestTmpUri?.let { uri ->
                viewModel.onPhotoUriSelected(uri)
            }
        } else {
            // Cleared on a cancelled or failed capture so that a stale file URI is never reported
            // later.
            latestTmpUri = null
        }
    }

    private fun bindListeners() {
        binding.cameraButton.setOnClickListener { checkCameraPermissionAndOpenCamera() }
        binding.galleryButton.setOnClickListener { showPhotoPicker() }
    }

    private fun checkCameraPermissionAndOpenCamera() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun createImageUri(): Uri? {
        // The millisecond timestamp gives each capture attempt its own file name in the app cache
        // directory.
        val file = File(requireContext().cacheDir, "IMG_${System.currentTimeMillis()}.jpg")
        return try {
            // getUriForFile throws when no FileProvider with this authority covers the cache path.
            // The catch turns any such failure into a general-error toast via the view model and
            // returns null.
            FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.fileprovider",
                file
            )
        } catch (e: Exception) {
            viewModel.onCreateImageUriFailure()
            null
        }
    }

    private fun handleShowToastEvent(event: Event.ShowToastEvent) {
        Toast.makeText(requireContext(), event.messageResId, event.duration).show()
    }

    private fun handlePhotoUriSelectedEvent(event: Event.PhotoUriSelectedEvent) {
        // The URI travels as a string under KEY_PHOTO_URI, since the result bundle is built with
        // bundleOf.
        setFragmentResult(REQUEST_KEY, bundleOf(KEY_PHOTO_URI to event.photoUri.toString()))
        // The sheet closes only after the result is posted, so the caller receives it as the sheet
        // goes away.
        dismiss()
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection pauses below STARTED and restarts on return, so events are handled only
            // while the sheet is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { viewState ->
                    viewState.events.handle { event ->
                        when (event) {
                            is Event.ShowToastEvent -> handleShowToastEvent(event)
                            is Event.PhotoUriSelectedEvent -> handlePhotoUriSelectedEvent(event)
                        }
                    }
                }
            }
        }
    }

    private fun openCamera() {
        val uri = createImageUri()
        if (uri != null) {
            // Stored before launch so the capture callback can find the file even if the fragment
            // was recreated and the URI restored in onCreate.
            latestTmpUri = uri
            try {
                takePictureLauncher.launch(uri)
            } catch (e: ActivityNotFoundException) {
                // Thrown when no app on the device can handle the capture intent.
                viewModel.onTakePictureFailure()
            }
        } else {
            viewModel.onTakePictureFailure()
        }
    }

    private fun showPhotoPicker() {
        pickMediaLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    override fun getTheme(): Int = com.quaderix.plugshare.mobile.framework.ui.R.style.RoundedBottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a fresh start there is no bundle, so the current value is kept; after recreation the
        // saved capture URI is restored.
        @Suppress("DEPRECATION")
        latestTmpUri = savedInstanceState?.getParcelable(KEY_LATEST_TMP_URI) ?: latestTmpUri
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the pending capture URI so a result that arrives after recreation can still be
        // matched to its file.
        outState.putParcelable(KEY_LATEST_TMP_URI, latestTmpUri)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetPhotoSourceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        observeState()
    }

    companion object {
        const val REQUEST_KEY = "PHOTO_SOURCE_REQUEST_KEY"
        const val KEY_PHOTO_URI = "PHOTO_URI"
        private const val KEY_LATEST_TMP_URI = "LATEST_TMP_URI"
    }
}
