package com.quaderix.plugshare.mobile.feature.locationdetail

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.brarator.adprovider.AdProvider
import com.quaderix.plugshare.common.di.commonModule
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.search.SearchUsageTracker
import com.quaderix.plugshare.mobile.feature.locationdetail.di.locationDetailFeatureModule
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.KEY_PS_LOCATION_ID
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailActivity
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailFragment
import com.quaderix.plugshare.mobile.feature.photogallery.di.photoGalleryFeatureModule
import com.quaderix.plugshare.mobile.framework.ui.di.mobileFrameWorkUiModule
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * The location-detail and photo-gallery feature modules on top of the community test graph and
 * its local server (the rest of AppModule as it builds these definitions, until it compiles).
 */
object LocationDetailApp {
    fun start() {
        CommunityApp.start()
        loadKoinModules(listOf(commonModule, mobileFrameWorkUiModule, locationDetailFeatureModule, photoGalleryFeatureModule, module {
            single { AdProvider.getInstance(ApplicationProvider.getApplicationContext(), false) }
            single { SearchUsageTracker("test-usage", get(), get(), get(), get()) }
        }))
    }

    /** Opens a location's page as LocationDetailFeatureNavigationImpl.startLocationDetails does. */
    fun open(locationId: Int): ActivityController<LocationDetailActivity> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LocationDetailActivity::class.java)
            .putExtra(KEY_PS_LOCATION_ID, locationId)
        return Robolectric.buildActivity(LocationDetailActivity::class.java, intent).setup()
    }

    fun fragment(controller: ActivityController<LocationDetailActivity>): LocationDetailFragment =
        controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<LocationDetailFragment>().first()
}
