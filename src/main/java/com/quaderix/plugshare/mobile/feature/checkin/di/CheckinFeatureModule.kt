/*
 * Registers the check-in feature's objects with Koin: both mappers as singletons and both view
 * models as viewModel factories. Every constructor argument is resolved by type through get(), so
 * each requested type must have a binding in this module or another loaded module, or creation
 * fails at runtime. The view models' mapper arguments resolve to the singletons declared here.
 */
package com.quaderix.plugshare.mobile.feature.checkin.di

import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import com.google.android.play.core.review.ReviewManager
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.resource.StringProvider
import com.quaderix.plugshare.core.app.util.PermissionsHelper
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.core.data.reviews.ReviewRepository
import com.quaderix.plugshare.core.domain.debug.repository.DebugPreferences
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail.CheckinDetailMapper
import com.quaderix.plugshare.mobile.feature.checkin.ui.checkindetail.CheckinDetailViewModelImpl
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CreateCheckinMapper
import com.quaderix.plugshare.mobile.feature.checkin.ui.createcheckin.CreateCheckinViewModelImpl
import com.quaderix.plugshare.mobile.framework.ui.util.ReviewMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Register check-in–specific dependencies here.
 */
public val checkinFeatureModule: Module = module {

  // One CreateCheckinMapper instance is shared by every CreateCheckinViewModelImpl built below.
  single {
    CreateCheckinMapper(
      appConfig = get(),
      stringProvider = get(),
    )
  }

  // A new instance is created for each view model owner, and any missing binding surfaces only
  // when a screen first asks for this view model.
  viewModel {
    CreateCheckinViewModelImpl(
      savedStateHandle = get(),
      userController = get(),
      reviewRepository = get(),
      locationRepository = get(),
      sharedPreferences = get(),
      debugPreferences = get(),
      stringProvider = get(),
      notificationManager = get(),
      createCheckinMapper = get(),
      reviewManager = get(),
      permissionsHelper = get(),
    )
  }

  // Shared once, so its localized date and time formatters are built only once; it needs a
  // ReviewMapper binding.
  single {
    CheckinDetailMapper(
      appConfig = get(),
      userController = get(),
      stringProvider = get(),
      reviewMapper = get(),
    )
  }

  // checkinDetailMapper resolves to the singleton above.
  viewModel {
    CheckinDetailViewModelImpl(
      userController = get(),
      checkinDetailMapper = get(),
      reviewRepository = get(),
      remoteConfigProvider = get(),
      stringProvider = get(),
    )
  }
}
