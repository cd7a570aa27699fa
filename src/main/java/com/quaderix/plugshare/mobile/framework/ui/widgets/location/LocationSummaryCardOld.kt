package com.quaderix.plugshare.mobile.framework.ui.widgets.location

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso
import com.quaderix.plugshare.core.app.util.dpToPixels
import com.quaderix.plugshare.mobile.framework.ui.R
import com.quaderix.plugshare.mobile.framework.ui.databinding.WidgetLocationSummaryCardOldBinding
import com.quaderix.plugshare.mobile.framework.ui.vmo.location.LocationSummaryCardVmo

class LocationSummaryCardOld @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @StyleRes defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {
    val binding: WidgetLocationSummaryCardOldBinding =
        WidgetLocationSummaryCardOldBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Forces the first call to apply the logo state even when the URL is null, since the stored
     * URL also starts as null and the comparison alone would skip it.
     */
    private var isSelectedLocationNameViewInitialized = false

    // Used to keep track of what logo we are currently showing
    private var currentSelectedLocationLogoUrl: String? = null
    /**
     * Kept in sync by setOnClickListener and read by the touch listener; while false, touches stop
     * at the card.
     */
    private var isClickListenerSet = false

    init {
        radius = 8.dpToPixels(context)

        // Consume touch events while no click listener is set
        setOnTouchListener(object : OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, ev: MotionEvent): Boolean {
                // If the click listener is set, don't consume the touch
                // event so the click listener is called
                return !isClickListenerSet
            }
        })
    }

    /**
     * Both layout methods set the min height, top and end of the name view, so switching in either
     * direction leaves no stale constraint from the other.
     */
    private fun layoutSelectedLocationNameForGoneLogo() {
        // Constrain the location name view to a min height now that the logo view is gone
        val constraintLayout = binding.locationConstraintLayout
        val constraintSet = ConstraintSet()
        // Cloning copies the current constraints, so only the ones changed below differ when
        // applied.
        constraintSet.clone(constraintLayout)
        constraintSet.constrainMinHeight(
            R.id.location_name_textview,
            34.dpToPixels(context).toInt()
        )

        // Place the title below the top gutter and end it at the close button
        constraintSet.connect(
            R.id.location_name_textview,
            ConstraintSet.TOP,
            R.id.location_top_gutter_guideline,
            ConstraintSet.BOTTOM,
            0
        )
        constraintSet.connect(
            R.id.location_name_textview,
            ConstraintSet.END,
            R.id.location_close_button,
            ConstraintSet.START,
            0
        )
        // Nothing changes on screen until the set is applied to the layout.
        constraintSet.applyTo(constraintLayout)
    }

    private fun layoutSelectedLocationNameForVisibleLogo() {
        // Remove the min height constraint from the location name text view
        val constraintLayout = binding.locationConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.constrainMinHeight(R.id.location_name_textview, 0)

        // Place the title below the close button and end it at the end gutter
        constraintSet.connect(
            R.id.location_name_textview,
            ConstraintSet.TOP,
            R.id.location_close_button,
            ConstraintSet.BOTTOM,
            0
        )
        constraintSet.connect(
            R.id.location_name_textview,
            ConstraintSet.END,
            R.id.location_end_gutter_guideline,
            ConstraintSet.START,
            0
        )
        constraintSet.applyTo(constraintLayout)
    }

    fun setLocationSummary(locationSummary: LocationSummaryCardVmo) {
        binding.locationNameTextview.text = locationSummary.name
        binding.locationPlugscoreView.setPlugScore(locationSummary.plugScore)

        // Only update the logo if we initially set it or if it has changed
        if (!isSelectedLocationNameViewInitialized ||
            locationSummary.networkLogoUrl != currentSelectedLocationLogoUrl
        ) {
            isSelectedLocationNameViewInitialized = true

            // Cancels any pending load so an older, slower image cannot land in the view after the
            // URL changed or the logo was hidden.
            Picasso.get().cancelRequest(binding.locationCpoLogoImageview)

            if (locationSummary.networkLogoUrl == null) {
                // Hide the logo view when no logo is provided
                binding.locationCpoLogoImageview.visibility = GONE

                layoutSelectedLocationNameForGoneLogo()
            } else {
                // Clear the image before showing the view
                binding.locationCpoLogoImageview.setImageDrawable(null)
                binding.locationCpoLogoImageview.visibility = VISIBLE

                Picasso.get().load(locationSummary.networkLogoUrl).noFade()
                    .into(binding.locationCpoLogoImageview)

                layoutSelectedLocationNameForVisibleLogo()
            }

            // Stored after the layout change so the next call can skip reloading the same logo.
            currentSelectedLocationLogoUrl = locationSummary.networkLogoUrl
        }

        // A null distance hides the row rather than showing stale text from an earlier summary.
        if (locationSummary.distance == null) {
            binding.locationDistanceTextview.visibility = GONE
        } else {
            binding.locationDistanceTextview.visibility = VISIBLE
            binding.locationDistanceTextview.text = locationSummary.distance
        }

        if (locationSummary.plugSummaries.isEmpty()) {
            binding.locationPluglistContainer.visibility = GONE
        } else {
            binding.locationPluglistContainer.visibility = VISIBLE
            binding.locationPluglistContainer.setPlugs(locationSummary.plugSummaries)
        }

        // The sign-in prompt appears only when there are no plugs to list; a non-empty plug list
        // always hides it.
        if (locationSummary.plugSummaries.isEmpty() && locationSummary.signInPrompt != null) {
            binding.locationSignInTextview.visibility = VISIBLE
            binding.locationSignInTextview.text = locationSummary.signInPrompt
        } else {
            binding.locationSignInTextview.visibility = GONE
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // Passing null clears the flag, so the card goes back to consuming touches.
        isClickListenerSet = l != null
    }

    fun setOnCloseClickedListener(listener: OnClickListener?) {
        binding.locationCloseButton.setOnClickListener(listener)
    }
}
