/*
 * Wires this UI layer into Koin: the mapper and both use cases become shared singletons, and the
 * two view models use Koin's view-model factory.
 */
package com.quaderix.plugshare.mobile.framework.ui.di

import com.quaderix.plugshare.mobile.framework.ui.countrypicker.CountryPickerViewModelImpl
import com.quaderix.plugshare.mobile.framework.ui.sheets.photosource.PhotoSourceBottomSheetViewModelImpl
import com.quaderix.plugshare.mobile.framework.ui.usecase.CombineProblemAndCommentUseCase
import com.quaderix.plugshare.mobile.framework.ui.usecase.CreatePlugSummariesUseCase
import com.quaderix.plugshare.mobile.framework.ui.util.ReviewMapper
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val mobileFrameWorkUiModule = module {
    // Constructor parameters are resolved from the Koin graph, so each must be declared in a
    // loaded module.
    singleOf(::ReviewMapper)
    singleOf(::CreatePlugSummariesUseCase)
    singleOf(::CombineProblemAndCommentUseCase)
    viewModelOf(::PhotoSourceBottomSheetViewModelImpl)
    viewModelOf(::CountryPickerViewModelImpl)
}
