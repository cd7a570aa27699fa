@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.quaderix.plugshare

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationBarView
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.BookmarksRecentlyViewedFragment
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.bookmarks.BookmarksFragment
import com.quaderix.plugshare.mobile.feature.bookmarks.ui.recentlyviewed.RecentLocationsFragment
import com.quaderix.plugshare.mobile.feature.map.filters.MapFiltersActivity
import com.quaderix.plugshare.map.R as MapR
import com.quaderix.plugshare.mobile.feature.locationdetail.R as LocationDetailR
import com.quaderix.plugshare.mobile.feature.profile.R as ProfileR
import com.quaderix.plugshare.mobile.framework.ui.R as UiR
import com.quaderix.plugshare.stubs.server.ApiServer
import com.quaderix.plugshare.stubs.server.rows
import com.quaderix.plugshare.ui.main.MainActivity
import com.quaderix.plugshare.ui.onboarding.OnboardingActivity
import com.quaderix.plugshare.ui.splashscreen.SplashScreenActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * From the program's start: the manifest's PSApplication (TestPSApplication under
 * Robolectric) and its launcher, against the local API server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestPSApplication::class)
class AppStartTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Runs the main looper (and the app's background work) until [done] gives a value, for up to 10 s. */
    private fun <T> runUntil(done: () -> T?): T? {
        var value: T? = null
        com.quaderix.plugshare.community.CommunityApp.awaitUntil { done()?.also { value = it } != null }
        return value
    }

    private fun nextStarted(activity: Activity): Intent? = runUntil { shadowOf(activity).nextStartedActivity }

    @Test
    fun applicationStartsWithItsLauncher() {
        assertTrue(app is PSApplication)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreenActivity::class.java.name, launcher.component!!.className)
    }

    /** The first run goes from the splash to onboarding, and "Get started" to the main screen. */
    @Test
    fun firstRunShowsOnboardingThenMain() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        val next = nextStarted(splash.get())!!
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        splash.pause().stop()
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("has locale wizard been shown", false))

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        onboarding.findViewById<android.view.View>(R.id.get_started_button).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        assertTrue(onboarding.isFinishing)
    }

    /** A first launch left and closed while the config is still loading (the server holds it) leaves the next launch a first run. */
    @Test
    fun firstRunLeftDuringConfigStaysFirstRun() {
        synchronized(server.store()) { Robolectric.buildActivity(SplashScreenActivity::class.java).setup().pause().stop().destroy() }
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        assertEquals(OnboardingActivity::class.java.name, nextStarted(splash.get())!!.component!!.className)
    }

    /** Later runs: the splash goes straight to the main screen and counts the guest launch. */
    @Test
    fun laterRunOpensMain() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putBoolean("has locale wizard been shown", true).commit()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        assertEquals(MainActivity::class.java.name, nextStarted(splash.get())!!.component!!.className)
        assertEquals(1, prefs.getInt("PREF_KEY_GUEST_USER_LAUNCHES", 0))
    }

    /** The main screen opens on the map tab; the charging-session tab stays hidden without a session. */
    @Test
    fun mainScreenShowsTabs() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runUntil { main.supportFragmentManager.findFragmentById(R.id.content) }
        val bar = main.findViewById<NavigationBarView>(R.id.navigation_bar_view)
        assertEquals(R.id.map, bar.selectedItemId)
        assertFalse(bar.menu.findItem(R.id.pwps).isVisible)
        assertTrue(bar.menu.findItem(R.id.bookmarks).isVisible)

        bar.findViewById<android.view.View>(R.id.bookmarks).performClick()
        val shown = runUntil { main.supportFragmentManager.findFragmentById(R.id.content) as? BookmarksRecentlyViewedFragment }
        assertTrue(shown != null)
        assertEquals(R.id.bookmarks, bar.selectedItemId)
    }

    /** The Me tab lists its menu as rows, and tapping the settings row opens the settings screen. */
    @Test
    fun meTabRowsOpenTheirScreens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runUntil { main.supportFragmentManager.findFragmentById(R.id.content) }
        main.findViewById<NavigationBarView>(R.id.navigation_bar_view).findViewById<android.view.View>(R.id.user_profile).performClick()
        val list = runUntil { main.findViewById<androidx.recyclerview.widget.RecyclerView>(ProfileR.id.recycler_view)?.takeIf { it.childCount > 0 } }!!
        val settings = main.getString(ProfileR.string.profile__me_title_settings)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<android.widget.TextView>(ProfileR.id.destination_title)?.text == settings }
        assertTrue(row.width > 0 && row.height > 0)

        row.performClick()
        assertEquals(com.quaderix.plugshare.ui.settings.SettingsActivity::class.java.name, nextStarted(main)!!.component!!.className)
    }

    /** A plugshare:// link routes inside the main screen (bookmarks and recently viewed to their tab), a location link opens its detail. */
    @Test
    fun deepLinksRoute() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("plugshare://bookmarks"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val main = controller.get()
        fun shownList() = (main.supportFragmentManager.findFragmentById(R.id.content) as? BookmarksRecentlyViewedFragment)
            ?.childFragmentManager?.findFragmentById(com.quaderix.plugshare.mobile.feature.bookmarks.R.id.fragment_container)
        assertTrue(runUntil { shownList() as? BookmarksFragment } != null)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("plugshare://recently-viewed")))
        assertTrue(runUntil { shownList() as? RecentLocationsFragment } != null)

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.evstations.example/location/12/photos")))
        val detail = nextStarted(main)!!
        assertEquals("com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailActivity", detail.component!!.className)
    }

    /** Opens the page of [locationId] from its link, as the main screen hands it over. */
    private fun openLocationPage(locationId: Int): org.robolectric.android.controller.ActivityController<out Activity> {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("plugshare://locations/$locationId"))).setup().get()
        val pageClass = com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailActivity::class.java
        // The main screen asks for a permission first.
        return Robolectric.buildActivity(pageClass, runUntil { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == pageClass.name } }).setup()
    }

    /** Signed in, a location link opens its page with its photo on top, which opens the gallery. */
    @Test
    fun locationLinkOpensItsPage() {
        com.quaderix.plugshare.community.CommunityApp.signInWithPassword("ada@example.com", "Charge2024")
        val page = openLocationPage(1001).get()
        val phone = runUntil { page.findViewById<android.widget.TextView>(com.quaderix.plugshare.mobile.feature.addlocation.R.id.phone_number)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("(415) 555-0101", phone?.text.toString())
        assertTrue(page.findViewById<android.view.View>(LocationDetailR.id.check_in_fab).isShown)
        assertEquals(android.view.View.GONE, page.findViewById<android.view.View>(LocationDetailR.id.primary_check_out_button).visibility)

        val hero = page.findViewById<android.widget.ImageView>(LocationDetailR.id.photo_view)
        assertTrue(runUntil { hero.drawable as? android.graphics.drawable.BitmapDrawable } != null)
        hero.performClick()
        val gallery = Robolectric.buildActivity(com.quaderix.plugshare.mobile.feature.photogallery.ui.PhotoGalleryActivity::class.java, nextStarted(page)!!).setup().get()
        val photo = com.quaderix.plugshare.mobile.feature.photogallery.R.id.imageView1
        runUntil { gallery.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<android.view.View>(photo) } }!!.performClick()
        assertTrue(runUntil {
            gallery.supportFragmentManager.fragments.firstOrNull { it is com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.PhotoCarouselFragment && it.childFragmentManager.fragments.any { single -> single.isResumed } }
        } != null)
        com.quaderix.plugshare.community.CommunityApp.signOut()
    }

    /** Whether the ad banner [slot] of [activity] shows the ads stand-in's placeholder ad. */
    private fun adShown(activity: Activity, slot: Int): Boolean {
        val banner = activity.findViewById<android.view.View>(slot) ?: return false
        val ad = banner.findViewById<android.view.ViewGroup>(UiR.id.advertisement).getChildAt(0) as? com.google.android.gms.ads.admanager.AdManagerAdView
        return banner.isShown && (ad?.getChildAt(0) as? android.widget.TextView)?.text == "Ad"
    }

    /** A location page's slots show the ad; the top one's close button hides it, and it stays hidden when the page is back. */
    @Test
    fun locationPageAdClosesForGood() {
        val controller = openLocationPage(1001)
        fun adShown(slot: Int) = adShown(controller.get(), slot)
        assertTrue(runUntil { adShown(LocationDetailR.id.first_ad_banner).takeIf { it } } == true)

        controller.get().findViewById<android.view.View>(LocationDetailR.id.first_ad_banner).findViewById<android.view.View>(UiR.id.top_ad_close_button).performClick()
        controller.pause().stop().restart().start().resume()
        assertFalse(com.quaderix.plugshare.community.CommunityApp.awaitUntil(seconds = 2) { adShown(LocationDetailR.id.first_ad_banner) })
        assertTrue(adShown(LocationDetailR.id.second_ad_banner))
    }

    /** The store holds an ad-free subscription; the app's start stores it, and the map and a location page show no ad. */
    @Test
    fun adFreeSubscriberSeesNoAds() {
        com.quaderix.plugshare.stubs.playstore.PlayStoreBillingService.holdPurchase("plugshare.subscription.adfree.annual")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val billing = com.quaderix.plugshare.core.framework.preferences.BillingPreferences.getInstance(app)
        assertTrue(runUntil { billing.getAdFreeSubscriptionPurchaseToken() } != null)
        val page = openLocationPage(1001).get()
        assertFalse(com.quaderix.plugshare.community.CommunityApp.awaitUntil(seconds = 2) {
            adShown(main, MapR.id.top_ad_banner) || adShown(page, LocationDetailR.id.first_ad_banner) || adShown(page, LocationDetailR.id.second_ad_banner)
        })
    }

    /** On a check-in's detail, a tap on its author's name opens the author's profile. */
    @Test
    fun checkinAuthorOpensTheirProfile() {
        com.quaderix.plugshare.community.CommunityApp.signInWithPassword("ada@example.com", "Charge2024")
        val page = openLocationPage(1001).get()
        runUntil { page.findViewById<android.view.ViewGroup>(LocationDetailR.id.recent_checkins_container)?.getChildAt(0) }!!.performClick()
        val detailIntent = runUntil { shadowOf(page).nextStartedActivityForResult }!!.intent
        val detail = Robolectric.buildActivity(com.quaderix.plugshare.ui.CheckinDetailActivity::class.java, detailIntent).setup().get()
        val author = runUntil { detail.findViewById<android.widget.TextView>(R.id.user_name)?.takeIf { it.text.toString() == "Bernd" } }!!
        // A finger on the name, where the screen shows it.
        val at = IntArray(2).also { author.getLocationInWindow(it) }
        val x = at[0] + author.width / 2f
        val y = at[1] + author.height / 2f
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            detail.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        val profileClass = com.quaderix.plugshare.mobile.feature.profile.ui.otheruser.OtherUserProfileActivity::class.java
        val profileIntent = runUntil { shadowOf(detail).nextStartedActivity?.takeIf { it.component?.className == profileClass.name } }!!
        val profile = Robolectric.buildActivity(profileClass, profileIntent).setup().get()
        assertEquals("Bernd", runUntil { profile.findViewById<android.widget.TextView>(ProfileR.id.user_name_textview)?.text?.toString()?.takeIf { it.isNotEmpty() } })
        com.quaderix.plugshare.community.CommunityApp.signOut()
    }

    /** After four check-ins at a location (here within one second), its page shows the newest three, newest first. */
    @Test
    fun recentCheckinsShowTheNewestFirst() {
        com.quaderix.plugshare.community.CommunityApp.signInWithPassword("ada@example.com", "Charge2024")
        val reviews = org.koin.core.context.GlobalContext.get().get<com.quaderix.plugshare.core.data.reviews.ReviewRepository>()
        for (n in 1..4) kotlinx.coroutines.runBlocking { reviews.postReview(1002, com.quaderix.plugshare.core.data.reviews.DraftReview(1, 1, comment = "Check-in $n", userAnswers = null)) }
        val page = openLocationPage(1002).get()
        val rows = runUntil { page.findViewById<android.view.ViewGroup>(LocationDetailR.id.recent_checkins_container)?.takeIf { it.childCount == 3 } }!!
        val comments = (0 until 3).map { rows.getChildAt(it).findViewById<android.widget.TextView>(com.quaderix.plugshare.mobile.framework.ui.R.id.checkin_comment_textview).text.toString() }
        assertEquals(listOf("Check-in 4", "Check-in 3", "Check-in 2"), comments)
        com.quaderix.plugshare.community.CommunityApp.signOut()
    }

    /** The router turns App Actions links into the app's own links and finishes; trips need an account. */
    @Test
    fun routerReemitsFeatureLinks() {
        fun route(link: String): Uri? {
            val router = Robolectric.buildActivity(DeepLinkRouterActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
            assertTrue(router.isFinishing)
            return shadowOf(router).nextStartedActivity.data
        }
        assertEquals(Uri.parse("plugshare://map?query=Berlin%20Mitte"), route("plugshare://search?query=Berlin%20Mitte"))
        assertEquals(Uri.parse("plugshare://map"), route("plugshare://open-feature?featureParam=trips"))
    }

    /** The consent link shows the consent SDK's preference center; the choice made there is what the app reads. */
    @Test
    fun adPreferencesLinkShowsTheConsentCenter() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("plugshare://ad-preferences"))
        Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val center = runUntil { org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }!!
        center.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick()

        val consent = org.koin.core.context.GlobalContext.get().get<com.brarator.adprovider.privacy.ComplianceManager>()
        assertEquals("1YYN", runUntil { consent.ccpaPrivacyString?.ifEmpty { null } })
        assertEquals(1, consent.gdprApplies)
        assertTrue(consent.gdprConsentString!!.startsWith("C"))
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("onPreferenceCenterRejectAll C") })
    }

    /** The vehicle picked in the change-vehicle sheet is remembered and its plugs become the map's plug filter. */
    @Test
    fun lastVehicleSetsItsPlugFilter() {
        val ccs = com.quaderix.plugshare.core.data.model.Outlet(2, 1, "CCS", "CCS", 7, 50.0, null, null)
        val vehicle = com.quaderix.plugshare.core.data.model.UserVehicle(5, 1, "Car", null, null, 300, null, listOf(ccs), listOf(ccs))
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)

        com.quaderix.plugshare.core.app.util.VehiclesHelper.setLastVehicle(vehicle, prefs)

        assertEquals(5, prefs.getInt("LAST_VEHICLE", -1))
        assertTrue(com.quaderix.plugshare.core.app.BaseApplication.preferences.getBoolean("pref_key_connector_2_power_1", false))
    }

    /** From the map tab: "Filters" opens the filters screen, whose count follows a filter and its reset. */
    @Test
    fun filtersFromTheMapTab() {
        laterRunOpensMain()
        // The device is in San Francisco and lets the app read its location; the map opens around it.
        com.quaderix.plugshare.community.CommunityApp.placeDevice(37.7765, -122.4172)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runUntil { main.findViewById<android.view.View>(MapR.id.quick_filter_all_filters_button) }!!.performClick()
        val intent = nextStarted(main)!!
        assertEquals(MapFiltersActivity::class.java.name, intent.component!!.className)

        val filters = Robolectric.buildActivity(MapFiltersActivity::class.java, intent).setup().get()
        val count = filters.findViewById<android.widget.TextView>(MapR.id.num_locations)
        fun shows(text: String) = assertEquals(text, runUntil { count.text.toString().takeIf { it == text } } ?: count.text.toString())
        shows("2 locations")
        filters.findViewById<android.view.View>(MapR.id.amenity_shopping).performClick()
        shows("1 location")
        shadowOf(filters).clickMenuItem(MapR.id.reset)
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick()
        shows("2 locations")
    }

    /** In San Francisco no station offers lodging, so the Lodging quick filter leaves the map's list saying so. */
    @Test
    fun quickFilterLeavingNoStationSaysSo() {
        laterRunOpensMain()
        com.quaderix.plugshare.community.CommunityApp.placeDevice(37.7765, -122.4172)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runUntil { main.findViewById<android.view.View>(MapR.id.location_list_recyclerview).findViewById<android.view.View>(MapR.id.name_textview) }!!
        main.findViewById<android.view.View>(MapR.id.quick_filter_lodging_button).performClick()
        val header = runUntil { main.findViewById<android.widget.TextView>(MapR.id.no_results_header_textview)?.takeIf { it.isShown } }
        assertEquals("No locations found", header?.text?.toString())
    }

    /**
     * The filters' vehicle plugs: signed in with a vehicle, "More plugs" lists the plugs that don't fit it; one
     * ticked there is counted on the filters screen and goes into the map's query.
     */
    @Test
    fun morePlugsFromTheFilters() {
        laterRunOpensMain()
        com.quaderix.plugshare.community.CommunityApp.signInWithPassword("bernd@example.com", "Laden2024")
        // In Berlin, where the charger of the network the config offers (Potsdamer Platz) has only CCS2, which
        // Bernd's Leaf lacks.
        com.quaderix.plugshare.community.CommunityApp.placeDevice(52.5096, 13.376)
        val mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainController.get()
        runUntil { main.findViewById<android.view.View>(MapR.id.quick_filter_all_filters_button) }!!.performClick()
        val filters = Robolectric.buildActivity(MapFiltersActivity::class.java, nextStarted(main)!!).setup().get()
        // The screen's views are made anew when it comes back from the plugs screen.
        fun count() = filters.findViewById<android.widget.TextView>(MapR.id.num_locations).text.toString()
        fun shows(text: String) = assertEquals(text, runUntil { count().takeIf { it == text } } ?: count())
        shows("0 locations")

        filters.findViewById<android.view.View>(MapR.id.more_vehicle_plugs).performClick()
        val grid = runUntil { filters.findViewById<android.widget.GridLayout>(MapR.id.incompatible_plugs_grid) }!!
        val plugs = (0 until grid.childCount).map { grid.getChildAt(it).findViewById<android.widget.Button>(MapR.id.toggle_button) }
        assertEquals(listOf("CCS1", "CCS2"), plugs.map { it.text.toString() })
        plugs[1].performClick()
        filters.onBackPressedDispatcher.onBackPressed()
        shows("1 location")
        assertEquals("1", filters.findViewById<android.widget.TextView>(MapR.id.vehicle_more_plugs_summary).text.toString())
        // The plug is stored on the Leaf at the server.
        fun leafPlugs() = com.quaderix.plugshare.community.CommunityApp.server.rows("user_vehicles").single { it["id"].asInt == 1 }["enabled_outlet_filters"].toString()
        assertTrue(leafPlugs(), runUntil { leafPlugs().takeIf { "\"connector\":13" in it } } != null)

        // Back on the map, its query carries the plug.
        filters.finish()
        mainController.pause().resume()
        fun maps(fragments: List<androidx.fragment.app.Fragment>): List<com.quaderix.plugshare.mobile.feature.map.map.MapFragment> =
            fragments.filterIsInstance<com.quaderix.plugshare.mobile.feature.map.map.MapFragment>() + fragments.flatMap { maps(it.childFragmentManager.fragments) }
        val map = maps(main.supportFragmentManager.fragments).single()
        fun names() = map.viewModel.viewState.value.mainState.mapMarkers
            .map { (it as com.quaderix.plugshare.mobile.feature.map.map.MapMarkerVmo.PlugShareLocation).name }
        assertTrue(names().toString(), runUntil { names().takeIf { "Potsdamer Platz Schnelllader" in it } } != null)
        com.quaderix.plugshare.community.CommunityApp.signOut()
    }

    /**
     * Every definition the loaded modules declare resolves, with the parameters their callers pass (a view
     * model's SavedStateHandle, an id); workers get theirs from WorkManager's factory.
     */
    @Test
    fun everyKoinDefinitionResolves() {
        val koin = org.koin.core.context.GlobalContext.get()
        val failures = mutableListOf<String>()
        koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.scopeQualifier == koin.scopeRegistry.rootScope.scopeQualifier }
            .forEach { definition ->
                if (androidx.work.ListenableWorker::class.java.isAssignableFrom(definition.primaryType.java)) return@forEach
                try {
                    koin.get<Any>(definition.primaryType, definition.qualifier) {
                        org.koin.core.parameter.parametersOf(androidx.lifecycle.SavedStateHandle())
                    }
                } catch (e: Throwable) {
                    val cause = generateSequence(e) { it.cause }.last()
                    // A value only the caller has (an id, a coordinate, a name) is the caller's to pass.
                    val callerValue = cause is org.koin.core.error.NoParameterFoundException ||
                        cause is org.koin.core.error.DefinitionParameterException || cause is ClassCastException ||
                        (cause is org.koin.core.error.NoDefinitionFoundException &&
                            listOf("'java.lang.String'", "'java.lang.Integer'").any { it in cause.message.orEmpty() })
                    if (!callerValue) failures += "${definition.primaryType.qualifiedName}: $cause"
                }
            }
        assertEquals(emptyList<String>(), failures)
    }

    companion object {
        private lateinit var server: ApiServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = ApiServer.start().useForApp()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}
