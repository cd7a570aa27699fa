package com.quaderix.plugshare.mobile.feature.checkin

import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.data.locationdetail.LocationDetailRepository
import com.quaderix.plugshare.core.data.model.PSLocation
import com.quaderix.plugshare.mobile.feature.checkin.di.checkinFeatureModule
import com.quaderix.plugshare.mobile.framework.ui.usecase.CombineProblemAndCommentUseCase
import com.quaderix.plugshare.mobile.framework.ui.util.ReviewMapper
import com.quaderix.plugshare.ui.checkins.CheckinDetailFeatureNavigationImpl
import com.quaderix.plugshare.ui.locationdetail.LocationDetailFeatureNavigationImpl
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

/**
 * The app's Koin graph for the check-in screens: the community graph (server, sign-in) plus the
 * check-in feature module and, until AppModule and MobileFrameworkUiModule compile, the few
 * definitions of theirs these screens use, as those modules build them.
 */
object CheckinApp {
    fun start() {
        CommunityApp.start()
        loadKoinModules(
            listOf(
                checkinFeatureModule,
                module {
                    single { ReviewMapper(get(), get(), get(), get()) }
                    single { CombineProblemAndCommentUseCase() }
                    single<ReviewManager> { ReviewManagerFactory.create(androidContext()) }
                    single<CheckinDetailFeatureNavigation> { CheckinDetailFeatureNavigationImpl() }
                },
            )
        )
    }

    /** The location page's navigation, which opens the check-in screens. */
    fun locationPage() = LocationDetailFeatureNavigationImpl(GlobalContext.get().get())

    /** A location of the server as the location page holds it. */
    fun location(id: Int): PSLocation = runBlocking {
        GlobalContext.get().get<LocationDetailRepository>().getLocation(id, null, false, true)
    }
}
