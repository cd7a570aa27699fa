/*
 * Hosts the bottom-navigation shell: it inflates the layout, collects the view model's state
 * stream, and turns the events carried in that state into fragment swaps in the content container,
 * activity launches or dialogs. Navigation bar taps are not acted on directly; they are forwarded
 * to the view model, and the destination event it emits then drives both the checked menu item and
 * the fragment replacement. A billing client is opened in onCreate, its purchases are queried when
 * setup finishes and on every resume, and it is closed in onDestroy. Sign-in results return
 * through an activity-result launcher and go to the view model.
 */
package com.quaderix.plugshare.ui.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.navigation.NavigationBarView
import com.brarator.adprovider.privacy.ComplianceManager
import com.quaderix.plugshare.R
import com.quaderix.plugshare.core.app.extensions.TAG
import com.quaderix.plugshare.core.domain.debug.repository.DebugPreferences
import com.quaderix.plugshare.databinding.ActivityMainBottomNavBinding
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.BookmarksRecentlyViewedFragment
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailFeatureNavigation
import com.quaderix.plugshare.mobile.feature.map.MapFeatureNavigation
import com.quaderix.plugshare.mobile.feature.profile.ui.me.MeFragment
import com.quaderix.plugshare.mobile.feature.profile.ui.notifications.NotificationsAlertsActivity
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.list.TripListFragment
import com.quaderix.plugshare.mobile.feature.userregistration.UserRegistrationFeatureNavigation
import com.quaderix.plugshare.mobile.feature.userregistration.R as UserRegistrationR
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.VehicleManagementFeatureNavigation
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.list.UserVehicleListActivity
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSErrorDialogFragment
import com.quaderix.plugshare.ui.messages.list.MessageListActivity
import com.quaderix.plugshare.ui.pspayment.sessionstatus.PWPSSessionStatusFragment
import com.quaderix.plugshare.widgets.RequireEmailConfirmationDialog
import com.quaderix.plugshare.widgets.WhatsNewDialogFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registers itself as the navigation bar's item-selected listener in onCreate, so every tap
 * arrives at onNavigationItemSelected.
 */
class MainActivity : AppCompatActivity(), NavigationBarView.OnItemSelectedListener {

    // region Activity / Fragments / Koin

    private lateinit var binding: ActivityMainBottomNavBinding

    /**
     * Declared with the MainViewModel type while Koin supplies MainViewModelImpl, so the activity
     * reaches the view model only through MainViewModel's members.
     */
    internal val viewModel: MainViewModel by viewModel<MainViewModelImpl>()
    private val mapFeatureNavigation: MapFeatureNavigation by inject()
    private val userRegistrationFeatureNavigation: UserRegistrationFeatureNavigation by inject()
    private val locationDetailFeatureNavigation: LocationDetailFeatureNavigation by inject()
    private val vehicleManagementFeatureNavigation: VehicleManagementFeatureNavigation by inject()
    private val debugPreferences: DebugPreferences by inject()
    /**
     * Created as a property initializer so the registration happens before the activity is
     * started, as registerForActivityResult requires; both login handlers launch through it, and
     * only the result code is forwarded, with the returned Intent dropped.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.handleSignInResult(it.resultCode)
        }

    private val complianceManager: ComplianceManager by inject()

    /**
     * Assigned in onCreate before observeState runs; every destination handler reads its menu, so
     * no event may be handled before that assignment.
     */
    private lateinit var navigationBarView: NavigationBarView

    // endregion

    /**
     * BillingClient for in app purchases.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Each collected state first updates the menu through updateView, then its events go through
     * handle, where each Event subtype maps to one handler below or to finish for Exit.
     */
    private fun observeState() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarted on the
            // next start, so no handler runs while the activity is stopped.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect {
                    updateView(it.mainState)
                    it.events.handle { event ->
                        when (event) {
                            is Event.NavigateToLoginEvent -> handleNavigateToLoginEvent(event)
                            is Event.AppGatedEvent -> handleAppGatedEvent()
                            is Event.ShowCognitoMigrationDialogEvent -> handleShowCognitoMigrationDialogEvent()
                            is Event.ShowWhatsNewDialogEvent -> handleShowWhatsNewDialogEvent()
                            is Event.ShowRequireEmailConfirmationDialog -> handleShowRequireEmailConfirmationDialogEvent()
                            is Event.ShowMapDestination -> handleShowMapDestinationEvent()
                            is Event.ShowTripsDestination -> handleShowTripsDestinationEvent()
                            is Event.ShowChargingSessionDestination -> handleShowChargingSessionDestinationEvent(
                                event.sessionId
                            )

                            is Event.ShowBookmarksDestination -> handleShowBookmarksDestinationEvent()
                            is Event.ShowRecentlyViewedDestination -> handleShowRecentlyViewedDestination()
                            is Event.ShowMeDestination -> handleShowMeDestinationEvent()
                            is Event.ShowMapAfterSearch -> handleShowMapAfterSearch(event.query)
                            is Event.ShowMapCenteredOnUser -> handleShowMapCenteredOnUser()
                            is Event.ShowMapWithBounds -> handleShowMapWithBounds(event.bounds)
                            is Event.ShowMapWithCoordinate -> handleShowMapWithCoordinate(
                                event.coordinate.latitude,
                                event.coordinate.longitude
                            )

                            is Event.ShowMapWithLocationId -> handleShowMapWithLocationId(event.locationId)
                            is Event.ShowLocationDetailView -> handleShowLocationDetailView(
                                event.locationId,
                                event.action
                            )

                            is Event.ShowMapFiltersView -> handleShowMapFiltersView()
                            is Event.ShowMessageListView -> handleShowMessageListView()
                            is Event.ShowManageNotificationsView -> handleShowManageNotificationsView()
                            is Event.ShowUserVehicleList -> handleShowUserVehicleList()
                            is Event.ShowAddVehicleView -> handleShowAddVehicleView()
                            is Event.ShowAdPreferenceCenter -> handleShowAdPreferenceCenter()
                            is Event.Exit -> finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * The result of this login flow returns through signInLauncher to handleSignInResult, the same
     * path as handleNavigateToLoginEvent.
     */
    internal fun handleAppGatedEvent() {
        signInLauncher.launch(userRegistrationFeatureNavigation.getAppGatedLoginIntent(this))
    }

    /**
     * The event's registerPlacement is passed through to the login intent unchanged.
     */
    internal fun handleNavigateToLoginEvent(event: Event.NavigateToLoginEvent) {
        signInLauncher.launch(
            userRegistrationFeatureNavigation.getLoginIntent(
                this,
                event.registerPlacement
            )
        )
    }

    internal fun handleShowAdPreferenceCenter() {
        complianceManager.showPreferenceCenter(this)
    }

    internal fun handleShowAddVehicleView() {
        val intent = vehicleManagementFeatureNavigation.getVehiclePickerActivityIntent(this)
        startActivity(intent)
    }

    /**
     * The menu item is checked here rather than by the navigation bar, because
     * onNavigationItemSelected returns false; this also keeps the bar in step when the destination
     * comes from an intent instead of a tap.
     */
    internal fun handleShowBookmarksDestinationEvent() {
        navigationBarView.menu.findItem(R.id.bookmarks).isChecked = true
        supportFragmentManager.commit {
            replace(
                R.id.content,
                BookmarksRecentlyViewedFragment.newInstance(
                    BookmarksRecentlyViewedFragment.StartingDestination.BOOKMARKS
                )
            )
        }
    }

    /**
     * The pwps item is only visible while updateView sees an active charging session; this handler
     * checks it and shows the session fragment for the given id with false as its second argument.
     */
    internal fun handleShowChargingSessionDestinationEvent(sessionId: Int) {
        navigationBarView.menu.findItem(R.id.pwps).isChecked = true
        supportFragmentManager.commit {
            replace(
                R.id.content,
                PWPSSessionStatusFragment.newInstance(
                    sessionId,
                    false
                )
            )
        }
    }

    /**
     * The dialog gets a null first argument and the legacy-auth notice text, and its callback does
     * nothing, so dismissing it triggers no further step.
     */
    internal fun handleShowCognitoMigrationDialogEvent() {
        PSErrorDialogFragment.newInstance(
            null, getString(UserRegistrationR.string.legacy_auth_user_notice)
        ).also {
            it.setCallback {
                // no-op
            }
            it.show(supportFragmentManager, null)
        }
    }

    /**
     * Opening details is left to the injected navigation, which receives this activity, the
     * location id and the optional action string.
     */
    internal fun handleShowLocationDetailView(locationId: Int, action: String?) {
        locationDetailFeatureNavigation.startLocationDetails(this, locationId, action)
    }

    internal fun handleShowManageNotificationsView() {
        startActivity(Intent(this, NotificationsAlertsActivity::class.java))
    }

    /**
     * A null query is passed to the map navigation as it is.
     */
    internal fun handleShowMapAfterSearch(query: String?) {
        navigationBarView.menu.findItem(R.id.map).isChecked = true
        supportFragmentManager.commit {
            replace(
                R.id.content,
                mapFeatureNavigation.startMapWithSearchQuery(query)
            )
        }
    }

    /**
     * Passes true, unlike handleShowMapDestinationEvent, which opens the same map destination with
     * false.
     */
    internal fun handleShowMapCenteredOnUser() {
        navigationBarView.menu.findItem(R.id.map).isChecked = true
        supportFragmentManager.commit {
            replace(
                R.id.content,
                mapFeatureNavigation.startMapWithCenterOnUser(true)
            )
        }
    }

    internal fun handleShowMapDestinationEvent() {
        navigationBarView.menu.findItem(R.id.map).isChecked = true
        supportFragmentManager.commit {
            replace(
                R.id.content,
                mapFeatureNavigation.startMapWithCenterOnUser(false)
            )
        }
    }

    /**
     * Starts a separate filters activity; the navigation bar and content fragment are left
     * untouched.
     */
    internal fun handleShowMapFiltersView() {
        mapFeatureNavigation.startMapFiltersActivity(this)
    }

    /**
     * Like the other map handlers, this replaces the whole content fragment, so the previous map
     * fragment is not reused.
     */
    internal fun handleShowMapWithBounds(bounds: LatLngBounds) {
        navigationBarView.menu.findItem(R.id.map).isChecked = true
        supportFragmentManager.commit {
            replace(
                R.id.content,
                mapFeatureNavigation.startMapWithBounds(bounds)
            )
        }
    }

    internal fun handleShowMapWithCoordinate(latitude: Double, longitude: Double) {
        navigationBarView.menu.findItem(R.id.map).isChecked = true
        supportFragmentManager.commit {
            replace(
                R.id.content,
                mapFeatureNavigation.startMapWithLatLng(latitude, longitude)
            )
        }
    }

    internal fun handleShowMapWithLocationId(locationId: Int) {
        navigationBarView.menu.findItem(R.id.map).isChecked = true
        supportFragmentManager.commit {
            replace(
                R.id.content,
                mapFeatureNavigation.startMapWithLocationId(locationId)
            )
        }
    }

    /**
     * A fresh MeFragment is created on every call, so the profile screen never keeps state across
     * re-selection.
     */
    internal fun handleShowMeDestinationEvent() {
        navigationBarView.menu.findItem(R.id.user_profile).isChecked = true
        supportFragmentManager.commit {
            replace(R.id.content, MeFragment())
        }
    }

    internal fun handleShowMessageListView() {
        MessageListActivity.start(this)
    }

    /**
     * Shares the bookmarks menu item with handleShowBookmarksDestinationEvent; only the starting
     * tab passed to the fragment differs.
     */
    internal fun handleShowRecentlyViewedDestination() {
        navigationBarView.menu.findItem(R.id.bookmarks).isChecked = true
        supportFragmentManager.commit {
            replace(
                R.id.content,
                BookmarksRecentlyViewedFragment.newInstance(
                    BookmarksRecentlyViewedFragment.StartingDestination.RECENTLY_VIEWED
                )
            )
        }
    }

    internal fun handleShowRequireEmailConfirmationDialogEvent() {
        RequireEmailConfirmationDialog().show(supportFragmentManager, null)
    }

    /**
     * The debug flag chooses between two classes that are both named TripListFragment: the
     * imported one from ui.list, or the fully qualified one from ui.
     */
    internal fun handleShowTripsDestinationEvent() {
        navigationBarView.menu.findItem(R.id.trips).isChecked = true
        supportFragmentManager.commit {
            replace(
                R.id.content,
                if (debugPreferences.isComposeTripListEnabled) {
                    TripListFragment()
                } else {
                    com.quaderix.plugshare.mobile.feature.tripplanner.ui.TripListFragment()
                }
            )
        }
    }

    internal fun handleShowUserVehicleList() {
        val intent = Intent(this, UserVehicleListActivity::class.java)
        startActivity(intent)
    }

    /**
     * Shown with a null tag, so each event adds another dialog instance.
     */
    internal fun handleShowWhatsNewDialogEvent() {
        WhatsNewDialogFragment().show(supportFragmentManager, null)
    }

    /**
     * The charging-session item is the only menu entry whose visibility follows state; hiding it
     * does not change the selected item.
     */
    internal fun updateView(state: MainState) {
        navigationBarView.menu.findItem(R.id.pwps).isVisible = state.isChargingSessionActive
    }

    // region AppCompatActivity / NavigationBarView.OnItemSelectedListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding is inflated and set as content before navigationBarView is read from it; the
        // order matters because observeState and initialize may lead to handlers that touch the
        // menu.
        binding = ActivityMainBottomNavBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navigationBarView = binding.navigationBarView
            .apply { setOnItemSelectedListener(this@MainActivity) }
        observeState()
        // The launching intent is given to the view model after collection starts.
        viewModel.initialize(intent)

        // Open connection to Google Play Store
        billingClient = BillingClient.newBuilder(this)
            .setListener { _, _ -> }
            .enablePendingPurchases(
                PendingPurchasesParams
                    .newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .enableAutoServiceReconnection()
            .build()
            .also {
                // `onBillingSetupFinished` can arrive before `also` returns (when billing is
                // unavailable the client answers at once), so the callback reads `it`, not the
                // property.
                it.startConnection(object : BillingClientStateListener {
                    // Purchases are queried whatever response code billingResult carries.
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        viewModel.queryPurchases(it)
                    }

                    // Left empty; the builder's enableAutoServiceReconnection setting is what
                    // deals with a dropped service connection.
                    override fun onBillingServiceDisconnected() {
                    }
                })
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The connection opened in onCreate is closed here; billingClient is always initialized by
        // then because onCreate assigns it.
        billingClient.endConnection()
    }

    /**
     * selectedItemId still holds the old item when it is passed as previous, because the bar has
     * not applied the tap yet.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        viewModel.onNavigationItemSelected(
            previousSelectedItemId = navigationBarView.selectedItemId,
            newSelectedItemId = item.itemId
        )
        // Returning false tells the bar not to select the tapped item itself; selection follows
        // only if the view model emits a destination event whose handler sets isChecked.
        return false
    }

    /**
     * Receives intents delivered to this already-running instance; setIntent is not called, so the
     * activity's intent property keeps the original launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d(TAG, "onNewIntent() called with: intent = $intent")
        viewModel.handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        // Purchases are queried on every resume as well as after billing setup, so on the first
        // resume both paths may query.
        viewModel.queryPurchases(billingClient)
    }

    // endregion

}
