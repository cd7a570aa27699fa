package com.quaderix.plugshare.core.app.monitoring.property;

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.Identify;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * The Amplitude key is "reviews_helpful", not a name taken from this class. Its value comes from
 * Identify.ReviewsHelpful.
 */
public final class ReviewReactionHelpfulProperty implements MonitoringProperty, AmplitudeMonitoringProvider.Property {

    private final Pair<String, Object> amplitudeProperty;
    private final boolean enabled;

    /**
     * Constructs a new ReviewReactionHelpfulProperty.
     *
     * @param enabled Whether the experience is enabled or not.
     */
    public ReviewReactionHelpfulProperty(final boolean enabled) {
        // The key must match Config's amplitudePropertyName. True gives ENABLED and false gives
        // DISABLED; the value never changes after construction.
        this.amplitudeProperty = new Pair<>(
                "reviews_helpful",
                enabled ? Identify.ReviewsHelpful.ENABLED.getValue()
                        : Identify.ReviewsHelpful.DISABLED.getValue()
        );
        // Kept so callers can read the flag without comparing Amplitude values.
        this.enabled = enabled;
    }

    /**
     * Property config.
     */
    public static final class Config
            extends MonitoringProperty.Config
            implements AmplitudeMonitoringProvider.PropertyConfig {

        /**
         * Singleton instance of the Config.
         */
        public static final Config INSTANCE = new Config();

        /**
         * The name of the Amplitude property.
         */
        @NotNull
        private static final String amplitudePropertyName = "reviews_helpful";

        /**
         * Private, so INSTANCE is the only Config that exists.
         */
        private Config() {
            super(
                    ReviewReactionHelpfulProperty.class,
                    false
            );
        }

        /**
         * Gets the name of the Amplitude property.
         *
         * @return The name of the property as a {@code String}.
         */
        @NotNull
        @Override
        public final String getAmplitudePropertyName() {
            return amplitudePropertyName;
        }
    }

    /**
     * Gets the Amplitude property associated with this monitoring property.
     *
     * @return The Amplitude property as a {@code Pair<String, Object>}.
     */
    @NotNull
    @Override
    public final Pair<String, Object> getAmplitudeProperty() {
        return amplitudeProperty;
    }

    public final boolean getEnabled() {
        return enabled;
    }
}
