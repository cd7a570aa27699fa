/*
 * Shows a location accuracy prompt with yes and no buttons, and exposes the id of the map
 * container in its layout. Callers attach click listeners and use setButtonsEnabled to switch both
 * buttons together. Once an answer is done they call showSuccessState, which puts in a fixed
 * success prompt and hides the buttons, and nothing here shows them again.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import com.google.android.material.button.MaterialButton
import com.quaderix.plugshare.mobile.feature.locationdetail.R

class LocationAccuracySectionView
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LocationSectionView(context, attrs) {

    val mapContainerId = R.id.location_accuracy_map_container

    private val promptTextView: TextView
    private val buttonsContainer: View
    private val yesButton: MaterialButton
    private val noButton: MaterialButton

    init {
        // Attaching the layout to this view first is what lets the findViewById calls below find
        // its children.
        LayoutInflater.from(context).inflate(R.layout.ldv__section_location_accuracy, this, true)
        buttonsContainer = findViewById(R.id.location_accuracy_buttons_container)
        yesButton = findViewById(R.id.location_accuracy_yes_button)
        noButton = findViewById(R.id.location_accuracy_no_button)
        promptTextView = findViewById(R.id.location_accuracy_prompt_textview)
    }

    fun setButtonsEnabled(enabled: Boolean) {
        yesButton.isEnabled = enabled
        noButton.isEnabled = enabled
    }

    fun setOnNoClickListener(listener: View.OnClickListener) {
        noButton.setOnClickListener(listener)
    }

    fun setOnYesClickListener(listener: View.OnClickListener) {
        yesButton.setOnClickListener(listener)
    }

    // Calling this after showSuccessState replaces the success prompt.
    fun setPromptText(text: String) {
        promptTextView.text = text
    }

    fun showSuccessState() {
        promptTextView.setText(R.string.location_accuracy_success_prompt)
        buttonsContainer.isGone = true
    }
}
