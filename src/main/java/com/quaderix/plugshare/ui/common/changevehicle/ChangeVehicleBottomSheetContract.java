/*
 * Declares the three-way contract of the change-vehicle sheet: the sheet implements View, its list
 * rows implement UserVehicleListItemView, and one presenter implements both Presenter and
 * UserVehicleListPresenter, so the adapter and the rows reach the same vehicle list that the
 * sheet's lifecycle drives.
 */
package com.quaderix.plugshare.ui.common.changevehicle;

import com.brarator.plugshare.data.model.UserVehicle;

public class ChangeVehicleBottomSheetContract {

    interface Presenter {
        void onVehicleAdded();

        void onVehicleUpdate();

        void start();
    }

    interface UserVehicleListItemView {
        void setUpdateVehicleVisibility(boolean isActiveVehicle);

        void setVehicleImage(String imagePath);

        void setVehicleName(String manufacturer);
    }

    /**
     * Every position here is an adapter position into the presenter's reordered vehicle list,
     * where the row at position 0 is bound as the active vehicle.
     */
    interface UserVehicleListPresenter {
        void addVehicle();

        int getVehicleCount();

        boolean isPositionCurrentVehicle(int position);

        void onBindVehicleViewHolder(UserVehicleListItemView holder, int position);

        void removeVehicle(int position);

        void selectVehicle(int position);

        boolean shouldShowFooter();

        void updateVehicle(int position);
    }

    interface View {
        void dismissSheet();

        void displayNetworkingError();

        void displayVehicleChangedToast();

        boolean isActive();

        void notifyCallbackVehicleChanged();

        void setEnabledOutlets(UserVehicle vehicle);

        void showRequireEmailConfirmationDialog();

        void startAddVehicle();

        void startVehicleUpdate(int vehicleId);

        void vehicleRemovedAtPosition(int adapterPosition);
    }
}
