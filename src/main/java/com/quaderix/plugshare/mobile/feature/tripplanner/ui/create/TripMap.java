/*
 * Defines a stateless singleton that kotlinx.serialization encodes as an object, with one
 * serializer built lazily and reused by every serializer() call.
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
public final class TripMap {
    @NotNull
    public static final TripMap INSTANCE = new TripMap();

    /**
     * Built on first access only; PUBLICATION mode lets concurrent first callers each run the
     * builder, but all of them then get the first stored serializer.
     */
    private static final Lazy<KSerializer<TripMap>> cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
            () -> new ObjectSerializer<>("com.quaderix.plugshare.mobile.feature.tripplanner.ui.create.TripMap", INSTANCE,
                    new Annotation[0]));

    private TripMap() {
    }

    private KSerializer<TripMap> getCachedSerializer() {
        return cachedSerializer.getValue();
    }

    @NotNull
    public final KSerializer<TripMap> serializer() {
        return getCachedSerializer();
    }

    @NotNull
    @Override
    public String toString() {
        return "TripMap";
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        }
        // Any TripMap equals any other because the type holds no state, and the private
        // constructor keeps INSTANCE as the normal only instance.
        if (!(other instanceof TripMap)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed constant keeps hashCode consistent with equals, which treats every TripMap as
        // equal.
        return -786619747;
    }
}
