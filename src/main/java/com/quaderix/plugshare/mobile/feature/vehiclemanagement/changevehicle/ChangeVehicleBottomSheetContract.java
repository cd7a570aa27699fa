package com.quaderix.plugshare.mobile.feature.vehiclemanagement.changevehicle;

import com.quaderix.plugshare.core.data.model.UserVehicle;

/**
 * Groups the interfaces that connect the change-vehicle sheet and its presenter.
 */
public class ChangeVehicleBottomSheetContract {
    public interface Presenter {
        void start();
    }

    public interface View {
        void dismissSheet();

        void displayVehicleChangedToast();

        /**
         * True only while the fragment is added, so callers can check before touching UI.
         */
        boolean isActive();

        void notifyCallbackVehicleChanged();

        void setEnabledOutlets(UserVehicle vehicle);
    }

    /**
     * Positions cover vehicle rows only, from 0 to getVehicleCount() - 1. The footer is excluded.
     */
    public interface UserVehicleListPresenter {
        int getVehicleCount();
        boolean isPositionCurrentVehicle(int position);
        void onBindVehicleViewHolder(ChangeVehicleBottomSheetContract.UserVehicleListItemView holder, int position);
        void selectVehicle(int adapterPosition);
    }

    public interface UserVehicleListItemView {
        void setDividerVisible(boolean isVisible);
        void setVehicleImage(String vehicleImageUrl);
        void setVehicleName(String vehicleName);
    }
}
