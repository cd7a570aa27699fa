/*
 * Adds mobile map filter preferences to the core preference store: power-level bounds, a
 * coming-soon mode, a country code and quick-filter saves. Reads go through getters, and single
 * quick-filter values go through the saveQuickFilter methods. Grouped changes go through edit,
 * which passes a block an Editor that extends the core editor. The FILTER_ key strings are
 * repeated in Companion, so both ways of reaching them give the same values.
 */
package com.quaderix.plugshare.mobile.domain.feature.map.repository.local;

import com.quaderix.plugshare.core.domain.feature.map.repository.MapFilterPreferencesCore;
import com.quaderix.plugshare.mobile.domain.feature.map.model.ComingSoonOption;

import java.util.HashSet;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MobileMapFilterPreferences extends MapFilterPreferencesCore {
    int getMinPowerLevel();

    void saveQuickFilterMinStationCount(int minStationCount);

    void saveQuickFilterAvailableNow(boolean availableNow);

    void saveQuickFilterFastCharging(boolean fastCharging);

    void saveQuickFilterFreeCharging(boolean freeCharging);

    /**
     * Requires a HashSet rather than any Set, so callers holding another collection type must copy
     * it into one first.
     */
    void saveQuickFilterAmenities(@NotNull HashSet<String> amenities);

    /**
     * Set flags are kept apart from the bound values, so callers can tell an unset bound from a
     * stored number.
     */
    boolean isMinPowerLevelSet();

    boolean isMaxPowerLevelSet();

    boolean isMinPowerLevelFast();

    int getMaxPowerLevel();

    @NotNull
    ComingSoonOption getComingSoonOption();

    @Nullable
    String getCountryCode();

    /**
     * Depends on the caller's list of supported plug type ids, so the same stored settings can
     * count as default for one list and not for another.
     */
    boolean filtersAreDefault(@NotNull List<Integer> supportedPlugTypeIds);

    /**
     * The block gets an Editor to apply several settings in one call and returns Unit, so it
     * yields no value.
     */
    void edit(@NotNull Function1<? super Editor, Unit> block);

    @NotNull
    String FILTER_HOTEL = "pref_key_hotel_filter";
    @NotNull
    String FILTER_HIDE_DEALERSHIPS = "pref_key_hide_dealership";
    @NotNull
    String FILTER_HIDE_TESLA_ONLY_LOCATIONS = "pref_key_hide_tesla_only_locations";
    @NotNull
    String FILTER_HIDE_RIVIAN_ONLY_LOCATIONS = "pref_key_hide_rivian_only_locations";
    @NotNull
    String FILTER_PWPS = "pref_key_pwps_filter";
    @NotNull
    String FILTER_PWPS_ONLY = "pref_key_pwps_only_filter";
    @NotNull
    String FILTER_AMENITIES_LIST = "pref_key_amenities_list";
    @NotNull
    String FILTER_PARKING_LIST = "pref_key_parking_list";
    @NotNull
    String FILTER_MIN_STATION_COUNT = "pref_key_min_station_count";
    /**
     * Points at the single Companion instance, so the keys are also reachable through Companion.
     */
    @NotNull
    Companion Companion = MobileMapFilterPreferences.Companion.INSTANCE;

    /**
     * Holds the same key strings as the interface fields. The private constructor leaves
     * INSTANCE as the only instance.
     */
    final class Companion {
        @NotNull
        public static final String FILTER_HOTEL = "pref_key_hotel_filter";
        @NotNull
        public static final String FILTER_HIDE_DEALERSHIPS = "pref_key_hide_dealership";
        @NotNull
        public static final String FILTER_HIDE_TESLA_ONLY_LOCATIONS = "pref_key_hide_tesla_only_locations";
        @NotNull
        public static final String FILTER_HIDE_RIVIAN_ONLY_LOCATIONS = "pref_key_hide_rivian_only_locations";
        @NotNull
        public static final String FILTER_PWPS = "pref_key_pwps_filter";
        @NotNull
        public static final String FILTER_PWPS_ONLY = "pref_key_pwps_only_filter";
        @NotNull
        public static final String FILTER_AMENITIES_LIST = "pref_key_amenities_list";
        @NotNull
        public static final String FILTER_PARKING_LIST = "pref_key_parking_list";
        @NotNull
        public static final String FILTER_MIN_STATION_COUNT = "pref_key_min_station_count";

        /**
         * Created eagerly and assigned to the interface's Companion field.
         */
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    interface Editor extends MapFilterPreferencesCore.Editor {
        void setMinPowerLevel(int minPowerLevel);

        void setMaxPowerLevel(int maxPowerLevel);

        void setComingSoonOption(@NotNull ComingSoonOption comingSoonOption);

        void setCountryCode(@Nullable String countryCode);
    }
}
