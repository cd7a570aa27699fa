package com.quaderix.plugshare.ui.splashscreen

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quaderix.plugshare.ui.main.MainActivity
import com.quaderix.plugshare.ui.onboarding.OnboardingActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher: keeps the system splash screen up while [SplashScreenViewModel] runs the startup
 * tasks, then opens onboarding on the first run and the main screen afterwards.
 */
class SplashScreenActivity : AppCompatActivity() {

    private val viewModel: SplashScreenViewModel by viewModel<SplashScreenViewModelImpl>()

    /** True until the view model has chosen the next screen. */
    private var isLoading = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to run before super.onCreate.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // The splash stays until the view model has chosen the next screen.
        splashScreen.setKeepOnScreenCondition { isLoading }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect {
                    it.events.handle { event ->
                        when (event) {
                            is Event.ShowOnboardingActivityEvent -> startNextActivity(OnboardingActivity::class.java)
                            is Event.ShowMainActivityEvent -> startNextActivity(MainActivity::class.java)
                        }
                    }
                }
            }
        }
        if (savedInstanceState == null) {
            viewModel.start()
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    private fun startNextActivity(activityClass: Class<*>) {
        isLoading = false
        startActivity(Intent(this, activityClass))
        finish()
    }
}
