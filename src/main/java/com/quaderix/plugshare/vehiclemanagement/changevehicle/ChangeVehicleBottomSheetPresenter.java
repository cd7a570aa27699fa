package com.quaderix.plugshare.vehiclemanagement.changevehicle;

import android.content.SharedPreferences;

import com.brarator.plugshare.common.util.VehiclesHelper;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.UserVehicle;

import java.util.ArrayList;

/**
 * Keeps the user's vehicles with the last-used vehicle first and applies a selection.
 */
public class ChangeVehicleBottomSheetPresenter
        implements ChangeVehicleBottomSheetContract.Presenter,
                ChangeVehicleBottomSheetContract.UserVehicleListPresenter {
    private static final int MAX_VEHICLES = 4;

    private final ChangeVehicleBottomSheetContract.View view;
    private final SharedPreferences preferences;
    private final User user;

    private ArrayList<UserVehicle> vehicles;
    /**
     * -1 means start() has not run yet, so the first start never triggers the count-change
     * notification.
     */
    private int lastVehicleCount = -1;
    /**
     * The vehicle listed first at the previous start, so a last vehicle picked in the manage
     * screen also notifies.
     */
    private UserVehicle lastFirstVehicle;

    public ChangeVehicleBottomSheetPresenter(
            ChangeVehicleBottomSheetContract.View view,
            SharedPreferences preferences,
            User user
    ) {
        this.view = view;
        this.preferences = preferences;
        this.user = user;

        // Filled here so the count and bind calls work before start() runs.
        vehicles = new ArrayList<>(user.getVehicles());
    }

    private void loadVehicles() {
        // To ensure that the current vehicle is at the top of the list, we copy the list from user
        vehicles = new ArrayList<>(user.getVehicles());

        // remove() matches by equals. A last vehicle that is not in the user's list is still
        // inserted at the front, which makes the list one longer.
        UserVehicle lastVehicle = VehiclesHelper.getLastVehicle(user, preferences);

        if (lastVehicle != null) {
            vehicles.remove(lastVehicle);
            vehicles.add(0, lastVehicle);
        }
    }

    @Override
    public int getVehicleCount() {
        return vehicles.size();
    }

    @Override
    public boolean isPositionCurrentVehicle(int position) {
        return false;
    }

    @Override
    public void onBindVehicleViewHolder(ChangeVehicleBottomSheetContract.UserVehicleListItemView holder, int position) {
        UserVehicle vehicle = vehicles.get(position);

        holder.setVehicleImage(vehicle.getPhotoUrl());
        holder.setVehicleName(vehicle.getDisplayName());
        // Only the first row, the last-used vehicle, shows its divider.
        holder.setDividerVisible(position == 0);

    }

    @Override
    public void selectVehicle(int position) {
        // The position indexes the order set by the most recent loadVehicles().
        UserVehicle selectedVehicle = vehicles.get(position);

        // Stored first, so the outlet reset and callback that follow see the new choice.
        VehiclesHelper.setLastVehicle(selectedVehicle, preferences);

        view.setEnabledOutlets(selectedVehicle);
        view.notifyCallbackVehicleChanged();
        view.dismissSheet();
        view.displayVehicleChangedToast();
    }

    @Override
    public void start() {
        loadVehicles();

        // Notifies when the vehicle count or the first-listed vehicle differs from the previous
        // start, for example 2 becoming 3 after a vehicle is added in the manage screen. A previous
        // count of 0 or -1 never notifies.
        UserVehicle firstVehicle = vehicles.isEmpty() ? null : vehicles.get(0);
        if (lastVehicleCount > 0 && (lastVehicleCount != this.vehicles.size()
                || firstVehicle.getId() != lastFirstVehicle.getId())) {
            view.notifyCallbackVehicleChanged();
        }
        lastVehicleCount = this.vehicles.size();
        lastFirstVehicle = firstVehicle;
    }
}
