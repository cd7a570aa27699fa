/*
 * Keeps a local copy of the signed-in user's vehicles, ordered with the last-used one first, and
 * answers the sheet's list queries from it. Clicks arrive as adapter positions, are mapped to
 * vehicles in that copy, and turn into view calls or a remote removal; adding and editing are
 * gated on a verified email. The local copy is rebuilt from the user on each start(), so start()
 * must run before the list is shown or refreshed.
 */
package com.quaderix.plugshare.ui.common.changevehicle;

import android.content.SharedPreferences;

import com.brarator.plugshare.common.auth.CognitoUserController;
import com.brarator.plugshare.data.api.PlugShareDataSource;
import com.brarator.plugshare.data.model.ServiceCallback;
import com.brarator.plugshare.data.model.User;
import com.brarator.plugshare.data.model.UserVehicle;
import com.quaderix.plugshare.util.PSHelpers;

import java.util.ArrayList;
import java.util.List;

public class ChangeVehicleBottomSheetPresenter implements ChangeVehicleBottomSheetContract.Presenter,
        ChangeVehicleBottomSheetContract.UserVehicleListPresenter {
    /**
     * Caps the list: at 4 vehicles the add row disappears and addVehicle does nothing.
     */
    private static final int MAX_VEHICLES = 4;
    private final ChangeVehicleBottomSheetContract.View view;
    private final CognitoUserController userController;
    private final PlugShareDataSource plugShareDataSource;
    private ArrayList<UserVehicle> vehicles;
    private final User user;
    private final SharedPreferences preferences;


    public ChangeVehicleBottomSheetPresenter(ChangeVehicleBottomSheetContract.View view,
                                             SharedPreferences preferences,
                                             CognitoUserController userController,
                                             PlugShareDataSource plugShareDataSource) {
        this.view = view;
        this.preferences = preferences;
        this.userController = userController;
        this.user = userController.getUser();
        this.plugShareDataSource = plugShareDataSource;

        // Kept in the user's own order until start() calls loadVehicles to put the last-used
        // vehicle first.
        vehicles = new ArrayList<>(user.getVehicles());
    }

    private void loadVehicles() {
        vehicles = new ArrayList<>(user.getVehicles());
        UserVehicle lastVehicle = PSHelpers.getLastVehicle(user, preferences);
        if (lastVehicle != null) {
            // Removing before inserting at 0 keeps the vehicle from appearing twice; e.g. [A, B,
            // C] with B last used becomes [B, A, C].
            vehicles.remove(lastVehicle);
            vehicles.add(0, lastVehicle);
        }
    }

    @Override
    public void addVehicle() {
        if (!userController.isUserEmailVerified()) {
            view.showRequireEmailConfirmationDialog();
        } else if (user.getVehicles().size() < MAX_VEHICLES) {
            view.startAddVehicle();
        }
    }

    @Override
    public int getVehicleCount() {
        return vehicles.size();
    }

    @Override
    public void onBindVehicleViewHolder(ChangeVehicleBottomSheetContract.UserVehicleListItemView vh, int position) {
        UserVehicle vehicle = vehicles.get(position);

        vh.setVehicleImage(vehicle.getPhotoUrl());
        vh.setVehicleName(vehicle.getDisplayName());
        // After loadVehicles, position 0 holds the last-used vehicle, so that row is the one shown
        // as active.
        if (position == 0) {
            vh.setUpdateVehicleVisibility(true);
        } else {
            vh.setUpdateVehicleVisibility(false);
        }
    }

    @Override
    public void onVehicleAdded() {
        // Only when the reloaded list holds exactly one vehicle are its outlet filters applied;
        // with more vehicles the current filters stay.
        if (vehicles.size() == 1) {
            view.setEnabledOutlets(vehicles.get(0));
        }
        view.notifyCallbackVehicleChanged();
    }

    @Override
    public void onVehicleUpdate() {
        UserVehicle lastVehicle = PSHelpers.getLastVehicle(user,
                preferences);
        view.setEnabledOutlets(lastVehicle);
        view.notifyCallbackVehicleChanged();
        view.displayVehicleChangedToast();
    }

    @Override
    public void removeVehicle(int position) {
        UserVehicle userVehicle = vehicles.get(position);

        // Both lists change only on success, and the row removed is the position captured at the
        // click; a failure leaves the list intact and shows an error only while the sheet is still
        // attached.
        plugShareDataSource.removeUserVehicle(user.getId(), userVehicle.getId(),
                new ServiceCallback<List<UserVehicle>>() {
                    @Override
                    public void onFailure(String message) {
                        if (view.isActive()) {
                            view.displayNetworkingError();
                        }
                    }

                    @Override
                    public void onSuccess(List<UserVehicle> updatedVehicles) {
                        vehicles.remove(userVehicle);
                        user.getVehicles().remove(userVehicle);
                        if (view.isActive()) {
                            view.vehicleRemovedAtPosition(position);
                        }
                    }
                });
    }

    @Override
    public void selectVehicle(int position) {
        UserVehicle vehicle = vehicles.get(position);
        int lastVehicleId = vehicle.getId();
        // The id is stored before the view is told; the sheet then dismisses itself and shows the
        // toast, in that order.
        preferences.edit().putInt("LAST_VEHICLE", lastVehicleId).apply();
        view.setEnabledOutlets(vehicle);
        view.notifyCallbackVehicleChanged();
        view.dismissSheet();
        view.displayVehicleChangedToast();
    }

    @Override
    public boolean shouldShowFooter() {
        return vehicles.size() < MAX_VEHICLES;
    }

    @Override
    public void start() {
        loadVehicles();
    }

    @Override
    public void updateVehicle(int position) {
        if (userController.isUserEmailVerified()) {
            UserVehicle vehicle = vehicles.get(position);
            view.startVehicleUpdate(vehicle.getId());
        } else {
            view.showRequireEmailConfirmationDialog();
        }
    }

    @Override
    public boolean isPositionCurrentVehicle(int position) {
        return false;
    }

}
