package com.quaderix.plugshare.mobile.feature.debugoptions.remoteconfig

import android.os.Bundle
import android.text.Html
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider
import com.quaderix.plugshare.mobile.feature.debugoptions.R
import org.koin.android.ext.android.inject

/**
 * Shows the remote-config values the app reads and fetches new ones on request.
 */
class DebugOptionsRemoteConfigActivity : AppCompatActivity(R.layout.activity_debug_options_remote_config) {

    private val remoteConfigProvider: RemoteConfigProvider by inject()

    private fun makeRemoteConfigValuesString(): String {
        val sb = StringBuilder()
        sb.append("<b>Feature - Messaging</b>: ")
        sb.append(remoteConfigProvider.featureMessagingEnabled())
        sb.append("<br>")

        sb.append("<b>Ad Configuration</b>: ")
        sb.append(
            when (remoteConfigProvider.adConfiguration()) {
                1 -> "No ads"
                2 -> "Reduced ads"
                else -> "Normal"
            }
        )
        return sb.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)!!
        toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        val textView = findViewById<TextView>(R.id.text_view)!!
        textView.text = Html.fromHtml(makeRemoteConfigValuesString(), Html.FROM_HTML_MODE_LEGACY)
        val fetchButton = findViewById<Button>(R.id.fetch_button)!!
        fetchButton.setOnClickListener {
            FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnSuccessListener {
                textView.text = Html.fromHtml(makeRemoteConfigValuesString(), Html.FROM_HTML_MODE_LEGACY)
                Toast.makeText(this, "Fetched!", Toast.LENGTH_SHORT).show()
            }.addOnFailureListener {
                Toast.makeText(this, "Error fetching remote config", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
