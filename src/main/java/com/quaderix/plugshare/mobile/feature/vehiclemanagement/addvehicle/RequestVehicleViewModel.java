/*
 * View model contract for a vehicle request form: the view reports field edits and submit clicks,
 * and it observes one state flow.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle;

import com.quaderix.plugshare.core.app.ViewState;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RequestVehicleViewModel {

	@NotNull
	StateFlow<ViewState<MainState, Event>> getViewState();

	void onSubmitClicked();

	/**
	 * Each text callback accepts null, so implementations must handle a cleared or absent value.
	 */
	void onMakeTextChanged(@Nullable String make);

	void onModelTextChanged(@Nullable String model);

	void onCountryChanged(@Nullable String country);

	void onYearTextChanged(@Nullable String year);

	void onTrimTextChanged(@Nullable String trim);
}
