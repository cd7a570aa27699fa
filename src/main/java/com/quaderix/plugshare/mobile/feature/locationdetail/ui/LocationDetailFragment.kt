package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarator.adprovider.AdProvider
import com.brarator.adprovider.model.AdSize
import com.google.android.material.snackbar.Snackbar
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.AddPhotoTapped
import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.RsaiFlagTapped
import com.quaderix.plugshare.mobile.feature.addlocation.AddLocationFeatureNavigation
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailFeatureNavigation
import com.quaderix.plugshare.mobile.feature.locationdetail.R
import com.quaderix.plugshare.mobile.feature.locationdetail.databinding.FragmentLocationDetailBinding
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.MarkLocationFragment
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.MarkLocationStartingParameters
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.ReportLocationBottomSheet
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.ReportReviewSummaryFragment
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.report.ReportReviewSummaryStartingParameters
import com.quaderix.plugshare.mobile.feature.search.MessagesFeatureNavigation
import com.quaderix.plugshare.mobile.feature.userregistration.UserRegistrationFeatureNavigation
import com.quaderix.plugshare.mobile.framework.ui.sheets.photosource.PhotoSourceBottomSheet
import com.quaderix.plugshare.mobile.framework.ui.showAlertDialog
import com.quaderix.plugshare.mobile.framework.ui.web.WebPageActivity
import com.quaderix.plugshare.mobile.framework.ui.widgets.AdvertisementBanner
import com.quaderix.plugshare.widgets.RequireEmailConfirmationDialog
import com.squareup.picasso.Picasso
import kotlinx.coroutines.launch

/**
 * Start destination of nav_graph_location_detail: shows [LocationDetailViewModelImpl]'s state of
 * one location and runs its events.
 */
class LocationDetailFragment : Fragment() {

    internal val viewModel: LocationDetailViewModelImpl by lazy {
        FragmentViewModelProvider(this, null, FragmentOwnerProvider(this), null, null)() as LocationDetailViewModelImpl
    }

    private val adProvider by lazy { AdProviderResolver(this, null, null)() as AdProvider }
    private val locationDetailFeatureNavigation by lazy {
        LocationDetailFeatureNavigationResolver(this, null, null)() as LocationDetailFeatureNavigation
    }
    private val addLocationFeatureNavigation by lazy {
        AddLocationFeatureNavigationResolver(this, null, null)() as AddLocationFeatureNavigation
    }
    private val messagesFeatureNavigation by lazy {
        MessagesFeatureNavigationResolver(this, null, null)() as MessagesFeatureNavigation
    }
    private val userRegistrationFeatureNavigation by lazy {
        UserRegistrationFeatureNavigationResolver(this, null, null)() as UserRegistrationFeatureNavigation
    }

    private var _binding: FragmentLocationDetailBinding? = null
    private val binding get() = _binding!!

    private val plugListAdapter by lazy { PlugListAdapter(requireContext()) }
    private val amenityAdapter = AmenityAdapter()

    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.handleSignInResult(it.resultCode)
        }
    private val checkInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.handleCheckInResult(it.resultCode, it.data)
        }
    private val addPhotoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.handleAddPhotoResult(it.resultCode)
        }
    private val mutateLocationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.handleMutateLocationResult(it.resultCode)
        }
    private val notificationPromptLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.handleNotificationPromptResult(it.resultCode)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        viewModel.init(args.getInt(ARG_LOCATION_ID), args.getString(ARG_POST_FIRST_LOAD_ACTION))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLocationDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.setNavigationOnClickListener { viewModel.goBack() }
            plugsRecyclerview.layoutManager = LinearLayoutManager(requireContext())
            plugsRecyclerview.adapter = plugListAdapter
            amenitiesRecyclerview.layoutManager = LinearLayoutManager(requireContext())
            amenitiesRecyclerview.adapter = amenityAdapter
            firstAdBanner.adProvider = adProvider
            secondAdBanner.adProvider = adProvider
            // As the map's and trip list's banners: one ad view each, hidden when it gets no ad.
            firstAdBanner.initAdView(AdSize.BANNER)
            secondAdBanner.initAdView(AdSize.MEDIUM_RECTANGLE)
            firstAdBanner.setOnAdLoadFailedListener(object : AdvertisementBanner.OnAdLoadFailedListener {
                override fun onAdLoadFailed(errorMessage: String?) = viewModel.closeFirstAd()
            })
            secondAdBanner.setOnAdLoadFailedListener(object : AdvertisementBanner.OnAdLoadFailedListener {
                override fun onAdLoadFailed(errorMessage: String?) = viewModel.closeSecondAd()
            })
            firstAdBanner.setCloseButtonOnClickListener { viewModel.closeFirstAd() }
            secondAdBanner.setCloseButtonOnClickListener { viewModel.closeSecondAd() }
            root.findViewById<TextView>(PHONE_VIEW_ID).setOnClickListener { viewModel.callLocation() }
            root.findViewById<TextView>(WEBSITE_VIEW_ID).setOnClickListener { viewModel.openWebsite() }

            buttonBookmark.setOnClickListener { viewModel.onBookmarkClick() }
            buttonMessageUser.setOnClickListener { viewModel.messageOwner() }
            checkInFab.setOnClickListener { viewModel.checkIn(CheckInButtonPlacement.PRIMARY) }
            primaryCheckOutButton.setOnClickListener { viewModel.checkOut(CheckInButtonPlacement.PRIMARY) }
            payWithPlugshareButton.setOnClickListener { viewModel.payWithPlugShare() }
            viewChargersButton.setOnClickListener { viewModel.viewChargers() }
            viewMyActivityButton.setOnClickListener { viewModel.viewMyActivity() }
            shareFeedbackButton.setOnClickListener { viewModel.shareFeedback() }
            textviewPlugscore.setOnClickListener { viewModel.plugScoreTapped() }
            addFirstPhotoContainer.setOnClickListener { viewModel.addPhoto(AddPhotoTapped.AddPhotoSource.HERO) }
            photoView.setOnClickListener { viewModel.viewPhotoGallery() }

            ctaDirectionsButton.setOnClickListener { viewModel.openDirections() }
            ctaShareButton.setOnClickListener { viewModel.shareLocation() }
            ctaEditButton.setOnClickListener { viewModel.editLocation() }
            ctaAlertButton.setOnClickListener { viewModel.alertLocation() }
            ctaReportButton.setOnClickListener { viewModel.reportLocation() }
            ctaViewNearbyButton.setOnClickListener { viewModel.viewNearbyLocations() }
            ctaAddPhotoButton.setOnClickListener { viewModel.addPhoto(AddPhotoTapped.AddPhotoSource.CTA) }

            costSection.setShowMoreOnClickListener { viewModel.onCostSectionShowMoreClicked() }
            hoursSection.setShowMoreOnClickListener { viewModel.onHoursSectionShowMoreClicked() }
            descriptionSection.setShowMoreOnClickListener { viewModel.onDescriptionSectionShowMoreClicked() }
            parkingSection.setShowMoreOnClickListener { viewModel.onParkingSectionShowMoreClicked() }
            parkingLevelSection.setShowMoreOnClickListener { viewModel.onParkingLevelSectionShowMoreClicked() }
            parkingDetailsSection.setShowMoreOnClickListener { viewModel.onParkingDetailsSectionShowMoreClicked() }
            amenitiesSectionShowMoreButton.setOnClickListener { viewModel.onAmenitySectionShowMoreClicked() }
            locationSponsorMessageContainer.setOnClickListener { viewModel.onSponsorMessageClicked() }

            checkinsContainer.setViewAllButtonOnClickListener { viewModel.viewAllCheckins() }
            checkinsContainer.setCheckInChargedSuccessfullyOnClickListener { viewModel.checkInSuccessfully() }
            checkinsContainer.setCheckInChargingNowOnClickListener { viewModel.checkInChargingNow() }
            checkinsContainer.setCheckInCommentOnClickListener { viewModel.checkInComment() }
            checkinsContainer.setCheckInCouldNotChargeClickListener { viewModel.checkInCouldNotCharge() }
            checkinsContainer.setCheckInWaitingOnClickListener { viewModel.checkInWaiting() }
            checkinsContainer.setOnCheckinClickListener { checkinId -> viewModel.onRecentCheckinClicked(checkinId) }
            checkinsContainer.setReviewSummaryReportOnClickListener {
                viewModel.reportReviewSummary(RsaiFlagTapped.RsaiComponent.SUMMARY)
            }

            photoGalleryContainer.setAddPhotoOnClickListener { viewModel.addPhoto(AddPhotoTapped.AddPhotoSource.GALLERY) }
            photoGalleryContainer.setShowPhotoGalleryOnClickListener { viewModel.viewPhotoGallery() }
            photoGalleryContainer.setOnThumbnailClickListener { index -> viewModel.viewPhotoGallery(index) }

            rsaiKeypointsView.setShowMoreOnClickListener { viewModel.onRsaiKeypointsShowMoreClicked() }
            rsaiKeypointsView.setReportOnClickListener {
                viewModel.reportReviewSummary(RsaiFlagTapped.RsaiComponent.KEY_POINTS)
            }
            locationAccuracyContainer.setOnYesClickListener { viewModel.locationAccuracyYesClicked() }
            locationAccuracyContainer.setOnNoClickListener { viewModel.locationAccuracyNoClicked() }
        }

        parentFragmentManager.setFragmentResultListener(PhotoSourceBottomSheet.REQUEST_KEY, viewLifecycleOwner) { _, result ->
            result.getString(PhotoSourceBottomSheet.KEY_PHOTO_URI)?.let { uri ->
                addPhotoLauncher.launch(
                    locationDetailFeatureNavigation.getUploadPhotoIntent(
                        requireContext(), requireArguments().getInt(ARG_LOCATION_ID), Uri.parse(uri)
                    )
                )
            }
        }

        // Outcome of the review-summary report destination, set on this entry before it pops.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean>(ReportReviewSummaryFragment.KEY_RESULT_REPORTED)
            ?.observe(viewLifecycleOwner) { reported ->
                findNavController().currentBackStackEntry?.savedStateHandle?.remove<Boolean>(ReportReviewSummaryFragment.KEY_RESULT_REPORTED)
                viewModel.onReportReviewSummaryFinished(reported)
            }

        // The mark-location destination reported the pin's position.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean>(MarkLocationFragment.KEY_RESULT_REPORTED)
            ?.observe(viewLifecycleOwner) { reported ->
                findNavController().currentBackStackEntry?.savedStateHandle?.remove<Boolean>(MarkLocationFragment.KEY_RESULT_REPORTED)
                if (reported) viewModel.onLocationAccuracyReported()
            }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeViewState()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onDestroyView() {
        binding.firstAdBanner.cleanupAds()
        binding.secondAdBanner.cleanupAds()
        _binding = null
        super.onDestroyView()
    }

    internal fun updateView(mainState: MainState) {
        val binding = _binding ?: return
        binding.progressBar.isVisible = mainState.isBusy
        binding.toolbar.title = mainState.title
        binding.nestedScrollView.isVisible = mainState is MainState.Loaded
        if (mainState !is MainState.Loaded) return

        with(binding) {
            textviewLocationName.text = mainState.summary.name
            textviewLocationPoiType.text = mainState.summary.poiType
            textviewLocationPoiType.isVisible = mainState.summary.poiType != null
            textviewLocationAddress.text = mainState.summary.addressText
            textviewDrivingInfo.text = mainState.summary.distanceToUser
            textviewDrivingInfo.isVisible = mainState.summary.distanceToUser != null
            textviewPlugscore.text = mainState.summary.plugScore?.plugScore
            textviewPlugscore.isVisible = mainState.summary.plugScore != null
            root.findViewById<TextView>(PHONE_VIEW_ID).apply {
                text = mainState.summary.phone
                isVisible = mainState.summary.phone != null
            }
            root.findViewById<TextView>(WEBSITE_VIEW_ID).apply {
                text = mainState.summary.website
                isVisible = mainState.summary.website != null
            }

            checkInFab.isVisible = mainState.checkInFabState != CheckInButtonState.GONE
            checkInFab.setText(mainState.checkInFabState.buttonStringResId)
            primaryCheckOutButton.isVisible = mainState.checkOutButtonState != CheckInButtonState.GONE
            primaryCheckOutButton.setText(mainState.checkOutButtonState.buttonStringResId)
            pwpsButtonContainer.isVisible = mainState.pwpsButtonState != PwpsButtonState.GONE
            requestPwpsBadge.isVisible = mainState.pwpsButtonState == PwpsButtonState.VISIBLE_FOR_REQUESTS

            buttonBookmark.isVisible = mainState.isBookmarked != null
            buttonBookmark.isSelected = mainState.isBookmarked == true
            addFirstPhotoContainer.isVisible = mainState.heroPhotoState != HeroPhotoState.DISPLAY
            photoView.isVisible = mainState.heroPhotoState == HeroPhotoState.DISPLAY
            Picasso.get().load(mainState.displayPhotoUrl).into(photoView)
            Picasso.get().load(mainState.networkLogoUrl).into(imageviewNetworkLogo)
            Picasso.get().load(mainState.pillLogoUrl).into(imageviewPillLogo)
            locationSponsorMessageContainer.isVisible = mainState.sponsorVmo?.hasMessage() == true
            locationSponsorMessageTitleTextview.text = mainState.sponsorVmo?.messageTitle
            locationSponsorMessageTextview.text = mainState.sponsorVmo?.message

            buttonMessageUser.isVisible = mainState.isShowMessageUserCta
            ctaAddPhotoButton.isVisible = mainState.isShowAddPhotoCta
            ctaViewNearbyButton.isVisible = mainState.isShowViewNearbyCta
            ctaDirectionsButton.isVisible = mainState.isShowDirectionsCta
            ctaShareButton.isVisible = mainState.isShowShareCta
            ctaEditButton.isVisible = mainState.isShowEditCta
            ctaAlertButton.isVisible = mainState.isShowAlertCta
            ctaReportButton.isVisible = mainState.isShowReportCta
            shareFeedbackButton.isVisible = mainState.isShowShareFeedback

            plugsSection.isVisible = mainState.plugs.isNotEmpty()
            plugListAdapter.submitList(mainState.plugs)

            setTextSection(costSection, mainState.costVmo) { viewModel.setCostSectionExpandable(it) }
            setTextSection(hoursSection, mainState.hoursVmo) { viewModel.setHoursSectionExpandable(it) }
            setTextSection(descriptionSection, mainState.descriptionVmo) { viewModel.setDescriptionSectionExpandable(it) }
            setTextSection(parkingSection, mainState.parkingVmo) { viewModel.setParkingSectionExpandable(it) }
            setTextSection(parkingLevelSection, mainState.parkingLevelVmo) { viewModel.setParkingLevelSectionExpandable(it) }
            setTextSection(parkingDetailsSection, mainState.parkingDetailsVmo) { viewModel.setParkingDetailsSectionExpandable(it) }

            amenitiesSection.isVisible = mainState.amenityVmo != null
            mainState.amenityVmo?.let { amenityAdapter.submitList(it.amenities) }

            hereNowSection.isVisible = mainState.hereNowSectionVmo != null
            mainState.hereNowSectionVmo?.let { hereNowSection.setHereNowSectionVmo(it) }

            checkinsContainer.isVisible = mainState.plugscoreCheckinsVmo != null
            mainState.plugscoreCheckinsVmo?.let { checkinsContainer.setPlugscoreAndCheckins(it) }

            photoGalleryContainer.isVisible = mainState.photosSectionVmo != null
            mainState.photosSectionVmo?.let { photoGalleryContainer.setPhotosSectionVmo(it) }

            rsaiKeypointsView.isVisible = mainState.rsaiKeypointsVmo != null
            mainState.rsaiKeypointsVmo?.let { rsaiKeypointsView.bindKeypoints(it.keypoints, it.isExpanded) }

            locationAccuracyContainer.isVisible = mainState.locationAccuracyVmo != null

            myActivitySection.isVisible = mainState.myActivityVmo != null
            mainState.myActivityVmo?.let {
                myActivityCheckinIconImageview.setImageResource(it.iconResId)
                myActivityCheckinCommentTextview.text = it.text
                viewMyActivityButton.isVisible = it.showViewAllButton
            }

            mainState.firstAdTargetingMap.let {
                firstAdBanner.isVisible = it != null
                firstAdBanner.adTargetingMap = it
                if (it != null) firstAdBanner.startAds()
            }
            mainState.secondAdTargetingMap.let {
                secondAdBanner.isVisible = it != null && mainState.isShowSecondaryAdIfSet
                secondAdBanner.adTargetingMap = it
                if (secondAdBanner.isVisible) secondAdBanner.startAds()
            }
        }
    }

    private fun setTextSection(
        view: LocationTextSectionView,
        vmo: TextSectionVmo?,
        setExpandable: (Boolean) -> Unit,
    ) {
        view.isVisible = vmo != null
        vmo?.let { view.setText(it.text, it.isExpandable, it.isExpanded, setExpandable) }
    }

    internal fun handleShowSnackBarEvent(event: Event.ShowSnackBarEvent) {
        Snackbar.make(binding.root, event.config.message, event.config.length).show()
    }

    internal fun handleNavigateBackEvent() {
        requireActivity().finish()
    }

    internal fun handleNavigateToLoginEvent(event: Event.NavigateToLoginEvent) {
        signInLauncher.launch(
            userRegistrationFeatureNavigation.getGatedLoginIntent(requireContext(), event.registerPlacement)
        )
    }

    internal fun handleShowRequireEmailConfigurationDialogEvent() {
        RequireEmailConfirmationDialog().show(childFragmentManager, RequireEmailConfirmationDialog::class.java.simpleName)
    }

    internal fun handleScrollToCheckinsEvent() {
        binding.nestedScrollView.post {
            _binding?.let { it.nestedScrollView.smoothScrollTo(0, it.checkinsContainer.top) }
        }
    }

    internal fun handleShowCallOutInfoDialogEvent(event: Event.ShowCallOutInfoDialogEvent) {
        AlertDialog.Builder(requireContext())
            .setTitle(event.title)
            .setMessage(event.message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    internal fun handleShowRequestPwpsDialogEvent() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_request_pwps_title)
            .setMessage(R.string.dialog_request_pwps_message)
            .setPositiveButton(R.string.dialog_request_pwps_pos_button) { _, _ -> viewModel.userRequestedPwps() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> viewModel.userClosedRequestPwpsDialog() }
            .show()
    }

    internal fun handleLaunchPayWithPlugShareEvent(event: Event.LaunchPayWithPlugShareEvent) {
        locationDetailFeatureNavigation.startStationSelection(requireContext(), event.psLocation.id, event.psLocation.plugScore)
    }

    internal fun handleSendMessageEvent(event: Event.SendMessageEvent) {
        messagesFeatureNavigation.startSendMessageActivity(binding.root, requireContext(), event.user)
    }

    internal fun handleCheckInEvent(event: Event.CheckInEvent) {
        checkInLauncher.launch(
            locationDetailFeatureNavigation.getCreateCheckInIntent(requireContext(), event.psLocation, event.buttonPlacement.ampliPlacement)
        )
    }

    internal fun handleCheckInChargedSuccessfullyEvent(event: Event.CheckInChargedSuccessfullyEvent) {
        checkInLauncher.launch(
            locationDetailFeatureNavigation.getCreateChargedSuccessfullyCheckInIntent(requireContext(), event.psLocation)
        )
    }

    internal fun handleCheckInChargingNowEvent(event: Event.CheckInChargingNowEvent) {
        checkInLauncher.launch(
            locationDetailFeatureNavigation.getCreateChargingNowCheckInIntent(requireContext(), event.psLocation)
        )
    }

    internal fun handleCheckInCommentEvent(event: Event.CheckInCommentEvent) {
        checkInLauncher.launch(locationDetailFeatureNavigation.getCommentCheckInIntent(requireContext(), event.psLocation))
    }

    internal fun handleCheckInCouldNotChargeEvent(event: Event.CheckInCouldNotChargeEvent) {
        checkInLauncher.launch(
            locationDetailFeatureNavigation.getCouldNotChargeCheckInIntent(requireContext(), event.psLocation)
        )
    }

    internal fun handleCheckInWaitingEvent(event: Event.CheckInWaitingEvent) {
        checkInLauncher.launch(locationDetailFeatureNavigation.getWaitingCheckInIntent(requireContext(), event.psLocation))
    }

    internal fun handleShowSingleCheckinEvent(event: Event.ShowSingleCheckinEvent) {
        checkInLauncher.launch(
            locationDetailFeatureNavigation.getCheckinDetailIntent(requireContext(), event.review, event.psLocation)
        )
    }

    internal fun handleShowAllCheckinsEvent(event: Event.ShowAllCheckinsEvent) {
        startActivity(locationDetailFeatureNavigation.getAllCheckinsIntent(requireContext(), event.psLocation))
    }

    internal fun handleAddPhotoEvent(@Suppress("UNUSED_PARAMETER") event: Event.AddPhotoEvent) {
        findNavController().navigate(R.id.action_ldv__to_add_photo_select_source_bottom_sheet)
    }

    internal fun handleViewNearbyLocationsEvent(event: Event.ViewNearbyLocationsEvent) {
        findNavController().navigate(R.id.action_ldv_to_viewnearby, bundleOf(KEY_STARTING_PARAMETERS to event.psLocation))
    }

    internal fun handleLaunchDirectionsEvent(event: Event.LaunchDirectionsEvent) {
        locationDetailFeatureNavigation.openLocationInMap(requireContext(), event.latitude, event.longitude, event.trackingInfo)
    }

    internal fun handleReportLocationEvent(event: Event.ReportLocationEvent) {
        childFragmentManager.setFragmentResultListener(ReportLocationBottomSheet.KEY_RESULT, viewLifecycleOwner) { _, result ->
            viewModel.onReportLocationFinished(result.getBoolean(ReportLocationBottomSheet.KEY_SHOW_SUCCESS_MESSAGE))
        }
        locationDetailFeatureNavigation.showReportLocationBottomSheet(childFragmentManager, event.trackingInfo)
    }

    internal fun handleReportReviewSummaryEvent(event: Event.ReportReviewSummaryEvent) {
        findNavController().navigate(
            R.id.action_ldv_to_report_review_summary,
            bundleOf(
                KEY_STARTING_PARAMETERS to ReportReviewSummaryStartingParameters(
                    event.reviewSummaryId, event.locationName, event.address, event.drivingDistance, event.rsaiComponent
                )
            ),
        )
    }

    internal fun handleShareLocationEvent(event: Event.ShareLocationEvent) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, event.subject)
            putExtra(Intent.EXTRA_TEXT, event.url)
        }
        startActivity(Intent.createChooser(intent, event.subject))
    }

    internal fun handleEditLocationEvent(event: Event.EditLocationEvent) {
        mutateLocationLauncher.launch(addLocationFeatureNavigation.getEditLocationIntent(requireContext(), event.psLocation))
    }

    internal fun handleAlertLocationEvent(event: Event.AlertLocationEvent) {
        startActivity(
            locationDetailFeatureNavigation.getLocationAlertsIntent(requireContext(), event.locationId, event.locationName)
        )
    }

    internal fun handleShowNotificationPromptEvent() {
        notificationPromptLauncher.launch(locationDetailFeatureNavigation.getNotificationPromptIntent(requireContext()))
    }

    internal fun handleViewMyActivityEvent(event: Event.ViewMyActivityEvent) {
        locationDetailFeatureNavigation.startMyActivity(requireContext(), event.locationId)
    }

    internal fun handleViewChargersEvent(event: Event.ViewChargersEvent) {
        startActivity(locationDetailFeatureNavigation.getAllStationsIntent(requireContext(), event.psLocation))
    }

    internal fun handleViewPhotoGalleryEvent(event: Event.ViewPhotoGalleryEvent) {
        startActivity(
            locationDetailFeatureNavigation.getPhotoGalleryIntent(
                requireContext(), event.locationId, event.locationName, event.selectedPhotoId, event.trackingInfo
            )
        )
    }

    internal fun handleShareFeedbackEvent(event: Event.ShareFeedbackEvent) {
        startActivity(WebPageActivity.newIntent(requireContext(), event.title, event.url, true))
    }

    internal fun handleDialPhoneEvent(event: Event.DialPhoneEvent) {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + event.phoneNumber)))
    }

    internal fun handleOpenUrlEvent(event: Event.OpenUrlEvent) {
        startActivity(WebPageActivity.newIntent(requireContext(), event.title, event.url))
    }

    internal fun handleOpenMarkLocationEvent(event: Event.OpenMarkLocationEvent) {
        findNavController().navigate(
            R.id.action_ldv_to_mark_location,
            bundleOf(KEY_STARTING_PARAMETERS to MarkLocationStartingParameters(event.locationId, event.latitude, event.longitude)),
        )
    }

    companion object {
        private const val ARG_LOCATION_ID = KEY_PS_LOCATION_ID
        private const val ARG_POST_FIRST_LOAD_ACTION = KEY_POST_FIRST_LOAD_ACTION
        /** Argument key every destination of nav_graph_location_detail reads its parameters from. */
        const val KEY_STARTING_PARAMETERS = "STARTING_PARAMETERS"
        // The phone and website rows of the details card (ids declared with the same rows elsewhere).
        private val PHONE_VIEW_ID = com.quaderix.plugshare.mobile.feature.addlocation.R.id.phone_number
        private val WEBSITE_VIEW_ID = com.quaderix.plugshare.R.id.url

        fun createArgBundle(locationId: Int, postFirstLoadAction: String?): Bundle =
            bundleOf(ARG_LOCATION_ID to locationId, ARG_POST_FIRST_LOAD_ACTION to postFirstLoadAction)
    }
}
