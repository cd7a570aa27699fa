/*
 * Shows the user's recently viewed locations in a list and opens a location's detail screen when a
 * row is tapped. The activity is a thin view. onCreate builds the presenter and restores any saved
 * list, then onResume calls presenter.start(), which either fetches the list or shows the one it
 * already holds. The presenter answers through the View methods. The adapter and view holder keep
 * no data of their own: row count, binding and clicks all go to the same presenter, which fills
 * each row through the holder's ListItemView setters.
 */
package com.quaderix.plugshare.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.brarator.plugshare.common.BaseApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.databinding.ActivityRecentLocationsBinding;
import com.quaderix.plugshare.databinding.ListItemBasicLocationBinding;
import com.quaderix.plugshare.ui.locationdetail.LocationDetailActivity;

public class RecentLocationsActivity extends AppCompatActivity implements RecentLocationsContract.View {

    private RecentLocationsPresenter presenter;
    /**
     * True only between onStart and onStop. The presenter checks it through isActive() before
     * touching the view, so a network reply that arrives while the screen is stopped changes no
     * widgets.
     */
    private boolean active;
    private ActivityRecentLocationsBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, RecentLocationsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecentLocationsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Restoring must follow construction and come before onResume, so that start() finds a
        // restored list and skips the network fetch.
        presenter = new RecentLocationsPresenter(this, BaseApplication.plugShareRepository);
        presenter.restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so a load that failed is tried again each time
        // the screen returns.
        presenter.start();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    public void setProgressSpinnerVisibility(boolean visible) {
        if (visible) {
            binding.progressBar.show();
        } else {
            binding.progressBar.hide();
        }
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(this, R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRecentlyViewedLocationsList() {
        // A new adapter is attached on each call and reads the presenter's current list, so
        // calling this again after a restore or reload redraws from the latest data.
        binding.recyclerView.setAdapter(new MinimalLocationListAdapter(presenter));
    }

    @Override
    public void startLocationDetailView(int locationId) {
        LocationDetailActivity.start(this, locationId);
    }

    private static class MinimalLocationListAdapter extends RecyclerView.Adapter<MinimalLocationViewHolder> {

        private final RecentLocationsContract.ListPresenter presenter;

        public MinimalLocationListAdapter(RecentLocationsContract.ListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public int getItemCount() {
            return presenter.getItemCount();
        }

        @Override
        public void onBindViewHolder(@NonNull MinimalLocationViewHolder holder, int position) {
            presenter.onBindView(holder, position);
            // The listener captures the position at bind time, so a tap resolves to the location
            // that sat at that index when the row was bound.
            holder.itemView.setOnClickListener(v -> presenter.onItemClicked(position));
        }

        @Override
        public @NonNull MinimalLocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ListItemBasicLocationBinding binding = ListItemBasicLocationBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new MinimalLocationViewHolder(binding);
        }
    }

    /**
     * Implements the row view interface so the presenter can fill a row without knowing about the
     * layout binding.
     */
    public static class MinimalLocationViewHolder extends RecyclerView.ViewHolder implements RecentLocationsContract.ListItemView {

        private final @NonNull ListItemBasicLocationBinding binding;

        public MinimalLocationViewHolder(ListItemBasicLocationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void setIcon(int iconResId) {
            binding.icon.setImageResource(iconResId);
        }

        @Override
        public void setLocationAddress(String address) {
            binding.locationAddress.setText(address);
        }

        @Override
        public void setLocationName(String name) {
            binding.locationName.setText(name);
        }
    }
}
