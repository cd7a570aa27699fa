package com.quaderix.plugshare.core.app.monitoring.property;

import com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.Identify;
import com.quaderix.plugshare.core.framework.monitoring.amplitude.AmplitudeMonitoringProvider;
import com.quaderix.plugshare.core.framework.monitoring.property.MonitoringProperty;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Reports which photo gallery version the user sees, as the Amplitude property
 * "photo_gallery_experience".
 */
public final class PhotoGalleryExperienceProperty implements MonitoringProperty, AmplitudeMonitoringProvider.Property {

    private final Pair<String, Object> amplitudeProperty;

    /**
     * Constructs a new PhotoGalleryExperienceProperty.
     *
     * @param is2025Enabled Whether the 2025 version is enabled or not.
     */
    public PhotoGalleryExperienceProperty(final boolean is2025Enabled) {
        // True maps to VERSION_2025 and false to ORIGINAL. The key must match Config's
        // amplitudePropertyName. Unlike the other properties, this class does not keep the
        // boolean.
        this.amplitudeProperty = new Pair<>(
                "photo_gallery_experience",
                is2025Enabled ? Identify.PhotoGalleryExperience.VERSION_2025.getValue()
                        : Identify.PhotoGalleryExperience.ORIGINAL.getValue()
        );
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
        private static final String amplitudePropertyName = "photo_gallery_experience";

        /**
         * Private, so INSTANCE is the only Config that exists.
         */
        private Config() {
            super(
                    PhotoGalleryExperienceProperty.class,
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
}
