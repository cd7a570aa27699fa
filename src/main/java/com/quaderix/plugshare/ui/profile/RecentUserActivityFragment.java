/*
 * Shows the user's recent activity in a RecyclerView, either as a short preview or as the full
 * list. newInstance stores the preview flag in the arguments, and onCreate reads it and creates
 * the presenter, restoring the presenter's saved state if there is any. onResume starts the
 * presenter, which then drives this fragment through the View methods. showRecentUserActivityList
 * attaches an adapter that asks the same presenter for the row count, binds each row through the
 * ViewHolder's ListItemView methods and reports taps back to it. In preview mode the list does not
 * scroll on its own and a view-more button opens RecentUserActivityActivity with the full list.
 */
package com.quaderix.plugshare.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.core.app.R;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.databinding.FragmentRecentUserActivityBinding;
import com.quaderix.plugshare.databinding.ListItemRecentUserActivityBinding;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailActivity;

import java.text.DateFormat;
import java.util.Date;

import org.koin.java.KoinJavaComponent;

public class RecentUserActivityFragment extends Fragment implements RecentUserActivityContract.View {

    private static final String KEY_PREVIEW = "PREVIEW";
    private RecentUserActivityPresenter presenter;
    private FragmentRecentUserActivityBinding binding;
    /**
     * Stays false when no arguments are set, so the fragment then shows the full list.
     */
    private boolean previewMode;

    public static RecentUserActivityFragment newInstance(boolean previewMode) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_PREVIEW, previewMode);

        RecentUserActivityFragment fragment = new RecentUserActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void startRecentUserActivityActivity() {
        Context context = requireContext();
        RecentUserActivityActivity.start(context);
    }

    @Override
    public boolean isActive() {
        // isAdded is false once the fragment is detached, so the presenter can skip view calls
        // that would fail in requireContext or on the binding.
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            previewMode = args.getBoolean(KEY_PREVIEW);
        }

        PlugShareDataSource repository = KoinJavaComponent.get(PlugShareRepository.class);
        // The presenter is created in onCreate rather than onCreateView, so it lasts for the life
        // of the fragment instance when only the view is rebuilt.
        presenter = new RecentUserActivityPresenter(this, repository, previewMode);
        if (savedInstanceState != null) {
            presenter.restoreState(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRecentUserActivityBinding.inflate(inflater, container, false);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        // In preview mode the list sits inside a scrolling parent, so nested scrolling is turned
        // off and the button opens the full-screen list instead.
        if (previewMode) {
            binding.recyclerView.setNestedScrollingEnabled(false);
            binding.viewMoreButton.setOnClickListener((view) -> startRecentUserActivityActivity());
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume starts the presenter again, so returning from a location detail screen
        // reloads the list.
        presenter.start();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        presenter.saveState(outState);
    }

    @Override
    public void setEmptyViewVisibility(boolean visible) {
        if (visible) {
            binding.emptyResultsView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyResultsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgressSpinnerVisibility(boolean visible) {
        if (visible) {
            binding.progressSpinner.show();
        } else {
            binding.progressSpinner.hide();
        }
    }

    @Override
    public void setViewMoreVisibility(boolean visible) {
        if (visible) {
            binding.viewMoreButton.setVisibility(View.VISIBLE);
        } else {
            binding.viewMoreButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkErrorToast() {
        Context context = requireContext();
        Toast.makeText(context, R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRecentUserActivityList() {
        // Each call builds a new adapter, so the list is redrawn from the presenter's current data
        // rather than updated in place.
        RecentUserActivityListAdapter listAdapter = new RecentUserActivityListAdapter(presenter);
        binding.recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void startLocationDetailActivity(int locationId) {
        Context context = requireContext();
        Intent intent = new Intent(context, LocationDetailActivity.class);
        // The location id is passed under this extra key, which LocationDetailActivity reads to
        // choose the location to open.
        intent.putExtra("KEY_PS_LOCATION_ID", locationId);
        startActivity(intent);

        // The analytics event is tracked after the detail screen has been started.
        Monitoring.track(new MyActivityLocationTapped());
    }

    /**
     * Holds no data of its own; the count and the row contents all come from the presenter each
     * time they are needed.
     */
    private static class RecentUserActivityListAdapter extends RecyclerView.Adapter<RecentUserActivityViewHolder> {
        private final RecentUserActivityContract.ListPresenter presenter;

        public RecentUserActivityListAdapter(RecentUserActivityContract.ListPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public int getItemCount() {
            return presenter.getItemCount();
        }

        @Override
        public void onBindViewHolder(@NonNull RecentUserActivityViewHolder holder, int position) {
            presenter.onBindView(holder, position);
            // The listener captures the position at bind time; a row bound at position 3 reports
            // onItemSelected(3) when tapped.
            holder.getBinding().getRoot().setOnClickListener((view) -> presenter.onItemSelected(position));
        }

        @NonNull
        @Override
        public RecentUserActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ListItemRecentUserActivityBinding binding = ListItemRecentUserActivityBinding.inflate(inflater, parent, false);
            return new RecentUserActivityViewHolder(binding);
        }
    }

    static class RecentUserActivityViewHolder extends RecyclerView.ViewHolder implements RecentUserActivityContract.ListItemView {
        private final ListItemRecentUserActivityBinding binding;
        private final Resources resources;

        public RecentUserActivityViewHolder(ListItemRecentUserActivityBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Resources are taken once from the row view and reused by setSummary to format each
            // summary.
            this.resources = binding.getRoot().getResources();
        }

        public ListItemRecentUserActivityBinding getBinding() {
            return binding;
        }

        @Override
        public void setHappenedAt(Date happenedAtDate) {
            // Uses the default locale's medium date style, so only the date is shown and the time
            // of day is dropped.
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
            binding.happenedAt.setText(dateFormat.format(happenedAtDate));
        }

        @Override
        public void setIcon(int iconDrawable) {
            binding.icon.setImageResource(iconDrawable);
        }

        @Override
        public void setItemText(String itemText) {
            binding.itemText.setText(itemText);
        }

        @Override
        public void setItemTextVisibility(boolean visible) {
            if (visible) {
                binding.itemText.setVisibility(View.VISIBLE);
            } else {
                binding.itemText.setVisibility(View.GONE);
            }
        }

        @Override
        public void setPhotoUrl(String photoUrl) {
            // The same image drawable is shown while the photo loads and if loading fails, so the
            // photo slot is never left blank.
            Picasso.get()
                    .load(photoUrl)
                    .placeholder(com.quaderix.plugshare.R.drawable.ic_image_black_48dp)
                    .error(com.quaderix.plugshare.R.drawable.ic_image_black_48dp)
                    .into(binding.photo);
        }

        @Override
        public void setPhotoVisible(boolean visible) {
            if (visible) {
                binding.photo.setVisibility(View.VISIBLE);
            } else {
                binding.photo.setVisibility(View.GONE);
            }
        }

        @Override
        public void setSummary(@StringRes int messageFormat, String subject) {
            binding.summary.setText(resources.getString(messageFormat, subject));
        }

    }
}
