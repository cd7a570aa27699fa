/*
 * Bottom sheet that lists the user's vehicles and lets them pick one as current, remove one, edit
 * the top one or add another, with every decision made by ChangeVehicleBottomSheetPresenter. The
 * sheet is the presenter's View: it shows toasts and dialogs, applies outlet filters, starts the
 * vehicle picker for a result and notifies an optional callback. The adapter asks the presenter
 * for the row count, row types and row content, and the view holders forward clicks back to it by
 * adapter position. Picker results only set flags; onResume then reloads the list through
 * presenter.start() and reacts to the flag.
 */
package com.quaderix.plugshare.ui.common.changevehicle;

import android.app.Activity;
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
import com.brarator.plugshare.data.model.UserVehicle;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.databinding.BottomSheetChangeVehicleBinding;
import com.quaderix.plugshare.databinding.ListItemAddVehicleBinding;
import com.quaderix.plugshare.databinding.ListItemVehicleBinding;
import com.quaderix.plugshare.ui.VehiclePickerActivity;
import com.quaderix.plugshare.widgets.RequireEmailConfirmationDialog;

import java.io.IOException;
import java.io.InputStream;

public class ChangeVehicleBottomSheet extends BottomSheetDialogFragment
        implements ChangeVehicleBottomSheetContract.View {
    /**
     * Request codes that let onActivityResult tell an edit result from an add result.
     */
    private static final int REQ_UPDATE_VEHICLE = 470;
    private static final int REQ_ADD_VEHICLE = 731;
    private BottomSheetChangeVehicleBinding binding;
    private ChangeVehicleBottomSheetPresenter presenter;
    private UserVehiclesAdapter userVehiclesAdapter;
    /**
     * Set in onActivityResult and consumed in onResume, where the list has been reloaded before
     * the presenter reacts.
     */
    private boolean vehicleUpdated;
    private boolean vehicleAdded;
    private ChangeVehicleBottomSheetCallback callback;

    public static ChangeVehicleBottomSheet newInstance() {
        Bundle args = new Bundle();

        ChangeVehicleBottomSheet sheet = new ChangeVehicleBottomSheet();
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public void dismissSheet() {
        dismiss();
    }

    @Override
    public void displayNetworkingError() {
        Toast.makeText(requireContext(), R.string.general_error_network_request,
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void displayVehicleChangedToast() {
        Toast.makeText(requireContext(), R.string.vehicle_changed_notice, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void notifyCallbackVehicleChanged() {
        // The callback is optional; with none set, the change is only reflected in this sheet.
        if (callback != null) {
            callback.onVehicleChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts; a cancelled picker leaves both flags unchanged, so onResume just
        // reloads the list.
        if (requestCode == REQ_UPDATE_VEHICLE) {
            if (resultCode == Activity.RESULT_OK) {
                vehicleUpdated = true;
            }
        } else if (requestCode == REQ_ADD_VEHICLE) {
            if (resultCode == Activity.RESULT_OK) {
                vehicleAdded = true;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onCreateView builds the adapter from it; the presenter takes
        // the user from the controller at this point and keeps that same object.
        presenter = new ChangeVehicleBottomSheetPresenter(
                this,
                PreferenceManager.getDefaultSharedPreferences(requireContext()),
                BaseApplication.cognitoUserController,
                BaseApplication.plugShareRepository
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = BottomSheetChangeVehicleBinding.inflate(inflater, container, false);
        userVehiclesAdapter = new UserVehiclesAdapter(presenter);
        binding.recyclerView.setAdapter(userVehiclesAdapter);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the sheet holds no reference to the destroyed view hierarchy.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start reorders the list so the last-used vehicle is first, and only then is the adapter
        // refreshed. If both flags are set, the update is handled now and the add waits for a
        // later resume, since only one branch runs.
        presenter.start();
        if (vehicleUpdated) {
            userVehiclesAdapter.notifyDataSetChanged();
            presenter.onVehicleUpdate();
            vehicleUpdated = false;
        } else if (vehicleAdded) {
            userVehiclesAdapter.notifyDataSetChanged();
            presenter.onVehicleAdded();
            vehicleAdded = false;
        }
    }

    public void setCallback(ChangeVehicleBottomSheetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setEnabledOutlets(UserVehicle vehicle) {
        // A vehicle without outlet filters leaves the stored outlet preferences as they are.
        if (vehicle.getEnabledOutletFilters() != null) {
            BaseApplication.appDataController.setOutletPreferences(requireContext(),
                    vehicle.getEnabledOutletFilters());

        }
    }

    @Override
    public void showRequireEmailConfirmationDialog() {
        RequireEmailConfirmationDialog.showDialog(
                requireContext(),
                getParentFragmentManager(),
                BaseApplication.cognitoUserController
        );
    }

    @Override
    public void startAddVehicle() {
        startActivityForResult(VehiclePickerActivity.getIntentForAddVehicle(requireContext()),
                REQ_ADD_VEHICLE);
    }

    @Override
    public void startVehicleUpdate(int vehicleId) {
        startActivityForResult(VehiclePickerActivity.getIntentForUpdateVehicle(requireActivity(),
                vehicleId),
                REQ_UPDATE_VEHICLE);
    }

    @Override
    public void vehicleRemovedAtPosition(int position) {
        // Removes just that row and shifts the rest, so holders read their new positions later
        // through getAdapterPosition.
        binding.recyclerView.getAdapter().notifyItemRemoved(position);
    }

    public interface ChangeVehicleBottomSheetCallback {
        void onVehicleChanged();
    }

    private class AddVehicleViewHolder extends RecyclerView.ViewHolder {
        public AddVehicleViewHolder(ListItemAddVehicleBinding binding) {
            super(binding.getRoot());
            // The footer row has no bound data; a tap goes straight to the presenter, which checks
            // email verification and the vehicle limit.
            binding.getRoot().setOnClickListener(v -> presenter.addVehicle());
        }
    }

    /**
     * Same layout and behaviour as UserVehicleViewHolder; it differs only by being created for the
     * current-vehicle view type.
     */
    public class CurrentUserVehicleViewHolder extends UserVehicleViewHolder {

        public CurrentUserVehicleViewHolder(
                ListItemVehicleBinding binding) {
            super(binding);
        }
    }

    public class UserVehicleViewHolder extends RecyclerView.ViewHolder
            implements ChangeVehicleBottomSheetContract.UserVehicleListItemView {
        @NonNull
        private final ListItemVehicleBinding vehicleBinding;

        public UserVehicleViewHolder(
                ListItemVehicleBinding vehicleBinding) {
            super(vehicleBinding.getRoot());
            this.vehicleBinding = vehicleBinding;

            // Positions are read at click time, not captured at bind time, so a row that moved
            // after a removal still acts on the right vehicle.
            vehicleBinding.updateVehicleButton.setOnClickListener(
                    v -> presenter.updateVehicle(getAdapterPosition()));

            vehicleBinding.removeButton.setOnClickListener(
                    v -> presenter.removeVehicle(getAdapterPosition())
            );
        }

        @Override
        public void setUpdateVehicleVisibility(boolean isActiveVehicle) {
            // Holders are recycled between rows, so each branch sets every listener and
            // visibility: the active row clears the select listener a former inactive row would
            // have left, and shows the edit button instead of remove.
            if (isActiveVehicle) {
                itemView.setOnClickListener(null);
                vehicleBinding.vehicleBottomSpacer.setVisibility(View.GONE);
                vehicleBinding.updateVehicleButtonContainer.setVisibility(View.VISIBLE);
                vehicleBinding.removeButton.setVisibility(View.GONE);
            } else {
                itemView.setOnClickListener(
                        v -> presenter.selectVehicle(getAdapterPosition())
                );
                vehicleBinding.vehicleBottomSpacer.setVisibility(View.VISIBLE);
                vehicleBinding.updateVehicleButtonContainer.setVisibility(View.GONE);
                vehicleBinding.removeButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void setVehicleImage(String imagePath) {
            // The placeholder is decoded from the bundled asset on every bind; if the asset cannot
            // be opened or read, the stack trace is printed and Picasso gets a null placeholder.
            Drawable unsetPipDrawable = null;

            try (InputStream unsetPipStream = requireContext().getAssets().open(
                    "vehicle_images/unset_vehicle_photo.png")) {
                unsetPipDrawable =
                        Drawable.createFromStream(
                                unsetPipStream,
                                null);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Picasso.get()
                    .load(imagePath)
                    .placeholder(unsetPipDrawable)
                    .into(vehicleBinding.vehicleImage);
        }

        @Override
        public void setVehicleName(String manufacturer) {
            vehicleBinding.vehicleName.setText(manufacturer);
        }
    }

    private class UserVehiclesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int VIEW_TYPE_FOOTER = 62;
        private static final int VIEW_TYPE_NORMAL = 870;
        private static final int VIEW_TYPE_CURRENT_VEHICLE = 411;
        private final ChangeVehicleBottomSheetContract.UserVehicleListPresenter presenter;


        public UserVehiclesAdapter(ChangeVehicleBottomSheetContract.UserVehicleListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public int getItemCount() {
            // Example: with 2 vehicles the footer shows, giving 3 rows with the add row last; with
            // 4 vehicles there are exactly 4 rows and no footer.
            int additionalRows = 0;

            int vehicleCount = presenter.getVehicleCount();

            if (presenter.shouldShowFooter()) {
                additionalRows = 1;
            }

            return vehicleCount + additionalRows;
        }

        @Override
        public int getItemViewType(int position) {
            // The current-vehicle check comes first, so a position it claims is never treated as
            // the footer.
            if (presenter.isPositionCurrentVehicle(position)) {
                return VIEW_TYPE_CURRENT_VEHICLE;
            }

            if (presenter.shouldShowFooter() && position == getItemCount() - 1) {
                return VIEW_TYPE_FOOTER;
            }

            return VIEW_TYPE_NORMAL;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Footer holders are skipped since they have no vehicle to bind;
            // CurrentUserVehicleViewHolder passes this check as a subclass.
            if (holder instanceof UserVehicleViewHolder) {
                presenter.onBindVehicleViewHolder((UserVehicleViewHolder) holder, position);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                          int viewType) {
            LayoutInflater inflater = LayoutInflater.from(requireContext());

            // Any view type other than the two vehicle types, in practice the footer, falls
            // through to the add-vehicle row.
            switch (viewType) {
                case VIEW_TYPE_CURRENT_VEHICLE:
                    return new CurrentUserVehicleViewHolder(
                            ListItemVehicleBinding.inflate(inflater, parent, false));
                case VIEW_TYPE_NORMAL:
                    return new UserVehicleViewHolder(
                            ListItemVehicleBinding.inflate(inflater, parent, false));
            }

            return new AddVehicleViewHolder(
                    ListItemAddVehicleBinding.inflate(inflater, parent, false));
        }
    }
}
