/*
 * Declares the read-only settings the app reads from remote configuration: feature switches,
 * feedback URLs, kilowatt bounds for map filters, ad settings, launch counts for registration
 * prompts and the check-in question variant. Callers depend only on this contract. Members marked
 * @Nullable, ldvFeedbackUrl and mapLocationListAdPosition, may return null, so callers must handle
 * absence, while the other object results are marked non-null.
 */
package com.quaderix.plugshare.core.framework.remoteconfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RemoteConfigProvider {
    boolean featureMessagingEnabled();

    boolean isUserRequiredLdvViewPhotos();

    boolean isUserRequiredLdvViewReviews();

    boolean isLdvPillLogoEnabled();

    boolean isTooltipsEnabled();

    boolean isMapFiltersFeedbackEnabled();

    @NotNull
    String mapFiltersFeedbackUrl();

    int mapFiltersMinKilowattRange();

    int mapFiltersMaxKilowattRange();

    int mapFiltersFastChargingMinKilowatts();

    @Nullable
    String ldvFeedbackUrl();

    boolean isFeatureMapFiltersFeedbackEnabled();

    int adConfiguration();

    long adRefreshIntervalMillis();

    @NotNull
    String stationDetailsFeedbackUrl();

    int registrationGateLaunchCount();

    @NotNull
    String mapSettingsFeedbackUrl();

    boolean isMapSettingsFeedbackEnabled();

    @Nullable
    Integer mapLocationListAdPosition();

    @NotNull
    StructuredQuestionsVariant getCheckinPh2Configuration();

    boolean isReviewSummariesDisplayed();

    boolean isReviewSummariesKeyPointsDisplayed();

    int registrationReminderLaunchCount();

    boolean isAddVehicleSearchEnabled();

    boolean isPWPSAutoEnabled();

    boolean isCheckinPh1Enabled();
}
