/*
 * Shows a paged list of the user's past charging sessions and routes every list event to
 * SessionHistoryPresenter. onCreate builds the presenter, window-inset padding, toolbar and
 * RecyclerView, and onResume calls presenter.start(), which loads the first page when the list is
 * empty. The presenter then calls back into the View methods here to show the list, the empty
 * view, errors or the toolbar spinner. The inner adapter holds no data of its own: item count,
 * view type, binding and clicks are all delegated to the presenter, whose list ends in a blank
 * footer entry while more pages may exist. Scrolling reports the last visible position so the
 * presenter can decide when to fetch the next page.
 */
package com.quaderix.plugshare.ui.pspayment.sessionhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.pwps.ChargingSession;
import com.quaderix.plugshare.databinding.ActivityChargingSessionHistoryBinding;
import com.quaderix.plugshare.databinding.ListItemChargingSessionBinding;
import com.quaderix.plugshare.ui.pspayment.sessionstatus.PWPSSessionStatusActivity;

import org.koin.java.KoinJavaComponent;

public class SessionHistoryActivity extends AppCompatActivity implements SessionHistoryContract.View {

    private ActivityChargingSessionHistoryBinding binding;
    /**
     * Created anew in displayChargingHistoryList and null until the first non-empty load, so
     * notifyChargingHistoryPageAdded and row clicks depend on that call having run first.
     */
    private ChargingSessionListAdapter chargingSessionListAdapter;
    private SessionHistoryPresenter presenter;

    /**
     * Splits the insets between the two views: the toolbar takes the top, the list takes the
     * bottom, and both take left and right so content clears side cutouts in landscape.
     */
    private void adjustInsets() {
        // Pad toolbar for system bars and display cutout at the top and sides
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarLayout.toolbarContainer, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(
                    @NonNull View v,
                    @NonNull WindowInsetsCompat insets) {
                Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, 0);
                // Returning CONSUMED stops these insets from reaching this view's children, so
                // nested views don't add the same padding a second time.
                return WindowInsetsCompat.CONSUMED;
            }
        });
        // Pad recycler view for system bars and display cutout at the sides and bottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(
                    @NonNull View v,
                    @NonNull WindowInsetsCompat insets) {
                Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbarLayout.toolbar);
        // Non-null here because setSupportActionBar installed the toolbar on the line above.
        getSupportActionBar().setTitle(R.string.title_payment_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void displayChargingHistoryList() {
        // A fresh adapter on each call means a successful retry after an error rebinds the whole
        // list from the presenter rather than updating an older adapter.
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

    /**
     * Called after the presenter has replaced its footer at index with a new page. Example: with
     * 20 sessions plus the footer at 20, a full page of 20 turns position 20 into a session and
     * inserts 20 rows at positions 21 to 40, the last being the new footer, matching the
     * presenter's 41 entries.
     */
    @Override
    public void notifyChargingHistoryPageAdded(int index, int numItems) {
        // "Change" footer item, since current position won't be footer anymore
        chargingSessionListAdapter.notifyItemChanged(index);
        // Notify insertion of the items after that position
        chargingSessionListAdapter.notifyItemRangeInserted(index + 1, numItems);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityChargingSessionHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter keeps this activity as its View, and reads the monitor's session id later
        // in start().
        this.presenter = new SessionHistoryPresenter(this,
                (PlugShareDataSource) KoinJavaComponent.get(PlugShareRepository.class),
                PSApplication.activeChargingSessionMonitor);

        adjustInsets();
        setupToolbar();

        // setup RecyclerView
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(recyclerViewLayoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Every scroll event reports the last visible position; the presenter ignores it unless it
        // is the footer position while more pages exist, and its in-progress flag drops repeat
        // calls during a fetch.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPos = recyclerViewLayoutManager.findLastVisibleItemPosition();
                presenter.onPositionScrolled(lastVisibleItemPos);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume to refresh the active session id, but loads data only while the
        // presenter's list is empty, so returning from a session screen keeps the pages already
        // loaded.
        presenter.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The Toast shows the given message when present and falls back to the generic network error
     * for null.
     */
    @Override
    public void showLoadInitialChargingHistoryError(String errorMessage) {
        // Failed to fetch charging history initial load of sessions
        Toast.makeText(this, errorMessage == null ? getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request) : errorMessage, Toast.LENGTH_SHORT).show();
        // The indefinite Snackbar stays until dismissed or retried; its retry calls loadInitial,
        // which clears the list and fetches again from position 0.
        Snackbar.make(binding.recyclerView, com.quaderix.plugshare.core.app.R.string.general_error_network_request, Snackbar.LENGTH_INDEFINITE)
                .setAction(com.quaderix.plugshare.mobile.framework.ui.R.string.general_retry, v -> presenter.loadInitial())
                .show();
    }

    @Override
    public void showLoadingNextPageError() {
        // Toast to show error message and return
        Toast.makeText(this, getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingSpinner(boolean shouldShow) {
        // Spinner is shown on the toolbar
        if (shouldShow) binding.toolbarLayout.progressSpinner.setVisibility(View.VISIBLE);
        else binding.toolbarLayout.progressSpinner.setVisibility(View.GONE);
    }

    @Override
    public void startActiveChargingSessionView() {
        // Opens the monitor's live status view for the session it is tracking, instead of the
        // detail screen opened by id.
        PSApplication.activeChargingSessionMonitor.startActiveSessionStatusView(this);
    }

    @Override
    public void startChargingSessionView(ChargingSession chargingSession) {
        PWPSSessionStatusActivity.start(this, chargingSession.getId());
    }

    /**
     * Holder for the loading row at the end of the list; it carries no data and the adapter never
     * binds it.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Defers all list state to the presenter, so rows, view types and positions are kept in one
     * place.
     */
    class ChargingSessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The two view-type ids only need to differ: the presenter returns them from
         * getItemViewType and onCreateViewHolder maps them back to layouts.
         */
        static final int VIEW_TYPE_NORMAL = 964;
        static final int VIEW_TYPE_FOOTER = 259;
        private final SessionHistoryContract.ChargingHistoryListPresenter presenter;

        public ChargingSessionListAdapter(SessionHistoryContract.ChargingHistoryListPresenter presenter) {
            super();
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
            // Footer items are not bound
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
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Any type other than VIEW_TYPE_NORMAL inflates the loading footer.
            if (viewType == VIEW_TYPE_NORMAL) {
                return new ViewHolder(ListItemChargingSessionBinding.inflate(layoutInflater, parent, false));
            } else { // type == VIEW_TYPE_FOOTER
                View footerView = layoutInflater.inflate(R.layout.list_footer_loading_view, parent, false);
                return new FooterViewHolder(footerView);
            }
        }
    }

    /**
     * Row for one session; the presenter fills it through these setters, each of which also sets a
     * content description for screen readers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements SessionHistoryContract.ChargingHistoryListItemView {
        private final ListItemChargingSessionBinding viewHolderBinding;

        /**
         * The click listener reads getAdapterPosition at click time, so a recycled holder reports
         * the row it currently shows, not the one it was created for.
         */
        public ViewHolder(ListItemChargingSessionBinding viewHolderBinding) {
            super(viewHolderBinding.getRoot());
            this.viewHolderBinding = viewHolderBinding;
            // set on click listener for item root view
            viewHolderBinding.getRoot().setOnClickListener(view ->
                    SessionHistoryActivity.this.chargingSessionListAdapter
                            .onChargingSessionItemClicked(getAdapterPosition()));
        }

        @Override
        public void setCost(String cost) {
            viewHolderBinding.cost.setText(cost);
            viewHolderBinding.cost.setContentDescription(cost);
        }

        @Override
        public void setDate(String date) {
            viewHolderBinding.date.setText(date);
            viewHolderBinding.date.setContentDescription(date);
        }

        @Override
        public void setEnergyAdded(int energyAdded) {
            // Converts watt-hours to kilowatt-hours: 12345 Wh becomes 12.345, shown through the
            // format resource and read out as "12.345 kWh".
            double energyAdded_kWh = energyAdded / 1000.0;
            viewHolderBinding.totalEnergy.setText(getString(R.string.power_usage_format, energyAdded_kWh));
            viewHolderBinding.totalEnergy.setContentDescription(energyAdded_kWh + " kWh");
        }

        @Override
        public void setLocationName(String locationName) {
            viewHolderBinding.locationName.setText(locationName);
            viewHolderBinding.locationName.setContentDescription(locationName);
        }

        @Override
        public void setStatus(int stringRes, int colorRes) {
            viewHolderBinding.status.setText(stringRes);
            // colorRes is a color resource id resolved here, while stringRes is a string resource
            // id passed straight to setText.
            viewHolderBinding.status.setTextColor(getResources().getColor(colorRes));
            // Reads back the resolved text so the description matches what setText(stringRes)
            // displayed.
            viewHolderBinding.status.setContentDescription(viewHolderBinding.status.getText());
        }

        @Override
        public void setStatusVisible(boolean shouldShow) {
            if (shouldShow) viewHolderBinding.status.setVisibility(View.VISIBLE);
            else viewHolderBinding.status.setVisibility(View.GONE);
        }
    }
}
