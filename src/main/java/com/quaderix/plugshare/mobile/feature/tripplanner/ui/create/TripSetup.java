/*
 * Declares a stateless singleton that kotlinx.serialization handles as an object, so encoding and
 * decoding always resolve to INSTANCE through one lazily created serializer.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.ui.create;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class TripSetup {
    @NotNull
    public static final TripSetup INSTANCE = new TripSetup();

    /**
     * The serial name passed here is the fully qualified class name; PUBLICATION mode may run this
     * builder more than once under contention, but only the first result is kept.
     */
    private static final Lazy<KSerializer<TripSetup>> cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            () -> new ObjectSerializer<>("com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.TripSetup",
                    INSTANCE, new Annotation[0]));

    private TripSetup() {
    }

    private KSerializer<TripSetup> getCachedSerializer() {
        return cachedSerializer.getValue();
    }

    @NotNull
    public final KSerializer<TripSetup> serializer() {
        return getCachedSerializer();
    }

    @NotNull
    @Override
    public String toString() {
        return "TripSetup";
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        }
        // With no fields to compare, a type check is all equality needs.
        if (!(other instanceof TripSetup)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Constant so equal objects share a hash, as equals requires.
        return -21664898;
    }
}
