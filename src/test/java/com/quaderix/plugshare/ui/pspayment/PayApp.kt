package com.quaderix.plugshare.ui.pspayment

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.PSApplication
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.data.source.ActiveChargingSessionMonitor
import com.quaderix.plugshare.di.paymentSourceModule
import com.quaderix.plugshare.di.pwpsModule
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.model.ServiceCallback
import com.quaderix.plugshare.stubs.server.ApiServer
import com.stripe.android.PaymentConfiguration
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules

/**
 * The community screens' Koin graph and local server (CommunityApp) plus AppModule's payment
 * modules, the session monitor and Stripe set up as PSApplication.onCreate does. Signed in as Ada,
 * who has a card saved.
 */
object PayApp {
    val server: ApiServer get() = CommunityApp.server

    fun start() {
        CommunityApp.start()
        val app: Application = ApplicationProvider.getApplicationContext()
        loadKoinModules(listOf(paymentSourceModule, pwpsModule))
        // As PSApplication.onCreate does (the manifest does not name it yet).
        PSApplication.activeChargingSessionMonitor = GlobalContext.get().get<ActiveChargingSessionMonitor>()
        PaymentConfiguration.init(app, "YOUR_STRIPE_PUBLISHABLE_KEY")
        CommunityApp.signIn("ada@example.com", "Charge2024")
    }

    fun stop() {
        CommunityApp.signOut()
        org.koin.core.context.stopKoin()
    }

    fun repository(): PlugShareDataSource = GlobalContext.get().get()

    /** Runs a data-source call and waits for its answer on the main looper. */
    fun <T> await(call: (ServiceCallback<T>) -> Unit): Result<T> {
        var result: Result<T>? = null
        call(object : ServiceCallback<T> {
            override fun onSuccess(model: T) { result = Result.success(model) }
            override fun onFailure(errorMessage: String?) { result = Result.failure(AssertionError(errorMessage)) }
        })
        check(CommunityApp.awaitUntil { result != null })
        return result!!
    }
}
