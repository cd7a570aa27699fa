/*
 * Holds a settings bundle of amenities, outlet lists, status values, networks, password policies
 * and feature flags, exposed through getters. No code in the class assigns its fields, so the list
 * getters return whatever the instance holds, possibly null. Two getters fall back to defaults
 * when the loginReminder map lacks their entry. getOutletStatusValues turns the status list into a
 * lookup by id.
 */
package com.brarator.plugshare.data.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PSLocalizationResponse {
    @SuppressWarnings("unused")
    private static final String TAG = PSLocalizationResponse.class.getSimpleName();
    private List<Amenity> amenities;
    private boolean pwpsFilterEnabled;
    private boolean powerFilterEnabled;
    private String name;
    private boolean enableDebug;
    /**
     * The login reminder getters read only the keys minimum_days and minimum_launches; any other
     * key is ignored.
     */
    private HashMap<String, Integer> loginReminder;
    private List<Outlet> outletsFilter;
    private List<Outlet> outletsPublic;
    private List<Outlet> outletsPrivate;
    private List<Outlet> outletsAll;
    private List<OutletStatusValue> outletStatusValues;
    private List<Network> filterableNetworks;
    private List<Network> editableNetworks;
    private List<Integer> networksForPopulatingReviewStationData;
    private List<String> allowPromoEmailEnabledCountries;
    private List<PasswordPolicy> passwordPolicy;
    private List<OutletConfiguration> outletConfigurations;

    public List<String> getAllowPromoEmailEnabledCountries() {
        return this.allowPromoEmailEnabledCountries;
    }

    public List<Amenity> getAmenities() {
        return this.amenities;
    }

    public List<Network> getEditableNetworks() {
        return this.editableNetworks;
    }

    public List<Network> getFilterableNetworks() {
        return this.filterableNetworks;
    }

    /**
     * Returns the minimum_days entry, or 30 when the map is null, lacks the key or maps it to
     * null; {minimum_days: 7} gives 7 and an empty map gives 30. The check on the value keeps
     * unboxing from throwing.
     */
    public int getLoginReminderMinDays() {
        if (null != this.loginReminder
                && this.loginReminder.containsKey("minimum_days")
                && null != this.loginReminder.get("minimum_days")) {
            return this.loginReminder.get("minimum_days");
        }
        else {
            return 30;
        }
    }

    /**
     * Uses the same fallback rule as getLoginReminderMinDays, with key minimum_launches and
     * default 5.
     */
    public int getLoginReminderMinLaunches() {
        if (null != this.loginReminder
                && this.loginReminder.containsKey("minimum_launches")
                && null != this.loginReminder.get("minimum_launches")) {
            return this.loginReminder.get("minimum_launches");
        }
        else {
            return 5;
        }
    }

    public String getName() {
        return this.name;
    }

    public List<Integer> getNetworksForPopulatingReviewStationData() {
        return this.networksForPopulatingReviewStationData;
    }

    public List<OutletConfiguration> getOutletConfigurations() {
        return this.outletConfigurations;
    }

    /**
     * Builds a new map on each call, keyed by each value's id; a null list gives an empty map, and
     * when two values share an id the later one in the list wins.
     */
    public Map<String, OutletStatusValue> getOutletStatusValues() {
        final HashMap<String, OutletStatusValue> result = new HashMap<>();
        if (null != this.outletStatusValues) {
            for (final OutletStatusValue outletStatusValue : this.outletStatusValues) {
                result.put(outletStatusValue.getId(), outletStatusValue);
            }
        }
        return result;
    }

    public List<Outlet> getOutletsAll() {
        return this.outletsAll;
    }

    public List<Outlet> getOutletsFilter() {
        return this.outletsFilter;
    }

    public List<Outlet> getOutletsPrivate() {
        return this.outletsPrivate;
    }

    public List<Outlet> getOutletsPublic() {
        return this.outletsPublic;
    }

    public List<PasswordPolicy> getPasswordPolicy() {
        return this.passwordPolicy;
    }

    public boolean isEnableDebug() {
        return this.enableDebug;
    }

    public boolean isPowerFilterEnabled() {
        return this.powerFilterEnabled;
    }

    public boolean isPwpsFilterEnabled() {
        return this.pwpsFilterEnabled;
    }
}
