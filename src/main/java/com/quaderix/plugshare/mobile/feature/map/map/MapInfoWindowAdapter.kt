/*
 * Renders the info window shown for a tapped map marker. getInfoWindow reads the marker's tag as a
 * PlugShareLocation and fills a single view that is inflated once in init and reused for every
 * marker. setPlugScore formats the score text and picks the badge background. Any other tag yields
 * null, which leaves rendering to the map.
 */
package com.quaderix.plugshare.mobile.feature.map.map

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter
import com.google.android.gms.maps.model.Marker
import com.squareup.picasso.Picasso
import com.quaderix.plugshare.map.R
import java.util.Locale

/**
 * Custom adapter to allow for custom rendering of the info window shown when clicking a marker
 */
@SuppressLint("InflateParams")
class MapInfoWindowAdapter(context: Context) : InfoWindowAdapter {
    /**
     * Shared by every marker, so each call to getInfoWindow must overwrite every value it shows,
     * or the previous marker's data remains.
     */
    private val infoWindow: View

    init {
        infoWindow = LayoutInflater.from(context).inflate(R.layout.map__location_info_window, null)
    }

    /**
     * The whole window is rendered by [getInfoWindow], so no contents are provided here.
     */
    override fun getInfoContents(marker: Marker): View? {
        return null
    }

    override fun getInfoWindow(marker: Marker): View? {
        val location = marker.tag as? MapMarkerVmo.PlugShareLocation
        if (location != null) {
            val plugscore = infoWindow.findViewById<TextView>(R.id.plugscore)
            // A score of zero or below hides the badge instead of showing "0.0".
            if (location.plugScore > 0) {
                setPlugScore(plugscore, location.plugScore)
                plugscore.visibility = View.VISIBLE
            } else {
                plugscore.visibility = View.GONE
            }

            infoWindow.findViewById<TextView>(R.id.title).text = location.name
            infoWindow.findViewById<TextView>(R.id.subtitle).text = location.infoWindowSubtitle

            val networkLogo = infoWindow.findViewById<ImageView>(R.id.network_logo)
            // The logo view is hidden when there is no URL, so a logo loaded for an earlier marker
            // does not show.
            networkLogo.visibility = if (location.thumbnailUrl != null) View.VISIBLE else View.GONE

            location.thumbnailUrl?.let { thumbnailUrl -> Picasso.get().load(thumbnailUrl).noFade().into(networkLogo) }

            return infoWindow
        }
        // With null here and from getInfoContents, the map draws its default info window.
        return null;
    }

    private fun setPlugScore(view: TextView, plugScore: Double) {
        // toInt truncates, so 12.7 shows "12", while 9.46 shows "9.5" with one decimal in the
        // default locale.
        if (plugScore >= 10) {
            val plugScoreInt: Int = plugScore.toInt()
            view.text = String.format(Locale.getDefault(), "%d", plugScoreInt)
            view.contentDescription = String.format(Locale.getDefault(), "%d", plugScoreInt)
        } else {
            view.text = String.format(Locale.getDefault(), "%.1f", plugScore)
            view.contentDescription = String.format(Locale.getDefault(), "%.1f", plugScore)
        }
        // A score of 5 or more gets the green background, and anything lower gets gray.
        if (plugScore >= 5) {
            view.setBackgroundResource(com.quaderix.plugshare.mobile.framework.ui.R.drawable.bg_plugscore_green)
        } else {
            view.setBackgroundResource(com.quaderix.plugshare.mobile.framework.ui.R.drawable.bg_plugscore_gray)
        }
    }
}
