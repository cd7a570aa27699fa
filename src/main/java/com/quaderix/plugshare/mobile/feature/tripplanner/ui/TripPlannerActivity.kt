/*
 * Hosts the trip planner in a single fragment container and shows either the trip creation screen
 * or one trip's overview, chosen by extras that the companion's intent builders set. onCreate
 * picks the first fragment only on a fresh launch. A back callback closes the activity when either
 * of those two screens is on top, instead of popping it and leaving the container empty. The
 * creation screen can later call showTripOverview to swap itself for the overview.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.quaderix.plugshare.mobile.feature.tripplanner.R
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.CreateTripFragment
import com.quaderix.plugshare.mobile.feature.tripplanner.ui.tripoverview.TripOverviewFragment

/**
 * An activity that displays either [TripOverviewFragment] or [CreateTripFragment]
 * depending on the intent parameters.
 */
class TripPlannerActivity : AppCompatActivity() {
    private enum class Destination {
        CREATE_TRIP, VIEW_TRIP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_trip_planner_v2)

        // check if the activity was created from a fresh intent launch
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the shown fragment itself, so this runs
            // only on a fresh launch to avoid stacking a duplicate. A missing destination extra
            // falls back to VIEW_TRIP.
            val destination = IntentCompat.getSerializableExtra(intent, KEY_DESTINATION, Destination::class.java)
                ?: Destination.VIEW_TRIP
            when (destination) {
                Destination.CREATE_TRIP -> {
                    showCreateTrip()
                }
                Destination.VIEW_TRIP -> {
                    // With no KEY_TRIP_ID extra, the id defaults to 0.
                    val tripId = intent.getIntExtra(KEY_TRIP_ID, 0)
                    showTripOverview(tripId)
                }
            }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // a root fragment closes the activity, anything else goes back normally
                var activeFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                when (activeFragment) {
                    is TripOverviewFragment, is CreateTripFragment -> {
                        finish()
                    }
                    else -> {
                        // Disabling this callback first makes the dispatcher skip it and fall
                        // through to the next handler or the default behaviour, such as popping
                        // the back stack. Otherwise the call would re-enter this method.
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    }
                }
            }
        })
    }

    private fun showCreateTrip() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        // Both screens are added to the back stack, which is why the back callback finishes the
        // activity for them rather than letting a pop empty the container.
        transaction.replace(R.id.fragment_container, CreateTripFragment())
        transaction.addToBackStack(null)
        transaction.commit()
    }

    fun showTripOverview(tripId: Int) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        // CreateTripFragment calls this once a trip is created, and the overview replaces the
        // creation screen. For example, after create, save and then back, the overview is on top,
        // so the activity finishes.
        transaction.replace(R.id.fragment_container, TripOverviewFragment.newInstance(tripId))
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up goes through the same back callback, so on either root screen it closes the activity.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    companion object {
        /**
         * These keys are read only in onCreate and written only by the builders below.
         */
        private const val KEY_DESTINATION = "KEY_DESTINATION"
        private const val KEY_TRIP_ID = "TRIP_ID"

        fun createTripIntent(context: Context): Intent {
            return Intent(context, TripPlannerActivity::class.java)
                .putExtra(KEY_DESTINATION, Destination.CREATE_TRIP)
        }

        fun startCreateTrip(context: Context) {
            context.startActivity(createTripIntent(context))
        }

        fun viewTripIntent(context: Context, tripId: Int): Intent {
            return Intent(context, TripPlannerActivity::class.java)
                .putExtra(KEY_DESTINATION, Destination.VIEW_TRIP)
                .putExtra(KEY_TRIP_ID, tripId)
        }

        fun startViewTrip(context: Context, tripId: Int) {
            context.startActivity(viewTripIntent(context, tripId))
        }
    }
}
