/*
 * Shows a car-screen detail pane for one geographic location and hands its coordinates to a
 * navigation app. Callers build it through the companion factory with an address and a
 * latitude/longitude pair. The address appears only as the row title, while the coordinates feed
 * only the navigate intent. The screen observes its own lifecycle so that each resume reports a
 * screen-view event.
 */
package com.quaderix.plugshare.core.feature.autoui.trips

import android.content.Intent
import android.net.Uri

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.car.app.versioning.CarAppApiLevels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.quaderix.plugshare.core.feature.autoui.AndroidAutoScreenView
import com.quaderix.plugshare.core.feature.autoui.R
import com.quaderix.plugshare.core.framework.monitoring.Monitoring

internal class GeoLocationDetailScreen private constructor(
    context: CarContext,
    private val address: String,
    private val latitude: Double,
    private val longitude: Double,
) : Screen(context), DefaultLifecycleObserver {

    init {
        // Registering itself as observer is what makes onResume below run whenever the screen
        // resumes.
        lifecycle.addObserver(this)
    }

    companion object {
        fun create(
            context: CarContext,
            address: String,
            latitude: Double,
            longitude: Double,
        ): GeoLocationDetailScreen {
            return GeoLocationDetailScreen(context, address, latitude, longitude)
        }
    }

    private fun onNavigateClicked() {
        // The query carries the coordinates, for example "geo:0,0?q=37.4,-122.1", so the
        // navigation target comes from latitude and longitude, not from the address text.
        val geoUri = Uri.parse("geo:0,0?q=$latitude,$longitude")
        val navigationIntent = Intent(CarContext.ACTION_NAVIGATE, geoUri)
        carContext.startCarApp(navigationIntent)
    }

    /**
     * Builds a pane with one green navigate action and one row titled with the address. The action
     * gets the primary flag only on hosts at API level 4 or above and no flags otherwise.
     */
    override fun onGetTemplate(): Template {
        val paneBuilder = Pane.Builder()

        // Navigate button
        paneBuilder.addAction(
            Action.Builder()
                .setTitle(carContext.getString(R.string.button_navigate))
                .setBackgroundColor(CarColor.GREEN)
                .setFlags(
                    if (carContext.carAppApiLevel >= CarAppApiLevels.LEVEL_4) Action.FLAG_PRIMARY else 0
                )
                .setOnClickListener { onNavigateClicked() }
                .build()
        )

        // Location name/address row
        paneBuilder.addRow(
            Row.Builder()
                .setTitle(address)
                .build()
        )

        val pane = paneBuilder.build()

        return PaneTemplate.Builder(pane)
            .setTitle(carContext.getString(R.string.search_result_type_geolocation))
            .setHeaderAction(Action.BACK)
            .build()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // This resolves to "GeoLocationDetailScreen" and is sent as the screen_name value.
        val screenName = GeoLocationDetailScreen::class.java.simpleName
        val event =
            AndroidAutoScreenView(mapOf("screen_name" to screenName))
        // One event is tracked per resume, so returning to this screen tracks it again.
        Monitoring.track(event)
    }

}
