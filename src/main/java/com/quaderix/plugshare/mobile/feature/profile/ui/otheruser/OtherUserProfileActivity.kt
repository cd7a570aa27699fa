package com.quaderix.plugshare.mobile.feature.profile.ui.otheruser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.squareup.picasso.Picasso
import com.quaderix.plugshare.mobile.feature.profile.R
import com.quaderix.plugshare.mobile.feature.profile.databinding.ProfileActivityOtherUserBinding
import com.quaderix.plugshare.mobile.feature.search.MessagesFeatureNavigation
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Another user's profile card and statistics, with a button to message that user.
 */
class OtherUserProfileActivity : AppCompatActivity() {

    private lateinit var binding: ProfileActivityOtherUserBinding
    private val messagesFeatureNavigation: MessagesFeatureNavigation by inject()

    @VisibleForTesting
    internal val viewModel: OtherUserProfileViewModel by viewModel<OtherUserProfileViewModelImpl> {
        parametersOf(intent.getIntExtra(EXTRA_USER_ID, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileActivityOtherUserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setTitle(R.string.title_other_user)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.messageUserTextview.setOnClickListener { viewModel.messageUserClicked() }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { viewState ->
                    updateView(viewState.mainState)
                    viewState.events.handle { event ->
                        when (event) {
                            is Event.ShowToast -> Toast.makeText(this@OtherUserProfileActivity, event.stringResId, event.duration).show()
                            is Event.ComposeNewMessage -> messagesFeatureNavigation.startSendMessageActivity(
                                binding.root, this@OtherUserProfileActivity, event.recipient
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun updateView(state: MainState) {
        binding.progressIndicatorContainer.isVisible = state.isLoading
        val card = state.userCardVmo
        binding.profileCardContents.isVisible = card != null
        binding.statsContainer.isVisible = card != null
        if (card == null) return
        binding.userNameTextview.text = card.name
        binding.memberSinceTextview.text = card.memberSinceText
        binding.statsCheckinsValueTextview.text = card.totalReviews.toString()
        binding.statsHelpfulReviewsValueTextview.text = card.helpfulReviews.toString()
        binding.statsPhotosAddedValueTextview.text = card.photosAdded.toString()
        binding.statsLocationsAddedValueTextview.text = card.locationsAdded.toString()
        if (card.profileImageUrl != null) {
            Picasso.get().load(card.profileImageUrl).into(binding.profileImageview)
        }
    }

    companion object {
        private const val EXTRA_USER_ID = "user_id"

        fun newIntent(context: Context, userId: Int): Intent =
            Intent(context, OtherUserProfileActivity::class.java).putExtra(EXTRA_USER_ID, userId)
    }
}
