package com.quaderix.plugshare.core.app.monitoring.property;

import org.jetbrains.annotations.NotNull;

/**
 * Same key text as PhotoGalleryExperienceProperty. A rename has to change every copy.
 */
public final class PhotoGalleryExperiencePropertyKt {

    /**
     * The name of the Amplitude property.
     */
    @NotNull
    private static final String AMPLITUDE_PROPERTY_NAME = "photo_gallery_experience";
}
