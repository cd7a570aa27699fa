/*
 * Registers the photo gallery view models with Koin and pulls in the photo data bindings. Shared
 * services are resolved with get(). Values known only at runtime, such as ids, captions or a URI,
 * come from params.get() and must be supplied by the caller when it requests the view model.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.di

import com.quaderix.plugshare.core.data.photo.di.photoDataModule
import com.quaderix.plugshare.mobile.feature.photogallery.ui.PhotoGalleryViewModelImpl
import com.quaderix.plugshare.mobile.feature.photogallery.ui.addphoto.AddPhotoViewModelImpl
import com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.EditCaptionBottomSheetViewModelImpl
import com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.PhotoCarouselViewModelImpl
import com.quaderix.plugshare.mobile.feature.photogallery.ui.carousel.SinglePhotoViewModelImpl
import com.quaderix.plugshare.mobile.feature.photogallery.ui.grid.PhotoGridViewModelImpl

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val photoGalleryFeatureModule = module {

    // Included so the bindings declared in photoDataModule can be resolved by the factories below.
    includes(photoDataModule)

    // Built from a constructor reference, so every argument is resolved from the graph and no
    // caller parameters are taken.
    viewModelOf(::PhotoGalleryViewModelImpl)

    // Takes locationId and locationName from the caller's parameters, so the caller must pass
    // both.
    viewModel { params ->
        PhotoGridViewModelImpl(
            userController = get(),
            locationId = params.get(),
            stringProvider = get(),
            locationName = params.get()
        )
    }

    viewModel { params ->
        PhotoCarouselViewModelImpl(
            stringProvider = get(),
            lastIndexSelected = params.get()
        )
    }

    viewModel { params ->
        SinglePhotoViewModelImpl(
            usersRepository = get(),
            photoVmo = params.get(),
            userController = get(),
            stringProvider = get()
        )
    }

    // Only this factory receives androidContext(); locationId and photoUri come from the caller.
    viewModel { params ->
        AddPhotoViewModelImpl(
            locationId = params.get(),
            photoUri = params.get(),
            applicationContext = androidContext(),
            userController = get(),
            photoRepository = get(),
            deviceLocationRepository = get(),
            stringProvider = get()
        )
    }

    // photoId and initialCaption come from the caller, while the repository and string provider
    // come from the graph.
    viewModel { params ->
        EditCaptionBottomSheetViewModelImpl(
            photoId = params.get(),
            initialCaption = params.get(),
            photoRepository = get(),
            stringProvider = get()
        )
    }
}
