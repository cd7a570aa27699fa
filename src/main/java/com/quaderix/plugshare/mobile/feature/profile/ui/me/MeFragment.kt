package com.quaderix.plugshare.mobile.feature.profile.ui.me

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.VisibleForTesting
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.squareup.picasso.Picasso
import com.quaderix.plugshare.core.app.util.autoCleared
import com.quaderix.plugshare.mobile.feature.addlocation.AddLocationFeatureNavigation
import com.quaderix.plugshare.mobile.feature.profile.databinding.ProfileFragmentMeBinding
import com.quaderix.plugshare.mobile.feature.profile.databinding.ProfileMeListItemSignedInHeaderBinding
import com.quaderix.plugshare.mobile.feature.profile.databinding.ProfileMeListItemSignedOutHeaderBinding
import com.quaderix.plugshare.mobile.feature.profile_api.ProfileFeatureNavigation
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.VehicleManagementFeatureNavigation
import com.quaderix.plugshare.mobile.framework.ui.web.WebPageActivity
import com.quaderix.plugshare.mobile.framework.ui.widgets.ConfirmationDialogFragment
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSProgressMessageDialogFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The Me tab: the signed-in user's card and statistics (or the sign-in header), the list of
 * destinations and the footer. Each destination is opened through the feature navigations.
 */
class MeFragment : Fragment() {

    private var binding: ProfileFragmentMeBinding by autoCleared()
    private lateinit var meListAdapter: MeListAdapter
    private var signedInHeader: ProfileMeListItemSignedInHeaderBinding? = null
    private var signedOutHeader: ProfileMeListItemSignedOutHeaderBinding? = null

    private val profileFeatureNavigation: ProfileFeatureNavigation by inject()
    private val addLocationFeatureNavigation: AddLocationFeatureNavigation by inject()
    private val vehicleManagementFeatureNavigation: VehicleManagementFeatureNavigation by inject()

    @VisibleForTesting
    internal val viewModel: MeViewModel by viewModel<MeViewModelImpl>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileFragmentMeBinding.inflate(inflater, container, false)
        // The stubs inflate once per view; the kept header bindings belong to the old view.
        signedInHeader = null
        signedOutHeader = null
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        meListAdapter = MeListAdapter { viewModel.openDestination(it) }
        binding.recyclerView.adapter = meListAdapter
        binding.recyclerView.isNestedScrollingEnabled = false

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { viewState ->
                    updateView(viewState.mainState)
                    viewState.events.handle { handleEvent(it) }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    private fun updateView(state: MainState) {
        meListAdapter.submitList(state.listItems)
        binding.stationCountTextview.isVisible = state.footerVmo.stationCountString != null
        binding.stationCountTextview.text = state.footerVmo.stationCountString
        binding.versionTextview.text = state.footerVmo.version
        binding.copyrightTextview.text = state.footerVmo.copyright

        val user = state.signedInUserVmo
        if (user != null) {
            signedOutHeader?.root?.isVisible = false
            bindSignedInHeader(getSignedInHeader(), user)
        } else {
            signedInHeader?.root?.isVisible = false
            getSignedOutHeader().root.isVisible = true
        }
    }

    private fun getSignedInHeader(): ProfileMeListItemSignedInHeaderBinding =
        signedInHeader ?: ProfileMeListItemSignedInHeaderBinding.bind(binding.signedInHeaderStub.inflate()).also {
            it.updateProfileButton.setOnClickListener { viewModel.onEditProfileClicked() }
            it.vehicleTextview.setOnClickListener { viewModel.onVehicleTextViewClicked() }
            it.myActivityButton.setOnClickListener { viewModel.openDestination(DestinationType.MY_ACTIVITY) }
            signedInHeader = it
        }

    private fun getSignedOutHeader(): ProfileMeListItemSignedOutHeaderBinding =
        signedOutHeader ?: ProfileMeListItemSignedOutHeaderBinding.bind(binding.signedOutHeaderStub.inflate()).also {
            it.signInSignUpTextview.setOnClickListener { viewModel.openSignInSignUp() }
            signedOutHeader = it
        }

    private fun bindSignedInHeader(header: ProfileMeListItemSignedInHeaderBinding, user: SignedInUserVmo) {
        header.root.isVisible = true
        header.userNameTextview.text = user.name
        header.emailTextview.text = user.email
        header.vehicleTextview.text = user.vehicleName
        header.statsCheckinsValueTextview.text = user.totalReviews.toString()
        header.statsHelpfulReviewsValueTextview.text = user.helpfulReviews.toString()
        header.statsPhotosAddedValueTextview.text = user.photosAdded.toString()
        header.statsLocationsAddedValueTextview.text = user.locationsAdded.toString()
        header.statsUpdatedAtTextview.isVisible = user.statsUpdatedDateString != null
        header.statsUpdatedAtTextview.text = user.statsUpdatedDateString
        header.statsProgressIndicatorContainer.isVisible = user.isStatsLoading
        if (user.profileImageUrl != null) {
            Picasso.get().load(user.profileImageUrl).into(header.profileImageview)
        }
    }

    @VisibleForTesting
    internal fun handleEvent(event: Event) {
        val context = requireContext()
        when (event) {
            is Event.ShowManageVehicles -> startActivity(vehicleManagementFeatureNavigation.getUserVehicleListActivityIntent(context))
            is Event.ShowAddVehicle -> startActivity(vehicleManagementFeatureNavigation.getVehiclePickerActivityIntent(context))
            is Event.ShowVehicleLogin -> profileFeatureNavigation.startVehicleLoginActivity(context)
            is Event.ShowSettings -> profileFeatureNavigation.startSettingsActivity(context)
            is Event.ShowSignInSignUp -> profileFeatureNavigation.startSignInSignUpActivity(context)
            is Event.ShowUpdateProfile -> profileFeatureNavigation.startUpdateProfileActivity(context)
            is Event.ShowActivityFeed -> profileFeatureNavigation.startActivityFeedActivity(context)
            is Event.ShowDebugOptions -> profileFeatureNavigation.startDebugOptionsActivity(context)
            is Event.ShowAttributions -> profileFeatureNavigation.startOpenSourceAttributionsActivity(context)
            is Event.ShowRequireEmailDialog -> profileFeatureNavigation.showRequireEmailConfirmationDialog(childFragmentManager)
            is Event.ShowProgressMessageDialog ->
                PSProgressMessageDialogFragment.newInstance(event.messageStringResId).show(childFragmentManager, event.tag)
            is Event.ShowConfirmationDialog ->
                ConfirmationDialogFragment.newInstance(event.messageStringResId).also {
                    it.setCallback(object : ConfirmationDialogFragment.ConfirmationDialogCallback {
                        override fun onConfirmed() {
                            viewModel.deleteAccount(requireContext())
                        }

                        override fun onCancelled() = Unit
                    })
                }.show(childFragmentManager, null)
            is Event.DismissDialog -> (childFragmentManager.findFragmentByTag(event.tag) as? DialogFragment)?.dismissAllowingStateLoss()
            is Event.ShowMessages -> profileFeatureNavigation.startMessagesActivity(context)
            is Event.ShowMyActivity -> profileFeatureNavigation.startMyActivityActivity(context)
            is Event.ShowLeaderboards -> profileFeatureNavigation.startLeaderboardsActivity(context)
            is Event.ShowAddPublicLocation -> startActivity(addLocationFeatureNavigation.getAddPublicLocationIntent(context))
            is Event.ShowToast -> Toast.makeText(context, event.message, event.duration).show()
            is Event.ShowNotificationsAndAlerts -> profileFeatureNavigation.startNotificationsAndAlertsActivity(context)
            is Event.OpenWebpageExternal -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.url)))
            is Event.OpenWebpageInternal -> startActivity(WebPageActivity.newIntent(context, event.title, event.url))
            is Event.ShowPaymentMethod -> profileFeatureNavigation.startPaymentMethodActivity(context)
            is Event.ShowSubscribeActivity -> profileFeatureNavigation.startSubscribeActivity(context)
            is Event.ShowChargeHistory -> profileFeatureNavigation.startChargeHistoryActivity(context)
            is Event.ShowAddHomeLocation -> startActivity(addLocationFeatureNavigation.getAddPrivateLocationIntent(context))
            is Event.ShowEditHomeLocation -> startActivity(addLocationFeatureNavigation.getEditLocationIntent(context, event.homeLocation))
            is Event.SignOut -> viewModel.signOut(context)
        }
    }
}
