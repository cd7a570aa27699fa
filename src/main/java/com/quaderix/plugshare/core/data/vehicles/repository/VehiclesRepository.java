/*
 * Declares the repository operations for the vehicle catalog and a user's saved vehicles. Each
 * method follows the Kotlin suspend calling convention: the trailing Continuation receives the
 * result, and the Object return value is either that result or the coroutine-suspended marker.
 */
package com.quaderix.plugshare.core.data.vehicles.repository;

import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.data.model.UserVehicleUpdate;
import com.quaderix.plugshare.core.data.model.Vehicle;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VehiclesRepository {

	/**
	 * The country code may be null, and the call completes with a list of catalog vehicles.
	 */
	Object getVehicles(@Nullable String countryCode, @NotNull Continuation<? super List<Vehicle>> continuation);

	Object postVehicleSuggestion(int userId, @Nullable String year,
								 @Nullable String make, @Nullable String model,
								 @Nullable String trim, @Nullable String countryCode,
								 @NotNull Continuation<? super Unit> continuation);

	Object addUserVehicle(int userId, @NotNull UserVehicleUpdate update,
						  @NotNull Continuation<? super UserVehicle> continuation);

	/**
	 * Unlike addUserVehicle, this completes with a list of user vehicles rather than a single one.
	 */
	Object removeUserVehicle(int userId, int userVehicleId, @NotNull Continuation<? super List<UserVehicle>> continuation);

	Object updateUserVehicleEnabledOutlets(int userId, int vehicleId,
										   @NotNull List<? extends Outlet> enabledOutlets,
										   @NotNull Continuation<? super UserVehicle> continuation);
}
