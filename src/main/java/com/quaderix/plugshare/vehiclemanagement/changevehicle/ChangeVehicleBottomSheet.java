/*
 * Shows the user's vehicles in a bottom sheet so one can be picked as the current vehicle, with a
 * final row that opens the vehicle management screen. The fragment builds its presenter in
 * onCreate, hands it to the list adapter in onCreateView, and calls start on every resume before
 * redrawing the list, so changes made in the management screen appear on return. A tap on a
 * vehicle row goes to the presenter's selectVehicle, which calls back into this fragment's View
 * methods to update outlet preferences, notify the optional callback, close the sheet and show a
 * toast.
 */
package com.quaderix.plugshare.vehiclemanagement.changevehicle;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.util.PreferencesHelper;
import com.brarator.plugshare.common.util.VehiclesHelper;
import com.brarator.plugshare.data.model.UserVehicle;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.vehiclemanagement.R;
import com.quaderix.plugshare.vehiclemanagement.databinding.BottomSheetChangeVehicleBinding;
import com.quaderix.plugshare.vehiclemanagement.databinding.ListItemManageVehiclesBinding;
import com.quaderix.plugshare.vehiclemanagement.databinding.ListItemVehicleBinding;
import com.quaderix.plugshare.vehiclemanagement.list.UserVehicleListActivity;

import java.io.IOException;

public class ChangeVehicleBottomSheet extends BottomSheetDialogFragment
        implements ChangeVehicleBottomSheetContract.View {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private BottomSheetChangeVehicleBinding binding;

    private ChangeVehicleBottomSheetPresenter presenter;
    private UserVehiclesAdapter userVehiclesAdapter;
    /**
     * Optional listener set through setCallback; while it is null, vehicle-change notifications
     * are dropped.
     */
    private ChangeVehicleBottomSheetCallback callback;

    @Override
    public void dismissSheet() {
        dismiss();
    }

    @Override
    public void displayVehicleChangedToast() {
        Toast.makeText(
                requireContext(),
                R.string.vehicle_changed_notice,
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is added to its activity.
        return isAdded();
    }

    /**
     * Sets an empty argument bundle, so getArguments is non-null on later reads.
     */
    public static ChangeVehicleBottomSheet newInstance() {
        Bundle args = new Bundle();
        ChangeVehicleBottomSheet fragment = new ChangeVehicleBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before onCreateView, because the adapter built there takes this presenter;
        // the current user is read once from the application's controller.
        presenter = new ChangeVehicleBottomSheetPresenter(
                this,
                PreferenceManager.getDefaultSharedPreferences(requireContext()),
                BaseApplication.cognitoUserController.getUser()
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BottomSheetChangeVehicleBinding.inflate(
                inflater, container, false);

        // The presenter is passed as the list presenter, so row count, view types and row contents
        // all come from its vehicle list.
        userVehiclesAdapter = new UserVehiclesAdapter(presenter);
        binding.recyclerView.setAdapter(userVehiclesAdapter);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is destroyed, since the fragment object can
        // outlive its view.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start reloads and reorders the vehicle list first, so the redraw after it shows any
        // change made while the sheet was paused.
        presenter.start();
        userVehiclesAdapter.notifyDataSetChanged();
    }

    private void startManageVehicles() {
        startActivity(
                new Intent(
                        requireContext(),
                        UserVehicleListActivity.class));
    }

    @Override
    public void notifyCallbackVehicleChanged() {
        if (callback != null) {
            callback.onVehicleChanged();
        }
    }

    @Override
    public void setEnabledOutlets(UserVehicle vehicle) {
        // A vehicle with no outlet filters leaves the saved outlet preferences as they were.
        if (vehicle.getEnabledOutletFilters() != null) {
            // As part of changing their vehicle, we also reset the enabled chargers
            //  to only display the outlets that the selected vehicle supports.
            PreferencesHelper.setOutletPreferences(
                    BaseApplication.preferences,
                    BaseApplication.appConfig.getAllOutlets(),
                    vehicle.getEnabledOutletFilters());
        }
    }

    private class UserVehiclesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Distinct tags compared only against each other in onCreateViewHolder.
         */
        private static final int VIEW_TYPE_NORMAL = 0x0366;
        private static final int VIEW_TYPE_CURRENT_VEHICLE = 0x019b;
        private static final int VIEW_TYPE_FOOTER = 0x003e;

        private final ChangeVehicleBottomSheetContract.UserVehicleListPresenter presenter;

        public UserVehiclesAdapter(ChangeVehicleBottomSheetContract.UserVehicleListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public int getItemCount() {
            // One extra row for the manage-vehicles footer: with 3 vehicles there are 4 rows,
            // positions 0 to 2 for vehicles and 3 for the footer; with no vehicles, only the
            // footer.
            return presenter.getVehicleCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Tested before the footer check, so a position the presenter reports as current is
            // never given the footer type.
            if (presenter.isPositionCurrentVehicle(position)) {
                return VIEW_TYPE_CURRENT_VEHICLE;
            }

            if (position == getItemCount() - 1) { // "Manage my vehicles" item
                return VIEW_TYPE_FOOTER;
            }

            return VIEW_TYPE_NORMAL;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(requireContext());

            switch (viewType) {
                case VIEW_TYPE_CURRENT_VEHICLE:
                    return new CurrentUserVehicleViewHolder(
                            ListItemVehicleBinding.inflate(
                                    inflater, parent, false));
                case VIEW_TYPE_FOOTER:
                    return new ManageVehiclesViewHolder(
                            ListItemManageVehiclesBinding.inflate(
                                    inflater, parent, false));
                case VIEW_TYPE_NORMAL:
                default:
                    // Any unrecognized type also falls through to a plain vehicle row.
                    return new UserVehicleViewHolder(
                            ListItemVehicleBinding.inflate(
                                    inflater, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // CurrentUserVehicleViewHolder passes this check as a subclass; the footer row is
            // never bound, since its content is fixed.
            if (holder instanceof UserVehicleViewHolder) {
                presenter.onBindVehicleViewHolder((UserVehicleViewHolder) holder, position);
            }
        }
    }

    public class UserVehicleViewHolder
            extends RecyclerView.ViewHolder
            implements ChangeVehicleBottomSheetContract.UserVehicleListItemView {
        @NonNull
        private final ListItemVehicleBinding vehicleBinding;

        public UserVehicleViewHolder(ListItemVehicleBinding itemBinding) {
            super(itemBinding.getRoot());
            vehicleBinding = itemBinding;

            // The position is read at click time, so the selected index follows the row's current
            // adapter position rather than its position when the holder was created.
            itemView.setOnClickListener(view -> {
                presenter.selectVehicle(getAdapterPosition());
            });
        }

        @Override
        public void setDividerVisible(boolean isVisible) {
            if (isVisible) {
                vehicleBinding.divider.setVisibility(View.VISIBLE);
            } else {
                vehicleBinding.divider.setVisibility(View.GONE);
            }
        }

        @Override
        public void setVehicleImage(String vehicleImageUrl) {
            // Stays null if reading the fallback drawable fails; the error is only printed and the
            // image load still goes ahead.
            Drawable fallBackImage = null;
            try {
                fallBackImage = VehiclesHelper.getUnsetVehicleDrawable(requireContext());
            } catch (IOException e) {
                e.printStackTrace();
            }

            Picasso.get()
                    .load(vehicleImageUrl)
                    .placeholder(fallBackImage)
                    .into(vehicleBinding.vehicleImage);
        }

        @Override
        public void setVehicleName(String vehicleName) {
            vehicleBinding.vehicleName.setText(vehicleName);
        }
    }

    /**
     * Same layout and behavior as a plain vehicle row; only its view type differs.
     */
    public class CurrentUserVehicleViewHolder extends UserVehicleViewHolder {
        public CurrentUserVehicleViewHolder(ListItemVehicleBinding vehicleBinding) {
            super(vehicleBinding);
        }
    }

    private class ManageVehiclesViewHolder extends RecyclerView.ViewHolder {
        public ManageVehiclesViewHolder(ListItemManageVehiclesBinding itemBinding) {
            super(itemBinding.getRoot());

            // Opens the vehicle list activity without dismissing the sheet; when the user returns,
            // onResume reloads the list.
            itemBinding.getRoot().setOnClickListener(
                    view -> startManageVehicles());
        }
    }

    /**
     * Implemented by the host to learn that the selected vehicle changed.
     */
    public interface ChangeVehicleBottomSheetCallback {
        void onVehicleChanged();
    }

    public void setCallback(ChangeVehicleBottomSheetCallback callback) {
        this.callback = callback;
    }
}
