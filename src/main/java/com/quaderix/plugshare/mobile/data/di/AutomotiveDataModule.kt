/*
 * Builds the automotive data Koin module on top of the core data definitions.
 */
package com.quaderix.plugshare.mobile.data.di

import com.quaderix.plugshare.automotive.data.feature.map.local.AutomotiveMapFilterPreferencesImpl
import com.quaderix.plugshare.automotive.domain.feature.map.repository.local.AutomotiveMapFilterPreferences
import com.quaderix.plugshare.core.data.di.coreDataModule
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val automotiveDataModule = module {
  includes(coreDataModule)
  // One shared instance, built by constructor injection, is served wherever
  // AutomotiveMapFilterPreferences is requested.
  singleOf(::AutomotiveMapFilterPreferencesImpl) bind AutomotiveMapFilterPreferences::class
}
