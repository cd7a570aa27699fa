package com.quaderix.plugshare.mobile.feature.map.filters;

import androidx.lifecycle.LiveData;

import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.mobile.domain.feature.map.model.ComingSoonOption;
import com.quaderix.plugshare.mobile.feature.map.filters.vehicleplugs.OutletFilter;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * LiveData getters feed the filters screen; the on and navigate methods take user input, and the
 * log methods record analytics events.
 */
public interface MapFiltersViewModel {

    void load();

    void syncOutlets();

    boolean isFeedbackEnabled();

    @NotNull LiveData<List<OutletFilter>> getIncompatibleOutlets();

    @NotNull LiveData<List<OutletFilter>> getCompatibleOutlets();

    @NotNull LiveData<Integer> getNumMorePlugsSelected();

    @NotNull LiveData<Boolean> isMoreOutletsVisible();

    @NotNull LiveData<String> getPowerLevelTextLiveData();

    int getSavedMinStationCount();

    @NotNull LiveData<PlugSectionState> getPlugSectionStateLiveData();

    @NotNull LiveData<DefaultMapFiltersState> getResetStateLiveData();

    @NotNull AmenityFiltersState getAmenityFiltersState();

    @NotNull ParkingFiltersState getParkingFiltersState();

    @NotNull AdditionalFiltersState getAdditionalFiltersState();

    boolean isAdditionalFilterChecked(@NotNull AdditionalFilter filter);

    @NotNull String getFeedbackUrl();

    /**
     * The saved power range is a min and max pair of floats, matching the two values taken by
     * onKilowattRangeChanged.
     */
    @NotNull Pair<Float, Float> getSavedPowerLevel();

    int getSavedPlugscore();

    @NotNull LiveData<MinPlugscoreState> getMinPlugscoreState();

    @NotNull ComingSoonOption getSavedComingSoonOption();

    @NotNull LiveData<Boolean> isFastChargingCaptionVisible();

    void navigateToNetworks();

    @NotNull LiveData<String> getLocationCountText();

    @NotNull LiveData<Boolean> getLocationCountLoading();

    /**
     * isIncompatible says which of the two outlet lists, compatible or incompatible, the plug
     * belongs to.
     */
    void onPlugCheckedChange(boolean isIncompatible, @NotNull Outlet outlet);

    void onKilowattRangeChanged(float minValue, float maxValue);

    void minPlugscoreValueChanged(float plugscoreValue);

    void navigateToVehiclePlugs();

    @NotNull LiveData<MapFiltersNavigation> getNavigation();

    /**
     * countryCode may be null.
     */
    void onCountryPickerSelection(@Nullable String countryCode);

    /**
     * Call this and registerOnSharedPreferenceChangeListener in pairs; a listener left registered
     * keeps getting preference changes.
     */
    void unregisterOnSharedPreferenceChangeListener();

    void registerOnSharedPreferenceChangeListener();

    void navigateToCountryPicker();

    void logMapFilterBackEvent();

    void logVehiclePlugsBackEvent();

    void logNetworksBackEvent();

    void logCountryPickerBackEvent();

    void logNetworksToggleAllEvent();

    void onMinStationCountChanged(int minStationCount);

    void logShareFeedbackClick();

    void onResetFiltersClicked();

    void logFiltersResetClickedEvent();

    @NotNull LiveData<UpdateConfigState> getUpdateConfigState();

    @NotNull LiveData<String> getVehicleName();

    void onVehicleNameClicked();

    void loadFiltersState();

    void setMapRegion(@NotNull MapRegion mapRegion);

    /**
     * Returns a boolean to the caller as well as taking the new checked state.
     */
    boolean onToggleableFilterChanged(@NotNull ToggleableFilter filter, boolean checked);

    void onComingSoonOptionChanged(@NotNull ComingSoonOption option);
}
