/*
 * Starts the global Koin container for an Application with the common and core app modules, and
 * lets callers add more modules to it once it is running.
 */
package com.quaderix.plugshare.core.app

import android.app.Application
import com.quaderix.plugshare.common.di.commonModule
import com.quaderix.plugshare.core.app.di.coreAppModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/**
 * Call only after start, since it adds modules to the global Koin context that start creates.
 */
fun loadModules(vararg module: Module) {
    loadKoinModules(module.asList())
}

fun start(application: Application) {
    startKoin {
        androidLogger()
        androidContext(application)
        workManagerFactory()
        modules(commonModule, coreAppModule)
    }
}
