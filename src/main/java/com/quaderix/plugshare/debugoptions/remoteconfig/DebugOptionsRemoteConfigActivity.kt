/*
 * Shows a debug screen listing current remote config values as HTML-formatted text and lets the
 * user refetch them. onCreate renders the text once at start. The fetch button then calls
 * fetchAndActivate on the Firebase Remote Config instance. On success the same string builder runs
 * again so the view shows the newly activated values, and either outcome is reported by a toast.
 */
package com.quaderix.plugshare.debugoptions.remoteconfig

import android.os.Bundle
import android.text.Html
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quaderix.plugshare.debugoptions.R
import com.quaderix.plugshare.remoteconfig.RemoteConfig

class DebugOptionsRemoteConfigActivity : AppCompatActivity(R.layout.activity_debug_options_remote_config) {

    /**
     * Builds one line per setting, each with a bold label, separated by <br>. Integer codes are
     * mapped to labels, and any unmapped value falls to the default label, e.g. a button style of
     * 0 or 3 reads Baseline.
     */
    private fun makeRemoteConfigValuesString(): String {
        val sb = StringBuilder()
        sb.append("<b>Feature - Messaging</b>: ")
        sb.append(RemoteConfig.featureMessagingEnabled())
        sb.append("<br>")

        sb.append("<b>PWPS Button Style</b>: ")
        sb.append(
            when (RemoteConfig.buttonStylePwps()) {
                1 -> "Charge Now"
                2 -> "Start Charging"
                else -> "Baseline"
            }
        )
        sb.append("<br>")

        sb.append("<b>Ad Configuration</b>: ")
        sb.append(
            when (RemoteConfig.adConfiguration()) {
                1 -> "No ads"
                2 -> "Reduced ads"
                else -> "Normal"
            }
        )
        return sb.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        val textView: TextView = findViewById(R.id.text_view)
        textView.text = Html.fromHtml(makeRemoteConfigValuesString())
        val fetchButton: Button = findViewById(R.id.fetch_button)
        fetchButton.setOnClickListener {
            // New values only take effect after activation, so the text is rebuilt inside the
            // success listener rather than right after the click.
            FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnSuccessListener {
                textView.text = Html.fromHtml(makeRemoteConfigValuesString())
                Toast.makeText(this, "Fetched!", Toast.LENGTH_SHORT).show()
            }.addOnFailureListener {
                Toast.makeText(this, "Error fetching remote config", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
