/*
 * Registers the Koin bindings for adding and editing locations. It loads the data module's
 * definitions, binds a shared mapper, and binds a geocoder that uses the Android context. It then
 * declares two view model factories that take their dependencies from the container. The location
 * view model pulls in the geocoder, repository, user controller, config, mapper, tracking use
 * case, location source and Places client, while the station view model needs only config and
 * mapper.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.di

import com.google.android.libraries.places.api.net.PlacesClient
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.core.app.usecase.CreateLocationTrackingInfoUseCase
import com.quaderix.plugshare.core.data.addlocation.di.addEditLocationDataModule
import com.quaderix.plugshare.core.data.addlocation.geocoder.LocationGeocoder
import com.quaderix.plugshare.core.data.addlocation.repository.AddEditLocationRepository
import com.quaderix.plugshare.core.data.location.LocationDataSource
import com.quaderix.plugshare.framework.core.config.AppConfig
import com.quaderix.plugshare.mobile.feature.addlocation.geocoder.AndroidLocationGeocoder
import com.quaderix.plugshare.mobile.feature.addlocation.mapper.LocationVmoMapper
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModelImpl
import com.quaderix.plugshare.mobile.feature.addlocation.ui.stations.AddEditStationViewModelImpl
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Feature module consolidating the Koin bindings required for the Add Location feature.
 */
val addLocationFeatureModule = module {
    // Including the data module loads its definitions along with these, so the get calls below can
    // resolve bindings declared there.
    includes(addEditLocationDataModule)

    single { LocationVmoMapper() }
    // The binding is typed as the LocationGeocoder interface so that get<LocationGeocoder>() finds
    // it.
    single<LocationGeocoder> { AndroidLocationGeocoder(androidContext()) }

    // The final get() takes its type from the constructor's last parameter.
    viewModel {
        AddEditLocationViewModelImpl(
            get<LocationGeocoder>(),
            get<AddEditLocationRepository>(),
            get<CognitoUserController>(),
            get<AppConfig>(),
            get<LocationVmoMapper>(),
            get<CreateLocationTrackingInfoUseCase>(),
            get<LocationDataSource>(),
            get<PlacesClient>(),
            get(),
        )
    }

    viewModel {
        AddEditStationViewModelImpl(
            get<AppConfig>(),
            get<LocationVmoMapper>(),
        )
    }
}
