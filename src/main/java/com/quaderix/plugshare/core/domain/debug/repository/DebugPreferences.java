/*
 * Holds debug-only switches as getter and setter pairs. The add-vehicle-search override is a
 * nullable Boolean, so unlike the two flags it has a third, null state.
 */
package com.quaderix.plugshare.core.domain.debug.repository;

import org.jetbrains.annotations.Nullable;

/** Handles debug specific storage. */
public interface DebugPreferences {
	@Nullable
	Boolean getAddVehicleSearchEnabledOverride();

	boolean isComposeTripListEnabled();

	boolean isJdPowerSurveyAlwaysRequestEnabled();

	void setAddVehicleSearchEnabledOverride(@Nullable Boolean override);

	void setComposeTripListEnabled(boolean enabled);

	void setJdPowerSurveyAlwaysRequestEnabled(boolean enabled);
}
