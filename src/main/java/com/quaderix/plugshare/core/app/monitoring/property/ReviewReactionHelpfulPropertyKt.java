package com.quaderix.plugshare.core.app.monitoring.property;

import org.jetbrains.annotations.NotNull;

/**
 * Same key text as ReviewReactionHelpfulProperty. A rename has to change every copy.
 */
public final class ReviewReactionHelpfulPropertyKt {

    /**
     * The name of the Amplitude property.
     */
    @NotNull
    private static final String AMPLITUDE_PROPERTY_NAME = "reviews_helpful";
}
