/*
 * Shows a bottom sheet where the user edits a photo caption. newInstance packs the photo id and
 * caption into arguments, which seed both the text field and the Koin-built view model. Tapping
 * submit passes the field's text to the view model. The view model's view-state flow is collected
 * while the view is started. The busy flag toggles a progress overlay, and one-off events show a
 * snackbar, dismiss the sheet, or publish the updated photo as a fragment result under REQUEST_KEY
 * before dismissing.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.BottomSheetEditCaptionBinding
import com.quaderix.plugshare.mobile.framework.ui.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EditCaptionBottomSheet : BottomSheetDialogFragment() {

    private var binding by autoCleared<BottomSheetEditCaptionBinding>()

    override fun getTheme(): Int = R.style.RoundedBottomSheetDialogTheme

    /**
     * Arguments are read on first use of the view model, so the sheet must be built through
     * newInstance; a missing photo id would arrive as 0 from getInt.
     */
    private val viewModel: EditCaptionBottomSheetViewModel by viewModel<EditCaptionBottomSheetViewModelImpl> {
        parametersOf(
            requireArguments().getInt(ARG_PHOTO_ID),
            requireArguments().getString(ARG_CAPTION)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetEditCaptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefills the field from the same caption argument that is given to the view model, so
        // editing starts from the current caption.
        binding.commentEdittext.setText(requireArguments().getString(ARG_CAPTION))
        observeState()
        bindListeners()
    }

    private fun bindListeners() = with(binding) {
        submitButton.setOnClickListener {
            // Sends the field's text as it stands at tap time, which may be empty.
            viewModel.onSubmit(commentEdittext.text.toString())
        }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, is cancelled on stop and
            // starts again on the next start.
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                launch {
                    viewModel.viewState
                        .collect { viewState ->
                            updateView(viewState.mainState)
                            viewState.events.handle { event ->
                                when (event) {
                                    is EditCaptionEvent.ShowSnackBarEvent -> handleShowSnackBarEvent(event)
                                    is EditCaptionEvent.DismissEvent -> dismiss()
                                    is EditCaptionEvent.PhotoUpdatedSuccessfully -> handlePhotoUpdatedSuccessfully(event)
                                }
                            }
                        }
                }
            }
        }
    }

    private fun updateView(state: EditCaptionMainState) {
        // The progress container is visible exactly while the state reports busy.
        binding.progressBarContainer.isVisible = state.isBusy
    }

    private fun handleShowSnackBarEvent(event: EditCaptionEvent.ShowSnackBarEvent) {
        Snackbar.make(binding.root, event.config.message, event.config.length).show()
    }

    private fun handlePhotoUpdatedSuccessfully(event: EditCaptionEvent.PhotoUpdatedSuccessfully) {
        // The result is set before dismiss so that a listener registered for REQUEST_KEY receives
        // the photo under RESULT_KEY_PHOTO.
        setFragmentResult(
            REQUEST_KEY,
            bundleOf(RESULT_KEY_PHOTO to event.photo)
        )
        dismiss()
    }

    companion object {
        fun newInstance(photoId: Int, caption: String): EditCaptionBottomSheet {
            return EditCaptionBottomSheet().apply {
                arguments = bundleOf(
                    ARG_PHOTO_ID to photoId,
                    ARG_CAPTION to caption
                )
            }
        }

        /**
         * These keys stay private because only newInstance writes them and only this sheet reads
         * them back.
         */
        private const val ARG_PHOTO_ID = "ARG_PHOTO_ID"
        private const val ARG_CAPTION = "ARG_CAPTION"

        /**
         * Public so that the caller can register a fragment result listener and read the photo
         * from the result bundle.
         */
        const val REQUEST_KEY = "EditCaptionBottomSheet_REQUEST_KEY"
        const val RESULT_KEY_PHOTO = "EditCaptionBottomSheet_RESULT_KEY_PHOTO"
    }
}
