/*
 * Holds the location detail screen's state as either an unloaded placeholder or a fully loaded
 * snapshot. Both expose a title and a busy flag, and setBusy swaps only that flag while keeping
 * the state's kind.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.ui

internal sealed class MainState {
    abstract val title: String?
    abstract val isBusy: Boolean

    /**
     * Returns a new state of the same subclass with only isBusy changed. The receiver itself stays
     * unchanged.
     */
    abstract fun setBusy(busy: Boolean): MainState

    data class Unloaded(
        override val isBusy: Boolean = false,
    ) : MainState() {
        /**
         * No title exists before data loads, so this is always null.
         */
        override val title: String? = null

        override fun setBusy(busy: Boolean) = copy(isBusy = busy)
    }

    data class Loaded(
        override val isBusy: Boolean = false,
        val heroPhotoState: HeroPhotoState,
        val displayPhotoUrl: String?,
        val networkLogoUrl: String?,
        val pillLogoUrl: String?,
        val sponsorVmo: SponsorVmo?,
        val isBookmarked: Boolean?,
        val summary: LocationSummaryVmo,
        val callOutTags: List<CallOutTagVmo>,
        val pwpsButtonState: PwpsButtonState,
        val checkOutButtonState: CheckInButtonState,
        val checkInFabState: CheckInButtonState,
        val isShowMessageUserCta: Boolean,
        val isShowAddPhotoCta: Boolean,
        val isShowViewNearbyCta: Boolean,
        val isShowDirectionsCta: Boolean,
        val isShowShareCta: Boolean,
        val isShowEditCta: Boolean,
        val isShowAlertCta: Boolean,
        val isShowReportCta: Boolean,
        val myActivityVmo: MyActivityVmo? = null,
        val hereNowSectionVmo: HereNowSectionVmo? = null,
        val plugs: List<PlugVmo>,
        val firstAdTargetingMap: Map<String, String>?,
        val secondAdTargetingMap: Map<String, String>?,
        val costVmo: TextSectionVmo?,
        val parkingVmo: TextSectionVmo?,
        val parkingLevelVmo: TextSectionVmo?,
        val parkingDetailsVmo: TextSectionVmo?,
        val hoursVmo: TextSectionVmo?,
        val descriptionVmo: TextSectionVmo?,
        val amenityVmo: AmenitySectionVmo?,
        val plugscoreCheckinsVmo: PlugscoreCheckinsVmo?,
        val photosSectionVmo: PhotosSectionVmo?,
        val isShowShareFeedback: Boolean,
        val tooltipVmo: TooltipVmo?,
        val rsaiKeypointsVmo: RsaiKeypointsVmo? = null,
        val locationAccuracyVmo: LocationAccuracyVmo?,
    ) : MainState() {
        // Taken from summary.name when the object is built. copy builds a new object, so the title
        // follows any new summary.
        override val title: String = summary.name

        // True if any of these seven sections is non-null. costVmo and photosSectionVmo are not
        // checked, so a state with only costVmo set gives false.
        val isShowSecondaryAdIfSet: Boolean =
            descriptionVmo != null ||
                parkingVmo != null ||
                parkingLevelVmo != null ||
                parkingDetailsVmo != null ||
                hoursVmo != null ||
                amenityVmo != null ||
                plugscoreCheckinsVmo != null

        // copy keeps every other field, so title and isShowSecondaryAdIfSet come out the same on
        // the new object.
        override fun setBusy(busy: Boolean) = copy(isBusy = busy)
    }
}
