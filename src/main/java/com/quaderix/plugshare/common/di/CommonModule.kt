/*
 * Koin module that registers one shared DefaultCurrentDateProvider as the CurrentDateProvider.
 */
package com.quaderix.plugshare.common.di

import com.quaderix.plugshare.common.date.CurrentDateProvider
import com.quaderix.plugshare.common.date.DefaultCurrentDateProvider
import org.koin.dsl.module

val commonModule = module {

    single<CurrentDateProvider> { DefaultCurrentDateProvider() }
}
