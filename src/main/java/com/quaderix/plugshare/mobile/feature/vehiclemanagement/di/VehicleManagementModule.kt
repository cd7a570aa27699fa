/*
 * Registers the vehicle-management feature's objects with Koin. Navigation and the add-vehicle use
 * case are singletons, so every lookup gets the same instance. The view models and the
 * change-vehicle presenter are factories, so every lookup builds a new one. Each get() resolves a
 * constructor argument by type from the loaded modules.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.di

import com.quaderix.plugshare.mobile.feature.vehiclemanagement.VehicleManagementFeatureNavigation
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.VehicleManagementFeatureNavigationImpl
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle.VehiclePickerViewModel
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle2.AddVehicleViewModelImpl
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.changevehicle.ChangeVehicleBottomSheetPresenter
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.list.UserVehicleListViewModel
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.requestvehicle.RequestVehicleViewModelImpl
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.usecase.AddUserVehicleUseCase

import org.koin.core.qualifier.named
import org.koin.dsl.module

val vehicleManagementModule = module {
    // The explicit type binds the implementation under the interface, so callers ask for
    // VehicleManagementFeatureNavigation.
    single<VehicleManagementFeatureNavigation> { VehicleManagementFeatureNavigationImpl(get()) }
    // Created on first request and then reused.
    single { AddUserVehicleUseCase(get(), get()) }
    factory<VehiclePickerViewModel> { VehiclePickerViewModel(get(), get(), get(), get()) }
    factory<AddVehicleViewModelImpl> { AddVehicleViewModelImpl(get(), get(), get(), get(), get()) }
    // The last argument is looked up by the NAME_APPLICATION_SCOPE qualifier; Koin throws at
    // creation if no matching named definition exists.
    // The sheet passes itself as the presenter's view.
    factory { params -> ChangeVehicleBottomSheetPresenter(params.get(), get(), get()) }
    factory<UserVehicleListViewModel> { UserVehicleListViewModel(get(), get(), get(), get(), get(named("NAME_APPLICATION_SCOPE"))) }
    // A get() whose type has no definition in any loaded module fails when the view model is
    // created.
    factory<RequestVehicleViewModelImpl> { RequestVehicleViewModelImpl(get(), get(), get()) }
}
