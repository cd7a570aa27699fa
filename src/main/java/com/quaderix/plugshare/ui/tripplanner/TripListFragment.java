/*
 * Shows the signed-in user's trips through a presenter and puts a dismissible banner ad above the
 * list. onCreate builds TripListPresenter with the data source and user id. Every onResume calls
 * presenter.start, and the presenter reports back through the View methods. showTripsList then
 * attaches an adapter that gets the count, the row binding and the clicks from that presenter. The
 * banner is built in onCreateView and loaded only when ads are enabled. Each loaded ad view
 * replaces the last one and slides the container down into view. The close button or an ad-free
 * purchase hides it, and the lifecycle methods pause, resume and destroy the ad.
 */
package com.quaderix.plugshare.ui.tripplanner;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.brarator.adprovider.AdProvider;
import com.brarator.adprovider.adlistener.AdListener;
import com.brarator.adprovider.model.AdNetwork;
import com.brarator.adprovider.model.AdSize;
import com.brarator.adprovider.model.AdUnit;
import com.brarator.adprovider.model.AdView;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.util.UnitsHelper;
import com.quaderix.plugshare.core.app.util.VehiclesHelper;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.location.LocationDataSource;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences;
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider;
import com.quaderix.plugshare.databinding.FragmentTripListBinding;
import com.quaderix.plugshare.databinding.ListItemTripOverviewBinding;
import com.quaderix.plugshare.map.R;
import com.quaderix.plugshare.mobile.framework.ui.util.AdUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class TripListFragment extends Fragment implements TripListContract.View {
    private static final String TAG = "TripListFragment";

    /**
     * Set in onCreateView; callbacks that may arrive late check isActive before they use it.
     */
    private FragmentTripListBinding binding;
    /**
     * Created in onCreate and started on each onResume; the same object is passed to every adapter
     * as its TripListPresenter.
     */
    private TripListPresenter presenter;

    /**
     * Replaced on each showTripsList; the view holders' click listeners read this field, so clicks
     * always go to the adapter that is currently set.
     */
    private TripListAdapter tripListAdapter;

    /**
     * Made in addAdBanner on every onCreateView; paused in onPause, resumed in onResume and
     * destroyed in onDestroyView.
     */
    private AdView adView;

    /**
     * Set by the close button; after that, loaded ads are paused instead of shown, and onResume no
     * longer resumes the ad, for the rest of this fragment instance's life.
     */
    private boolean closeAdButtonClicked;

    /**
     * Resolved only on the first getValue, in addAdBanner.
     */
    private final Lazy<LocationDataSource> locationDataSource = KoinJavaComponent.inject(LocationDataSource.class);
    private final CognitoUserController cognitoUserController = KoinJavaComponent.get(CognitoUserController.class);
    private final SharedPreferences sharedPreferences = KoinJavaComponent.get(SharedPreferences.class);
    private final Lazy<AdProvider> adProvider = KoinJavaComponent.inject(AdProvider.class);
    /**
     * Id of the ad view now in the labeled container, so the next loaded ad can find and remove
     * it; -1 until the first one is added.
     */
    private int adViewId = -1;
    /**
     * True only when the remote ad configuration is 0; onResume turns it off when an ad-free
     * purchase token exists.
     */
    private boolean showAds = false;

    class TripListAdapter extends RecyclerView.Adapter<TripListViewHolder> {

        private final TripListContract.TripListPresenter presenter;

        public TripListAdapter(TripListContract.TripListPresenter presenter) {
            this.presenter = presenter;
        }

        public void onItemClicked(int position) {
            // Only the position is passed on; the presenter maps it to a trip.
            presenter.onTripClicked(position);
        }

        @NonNull
        @Override
        public TripListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ListItemTripOverviewBinding tripOverviewBinding = ListItemTripOverviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new TripListViewHolder(tripOverviewBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull TripListViewHolder holder, int position) {
            presenter.onBindView(holder, position);
        }

        @Override
        public int getItemCount() {
            return presenter.getItemCount();
        }
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RemoteConfigProvider remoteConfigProvider = KoinJavaComponent.get(RemoteConfigProvider.class);
        showAds = remoteConfigProvider.adConfiguration() == 0;
        User user = cognitoUserController.getUser();
        // A signed-out user leaves userId at 0, and that value is passed to the presenter.
        int userId = 0;
        if (user != null) {
            userId = user.getId();
        }
        // The repository instance from Koin must also be a PlugShareDataSource, or this cast
        // throws.
        presenter = new TripListPresenter(this,
                (PlugShareDataSource) KoinJavaComponent.get(PlugShareRepository.class),
                userId);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        binding = FragmentTripListBinding.inflate(inflater, container, false);

        binding.toolbar.setTitle(R.string.title_trips);

        // Must come after the inflate above, because addAdBanner works on the binding's ad views.
        addAdBanner();

        binding.recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

        adjustInsets();

        return binding.getRoot();
    }

    private void addAdBanner() {
        // The sizes offered depend on the screen's shorter side; see calculateAdSizeForScreen.
        adView = adProvider.getValue().getAd(requireContext(),
                AdNetwork.GOOGLE,
                AdUnit.TRIP_LIST_TOP,
                calculateAdSizeForScreen().toArray(new AdSize[0]));
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked() called");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed() called");
            }

            @Override
            public void onAdFailedToLoad(@androidx.annotation.Nullable String message) {
                Log.d(TAG, "Ad failed to load: " + message);
            }

            @Override
            public void onAdLoaded(@NonNull View view) {
                Log.d(TAG, "onAdLoaded() called with: view = [" + view + "]");
                // Guards against an ad that finishes loading after the fragment has been removed;
                // if ads are off or were closed, the loaded ad is paused instead of added.
                if (isActive()) {
                    if (showAds && !closeAdButtonClicked) {
                        // Remove the old view
                        View oldAdView = binding.labeledContainer.findViewById(adViewId);
                        if (oldAdView != null) {
                            if (oldAdView instanceof POBBannerView) {
                                ((POBBannerView)oldAdView).destroy();
                            }
                            binding.labeledContainer.removeView(oldAdView);
                        }

                        // Add the new ad view
                        adViewId = View.generateViewId();
                        // The new view takes the width and height set in the container's own
                        // layout params.
                        view.setLayoutParams(new LinearLayout.LayoutParams(binding.labeledContainer.getLayoutParams()));
                        view.setId(adViewId);

                        binding.labeledContainer.addView(view);

                        // Only the first shown ad slides the container in; later loads just swap
                        // the view inside it.
                        if (binding.adContainer.getVisibility() != View.VISIBLE) {
                            showAdContainer();
                        }
                    } else {
                        adView.onPauseAd();
                    }
                }
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened() called");

            }
        });

        // The last used vehicle is sent for targeting only when a user is signed in; otherwise
        // null is passed.
        UserVehicle userVehicle = null;
        if (cognitoUserController.getUser() != null) {
            userVehicle = VehiclesHelper.getLastVehicle(cognitoUserController.getUser(), sharedPreferences);
        }
        if (showAds) {
            // Uses the last cached location; if there is none, the targeting map gets null
            // coordinates and time.
            GeoJsonCoordinate location = locationDataSource.getValue().getLastLocationCached();
            if (location != null) {
                adView.loadAd(AdUtils.createTargetingMap(location.getLatitude(), location.getLongitude(), location.getTime(), userVehicle, Locale.getDefault().getLanguage()));
            } else {
                adView.loadAd(AdUtils.createTargetingMap(null, null, null, userVehicle, Locale.getDefault().getLanguage()));
            }
        }

        // Initially hide the ad container
        binding.adContainer.setVisibility(View.GONE);
        // Posting waits until layout gives labeledContainer a height. With a 50 px container, for
        // example, translationY becomes -50, which moves it up out of sight so showAdContainer can
        // slide it down to 0.
        binding.adContainer.post(() -> {
            // Only proceed if this fragment is still active
            if (isActive()) {
                // Make it collapsed at first
                binding.adContainer.setTranslationY(binding.labeledContainer.getHeight() * -1);
            }
        });

        binding.adCloseButton.setOnClickListener((View view) -> {
            // Recorded before hiding so that later onAdLoaded and onResume calls keep the ad away.
            closeAdButtonClicked = true;
            hideAdContainer();
        });
    }

    private List<AdSize> calculateAdSizeForScreen() {
        List<AdSize> adSizes = new ArrayList<>();

        // Calculate the ad size based on the screen width
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Uses the shorter screen side so the result is the same in either orientation; 1080×2400
        // px at density 2.625 gives about 411.4 dp, which is then compared with the AdSize widths.
        float screenWidthDp = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / displayMetrics.density; // convert screen width to dp

        // From the full-banner width up to just under the leaderboard width only the full banner
        // fits; at or above the leaderboard width the leaderboard is used.
        if (screenWidthDp >= AdSize.FULL_BANNER.getWidth()  && screenWidthDp < AdSize.LEADERBOARD.getWidth()) {
            adSizes.add(AdSize.FULL_BANNER);
        } else if (screenWidthDp >= AdSize.LEADERBOARD.getWidth()) {
            adSizes.add(AdSize.LEADERBOARD);
        } else {
            // Below the full-banner width, two sizes are offered and the ad provider picks between
            // them.
            adSizes.add(AdSize.BANNER);
            adSizes.add(AdSize.LARGE_BANNER);
        }

        return adSizes;
    }

    private void showAdContainer() {
        binding.adCloseButton.setVisibility(View.VISIBLE);
        // Slides from the collapsed offset set in addAdBanner back down to translation 0.
        binding.adContainer.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible when the animation starts, so the slide itself can be seen.
                binding.adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only proceed if the fragment is still active
                if (isActive()) {
                    // A ViewPropertyAnimator keeps its listener for later animations, so without
                    // this the next hide would run onAnimationStart and make the container visible
                    // again.
                    binding.adContainer.animate().setListener(null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void hideAdContainer() {
        Log.d(TAG, "hideAdContainer() called");
        binding.adCloseButton.setVisibility(View.GONE);
        binding.adContainer.animate()
                .translationY(binding.adContainer.getHeight() * -1);

        // Visibility changes at once, so the container disappears without waiting for the slide-up
        // to finish.
        binding.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        adView.onPauseAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad is destroyed with the view it was made for, so it stops loading and refreshing;
        // the next onCreateView makes a new one.
        adView.onDestroyAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An ad-free purchase token, checked on every resume, turns ads off and hides the
        // container; otherwise the ad resumes unless the user closed it.
        if (BillingPreferences.getInstance(requireContext()).getAdFreeSubscriptionPurchaseToken() != null) {
            showAds = false;
            hideAdContainer();
        } else if (!closeAdButtonClicked) {
            adView.onResumeAd();
        }

        // Runs on every resume, not only the first, so the presenter is started again each time
        // the screen returns.
        presenter.start();
    }

    private void adjustInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarContainer, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat windowInsets) {
                Insets insets = windowInsets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout()
                );
                // Apply the insets as padding to the top container view.
                v.setPadding(0, insets.top, 0, 0);

                // Return CONSUMED if you don't want want the window insets to keep passing
                // down to descendant views.
                return WindowInsetsCompat.CONSUMED;
            }
        });

        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat windowInsets) {
                Insets insets = windowInsets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                | WindowInsetsCompat.Type.displayCutout()
                );
                // Apply the insets as side padding to the list view.
                v.setPadding(insets.left, 0, insets.right, 0);

                // Return CONSUMED if you don't want want the window insets to keep passing
                // down to descendant views.
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    @Override
    public void setProgressBarVisibility(boolean visible) {
        if (visible) {
            binding.progressSpinner.setVisibility(View.VISIBLE);
        } else {
            binding.progressSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isActive() {
        // Used by the ad callbacks, and available to the presenter, to skip view work once the
        // fragment is no longer added.
        return isAdded();
    }

    @Override
    public void showEmptyTripsView() {
        // Only showTripsList hides this view again.
        binding.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(requireContext(),
                        getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request),
                        Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void showTripsList() {
        // A new adapter on each call binds the list again to whatever items the presenter now
        // holds.
        tripListAdapter = new TripListAdapter(presenter);
        binding.recyclerView.setAdapter(tripListAdapter);
        binding.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void startTripOverview(int tripId) {
        TripPlannerActivity.start(requireContext(), tripId);
    }

    public class TripListViewHolder extends RecyclerView.ViewHolder implements TripListContract.TripListItemView {

        private final ListItemTripOverviewBinding binding;

        public TripListViewHolder(@NonNull ListItemTripOverviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.getRoot().setOnClickListener((View view) -> {
                // The holder's current position is sent through the adapter field to the
                // presenter.
                tripListAdapter.onItemClicked(this.getAdapterPosition());
            });
        }

        @Override
        public void setTripName(String tripName) {
            binding.tripName.setText(tripName);
        }

        @Override
        public void setTripSummary(Date date, int stops, int distanceMeters) {
            Context context = binding.getRoot().getContext();
            // Medium-length date in the default locale.
            String dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
            String distanceText = UnitsHelper.getPreferredUnitsDistanceString(context, sharedPreferences, distanceMeters);
            // The format string is filled with the date, the stop count and the distance text, in
            // that order.
            String tripSummaryText = context.getString(R.string.format_trip_summary, dateText, stops, distanceText);
            binding.tripSummary.setText(tripSummaryText);
        }
    }
}
