/*
 * Koin module with two singletons: a query helper built from four injected dependencies, and the
 * map filter defaults, taken from the implementation's getInstance and exposed as the interface.
 */
package com.quaderix.plugshare.mobile.framework.util.di

import com.quaderix.plugshare.mobile.domain.feature.map.MobileMapFilterDefaults
import com.quaderix.plugshare.mobile.framework.util.MobileMapFilterDefaultsImpl
import com.quaderix.plugshare.mobile.framework.util.MobilePlugShareQueryHelper

import org.koin.core.module.Module
import org.koin.dsl.module

val mobileUtilFrameworkModule: Module = module {
    single {
        MobilePlugShareQueryHelper(
            get(),
            get(),
            get(),
            get(),
        )
    }

    single<MobileMapFilterDefaults> {
        MobileMapFilterDefaultsImpl.getInstance(get())
    }
}
