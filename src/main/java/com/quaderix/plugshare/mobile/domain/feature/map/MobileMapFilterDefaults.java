/*
 * Declares the default values of the mobile map filters on top of the core defaults. These cover
 * per-amenity and per-parking flags with a set-valued form of each, location-hiding toggles, a
 * coming-soon mode, a minimum station count, an optional country code and a kilowatt range. The
 * interface keeps no state, so implementations supply every value.
 */
package com.quaderix.plugshare.mobile.domain.feature.map;

import com.quaderix.plugshare.core.domain.feature.map.model.MapFilterDefaultsCore;
import com.quaderix.plugshare.mobile.domain.feature.map.model.ComingSoonOption;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MobileMapFilterDefaults extends MapFilterDefaultsCore {
    boolean getAvailableNow();

    boolean getPayWithPlugshare();

    boolean getAmenityHiking();

    boolean getAmenityCamping();

    boolean getAmenityDining();

    boolean getAmenityFreeCharging();

    boolean getAmenityWifi();

    boolean getAmenityValet();

    boolean getAmenityRestroom();

    boolean getAmenityGrocery();

    boolean getAmenityPark();

    boolean getAmenityShopping();

    boolean getAmenityLodging();

    /**
     * Non-null set form of the amenity defaults, given alongside the single amenity flags above.
     */
    @NotNull
    Set<String> getAmenitiesSet();

    boolean getPrivateHomes();

    boolean getHideDealerships();

    boolean getHideRestrictedAccess();

    boolean getHideTeslaOnlyLocations();

    boolean getHideRivianOnlyLocations();

    /**
     * Non-null, so it is always one of Include, Only or Hide.
     */
    @NotNull
    ComingSoonOption getComingSoonOption();

    boolean getParkingCovered();

    boolean getParkingIlluminated();

    boolean getParkingAccessible();

    boolean getParkingTrailerFriendly();

    boolean getParkingGarage();

    boolean getParkingPullIn();

    boolean getParkingPullThrough();

    @NotNull
    Set<String> getParkingSet();

    int getMinStationCount();

    /**
     * May be null, so callers need a fallback when there is no default country.
     */
    @Nullable
    String getDefaultCountryCode();

    /**
     * Lower bound of the default power range in whole kilowatts; getKilowattMax below gives the
     * upper bound.
     */
    int getKilowattMin();

    int getKilowattMax();
}
