/*
 * Runs the add-vehicle flow. onCreate inflates the layout, binds the NavController to the
 * add_vehicle2 navigation graph and only then starts observing the view model's state. Each
 * emitted state carries a list of events. The activity consumes each event and turns it into a
 * navigation step, a snackbar or finishing the activity. Events it does not handle fall through
 * without effect.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding.ActivityAddVehicle2Binding
import com.quaderix.plugshare.mobile.framework.ui.showSnackbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddVehicleActivity : AppCompatActivity() {
    /**
     * Koin creates an AddVehicleViewModelImpl, exposed only through the AddVehicleViewModel type;
     * internal keeps it visible within the module.
     */
    internal val viewModel: AddVehicleViewModel by viewModel<AddVehicleViewModelImpl>()

    private lateinit var binding: ActivityAddVehicle2Binding

    /**
     * Assigned in onCreate before observeState starts, so event handlers can rely on it; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    private fun observeState() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED, so no navigation or
            // snackbar is attempted while it is stopped.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { state ->
                    state.events.events.forEach { event ->
                        when (event) {
                            is AddVehicleEvent.NavigateUpEvent -> {
                                // consume is nullable, so an event with no consume hook is still
                                // acted on.
                                event.consume?.invoke()

                                // navigateUp returns false at the graph's start destination,
                                // meaning the user is leaving the whole flow, so the view model is
                                // told before the activity closes.
                                if (!navController.navigateUp()) {
                                    viewModel.onUserExited()
                                    finish()
                                }
                            }

                            is AddVehicleEvent.NavigateToConfirmVehicleEvent -> {
                                event.consume?.invoke()

                                // These action ids are defined from vehicleSearchFragment; if the
                                // current destination has no such action, navigate throws
                                // IllegalArgumentException.
                                navController.navigate(R.id.action_vehicleSearchFragment_to_confirmVehicleFragment2)
                            }

                            is AddVehicleEvent.NavigateToRequestVehicleEvent -> {
                                event.consume?.invoke()

                                navController.navigate(R.id.action_vehicleSearchFragment_to_requestVehicleFragment)
                            }

                            is AddVehicleEvent.NavigateToCountryPickerEvent -> {
                                event.consume?.invoke()

                                navController.navigate(R.id.action_vehicleSearchFragment_to_countryPickerFragment)
                            }

                            is AddVehicleEvent.AddVehicleCompletedEvent -> {
                                event.consume?.invoke()

                                finish()
                            }

                            is AddVehicleEvent.ShowSnackBarEvent -> {
                                event.consume?.invoke()

                                showSnackbar(binding.root, event.config)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddVehicle2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // The graph is set in code, and must be set before any navigation event arrives.
        navController.setGraph(R.navigation.add_vehicle2_navigation)

        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        // Called last so binding and navController are initialised before any event handler
        // touches them.
        observeState()
    }
}
