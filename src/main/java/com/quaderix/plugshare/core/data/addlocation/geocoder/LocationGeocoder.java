/*
 * Declares one suspend-style call, taking a Continuation last, that reverse-geocodes a latitude
 * and longitude into a String.
 */
package com.quaderix.plugshare.core.data.addlocation.geocoder;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LocationGeocoder {
    Object reverseGeocode(double lat, double lng, @NotNull Continuation<? super String> cont);
}
