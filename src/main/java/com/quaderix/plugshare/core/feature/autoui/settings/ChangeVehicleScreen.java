/*
 * Lets the driver pick one of the user's vehicles and remembers it as the last vehicle. onStart
 * rebuilds userVehicles from the user with the last vehicle moved to the front. onGetTemplate
 * turns that list into rows in the same order, and a selection maps its row index back into the
 * list. Choosing a vehicle may rewrite the outlet filter preferences, then stores the vehicle's id
 * and closes the screen.
 */
package com.quaderix.plugshare.core.feature.autoui.settings;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quaderix.plugshare.core.app.util.PreferencesHelper;
import com.quaderix.plugshare.core.app.util.VehiclesHelper;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.feature.autoui.AndroidAutoScreenView;
import com.quaderix.plugshare.core.feature.autoui.R;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.framework.core.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

public class ChangeVehicleScreen extends Screen implements DefaultLifecycleObserver {
	private final SharedPreferences preferences = KoinJavaComponent.get(SharedPreferences.class);
	private final AppConfig appConfig = KoinJavaComponent.get(AppConfig.class);
	/**
	 * Row order in onGetTemplate follows this list, and the selected index is read back against
	 * it, so the list must not change between drawing and selecting.
	 */
	List<UserVehicle> userVehicles = new ArrayList<>();
	private final User user;

	private ChangeVehicleScreen(@NonNull CarContext carContext, User user) {
		super(carContext);
		getLifecycle().addObserver(this);
		this.user = user;
	}

	public static ChangeVehicleScreen create(CarContext carContext, User user) {
		return new ChangeVehicleScreen(carContext, user);
	}

	/**
	 * Outlet preferences are replaced only when the vehicle has its own outlet filters; otherwise
	 * the current outlet choices stay. The id is then written to LAST_VEHICLE with apply, which
	 * saves asynchronously, before the screen is popped.
	 */
	private void onUserVehicleSelected(UserVehicle userVehicle) {
		if (userVehicle.getEnabledOutletFilters() != null) {
			PreferencesHelper.setOutletPreferences(preferences, appConfig.getAllOutlets(), userVehicle.getEnabledOutletFilters());
		}
		preferences.edit()
		           .putInt("LAST_VEHICLE", userVehicle.getId())
		           .apply();
		getScreenManager().pop();
	}

	@NonNull
	@Override
	public Template onGetTemplate() {
		ItemList.Builder builder = new ItemList.Builder();
		// Shown when the list is empty, as when the screen was created with a null user.
		builder.setNoItemsMessage(getCarContext().getString(R.string.empty_vehicles_message));
		if ((userVehicles != null) && (userVehicles.size() > 0)) {
			for (UserVehicle vehicle : userVehicles) {
				builder.addItem(new Row.Builder().setTitle(vehicle.getDisplayName())
				                                 .build());
			}
			builder.setOnSelectedListener(index -> onUserVehicleSelected(userVehicles.get(index)));
		}
		return new ListTemplate.Builder().setHeaderAction(Action.BACK)
		                                 .setTitle(getCarContext().getString(R.string.select_vehicle_prompt))
		                                 .setSingleList(builder.build())
		                                 .build();
	}

	@Override
	public void onResume(@NonNull LifecycleOwner owner) {
		Map<String, Object> properties = new HashMap<>();
		properties.put("screen_name", getClass().getSimpleName());
		Monitoring.track(new AndroidAutoScreenView(properties));
	}

	/**
	 * Clearing first keeps repeated starts from adding entries twice. For vehicles A, B and C with
	 * B last used, the list becomes B, A, C.
	 */
	@Override
	public void onStart(@NonNull LifecycleOwner owner) {
		if (user != null) {
			userVehicles.clear();
			userVehicles.addAll(user.getVehicles());
			// The last used vehicle is listed first
			UserVehicle selectedVehicle = VehiclesHelper.getLastVehicle(user, preferences);
			if (selectedVehicle != null) {
				userVehicles.remove(selectedVehicle);
				userVehicles.add(0, selectedVehicle);
			}
		}
	}
}
