/*
 * Holds a localization payload of lists, flags and a login-reminder map behind read-only getters;
 * nothing in the class assigns the fields, so they stay null or false unless set from outside it.
 * Most getters return the stored list itself. The two login-reminder getters fall back to fixed
 * defaults, and getOutletStatusValues builds a lookup map on each call.
 */
package com.quaderix.plugshare.core.data.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PSLocalizationResponse {

	private static final String TAG = "PSLocalizationResponse";

	private List<String> allowPromoEmailEnabledCountries;

	private List<Amenity> amenities;

	private List<Network> editableNetworks;

	private boolean enableDebug;

	private List<Network> filterableNetworks;

	/**
	 * Read only through the two login-reminder getters, which look up the "minimum_days" and
	 * "minimum_launches" keys.
	 */
	private HashMap<String, Integer> loginReminder;

	private String name;

	private List<Integer> networksForPopulatingReviewStationData;

	private List<OutletConfiguration> outletConfigurations;

	private List<OutletStatusValue> outletStatusValues;

	private List<Outlet> outletsAll;

	private List<Outlet> outletsFilter;

	private List<Outlet> outletsPrivate;

	private List<Outlet> outletsPublic;

	private List<PasswordPolicy> passwordPolicy;

	private boolean powerFilterEnabled;

	private boolean pwpsFilterEnabled;

	public List<String> getAllowPromoEmailEnabledCountries() {
		return allowPromoEmailEnabledCountries;
	}

	public List<Amenity> getAmenities() {
		return amenities;
	}

	public List<Network> getEditableNetworks() {
		return editableNetworks;
	}

	public List<Network> getFilterableNetworks() {
		return filterableNetworks;
	}

	/**
	 * Returns the stored value only when the map exists and holds a non-null entry for the key,
	 * else 30; a map holding just "minimum_days" = 14 gives 14.
	 */
	public int getLoginReminderMinDays() {
		if (loginReminder != null && loginReminder.containsKey("minimum_days") && loginReminder.get("minimum_days") != null) {
			return loginReminder.get("minimum_days");
		}
		return 30;
	}

	/**
	 * Follows the same fallback rule with a default of 5, so that same map gives 5 here.
	 */
	public int getLoginReminderMinLaunches() {
		if (loginReminder != null && loginReminder.containsKey("minimum_launches") && loginReminder.get("minimum_launches") != null) {
			return loginReminder.get("minimum_launches");
		}
		return 5;
	}

	public String getName() {
		return name;
	}

	public List<Integer> getNetworksForPopulatingReviewStationData() {
		return networksForPopulatingReviewStationData;
	}

	public List<OutletConfiguration> getOutletConfigurations() {
		return outletConfigurations;
	}

	/**
	 * Builds a fresh map keyed by each value's id on every call, so changing it does not touch
	 * this object. A null list gives an empty map, and when two values share an id the later one
	 * in the list wins.
	 */
	public Map<String, OutletStatusValue> getOutletStatusValues() {
		Map<String, OutletStatusValue> map = new HashMap<>();
		if (outletStatusValues != null) {
			for (OutletStatusValue outletStatusValue : outletStatusValues) {
				map.put(outletStatusValue.getId(), outletStatusValue);
			}
		}
		return map;
	}

	public List<Outlet> getOutletsAll() {
		return outletsAll;
	}

	public List<Outlet> getOutletsFilter() {
		return outletsFilter;
	}

	public List<Outlet> getOutletsPrivate() {
		return outletsPrivate;
	}

	public List<Outlet> getOutletsPublic() {
		return outletsPublic;
	}

	public List<PasswordPolicy> getPasswordPolicy() {
		return passwordPolicy;
	}

	public boolean isEnableDebug() {
		return enableDebug;
	}

	public boolean isPowerFilterEnabled() {
		return powerFilterEnabled;
	}

	public boolean isPwpsFilterEnabled() {
		return pwpsFilterEnabled;
	}

}
