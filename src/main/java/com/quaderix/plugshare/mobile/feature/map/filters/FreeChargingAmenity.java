/*
 * A single shared free-charging toggle filter, built once with fixed preference and label key
 * strings.
 */
package com.quaderix.plugshare.mobile.feature.map.filters;

import org.jetbrains.annotations.NotNull;

public final class FreeChargingAmenity extends ToggleableFilter {

    @NotNull
    public static final FreeChargingAmenity INSTANCE = new FreeChargingAmenity();

    private FreeChargingAmenity() {
        super(false, null, "pref_key_amenities_charging", "filters_select_amenities_free");
    }
}
