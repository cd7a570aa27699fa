/*
 * Shows the user's charging sessions as a paged list, acting as the passive view of
 * SessionHistoryPresenter. onCreate builds the presenter from the application-wide repository and
 * active-session monitor. onResume calls the presenter's start, which triggers the first load. The
 * adapter and its row holders keep no data of their own: they get item counts and view types from
 * the presenter, and the presenter fills each row through its setters. Scrolling reports the last
 * visible position to the presenter, which decides whether to fetch another page and then calls
 * notifyChargingHistoryPageAdded.
 */
package com.quaderix.plugshare.ui.pspayment.eu.sessionhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.data.model.pwps.ChargingSession;
import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.databinding.ActivityChargingSessionHistoryBinding;
import com.quaderix.plugshare.databinding.ListItemChargingSessionBinding;
import com.quaderix.plugshare.ui.pspayment.eu.sessionstatus.PWPSSessionStatusActivity;

public class SessionHistoryActivity extends AppCompatActivity implements SessionHistoryContract.View {
    private ActivityChargingSessionHistoryBinding binding;
    private ChargingSessionListAdapter chargingSessionListAdapter;
    private SessionHistoryPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChargingSessionHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter keeps this activity as its view and must exist before the scroll listener
        // below can call it.
        presenter = new SessionHistoryPresenter(this, BaseApplication.plugShareRepository,
                PSApplication.activeChargingSessionMonitor);

        setupToolbar();

        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(recyclerViewLayoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // This fires on every scroll step, so the presenter can receive the same last position
        // many times; loadNextPage ignores calls while a fetch is running.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int combinedLastVisible = recyclerViewLayoutManager.findLastVisibleItemPosition();
                presenter.onPositionScrolled(combinedLastVisible);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void displayChargingHistoryList() {
        // A new adapter is built on each successful first-page load, so after a Retry the list
        // rebinds entirely from the presenter's current data.
        chargingSessionListAdapter = new ChargingSessionListAdapter(presenter);
        binding.recyclerView.setAdapter(chargingSessionListAdapter);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void displayEmptyView() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void startChargingSessionView(ChargingSession chargingSession) {
        PWPSSessionStatusActivity.start(this, chargingSession.getId());
    }

    @Override
    public void startActiveChargingSessionView() {
        PSApplication.activeChargingSessionMonitor.startActiveSessionStatusView(this);
    }
    /**
     * The presenter put the first new session into the slot the loading footer had, so that slot
     * is reported as changed and the rest as inserted after it. For example, with 20 sessions and
     * the footer at 20, a full page reports a change at 20 and 20 rows inserted from 21.
     */
    @Override
    public void notifyChargingHistoryPageAdded(int lastLoadingFooterPosition, int numItemsAdded) {
        chargingSessionListAdapter.notifyItemChanged(lastLoadingFooterPosition);
        chargingSessionListAdapter.notifyItemRangeInserted(lastLoadingFooterPosition + 1, numItemsAdded);
    }

    @Override
    public void showLoadInitialChargingHistoryError(String errorMessage) {
        // A null message from the failed request falls back to the generic network error text.
        Toast.makeText(this, errorMessage == null ? getString(R.string.general_error_network_request) : errorMessage,
                Toast.LENGTH_SHORT).show();
        // The snackbar stays until it is dismissed or Retry is tapped, and Retry reruns the
        // first-page load on an empty list.
        Snackbar.make(binding.recyclerView, R.string.general_error_network_request,
                Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.general_retry, view -> presenter.loadInitial())
                .show();
    }

    @Override
    public void showLoadingNextPageError() {
        Toast.makeText(this, getString(R.string.general_error_network_request), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showLoadingSpinner(boolean isLoading) {
        if (isLoading) {
            binding.toolbarLayout.progressSpinner.setVisibility(View.VISIBLE);
        } else {
            binding.toolbarLayout.progressSpinner.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar);
        getSupportActionBar().setTitle(R.string.title_payment_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    class ChargingSessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Both values come back from the presenter's getItemViewType and are only compared for
         * equality in onCreateViewHolder, where any value other than VIEW_TYPE_NORMAL gets the
         * loading footer.
         */
        static final int VIEW_TYPE_FOOTER = 259;
        static final int VIEW_TYPE_NORMAL = 964;

        private final SessionHistoryContract.ChargingHistoryListPresenter presenter;

        public ChargingSessionListAdapter(SessionHistoryContract.ChargingHistoryListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public int getItemCount() {
            return presenter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return presenter.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Footer holders have nothing to bind, so only session rows are handed to the
            // presenter.
            if (holder instanceof ViewHolder) {
                presenter.onBindViewHolder((ViewHolder) holder, position);
            }
        }

        void onChargingSessionItemClicked(int position) {
            presenter.onChargingSessionItemClicked(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == VIEW_TYPE_NORMAL) {
                return new ViewHolder(ListItemChargingSessionBinding.inflate(inflater, parent, false));
            } else {
                View view = inflater.inflate(R.layout.list_footer_loading_view, parent, false);
                return new FooterViewHolder(view);
            }
        }
    }

    /**
     * Holds the loading-indicator row that sits after the last session while more pages are
     * expected.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Declared as an inner class, not a static one, so that it can reach the activity's adapter,
     * getString and getResources.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements SessionHistoryContract.ChargingHistoryListItemView {
        private final ListItemChargingSessionBinding viewHolderBinding;

        public ViewHolder(ListItemChargingSessionBinding viewHolderBinding) {
            super(viewHolderBinding.getRoot());
            this.viewHolderBinding = viewHolderBinding;
            viewHolderBinding.getRoot().setOnClickListener(v -> {
                // The position is read when the click happens, not when the row was bound, so it
                // accounts for rows inserted since binding.
                chargingSessionListAdapter.onChargingSessionItemClicked(getAdapterPosition());
            });
        }

        @Override
        public void setCost(String cost) {
            viewHolderBinding.cost.setText(cost);
        }

        @Override
        public void setDate(String date) {
            viewHolderBinding.date.setText(date);
        }

        @Override
        public void setEnergyAdded(int wattHours) {
            // Converts watt-hours to kilowatt-hours for the format string; for example, 1500 Wh is
            // passed as 1.5.
            viewHolderBinding.totalEnergy.setText(getString(R.string.power_usage_format, wattHours / 1000.0));
        }

        @Override
        public void setLocationName(String name) {
            viewHolderBinding.locationName.setText(name);
        }

        @Override
        public void setStatus(int resId, int colorResId) {
            viewHolderBinding.status.setText(resId);
            // colorResId is a color resource id, so it is resolved here to an actual color value.
            viewHolderBinding.status.setTextColor(getResources().getColor(colorResId));
        }

        @Override
        public void setStatusVisible(boolean visible) {
            if (visible) {
                viewHolderBinding.status.setVisibility(View.VISIBLE);
            } else {
                viewHolderBinding.status.setVisibility(View.GONE);
            }
        }
    }
}
