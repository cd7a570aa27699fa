package com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.quaderix.plugshare.common.android.getParcelableExtraCompat
import com.quaderix.plugshare.mobile.feature.photogallery.databinding.ActivityAddPhotoBinding
import com.squareup.picasso.Picasso
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Shows the chosen photo with the signed-in user and a comment field, and uploads it to the
 * location on submit. It finishes with RESULT_OK once the photo is uploaded.
 */
class AddPhotoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAddPhotoBinding

    private val viewModel: AddPhotoViewModel by viewModel<AddPhotoViewModelImpl> {
        parametersOf(
            intent.getIntExtra(ARG_LOCATION_ID, -1),
            intent.getParcelableExtraCompat(ARG_PHOTO_URI, Uri::class.java),
        )
    }

    private var shownPhotoUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.submitButton.setOnClickListener {
            viewModel.submitPhoto(binding.commentEdittext.text?.toString())
        }
        observeState()
    }

    private fun observeState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { state ->
                    updateView(state.mainState)
                    state.events.handle { event ->
                        when (event) {
                            is Event.ShowSnackBarEvent -> Snackbar.make(
                                binding.root,
                                event.snackBarEventConfig.message,
                                event.snackBarEventConfig.length,
                            ).show()
                            is Event.FinishActivitySuccessfullyEvent -> {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun updateView(state: MainState) = with(binding) {
        progressBarContainer.isVisible = state.isLoading
        submitButton.isEnabled = !state.isLoading
        userNameTextview.text = state.username
        state.profilePhotoUrl?.let { Picasso.get().load(it).into(profileImageview) }
            ?: profileImageview.setImageResource(com.quaderix.plugshare.mobile.framework.ui.R.drawable.profile_photo_default)
        // The photo is loaded again only when its uri changes (the scaled copy replaces the original).
        val photoUri = state.photoDetailsVmo.photoUri
        if (photoUri != null && photoUri != shownPhotoUri) {
            shownPhotoUri = photoUri
            Picasso.get().load(photoUri).into(photoview)
        }
    }

    companion object {
        private const val ARG_LOCATION_ID = "ARG_LOCATION_ID"
        private const val ARG_PHOTO_URI = "ARG_PHOTO_URI"

        fun newIntent(context: Context, locationId: Int, photoUri: Uri): Intent =
            Intent(context, AddPhotoActivity::class.java).apply {
                putExtra(ARG_LOCATION_ID, locationId)
                putExtra(ARG_PHOTO_URI, photoUri)
            }
    }
}
