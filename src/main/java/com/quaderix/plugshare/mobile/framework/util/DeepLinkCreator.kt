/*
 * Builds ACTION_VIEW intents whose URIs use the app's custom scheme to open specific screens. Each
 * helper parses or builds its own URI and returns a new Intent, so the helpers share no state.
 */
package com.quaderix.plugshare.mobile.framework.util

import android.content.Intent
import android.net.Uri

fun makeOpenBookmarksIntent(): Intent {
    val uri = Uri.parse("plugshare://bookmarks")

    return Intent(Intent.ACTION_VIEW, uri)
}

/**
 * The station id goes in as a path segment here, so 42 gives locations/42. makeOpenLocationIntent
 * instead sends it as the station query parameter, giving open?station=42.
 */
fun makeOpenLocationDetailViewIntent(stationId: Int): Intent {
    val uri = Uri.parse("plugshare://locations/$stationId")

    return Intent(Intent.ACTION_VIEW, uri)
}

fun makeOpenLocationIntent(stationId: Int): Intent {
    val uri = Uri.parse("plugshare://open?station=$stationId")

    return Intent(Intent.ACTION_VIEW, uri)
}

fun makeOpenMapIntent(): Intent {
    val uri = Uri.parse("plugshare://map")

    return Intent(Intent.ACTION_VIEW, uri)
}

/**
 * Uri.Builder percent-encodes the appended value, so a query of "a b" becomes map?query=a%20b.
 */
fun makeOpenMapQueryIntent(query: String?): Intent {
    val uri = Uri.parse("plugshare://map").buildUpon().apply {
        appendQueryParameter("query", query)
    }.build()

    return Intent(Intent.ACTION_VIEW, uri)
}

fun makeOpenMessageIntent(messageId: String): Intent {
    val uri = Uri.parse("plugshare://message?message_id=$messageId")

    return Intent(Intent.ACTION_VIEW, uri)
}

fun makeOpenTripsIntent(): Intent {
    val uri = Uri.parse("plugshare://trips")

    return Intent(Intent.ACTION_VIEW, uri)
}

/**
 * This overload keeps the coordinates as strings and appends each as its own encoded parameter,
 * for example map?latitude=1.5&longitude=-2.5.
 */
fun makeOpenMapIntent(latitude: String?, longitude: String?): Intent {
    val uri = Uri.parse("plugshare://map").buildUpon().apply {
        appendQueryParameter("latitude", latitude)
        appendQueryParameter("longitude", longitude)
    }.build()

    return Intent(Intent.ACTION_VIEW, uri)
}
