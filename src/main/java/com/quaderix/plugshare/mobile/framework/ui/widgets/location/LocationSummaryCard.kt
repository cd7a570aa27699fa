/*
 * Shows one location in a rounded card: its name, plug score, a sponsor or network logo, and
 * optional lines for statuses, availability, plug types, distance and a sign-in prompt, all taken
 * from the view model passed to setLocationSummary. Each call updates the text fields and score,
 * but rebuilds the logo block only on the first call or when the chosen logo URL changes,
 * remembering the last URL in currentSelectedLocationLogoUrl. Each logo case shows or hides the
 * logo views, starts a Picasso load when there is a logo, and calls one of three helpers that
 * re-anchor the name inside the top block. Touches reaching the card are swallowed until a
 * non-null click listener is set through setOnClickListener.
 */
package com.quaderix.plugshare.mobile.framework.ui.widgets.location

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StyleRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso
import com.quaderix.plugshare.core.app.util.dpToPixels
import com.quaderix.plugshare.mobile.framework.ui.R
import com.quaderix.plugshare.mobile.framework.ui.databinding.WidgetLocationSummaryCardBinding
import com.quaderix.plugshare.mobile.framework.ui.vmo.location.LocationSummaryCardVmo

@StabilityInferred(parameters = 0)
class LocationSummaryCard(
    context: Context,
    attrs: AttributeSet?,
    @StyleRes defStyleAttr: Int,
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate adds the layout's views to the card itself, so the card's children
     * are the layout's own views.
     */
    private val binding = WidgetLocationSummaryCardBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Stays false until the first setLocationSummary call. This forces the logo block to be set up
     * once even when both logo URLs are null, because null would otherwise equal the initial null
     * URL.
     */
    private var isSelectedLocationNameViewInitialized: Boolean = false
    /**
     * Sponsor URL if present, else network URL, else null; matches the value compared in
     * setLocationSummary.
     */
    private var currentSelectedLocationLogoUrl: String? = null
    /**
     * True only while the last listener passed to setOnClickListener was non-null; read by the
     * touch listener below.
     */
    private var isClickListenerSet: Boolean = false

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // The corner radius is given in dp and converted to pixels for the current display.
        radius = dpToPixels(CARD_RADIUS_DP, context)
        // Consume touches while no click listener is set
        setOnTouchListener { _, _ ->
            val preventTouch = !isClickListenerSet
            // Returning true consumes the touch, so the card's own click handling never runs and
            // the event does not pass on to views behind the card. Children such as the close
            // button get touches first, so they keep working.
            preventTouch
        }
    }

    /**
     * No-logo case: the name gets a 34 dp minimum height, its top is pinned to the container's
     * top, and its end stops at the close button's start, so it shares the first row with the
     * button.
     */
    private fun layoutSelectedLocationNameForGoneLogo() {
        with(binding) {
            locationCardTopBlockContainer.apply {
                val constraintSet = ConstraintSet()
                // Cloning copies the container's current constraints, so only the name's
                // constraints change when applyTo writes them back.
                constraintSet.clone(this)

                constraintSet.constrainMinHeight(
                    R.id.location_name_textview,
                    dpToPixels(MIN_CARD_HEIGHT_DP, context).toInt(),
                )
                constraintSet.connect(
                    R.id.location_name_textview,
                    ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0
                )
                constraintSet.connect(
                    R.id.location_name_textview,
                    ConstraintSet.END, R.id.location_close_button, ConstraintSet.START, 0
                )
                constraintSet.applyTo(this)
            }
        }
    }

    /**
     * Network-logo case: the minimum height is reset to 0 and the name sits below the close
     * button, spanning to the parent's end.
     */
    private fun layoutSelectedLocationNameForVisibleLogo() {
        with(binding) {
            locationCardTopBlockContainer.apply {
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)

                constraintSet.constrainMinHeight(
                    R.id.location_name_textview,
                    0
                )
                constraintSet.connect(
                    R.id.location_name_textview,
                    ConstraintSet.TOP, R.id.location_close_button, ConstraintSet.BOTTOM, 0
                )
                constraintSet.connect(
                    R.id.location_name_textview,
                    ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0
                )
                constraintSet.applyTo(this)
            }
        }
    }

    /**
     * Sponsor case: like the network-logo layout, but the name is anchored below the sponsor tag
     * text instead of the close button.
     */
    private fun layoutSelectedLocationNameForVisibleSponsorLogo() {
        with(binding) {
            locationCardTopBlockContainer.apply {
                val constraintSet = ConstraintSet()
                constraintSet.clone(this)

                constraintSet.constrainMinHeight(
                    R.id.location_name_textview,
                    0
                )
                constraintSet.connect(
                    R.id.location_name_textview,
                    ConstraintSet.TOP, R.id.location_sponsor_tag_textview, ConstraintSet.BOTTOM, 0
                )
                constraintSet.connect(
                    R.id.location_name_textview,
                    ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0
                )
                constraintSet.applyTo(this)
            }
        }
    }

    fun setLocationSummary(
        locationSummary: LocationSummaryCardVmo,
    ) {
        with(binding) {
            locationNameTextview.text = locationSummary.name
            locationPlugscoreView.setPlugScore(locationSummary.plugScore)

            // Example: two calls with sponsor "a" skip this block the second time, so the logo is
            // not reloaded. Switching to no sponsor with network "b" compares "b" with "a" and
            // rebuilds.
            if (
                !isSelectedLocationNameViewInitialized ||
                (locationSummary.sponsorLogoUrl ?: locationSummary.networkLogoUrl) != currentSelectedLocationLogoUrl
            ) {
                isSelectedLocationNameViewInitialized = true

                if (locationSummary.sponsorLogoUrl != null) {
                    locationConstraintLayout.setBackgroundResource(R.drawable.bg_location_sponsor_gradient)
                } else {
                    // Cleared explicitly so a card that showed a sponsor does not keep the
                    // gradient.
                    locationConstraintLayout.background = null
                }

                // Pending loads on both image views are cancelled, so a slow load of the previous
                // logo cannot land after the new one or fill a view that is now hidden.
                Picasso.get().cancelRequest(
                    locationCpoLogoImageview
                )
                Picasso.get().cancelRequest(
                    locationSponsorLogoImageview
                )

                if (locationSummary.sponsorLogoUrl != null) {
                    locationCpoLogoImageview.isVisible = false
                    locationSponsorLogoImageview.isVisible = true
                    locationSponsorTagTextview.isVisible = true

                    Picasso.get()
                        .load(locationSummary.sponsorLogoUrl)
                        .noFade()
                        .into(locationSponsorLogoImageview)

                    layoutSelectedLocationNameForVisibleSponsorLogo()
                    currentSelectedLocationLogoUrl = locationSummary.sponsorLogoUrl
                } else if (locationSummary.networkLogoUrl != null) {
                    locationSponsorLogoImageview.isVisible = false
                    locationSponsorTagTextview.isVisible = false

                    // Clearing the image keeps the previous network logo from showing while the
                    // new one loads.
                    locationCpoLogoImageview.setImageDrawable(null)
                    locationCpoLogoImageview.isVisible = true

                    Picasso.get()
                        .load(locationSummary.networkLogoUrl)
                        .noFade()
                        .into(locationCpoLogoImageview)

                    layoutSelectedLocationNameForVisibleLogo()
                    currentSelectedLocationLogoUrl = locationSummary.networkLogoUrl
                } else {
                    locationCpoLogoImageview.isVisible = false
                    locationSponsorLogoImageview.isVisible = false
                    locationSponsorTagTextview.isVisible = false

                    layoutSelectedLocationNameForGoneLogo()
                    currentSelectedLocationLogoUrl = null
                }
            }

            // Statuses are hidden on null or empty. The lines below hide only on null, so an empty
            // string shows a visible empty line.
            if (locationSummary.statuses.isNullOrEmpty()) {
                locationStatusesTextview.isVisible = false
            } else {
                locationStatusesTextview.text = locationSummary.statuses
                locationStatusesTextview.isVisible = true
            }

            if (locationSummary.availability == null) {
                locationAvailabilityTextview.isVisible = false
            } else {
                locationAvailabilityTextview.text = locationSummary.availability
                locationAvailabilityTextview.isVisible = true
            }

            if (locationSummary.plugTypes == null) {
                locationPlugTypesTextview.isVisible = false
            } else {
                locationPlugTypesTextview.text = locationSummary.plugTypes
                locationPlugTypesTextview.isVisible = true
            }

            if (locationSummary.distance == null) {
                locationDistanceTextview.isVisible = false
            } else {
                locationDistanceTextview.isVisible = true
                locationDistanceTextview.text = locationSummary.distance
            }

            if (locationSummary.signInPrompt == null) {
                locationSignInTextview.isVisible = false
            } else {
                locationSignInTextview.isVisible = true
                locationSignInTextview.text = locationSummary.signInPrompt
            }
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        // A null listener turns touch swallowing back on.
        isClickListenerSet = listener != null
    }

    fun setOnCloseClickedListener(listener: OnClickListener?) {
        // The close button is a child view, so it receives its clicks even while the card swallows
        // touches.
        binding.locationCloseButton.setOnClickListener(listener)
    }

    companion object {
        /**
         * Minimum height in dp for the name in the no-logo layout.
         */
        private const val MIN_CARD_HEIGHT_DP = 34
        private const val CARD_RADIUS_DP = 8
    }
}
