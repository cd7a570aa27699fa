/*
 * Holds the string codes for map filter choices: parking codes are upper-case words, and amenity
 * codes are numbers written as strings.
 */
package com.quaderix.plugshare.mobile.feature.map.filters;

import org.jetbrains.annotations.NotNull;

public final class FilterConstantsKt {

    public static final @NotNull String PARKING_PULL_IN = "PULL_IN";

    public static final @NotNull String PARKING_PULL_THROUGH = "PULL_THROUGH";

    public static final @NotNull String PARKING_ACCESSIBLE = "ACCESSIBLE";

    public static final @NotNull String PARKING_GARAGE = "GARAGE";

    public static final @NotNull String PARKING_COVERED = "COVERED";

    public static final @NotNull String PARKING_ILLUMINATED = "ILLUMINATED";

    public static final @NotNull String PARKING_TRAILER = "TRAILER";

    /**
     * Amenity codes are numeric strings matched as text, so "1" and "01" differ. No constant here
     * uses "4", so existing values should not be renumbered to close that gap.
     */
    public static final @NotNull String AMENITY_LODGING = "1";

    public static final @NotNull String AMENITY_DINING = "2";

    public static final @NotNull String AMENITY_RESTROOMS = "3";

    public static final @NotNull String AMENITY_VALET = "5";

    public static final @NotNull String AMENITY_PARK = "6";

    public static final @NotNull String AMENITY_WIFI = "7";

    public static final @NotNull String AMENITY_SHOPPING = "8";

    public static final @NotNull String AMENITY_GROCERY = "9";

    public static final @NotNull String AMENITY_HIKING = "10";

    public static final @NotNull String AMENITY_CAMPING = "11";
}
