package com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.BottomSheetSinglePhotoMenuBinding
import com.quaderix.plugshare.mobile.framework.ui.R

/**
 * The author's menu of one photo: edit its caption or delete it. The choice goes back under
 * [REQUEST_KEY] as [RESULT_EDIT_CAPTION] or [RESULT_DELETE_PHOTO].
 */
class SinglePhotoMenuBottomSheet : BottomSheetDialogFragment() {

    private var binding by autoCleared<BottomSheetSinglePhotoMenuBinding>()

    override fun getTheme(): Int = R.style.RoundedBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetSinglePhotoMenuBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.editCaptionButton.setOnClickListener { setResultAndDismiss(RESULT_EDIT_CAPTION) }
        binding.deletePhotoButton.setOnClickListener { setResultAndDismiss(RESULT_DELETE_PHOTO) }
    }

    private fun setResultAndDismiss(result: String) {
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to result))
        dismiss()
    }

    companion object {
        const val REQUEST_KEY = "SinglePhotoMenuBottomSheet_REQUEST_KEY"
        const val RESULT_KEY = "SinglePhotoMenuBottomSheet_RESULT_KEY"
        const val RESULT_EDIT_CAPTION = "RESULT_EDIT_CAPTION"
        const val RESULT_DELETE_PHOTO = "RESULT_DELETE_PHOTO"

        fun newInstance(): SinglePhotoMenuBottomSheet = SinglePhotoMenuBottomSheet()
    }
}
