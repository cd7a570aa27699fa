package com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.quaderix.plugshare.common.android.getParcelableExtraCompat
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.core.data.model.review.Review
import com.quaderix.plugshare.mobile.feature.checkin.CheckinDetailFeatureNavigation
import com.quaderix.plugshare.mobile.feature.checkin.R
import com.quaderix.plugshare.mobile.feature.checkin.databinding.CheckinActivityCheckinDetailBinding
import com.squareup.picasso.Picasso
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The check-in detail screen of the structured-questions experience (remote config
 * checkinPh2Configuration other than BASELINE/UNSPECIFIED): the check-in, its author, the helpful
 * reaction, and edit/delete for the author. Edits and deletes go back to the caller as the result
 * the view model sets (KEY_ACTION 101 or 102 with the review).
 */
class CheckinDetailActivity2024 : AppCompatActivity() {

    private lateinit var binding: CheckinActivityCheckinDetailBinding
    private val navigation: CheckinDetailFeatureNavigation by inject()

    @VisibleForTesting
    internal val viewModel: CheckinDetailViewModel by viewModel<CheckinDetailViewModelImpl>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CheckinActivityCheckinDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.inflateMenu(R.menu.menu_checkin_detail)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.edit -> viewModel.handleEditClicked()
                R.id.delete -> viewModel.handleDeleteClicked()
                else -> false
            }
        }
        binding.avatarImageview.setOnClickListener { viewModel.handleShowUserProfile() }
        binding.usernameTextview.setOnClickListener { viewModel.handleShowUserProfile() }
        binding.messageUserButton.setOnClickListener { viewModel.handleSendMessage() }
        binding.reactionHelpfulCheckbox.setOnClickListener {
            // The click has already toggled the box; the view model decides the state it keeps.
            binding.reactionHelpfulCheckbox.isChecked =
                viewModel.handleHelpfulCheckBoxClicked(binding.reactionHelpfulCheckbox.isChecked)
        }

        if (savedInstanceState == null) {
            viewModel.initialize(
                intent.getParcelableExtraCompat(EXTRA_REVIEW, Review::class.java)!!,
                intent.getParcelableExtraCompat(EXTRA_LOCATION, PSLocation::class.java)!!,
            )
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { viewState ->
                    updateView(viewState.mainState)
                    viewState.events.handle { event -> handleEvent(event) }
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_UPDATE_CHECKIN && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtraCompat(EXTRA_REVIEW, Review::class.java)?.let {
                viewModel.onReviewEdited(it)
            }
        }
    }

    private fun updateView(state: MainState) = with(binding) {
        progressIndicatorContainer.isVisible = state.isBusy

        toolbar.title = state.toolbarVmo.title
        toolbar.menu.findItem(R.id.edit)?.isVisible = state.toolbarVmo.isEditVisible
        toolbar.menu.findItem(R.id.delete)?.isVisible = state.toolbarVmo.isDeleteVisible

        usernameTextview.text = state.userInfo.name
        messageUserButton.isVisible = state.userInfo.isSendMessageVisible
        if (state.userInfo.avatarPhotoUrl != null) {
            Picasso.get().load(state.userInfo.avatarPhotoUrl)
                .placeholder(R.drawable.placeholder_avatar)
                .into(avatarImageview)
        } else {
            avatarImageview.setImageResource(R.drawable.placeholder_avatar)
        }

        val vmo = state.checkinDetailVmo ?: return@with
        checkinTypeImageview.setImageResource(vmo.icon)
        checkinTypeTextview.setText(vmo.checkinTypeText)
        checkinDateTextview.text = vmo.dateText

        vehicleNameTextview.isVisible = !vmo.vehicle.isNullOrBlank()
        vehicleNameTextview.text = vmo.vehicle
        stationNameTextview.isVisible = !vmo.stationName.isNullOrEmpty()
        stationNameTextview.text = vmo.stationName
        connectorNamePowerLevelTextview.isVisible = vmo.connectorPowerText.isNotBlank()
        connectorNamePowerLevelTextview.text = vmo.connectorPowerText

        structuredQuestionResponses.isVisible = vmo.showAnswers
        showAnswers(positiveAnswersLabelTextview, positiveAnswersValuesTextview, vmo.positiveAnswers)
        showAnswers(negativeAnswersLabelTextview, negativeAnswersValuesTextview, vmo.negativeAnswers)
        showAnswers(pricingAnswersLabelTextview, pricingAnswersValuesTextview, vmo.pricingAnswers)

        val comment = listOfNotNull(vmo.problemLabel, vmo.comment).filter { it.isNotBlank() }
        checkinCommentTextview.isVisible = comment.isNotEmpty()
        checkinCommentTextview.text = comment.joinToString("\n")

        networkResponseContainer.isVisible = vmo.networkResponse != null
        vmo.networkResponse?.let {
            networkResponseTitleTextview.text = it.title
            networkResponseMessageTextview.text = it.message
        }

        val helpful = vmo.reactionList?.firstOrNull()
        reactionHelpfulCheckbox.isVisible = helpful != null
        helpful?.let {
            reactionHelpfulCheckbox.isChecked = it.userReacted
            reactionHelpfulCheckbox.text = it.descriptionText
        }
    }

    private fun showAnswers(label: View, values: android.widget.TextView, answers: List<String>?) {
        label.isVisible = !answers.isNullOrEmpty()
        values.isVisible = !answers.isNullOrEmpty()
        values.text = answers?.joinToString()
    }

    private fun handleEvent(event: Event) {
        when (event) {
            is Event.FinishActivityEvent -> finish()
            is Event.SetActivityResultEvent -> setResult(event.resultCode, event.resultData)
            is Event.ShowDeleteCheckinConfirmationDialog -> {
                AlertDialog.Builder(this)
                    .setMessage(R.string.dialog_message_confirm_delete_checkin)
                    .setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_yes) { _, _ ->
                        viewModel.deleteCheckin()
                    }
                    .setNegativeButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_cancel, null)
                    .show()
            }
            is Event.ShowRequireEmailConfirmationDialog ->
                navigation.getRequireEmailConfirmationDialog().show(supportFragmentManager, null)
            is Event.ShowSignInEvent -> startActivity(navigation.getShowSignInIntent(this))
            is Event.ShowEditCheckinEvent -> startActivityForResult(
                navigation.getUpdateCheckinIntent(this, event.review, event.psLocation),
                REQ_UPDATE_CHECKIN,
            )
            is Event.ShowProfileEvent -> startActivity(navigation.getShowProfileIntent(this, event.user))
            is Event.SendMessageEvent ->
                startActivity(navigation.getSendMessageIntent(this, event.recipient, event.message))
            is Event.ShowSnackBarEvent ->
                Snackbar.make(binding.root, event.config.message, event.config.length).show()
        }
    }

    companion object {
        private const val EXTRA_REVIEW = "review"
        private const val EXTRA_LOCATION = "location"
        private const val REQ_UPDATE_CHECKIN = 43

        @JvmStatic
        fun newIntent(context: Context, review: Review, psLocation: PSLocation): Intent =
            Intent(context, CheckinDetailActivity2024::class.java)
                .putExtra(EXTRA_REVIEW, review)
                .putExtra(EXTRA_LOCATION, psLocation)
    }
}
