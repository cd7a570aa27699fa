/*
 * Shows the detail screen for one charging location as a passive view: a presenter built in
 * onCreate from the location id in the arguments calls the setters and show methods here to fill
 * each section, and user taps are forwarded back to that presenter. The stations, check-ins,
 * here-now and photos sections live in view stubs that are inflated on first use and rebound on
 * later calls, so the presenter can refill them on every resume. Two ad slots are created in
 * onCreateView, loaded when the presenter calls loadAd, and paused, resumed and destroyed along
 * with the fragment lifecycle. Results from the edit, upload, sign-in and flag screens come back
 * through onActivityResult and are passed on to the presenter.
 */
package com.quaderix.plugshare.ui.locationdetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.maps.android.SphericalUtil;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.brarator.adprovider.AdProvider;
import com.brarator.adprovider.adlistener.AdListener;
import com.brarator.adprovider.model.AdNetwork;
import com.brarator.adprovider.model.AdSize;
import com.brarator.adprovider.model.AdUnit;
import com.brarator.adprovider.model.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.PSApplication;
import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.core.app.model.OutletSummary;
import com.quaderix.plugshare.core.app.usecase.CreateLocationTrackingInfoUseCase;
import com.quaderix.plugshare.core.app.util.OutletsHelper;
import com.quaderix.plugshare.core.app.util.UnitsHelper;
import com.quaderix.plugshare.core.app.util.VehiclesHelper;
import com.quaderix.plugshare.core.data.location.LocationCallback;
import com.quaderix.plugshare.core.data.locationdetail.LocationDetailRepository;
import com.quaderix.plugshare.core.data.model.Amenity;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.Photo;
import com.quaderix.plugshare.core.data.model.Review;
import com.quaderix.plugshare.core.data.model.ReviewResponse;
import com.quaderix.plugshare.core.data.model.Station;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.framework.preferences.BillingPreferences;
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider;
import com.quaderix.plugshare.databinding.FragmentLocationDetailBinding;
import com.quaderix.plugshare.databinding.HereNowSummaryBinding;
import com.quaderix.plugshare.databinding.ListItemCheckinBinding;
import com.quaderix.plugshare.databinding.LocationSectionCheckinsBinding;
import com.quaderix.plugshare.databinding.LocationSectionHereNowBinding;
import com.quaderix.plugshare.databinding.LocationSectionPhotosBinding;
import com.quaderix.plugshare.databinding.LocationSectionStationsBinding;
import com.quaderix.plugshare.databinding.OutletSummaryBinding;
import com.quaderix.plugshare.framework.core.config.AppConfig;
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity;
import com.quaderix.plugshare.mobile.framework.ui.R;
import com.quaderix.plugshare.mobile.framework.ui.util.AdUtils;
import com.quaderix.plugshare.mobile.framework.ui.web.WebPageActivity;
import com.quaderix.plugshare.mobile.framework.ui.widgets.LongTextEntryDialog;
import com.quaderix.plugshare.ui.AllStationsActivity;
import com.quaderix.plugshare.ui.BigPhotoActivity;
import com.quaderix.plugshare.ui.LocationAlertsActivity;
import com.quaderix.plugshare.ui.PhotoGalleryActivity;
import com.quaderix.plugshare.ui.StreetViewActivity;
import com.quaderix.plugshare.ui.UploadLocationPhotoActivity;
import com.quaderix.plugshare.ui.addlocation.EditLocationActivity;
import com.quaderix.plugshare.ui.checkins.CheckinsActivity;
import com.quaderix.plugshare.ui.messages.thread.MessageThreadActivity;
import com.quaderix.plugshare.ui.pspayment.stationselection.StationSelectionActivity;
import com.quaderix.plugshare.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Concrete detail view for one location; the presenter and bookmarkMenuItem fields it assigns are
 * inherited from BaseLocationDetailFragment, and every view-contract method below writes to the
 * binding, so the presenter may only call them while the view exists.
 */
@kotlin.Deprecated(message = "Replacing this with com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationDetailFragment")
public class LocationDetailFragment extends BaseLocationDetailFragment {

    /**
     * Bundle key under which newInstance stores the location id and onCreate reads it back.
     */
    private static final String KEY_PS_LOCATION_ID = "PS_LOCATION_ID";
    private static final String TAG = LocationDetailFragment.class.getSimpleName();
    /**
     * Descriptions whose laid-out text exceeds this many lines are clipped and made tappable in
     * setDescription.
     */
    private static final int MAX_DESCRIPTION_LINES = 5;
    /**
     * Distinct request codes route each returning screen in onActivityResult;
     * REQUEST_FLAG_LOCATION is also the flag dialog's target request code.
     */
    private static final int REQUEST_UPLOAD_PHOTO = 236;
    private static final int REQUEST_LOCATION_EDITED = 32;
    private static final int REQUEST_LOG_IN_TO_EDIT_LOCATION = 33;
    private static final int REQUEST_FLAG_LOCATION = 51;
    /**
     * Only this many check-in cards are built inline; the rest are reached through the
     * more-check-ins link.
     */
    private static final int MAX_CHECKINS_SHOWN = 4;

    /**
     * Resolved eagerly when the fragment is constructed; it decides the top ad sizes, whether the
     * bottom ad loads and shows, and whether messaging is enabled.
     */
    private final RemoteConfigProvider remoteConfigProvider = KoinJavaComponent.get(RemoteConfigProvider.class);
    /**
     * Lazy, so the ad provider is first resolved when addTopAdBanner calls getValue() during
     * onCreateView.
     */
    private final Lazy<AdProvider> adProvider = KoinJavaComponent.inject(AdProvider.class);
    /**
     * Latched true by the top close button and never reset here, so later top-slot loads for this
     * fragment instance, even after view recreation, are not shown.
     */
    private boolean closeAdClicked;
    /**
     * Same latch for the bottom slot, set by its close button and checked in the bottom listener's
     * onAdLoaded.
     */
    private boolean bottomCloseAdClicked;
    /**
     * Set in onActivityCreated; the card builders inflate with it, so sections can only be filled
     * after that callback has run.
     */
    private LayoutInflater layoutInflater;
    /**
     * Starts true and is updated by setShouldShowAds; onResume resumes the ad views only while it
     * is true.
     */
    private boolean shouldShowAds = true;

    /**
     * Non-null only between onCreateView and onDestroyView; asynchronous callbacks check
     * isActive() before touching it.
     */
    private FragmentLocationDetailBinding binding;
    /**
     * Created in onCreateView; loadAd and the pause, resume and destroy lifecycle calls use both
     * ad views without null checks, so they rely on onCreateView having run.
     */
    private AdView topAdView;
    private AdView bottomAdView;
    /**
     * Id of the ad view currently inside the matching container, or NO_ID before the first load;
     * each new load uses it to find and remove the previous ad view.
     */
    private int topAdViewId = View.NO_ID;
    private int bottomAdViewId = View.NO_ID;
    /**
     * Held until onCreate hands it to the presenter, so setPostFirstLoadAction only takes effect
     * when it is called before onCreate.
     */
    private String postFirstLoadAction;

    /**
     * Builds the bottom medium-rectangle slot and its listener; the ad itself is only requested
     * later, in loadAd, and only when the remote ad configuration is 0.
     */
    private void addBottomAdBanner(){
        bottomAdView = adProvider.getValue().getAd(requireContext(), AdNetwork.ASCENDEUM, AdUnit.LDV_REC, AdSize.MEDIUM_RECTANGLE);
        bottomAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(@NonNull View view) {
                Log.d(TAG, "onAdLoaded() called with: view = [" + view + "]");
                // A late load is ignored if the view is no longer active or the user has closed
                // this slot.
                if(isActive() && !bottomCloseAdClicked){
                    // Looks up the previously shown ad by its stored id so that each load replaces
                    // rather than stacks ad views in the container.
                    View oldAdView = binding.bottomAdContainer.findViewById(bottomAdViewId);
                    if(oldAdView != null){
                        // Banner views of the imported SDK type are destroyed before removal so
                        // their resources are released; other view types are only removed.
                        if(oldAdView instanceof POBBannerView){
                            ((POBBannerView)oldAdView).destroy();
                        }
                        binding.bottomAdContainer.removeView(oldAdView);
                    }
                    // A fresh id per load lets the next load find and remove exactly this view.
                    bottomAdViewId = View.generateViewId();
                    // Copies the container's layout params, then centres the ad and places it
                    // below the sponsored label inside the RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(binding.bottomAdContainer.getLayoutParams());
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams.addRule(RelativeLayout.BELOW, binding.bottomTitleSponsored.getId());
                    view.setLayoutParams(layoutParams);
                    view.setId(bottomAdViewId);
                    // Index 0 draws the ad first, beneath the label and close button already in
                    // the container.
                    binding.bottomAdContainer.addView(view, 0);
                    // A successful load shows the container and the close button together.
                    binding.bottomAdContainer.setVisibility(View.VISIBLE);
                    binding.bottomAdCloseButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClicked() {
                // No-op
            }

            @Override
            public void onAdClosed() {
                // No-op
            }

            @Override
            public void onAdFailedToLoad(@Nullable String loadAdError) {
                // No-op
            }

            @Override
            public void onAdOpened() {
                // No-op
            }
        });
        // Closing only hides the container and latches the flag; the ad view stays attached until
        // onDestroyView destroys it.
        binding.bottomAdCloseButton.setOnClickListener(v -> {
            bottomCloseAdClicked = true;
            binding.bottomAdContainer.setVisibility(View.GONE);
        });
    }

    /**
     * Adds the thumbnail views for existing photos to the container. Sets
     * an onClick listener on each one that shows the full photo. Builds an array of
     * view/photo URL pairs to create a shared element transition for.
     *
     * @param container the LinearLayout that will hold the photos at the bottom
     * @param photos    the list of Photos belonging to the current Location
     * @return array of view/photo URL pairs that will be used to create
     * the shared element transitions.
     */
    private Pair[] addPhotoThumbnails(LinearLayout container, List<Photo> photos){
        // Clearing first lets showPhotos call this repeatedly without stacking thumbnails.
        container.removeAllViews();
        // Three fixed slots indexed like the thumbnails; with fewer than three photos the trailing
        // slots stay null.
        Pair[] viewPhotoPairs = new Pair[3];
        // Thumb width example: a 1080 px screen with a 16 px keyline gives 64 px of margins, plus
        // two 8 px gaps makes 80, so each thumb is (1080 - 80) / 3 = 333 px, truncated by integer
        // division.
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int leftAndRightMarginsInPixels  = 4 * getResources().getDimensionPixelSize(R.dimen.keyline_1);
        final int photoSpacing = getResources().getDimensionPixelSize(R.dimen.photo_spacing);
        leftAndRightMarginsInPixels += photoSpacing * 2;
        final int thumbSize = (screenWidth - leftAndRightMarginsInPixels)/3;
        //Common LayoutParams in place for all But the Last
        LinearLayout.LayoutParams commonLayoutParams = new LinearLayout.LayoutParams(thumbSize,
                thumbSize);
        //Adding Photo spacing to the Right
        commonLayoutParams.setMargins(0,0,photoSpacing, 0);
        // At most three thumbnails are shown however many photos the location has.
        for(int i = 0; i < photos.size() && i < 3; i++) {
            Photo photo = photos.get(i);
            ImageView imageView = new ImageView(getActivity());
            imageView.setClickable(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tag stores the photo's position; the click handler reads it back as the index
            // passed to the presenter.
            imageView.setTag(i);
            // The first two thumbnails share one params object with a right gap; the third gets
            // its own zero-margin params so the row's widths add up to the computed total.
            if(i < 2){
                //First Two Images Show Common Layout Params
                imageView.setLayoutParams(commonLayoutParams);
            } else {
                //Last Image Should Not Have Right Margin
                LinearLayout.LayoutParams lastImageLayoutParams = new LinearLayout.LayoutParams(thumbSize,
                        thumbSize);
                //Last Margin
                lastImageLayoutParams.setMargins(0,0,0,0);
                imageView.setLayoutParams(lastImageLayoutParams);
            }
            // Prefers the smaller thumbnail URL and falls back to the full photo URL when no
            // thumbnail exists.
            String imageUrl = photo.getThumbnail() == null
                    ? photo.getUrl() : photo.getThumbnail();
            Picasso.get()
                    .load(imageUrl)
                    .error(com.quaderix.plugshare.R.drawable.ic_image_black_48dp)
                    .into(imageView);
            // The false flag marks a thumbnail tap, while the hero photo passes true.
            imageView.setOnClickListener(v -> presenter.showFullPhoto((int) imageView.getTag(), imageView,false));
            // Each pair uses the full photo URL as its shared-element name, the same name
            // showBigPhotoActivity passes for a single photo.
            viewPhotoPairs[i] = new Pair<>(imageView, photo.getUrl());
            container.addView(imageView);
        }
        return viewPhotoPairs;
    }

    /**
     * Collapses all stations' outlets into one summary card per distinct outlet, with a separator
     * between cards.
     */
    private void addStationsToContainer(LinearLayout container, List<Station> stations) {
        container.removeAllViews();
        // Grouping relies on Outlet's equals and hashCode: two stations each holding an equal
        // outlet yield one summary whose processOutlet runs twice, once per station.
        HashSet<Outlet> uniqueOutlets = new HashSet<>();
        Map<Outlet, OutletSummary> outletSummaryMap = new HashMap<>();
        // populate the outlet list and map
        for (Station station : stations) {
            for (Outlet outlet : station.getOutlets()) {
                OutletSummary summary = outletSummaryMap.get(outlet);
                if (summary == null) {
                    summary = new OutletSummary(outlet);
                    outletSummaryMap.put(summary.getOutlet(), summary);
                    uniqueOutlets.add(summary.getOutlet());
                }
                // Every outlet, including the one that created the summary, is fed in together
                // with its station, so the counts include all occurrences.
                summary.processOutlet(outlet, station);
            }
        }
        // Add the Views
        final int numOutletSummaries = uniqueOutlets.size();
        final Outlet[] summaries = new Outlet[numOutletSummaries];
        uniqueOutlets.toArray(summaries);
        // Separators are full width and 1 dp high; the params object is shared by every separator.
        final LinearLayout.LayoutParams separatorLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dipsToPx(this.getActivity(), 1));
        for (int i = 0; i < numOutletSummaries; i++) {
            container.addView(makeOutletSummaryView(container, outletSummaryMap.get(summaries[i])));
            // Separators go only between cards, so n summaries produce n - 1 separators.
            if (i < (numOutletSummaries - 1)) {
                final View separator = new View(this.getActivity());
                separator.setBackgroundColor(getResources().getColor(com.quaderix.plugshare.core.app.R.color.divider_grey));
                separator.setLayoutParams(separatorLayoutParams);
                container.addView(separator);
            }
        }
    }

    /**
     * Builds the top inline slot and its listener; like the bottom slot it shows nothing until
     * loadAd requests an ad.
     */
    private void addTopAdBanner(){
        Log.d(TAG, "addTopAdBanner() called");
        // A remote ad configuration of 2 requests the large banner size only; any other value also
        // allows a medium rectangle.
        if(remoteConfigProvider.adConfiguration() == 2){
            topAdView = adProvider.getValue().getAd(requireContext(), AdNetwork.ASCENDEUM, AdUnit.LDV_INLINE, AdSize.LARGE_BANNER);
        } else {
            topAdView = adProvider.getValue().getAd(requireContext(), AdNetwork.ASCENDEUM, AdUnit.LDV_INLINE, AdSize.LARGE_BANNER, AdSize.MEDIUM_RECTANGLE);
        }
        topAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(@NonNull View view) {
                Log.d(TAG, "onAdLoaded() called with: view = [" + view + "]");
                // Same replace-by-id sequence as the bottom slot, applied to the top container,
                // topAdViewId and the top sponsored label.
                if(isActive() && !closeAdClicked){
                    View oldAdView = binding.topAdContainer.findViewById(topAdViewId);
                    if(oldAdView != null){
                        if(oldAdView instanceof POBBannerView){
                            ((POBBannerView)oldAdView).destroy();
                        }
                        binding.topAdContainer.removeView(oldAdView);
                    }
                    topAdViewId = View.generateViewId();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(binding.topAdContainer.getLayoutParams());
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams.addRule(RelativeLayout.BELOW, binding.titleSponsored.getId());
                    view.setLayoutParams(layoutParams);
                    view.setId(topAdViewId);
                    binding.topAdContainer.addView(view, 0);
                    binding.topAdContainer.setVisibility(View.VISIBLE);
                    binding.topAdCloseButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdOpened() {
                // No-op
            }

            @Override
            public void onAdClicked() {
                // No-op
            }

            @Override
            public void onAdClosed() {
                // No-op
            }

            @Override
            public void onAdFailedToLoad(@Nullable String loadAdError) {
                // A failed load is only logged; the container keeps whatever visibility it already
                // had.
                Log.d(TAG, "onAdFailedToLoad() called with: loadAdError = [" + loadAdError + "]");
            }
        });
        // Closing hides the top container and latches closeAdClicked so later loads stay hidden.
        binding.topAdCloseButton.setOnClickListener(v -> {
            closeAdClicked = true;
            binding.topAdContainer.setVisibility(View.GONE);
        });
    }

    /**
     * Logs a select_content analytics event with content_type location and the id as item_id;
     * onCreate calls it, so a recreated fragment logs again.
     */
    private void logLocationToAnalytics(int locationId) {
        final Bundle params = new Bundle();
        params.putString("content_type", "location");
        params.putString("item_id", String.valueOf(locationId));
        BaseApplication.firebaseAnalytics.logEvent("select_content", params);
    }

    /**
     * Inflate the checkin view and fill in all values in the view
     *
     * @param container that will contain the new view. Used for inflating the view
     * @param checkin that contains the values for the view
     * @return the new View
     */
    private View makeCheckinSummaryView(LinearLayout container, Review checkin) {
        // Inflated without attaching; showCheckins adds the returned root to the card list itself.
        final ListItemCheckinBinding cardBinding = ListItemCheckinBinding.inflate(layoutInflater, container, false);
        final User user = checkin.getUser();
        if (user != null) {
            String photoPath;
            // Uses the user's profile photo if there is one, else the check-in's vehicle default
            // image, with the default user image as placeholder and on error.
            if (user.hasProfilePhoto()) {
                photoPath = user.getProfilePhotoUrl();
            } else {
                photoPath = checkin.getVehicleDefaultImg();
            }
            Picasso.get().load(photoPath)
                    .placeholder(com.quaderix.plugshare.R.drawable.default_user_image_64dp).
                    error(com.quaderix.plugshare.R.drawable.default_user_image_64dp)
                    .into(cardBinding.profileImage);
            // Null, empty or whitespace-only display names fall back to the anonymous name.
            if (user.getDisplayName() != null && !user.getDisplayName().trim().isEmpty()) {
                cardBinding.userName.setText(user.getDisplayName());
            } else {
                cardBinding.userName.setText(getString(com.quaderix.plugshare.core.app.R.string.anonymous_user_name));
            }
            if (checkin.getVehicleName() != null) {
                cardBinding.checkinVehicle.setText(checkin.getVehicleName());
            } else {
                // INVISIBLE keeps the vehicle line's space so the card layout does not shift.
                cardBinding.checkinVehicle.setVisibility(View.INVISIBLE);
            }
        } else {
            // Check-ins without a user show the default image, the anonymous name and no vehicle.
            Picasso.get().load(com.quaderix.plugshare.R.drawable.default_user_image_64dp).into(cardBinding.profileImage);
            cardBinding.userName.setText(getString(com.quaderix.plugshare.core.app.R.string.anonymous_user_name));
            cardBinding.checkinVehicle.setVisibility(View.INVISIBLE);
        }
        // Relative time against now with minute resolution and abbreviated wording, so a check-in
        // from 90 seconds ago is shown as about one minute ago.
        CharSequence relativeDate = DateUtils.getRelativeTimeSpanString(
                checkin.getCreatedAt().getTime(),
                System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE | DateUtils.FORMAT_ABBREV_ALL
        );
        cardBinding.checkinDate.setText(relativeDate);
        // Energy is shown only when positive; zero or negative hides the stats line.
        if (checkin.getKilowatts() > 0) {
            cardBinding.checkinStats.setText(getString(R.string.kw_format, UnitsHelper.getFormattedKilowatts(checkin.getKilowatts())));
        } else {
            cardBinding.checkinStats.setVisibility(View.GONE);
        }
        // Rating 1 gets the positive icon, -1 the negative icon, and any other value the tip icon.
        if (checkin.getRating() == 1) {
            cardBinding.checkinResultIcon.setImageResource(com.quaderix.plugshare.R.drawable.ic_checkin_positive_48px);
        } else if (checkin.getRating() == -1) {
            cardBinding.checkinResultIcon.setImageResource(com.quaderix.plugshare.R.drawable.ic_checkin_neg_48px);
        } else {
            cardBinding.checkinResultIcon.setImageResource(com.quaderix.plugshare.R.drawable.ic_checkin_tip_48px);
        }

        // Connector type 0 hides the connector name; any other type is looked up in the app
        // config.
        if (checkin.getConnectorType() != 0) {
            String connectorName = BaseApplication.appConfig.getOutletName(checkin.getConnectorType(), 0);
            cardBinding.connectorName.setText(connectorName);
        } else {
            cardBinding.connectorName.setVisibility(View.GONE);
        }
        // Comment text appears only when getProblemComment returns a non-empty string.
        if ((checkin.getProblemComment(getActivity()) != null) && (checkin.getProblemComment(getActivity()).length() > 0)) {
            cardBinding.checkinText.setText(checkin.getProblemComment(getActivity()));
        } else {
            cardBinding.checkinText.setVisibility(View.GONE);
        }
        // Tapping anywhere on the card opens that check-in's details.
        cardBinding.getRoot().setOnClickListener(v -> presenter.showCheckinDetails(checkin));
        ReviewResponse response = null;
        // The reply block is filled and shown only when the check-in has a response; otherwise it
        // is hidden.
        if (checkin.getResponse() != null) {
            response = checkin.getResponse();
            CharSequence responseRelativeDate = DateUtils.getRelativeTimeSpanString(
                    response.getCreatedAt().getTime(),
                    System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE | DateUtils.FORMAT_ABBREV_ALL
            );
            cardBinding.responseTitle.setText(response.getTitle());
            cardBinding.responseDate.setText(responseRelativeDate);
            cardBinding.responseMessage.setText(response.getMessage());
            cardBinding.responseContainer.setVisibility(View.VISIBLE);
        } else {
            cardBinding.responseContainer.setVisibility(View.GONE);
        }
        return cardBinding.getRoot();
    }

    /**
     * Builds one here-now card: the status label and colour, the user or anonymous identity, a
     * message button and the estimated check-out time.
     */
    private View makeHereNowSummary(ViewGroup parent, Review checkin) {
        final HereNowSummaryBinding hereNowCardBinding = HereNowSummaryBinding.inflate(layoutInflater, parent, false);
        // Waiting check-ins get the orange waiting label; all others are labelled charging in
        // green.
        if (checkin.isWaiting()) {
            hereNowCardBinding.checkinType.setText(com.quaderix.plugshare.R.string.waiting);
            hereNowCardBinding.checkinType.setTextColor(getResources().getColor(com.quaderix.plugshare.R.color.plugshare_accent_orange));
        } else {
            hereNowCardBinding.checkinType.setText(com.quaderix.plugshare.R.string.charging);
            hereNowCardBinding.checkinType.setTextColor(getResources().getColor(com.quaderix.plugshare.core.app.R.color.old_plugscore_green));
        }
        final User user = checkin.getUser();
        if (user != null) {
            // Uses the user's vehicle photo when set, else the unset-vehicle drawable, and falls
            // back to the default user image if that drawable fails to load with IOException.
            if (user.getVehiclePhotoUrl() != null) {
                Picasso.get()
                        .load(user.getVehiclePhotoUrl())
                        .into(hereNowCardBinding.profileImage);
            } else {
                // load the default vehicle photo
                try {
                    final Drawable vehiclePhoto = VehiclesHelper.getUnsetVehicleDrawable(
                            requireContext()
                    );
                    hereNowCardBinding.profileImage.setImageDrawable(vehiclePhoto);
                } catch (IOException e) {
                    hereNowCardBinding.profileImage.setImageResource(com.quaderix.plugshare.R.drawable.default_user_image_64dp);
                }
            }
            String userName = user.getDisplayName();
            if (checkin.getVehicleName() != null && userName != null) {
                // This appends the vehicle to the display name, giving something like "Sam's
                // Leaf". It is skipped when getDisplayName() is null.
                userName = userName.concat("'s " + checkin.getVehicleName());
            }
            hereNowCardBinding.userVehicle.setText(userName);
            // The signed-in user, or null when nobody is signed in.
            final User cognitoUser = BaseApplication.cognitoUserController.getUser();
            // Hide the messaging button if it's our own checkin or if we aren't logged in.
            if (cognitoUser == null || user.getId() == cognitoUser.getId()) {
                hereNowCardBinding.messageUser.setVisibility(View.GONE);
            } else {
                // The card tap and message button are wired only for other users' check-ins while
                // signed in; own and signed-out cards have no card click.
                hereNowCardBinding.messageUser.setOnClickListener((v -> startSendMessageActivity(checkin.getUser())));
                hereNowCardBinding.getRoot().setOnClickListener(v -> presenter.showCheckinDetails(checkin));
            }
        } else {
            try {
                final Drawable vehiclePhoto = VehiclesHelper.getUnsetVehicleDrawable(
                        requireContext()
                );
                hereNowCardBinding.profileImage.setImageDrawable(vehiclePhoto);
            } catch (IOException e) {
                hereNowCardBinding.profileImage.setImageResource(com.quaderix.plugshare.R.drawable.default_user_image_64dp);
            }
            hereNowCardBinding.userVehicle.setText(com.quaderix.plugshare.core.app.R.string.anonymous_user_name);
            hereNowCardBinding.messageUser.setVisibility(View.GONE);
        }
        // The estimated check-out line is set only when a finish time exists; PrettyTime formats
        // the span from now to that time without rounding.
        if (checkin.getFinished() != null) {
            final PrettyTime prettyTime = new PrettyTime();
            final String timeLeftFormat = getString(com.quaderix.plugshare.R.string.here_now_estimated_check_out_time_format,
                    prettyTime.formatUnrounded(prettyTime.calculatePreciseDuration(checkin.getFinished())));
            hereNowCardBinding.timeLeft.setText(timeLeftFormat);
        }
        return hereNowCardBinding.getRoot();
    }

    /**
     * Create a View to summarize an Outlet and the Stations that have it.
     * <p/>
     * Individual items will be filled in using OutletsHelper, OutletSummary, and UnitsHelper.
     *
     * @param container that holds the summary view
     * @param summary   that holds the data to populate views with
     * @return the populated View to show
     */
    private View makeOutletSummaryView(ViewGroup container, OutletSummary summary) {
        // Fills one summary card from the aggregated outlet data built in addStationsToContainer.
        final OutletSummaryBinding cardBinding = OutletSummaryBinding.inflate(layoutInflater, container, false);
        // Set the connector image
        cardBinding.connectorImage.setImageResource(OutletsHelper.getDrawableResForOutlet(summary.getOutlet().getConnector(), summary.getOutlet().getPower()));
        // Set the outlet name
        cardBinding.connectorName.setText(BaseApplication.appConfig.getOutletShortName(summary.getOutlet().getConnector(), summary.getOutlet().getPower()));
        // Set the station count
        if (summary.getStations().size() > 1) {
            cardBinding.stationCount.setText(getString(com.quaderix.plugshare.R.string.station_count_format, summary.getStations().size()));
        } else {
            cardBinding.stationCount.setText(com.quaderix.plugshare.R.string.station_count_single);
        }
        // Set the power
        if (summary.getMaxKilowatts() > 0) {
            if ((summary.getMinKilowatts() > 0) && (summary.getMinKilowatts() != summary.getMaxKilowatts())) {
                cardBinding.power.setText(getString(
                        R.string.kw_range_format,
                        UnitsHelper.getFormattedKilowatts(summary.getMinKilowatts()),
                        UnitsHelper.getFormattedKilowatts(summary.getMaxKilowatts())
                ));
            } else {
                cardBinding.power.setText(getString(R.string.kw_format, UnitsHelper.getFormattedKilowatts(summary.getMaxKilowatts())));
            }
        }
        // Show or hide the availability
        if (!summary.hasAnyAvailability()) {
            cardBinding.availabilityContainer.setVisibility(View.GONE);
        } else {
            // Indicator: any available gives the available icon; all offline, such as 4 of 4,
            // gives offline; anything else, such as 2 in use and 2 offline, gives busy.
            if (summary.getNumAvailable() > 0) {
                cardBinding.availabilityIndicator.setImageResource(com.quaderix.plugshare.R.drawable.availability_indicator_available);
            } else if (summary.getNumOffline() == summary.getNumTotal()) {
                cardBinding.availabilityIndicator.setImageResource(com.quaderix.plugshare.R.drawable.availability_indicator_offline);
            } else {
                cardBinding.availabilityIndicator.setImageResource(com.quaderix.plugshare.R.drawable.availability_indicator_busy);
            }
            if (summary.getNumAvailable() > 0) {
                cardBinding.availableCountSummary.setText(getString(
                        com.quaderix.plugshare.R.string.station_available_count_format,
                        summary.getNumAvailable()
                ));
                cardBinding.availableCountSummary.setVisibility(View.VISIBLE);
            } else {
                cardBinding.availableCountSummary.setVisibility(View.GONE);
            }
            // Non-zero in-use, offline and under-repair counts are joined with commas, for example
            // 2 in use and 1 offline become two phrases in that order.
            final List<String> inUseStrings = new ArrayList<>();
            if (summary.getNumInUse() > 0) {
                inUseStrings.add(getString(com.quaderix.plugshare.R.string.station_in_use_count_format, summary.getNumInUse()));
            }
            if (summary.getNumOffline() > 0) {
                inUseStrings.add(getString(com.quaderix.plugshare.R.string.station_offline_count_format, summary.getNumOffline()));
            }
            if (summary.getNumUnderRepair() > 0) {
                inUseStrings.add(getString(com.quaderix.plugshare.R.string.station_under_repair_count_format, summary.getNumUnderRepair()));
            }
            if (inUseStrings.size() > 0) {
                cardBinding.unavailableCountSummary.setVisibility(View.VISIBLE);
                String unavailableText = TextUtils.join(", ", inUseStrings);
                cardBinding.unavailableCountSummary.setText(unavailableText);
            } else {
                cardBinding.unavailableCountSummary.setVisibility(View.GONE);
            }
            cardBinding.availabilityContainer.setVisibility(View.VISIBLE);
        }
        // Show or hide the networks
        if (summary.getNetworkNames().size() > 0) {
            final StringBuilder builder = new StringBuilder();
            for (final String name : summary.getNetworkNames()) {
                builder.append(name);
                builder.append(", ");
            }
            cardBinding.networks.setText(builder.substring(0, builder.length() - 2));
        } else {
            cardBinding.networksContainer.setVisibility(View.GONE);
        }
        return cardBinding.getRoot();
    }

    /**
     * The only place the location-id argument is set; onCreate reads it without a default check.
     */
    public static LocationDetailFragment newInstance(int locationId) {
        final Bundle args = new Bundle();
        args.putInt(KEY_PS_LOCATION_ID, locationId);
        // Return the fragment
        final LocationDetailFragment fragment = new LocationDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each button only forwards to the presenter, which decides whether sign-in or another screen
     * is needed.
     */
    private void setupButtonBarClickListeners() {
        binding.share.setOnClickListener(view -> presenter.shareLocation());
        binding.addPhoto.setOnClickListener(view -> presenter.uploadPhoto());
        binding.navigate.setOnClickListener(view -> presenter.navigateToLocation());
        binding.editLocation.setOnClickListener(view -> presenter.editLocation());
        binding.messageUser.setOnClickListener(view -> presenter.sendMessageToOwner());
    }

    // ************** Public view contract methods **********************

    @Override
    public void checkOutSuccess() {
        // Confirms a check-out and cancels the notification with id 777 from this app.
        Toast.makeText(getActivity(), com.quaderix.plugshare.R.string.check_out_success, Toast.LENGTH_SHORT).show();
        // getActivity() must be non-null here, since both the toast and the notification manager
        // use it.
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getActivity());
        notificationManager.cancel(777);
    }

    @Override
    public void inflateToolbarMenu() {
        // Inflate the menu and specify a listener (which will send bookmark toggles to the Presenter).
        binding.toolbar.inflateMenu(com.quaderix.plugshare.R.menu.public_location);
        // Set up a menu listener bound to our Presenter).
        binding.toolbar.setOnMenuItemClickListener(item -> {
            // Only the favourite item is handled; returning false lets any other item fall through
            // to default handling.
            if (item.getItemId() == com.quaderix.plugshare.R.id.action_favorite) {
                presenter.toggleBookmark();
                return true;
            }
            return false;
        });
        // Keep a reference to the bookmark menu-item so we can change its icon, etc.
        bookmarkMenuItem = binding.toolbar.getMenu().findItem(com.quaderix.plugshare.R.id.action_favorite);
        // Update the icon to match the bookmark the Presenter currently has.
        updateBookmarkIcon(presenter.getBookmarkForLocation() != null);
    }

    /**
     * Loads both slots with the same targeting map; topAdView and bottomAdView must already exist,
     * so this works only after onCreateView.
     */
    @Override
    public void loadAd(
            @Nullable UserVehicle userVehicle,
            int locationId,
            @Nullable String networkId,
            @Nullable List<Amenity> locationAmenities,
            @Nullable String poiName) {
        Log.d(TAG, "loadAd() called with: userVehicle = [" + userVehicle + "], locationId = [" + locationId + "], networkId = [" + networkId + "], amenities = [" + locationAmenities + "], poiName = [" + poiName + "]");
        // Amenities are turned into display names for targeting; a null list yields an empty name
        // list rather than skipping targeting.
        List<String> amenityNames = new ArrayList<>();
        if(locationAmenities != null){
            for(Amenity amenity : locationAmenities){
                amenityNames.add(BaseApplication.appConfig.getAmenityName(amenity.getType()));
            }
        }
        // The targeting map also carries the device's current language code from the default
        // locale.
        Map<String, String> targetDataMap = AdUtils.createLocationDetailAdTargetingMap(
                userVehicle,
                Locale.getDefault().getLanguage(),
                locationId,
                networkId,
                amenityNames,
                poiName);
        topAdView.loadAd(targetDataMap);
        // The bottom slot is requested only for ad configuration 0, the same value for which
        // setShouldShowAds shows its container.
        if(remoteConfigProvider.adConfiguration() == 0){
            bottomAdView.loadAd(targetDataMap);
        }
    }

    // *************** Fragment lifecycle methods **************
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Creates the inflater the card builders need; presenter.start runs later in onResume, so
        // cards are built after this.
        super.onActivityCreated(savedInstanceState);
        layoutInflater = LayoutInflater.from(getActivity());
        // Let a hosting LocationDetailActivity configure the ActionBar
        if (getActivity() instanceof LocationDetailActivity) {
            ((LocationDetailActivity) getActivity()).setupActionBar(binding.toolbar);
        }
    }

    /**
     * Handles the results of editing the location, uploading a photo, logging in to edit
     * the location and flagging the location.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results by request code; results from any other code go to the superclass.
        switch (requestCode) {
            // Successful edits and photo uploads mark the location dirty so the presenter reloads
            // it.
            case REQUEST_LOCATION_EDITED:
            case REQUEST_UPLOAD_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.markLocationDirty();
                }
                break;
            // After a successful sign-in the edit flow is retried; a cancelled sign-in does
            // nothing.
            case REQUEST_LOG_IN_TO_EDIT_LOCATION:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.editLocation();
                }
                break;
            case REQUEST_FLAG_LOCATION:
                // Send the data received from the flag form
                // to the flagLocation method in the presenter
                if (resultCode == Activity.RESULT_OK) {
                    // data is read only on RESULT_OK and must then hold the "text" extra set by
                    // the flag dialog.
                    final String flagText = data.getStringExtra("text");
                    presenter.flagLocation(flagText);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requires arguments from newInstance; without them getArguments() returns null and
        // reading the id throws.
        super.onCreate(savedInstanceState);
        // Get the Location Id from the Arguments that we built back in the newInstance method.
        final int psLocationId = getArguments().getInt(KEY_PS_LOCATION_ID);
        // The presenter receives this view and all of its data sources at once and is rebuilt on
        // each onCreate.
        presenter = new LocationPresenter(
                this,
                psLocationId,
                BaseApplication.plugShareRepository,
                BaseApplication.cognitoUserController,
                BaseApplication.locationRepository,
                PSApplication.activeChargingSessionMonitor,
                BaseApplication.getSearchUsageTracker(),
                PreferenceManager.getDefaultSharedPreferences(requireContext()),
                BillingPreferences.getInstance(requireContext()),
                KoinJavaComponent.get(LocationDetailRepository.class),
                KoinJavaComponent.get(AppConfig.class),
                remoteConfigProvider,
                KoinJavaComponent.get(CreateLocationTrackingInfoUseCase.class)
        );
        // Forwards an action stored earlier by setPostFirstLoadAction; a later call only updates
        // the field.
        presenter.setPostFirstLoadAction(postFirstLoadAction);
        logLocationToAnalytics(psLocationId);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created before anything uses it, including both ad builders below.
        binding = FragmentLocationDetailBinding.inflate(inflater, container, false);
        // Hide the title while the toolbar is expanded
        final int color = getResources().getColor(android.R.color.transparent);
        binding.collapsingToolbarLayout.setExpandedTitleColor(color);
        binding.payWithPlugshareButton.setOnClickListener(view -> presenter.pwpsClicked());
        binding.buttonCheckIn.setOnClickListener(view -> presenter.checkIn());
        setupButtonBarClickListeners();
        // Both ad slots are rebuilt with each new view, replacing the previous view's instances.
        addTopAdBanner();
        addBottomAdBanner();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared before the ads are destroyed; the ad fields themselves stay set
        // until the next onCreateView.
        binding = null;
        topAdView.onDestroyAd();
        bottomAdView.onDestroyAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ads are paused whether or not they are shown, while onResume only resumes them when
        // shouldShowAds is true.
        topAdView.onPauseAd();
        bottomAdView.onPauseAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter refreshes on every resume, so each section setter must tolerate repeated
        // calls; the stub-or-find pattern below handles this.
        presenter.start(true);
        if(shouldShowAds){
            topAdView.onResumeAd();
            bottomAdView.onResumeAd();
        }
    }

    @Override
    public void resetScrolling() {
        // Scroll the ScrollView to the top
        binding.scrollview.scrollTo(0, 0);
        // Expand the AppBar
        binding.appBarLayout.setExpanded(true);
    }

    @Override
    public void setAddress(final String address) {
        binding.textviewAddress.setText(address);
    }

    @Override
    public void setAmenities(final List<Amenity> amenities) {
        // Null or empty lists hide the section instead of showing an empty line.
        if ((amenities == null) || amenities.isEmpty()) {
            binding.amenitiesContainer.setVisibility(View.GONE);
            return;
        }
        // Amenity types are mapped to display names and joined with ", ".
        final String[] amenityArray = new String[amenities.size()];
        for (int i = 0; i < amenities.size(); i++) {
            amenityArray[i] = BaseApplication.appConfig.getAmenityName(amenities.get(i).getType());
        }
        binding.amenities.setText(TextUtils.join(", ", amenityArray));
        binding.amenitiesContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCheckInButtonVisible(final boolean isVisible) {
        if (isVisible) {
            binding.buttonCheckIn.setVisibility(View.VISIBLE);
        } else {
            binding.buttonCheckIn.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCheckOutButtonState(final boolean isUpdate) {
        // Each call replaces the button's listener, so the label and action always match: update
        // calls updateWaitingCheckin, otherwise checkOut.
        if (isUpdate) {
            binding.checkOutButton.setText(com.quaderix.plugshare.R.string.update);
            binding.checkOutButton.setOnClickListener(view -> presenter.updateWaitingCheckin());
        } else {
            binding.checkOutButton.setText(com.quaderix.plugshare.R.string.check_out);
            binding.checkOutButton.setOnClickListener(view -> presenter.checkOut());
        }
    }

    @Override
    public void setCheckOutButtonVisible(final boolean isVisible) {
        if (isVisible) {
            binding.checkOutButton.setVisibility(View.VISIBLE);
        } else {
            binding.checkOutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Example: showDefault with an additional note produces the default cost text, a line
     * separator, then the note; with no text and no dynamic pricing the section is hidden.
     */
    @Override
    public void setCostDescription(boolean showDefault, String additional, final boolean showDynamicPricing) {
        String description = "";
        if(showDefault){
            description = getString(com.quaderix.plugshare.R.string.cost_description_default);
        }
        if(!TextUtils.isEmpty(additional)){
            if(!description.isEmpty()){
                description += System.lineSeparator();
            }
            description += additional;
        }
        if((description.isEmpty()) && !showDynamicPricing){
            binding.costContainer.setVisibility(View.GONE);
            return;
        }
        // With dynamic pricing but no description the container is shown with empty cost text and
        // the view-stations link.
        binding.cost.setText(description);
        binding.costContainer.setVisibility(View.VISIBLE);
        if(showDynamicPricing){
            binding.dynamicPricingViewStations.setOnClickListener(v -> presenter.showAllStations());
            binding.dynamicPricingViewStations.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDescription(final String description) {
        if (description == null || description.isEmpty()) {
            binding.descriptionContainer.setVisibility(View.GONE);
        } else {
            binding.description.setText(description);
            binding.descriptionContainer.setVisibility(View.VISIBLE);
        }
        // Line count is read right after setText: more than five lines clips the text and makes
        // the container open the full description, one line is centred, and anything else is
        // start-aligned.
        if (binding.description.getLineCount() > MAX_DESCRIPTION_LINES) {
            binding.description.setMaxLines(MAX_DESCRIPTION_LINES);
            binding.description.setGravity(Gravity.START);
            binding.descriptionMoreHint.setVisibility(View.VISIBLE);
            binding.descriptionContainer.setClickable(true);
            binding.descriptionContainer.setOnClickListener(view -> presenter.moreDescriptionClicked());
        } else if (binding.description.getLineCount() == 1) {
            binding.description.setGravity(Gravity.CENTER);
        } else {
            binding.description.setGravity(Gravity.START);
        }
    }

    /**
     * Loads a Hero photo into the view
     *
     * @param photo Photo object to load into Hero (and from which URL to pull)
     */
    @Override
    public void setHeroPhoto(final Photo photo) {
        // A null photo leaves the hero area unchanged.
        if(photo != null){
        // The test idling counter goes up before the async load and down in both callbacks, so
        // each request is balanced whether it succeeds or fails.
        PSApplication.espressoIdlingResource.increment();
        // Resized to the hero view's current width and the fixed location photo height, then
        // centre-cropped.
        Picasso.get()
                .load(photo.getUrl())
                .resize(
                        binding.heroPhoto.getWidth(),
                        getResources().getDimensionPixelSize(com.quaderix.plugshare.R.dimen.location_photo_height)
                )
                .centerCrop()
                .into(binding.heroPhoto, new Callback() {
                    @Override
                    public void onError(Exception e) {
                        PSApplication.espressoIdlingResource.decrement();
                    }

                    @Override
                    public void onSuccess() {
                        PSApplication.espressoIdlingResource.decrement();
                    }
                });
        // Tapping the hero opens position 0, with true marking it as the hero rather than a
        // thumbnail.
        binding.heroPhoto.setOnClickListener(view -> presenter.showFullPhoto(0, binding.heroPhoto,true));
        binding.addFirstPhotoTextview.setVisibility(View.GONE);
        binding.addFirstPhotoImageview.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHomeLocationTitle(@Nullable String name){
        String homeLocationTitle;
        // A non-empty name fills the private-location title format; null or empty uses the default
        // private title.
        if(name != null && !name.isEmpty()){
            homeLocationTitle = getString(R.string.title_private_location_suffix_format, name);
        } else {
            homeLocationTitle = getString(R.string.title_default_private_location);
        }

        binding.collapsingToolbarLayout.setTitle(homeLocationTitle);
        binding.privateLocationTitle.setText(homeLocationTitle);
    }

    /**
     * In the case Home Location is Active - we want to show the user container view's content, which
     * are all Views related to private information.
     *
     * @param isHomeLocation whether Home Location is active
     */
    @Override
    public void setHomeLocationView(final boolean isHomeLocation){
        //Show the Navigate and Share Buttons which are common to both Public and Private Location Views
        binding.navigate.setVisibility(View.VISIBLE);
        binding.share.setVisibility(View.VISIBLE);
        // Only the home branch sets messageUser; the public branch leaves its visibility as it is.
        if(isHomeLocation){
            binding.privateLocationUserContainer.setVisibility(View.VISIBLE);
            binding.messageUser.setVisibility(View.VISIBLE);
            //Hide Elements That Are Not Relevant When This Is Not PublicLocation View
            binding.detailsCard.setVisibility(View.GONE);
            binding.addPhoto.setVisibility(View.GONE);
            binding.editLocation.setVisibility(View.GONE);

        } else{
            //In the Case we Are Displaying Public Location
            binding.detailsCard.setVisibility(View.VISIBLE);
            binding.addPhoto.setVisibility(View.VISIBLE);
            binding.editLocation.setVisibility(View.VISIBLE);
            //Hide User Information Container View
            binding.privateLocationUserContainer.setVisibility(View.GONE);

        }
    }

    @Override
    public void setHours(final boolean open247, final String hours) {
        String text = hours;
        // Example: open 24/7 with hours text gives the 24/7 string, " - ", then the hours; with no
        // hours just the 24/7 string; when not 24/7 the raw hours are used.
        if (open247) {
            final String text247 = getString(com.quaderix.plugshare.R.string.open_247);
            if ((hours == null) || hours.isEmpty()) {
                text = text247;
            } else {
                text = text247 + " - " + hours;
            }
        }
        if ((text == null) || text.isEmpty()) {
            binding.hoursContainer.setVisibility(View.GONE);
        } else {
            binding.hours.setText(text);
            binding.hoursContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the container holding the hours and cost columns
     *
     * @param shouldBeVisible whether the hours and cost container is shown
     */
    @Override
    public void setHoursCostContainerVisibility(final boolean shouldBeVisible) {
        if (shouldBeVisible) {
            binding.hoursCostContainer.setVisibility(View.VISIBLE);
        } else {
            binding.hoursCostContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLastSeen(final Date date) {
        if (date != null) {
            // Uses the device's medium date format, which follows the user's locale settings.
            final String formattedDate = DateFormat.getMediumDateFormat(getActivity()).format(date);
            binding.lastSeen.setText(getString(R.string.last_seen_prefix_format, formattedDate));
            binding.lastSeen.setVisibility(View.VISIBLE);
        } else {
            binding.lastSeen.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLocationLoadingProgressBarVisibility(final boolean isVisible) {
        if (isVisible) {
            binding.loadLocationProgressSpinner.setVisibility(View.VISIBLE);
        } else {
            binding.loadLocationProgressSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLocationPoiType(final String poiType) {
        if ((poiType == null) || poiType.isEmpty()) {
            binding.textviewLocationPoiType.setVisibility(View.GONE);
        } else {
            binding.textviewLocationPoiType.setText(poiType);
        }
    }

    @Override
    public void setNetworkLogo(final String logoUrl) {
        // Makes the logo area visible before the async load, so it shows even if the image never
        // arrives.
        binding.networkLogoContainer.setVisibility(View.VISIBLE);
        Picasso.get().load(logoUrl).into(binding.networkLogo);
    }

    @Override
    public void setNoHeroPhoto() {
        // Shows the empty-photo background and the add-first-photo prompt, which starts an upload.
        binding.heroPhoto.setBackgroundResource(com.quaderix.plugshare.mobile.feature.locationdetail.R.drawable.no_photo_bg);
        binding.heroPhoto.setOnClickListener(null);
        binding.addFirstPhotoTextview.setVisibility(View.VISIBLE);
        binding.addFirstPhotoImageview.setVisibility(View.VISIBLE);
        binding.addFirstPhotoImageview.setOnClickListener(v -> presenter.uploadPhoto());
    }

    @Override
    public void setNoHeroPhotoPrivateAccess() {
        // Same empty background, but the add-first-photo prompt stays hidden for private access.
        binding.heroPhoto.setBackgroundResource(com.quaderix.plugshare.mobile.feature.locationdetail.R.drawable.no_photo_bg);
        binding.heroPhoto.setOnClickListener(null);
        binding.addFirstPhotoTextview.setVisibility(View.GONE);
        binding.addFirstPhotoImageview.setVisibility(View.GONE);
    }

    @Override
    public void setOperatorMessage(@Nullable final String title, @Nullable final String imageUrl, final String text, final Date messageDate) {
        // A null title falls back to the standard operator-message heading.
        if (title != null) {
            binding.operatorMessageTitle.setText(title);
        } else {
            binding.operatorMessageTitle.setText(getString(com.quaderix.plugshare.R.string.heading_operator_message));
        }
        binding.operatorMessage.setText(text);
        if (imageUrl != null) {
            Picasso.get().load(imageUrl).into(binding.operatorMessageImage);
        }
        binding.operatorMessageContainer.setVisibility(View.VISIBLE);
        // messageDate is formatted with the default locale's medium style and must not be null.
        String date_text = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(messageDate);
        binding.operatorMessageDate.setText(date_text);
    }

    @Override
    public void setPWPSButtonState(int pwpsAvailability) {
        // Other states leave the button unchanged
        switch (pwpsAvailability) {
            case 224:
                binding.pwpsButtonContainer.setVisibility(View.VISIBLE);
                break;
            // Like the first case, but also shows the request badge on the button.
            case 309:
                binding.pwpsButtonContainer.setVisibility(View.VISIBLE);
                binding.requestPwpsBadge.setVisibility(View.VISIBLE);
                break;
            case 398:
                binding.pwpsButtonContainer.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setParking(@Nullable String parking, @Nullable String parkingLevel) {
        // Only when both values are null is the whole section hidden; otherwise each part is shown
        // or hidden on its own.
        if ((parking == null) && (parkingLevel == null)) {
            binding.parkingContainer.setVisibility(View.GONE);
            return;
        }
        if (parking != null) {
            binding.parking.setText(parking);
        } else {
            binding.parkingTitle.setVisibility(View.GONE);
            binding.parking.setVisibility(View.GONE);
        }
        if (parkingLevel != null) {
            binding.parkingLevel.setText(parkingLevel);
            binding.parkingLevelContainer.setVisibility(View.VISIBLE);
        } else {
            binding.parkingLevelContainer.setVisibility(View.GONE);
        }
        binding.parkingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPlugScore(final double plugscore, final int checkinCount) {
        // A negative score hides the line; scores of 10 or more display as 10, others as their
        // double text, so 8.5 shows as "8.5".
        if (plugscore < 0) {
            binding.textviewPlugscore.setVisibility(View.GONE);
        } else {
            String plugscoreText;
            if (plugscore >= 10) {
                plugscoreText = getString(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.format_plugscore, String.valueOf(10));
            } else {
                plugscoreText = getString(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.format_plugscore, String.valueOf(plugscore));
            }
            final SpannableStringBuilder plugscoreCheckins = new SpannableStringBuilder();
            // Only the score text is bold; the separator and check-in count follow in plain style.
            plugscoreCheckins.append(plugscoreText, new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(getString(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.separator_plugscore_checkins))
                    .append(getString(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.format_checkins, checkinCount));
            binding.textviewPlugscore.setText(plugscoreCheckins);
            binding.textviewPlugscore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPostFirstLoadAction(final String postFirstLoadAction) {
        // Stored for onCreate to forward; it has no effect once the presenter has been built.
        this.postFirstLoadAction = postFirstLoadAction;
    }

    @Override
    public void setProfilePhoto(final String url) {
        Picasso.get().load(url)
                .placeholder(com.quaderix.plugshare.R.drawable.default_user_image_64dp).
                error(com.quaderix.plugshare.R.drawable.default_user_image_64dp)
                .into(binding.profileImage);
    }

    @Override
    public void setRestricted(final boolean isRestricted) {
        if (isRestricted) {
            binding.restricted.setVisibility(View.VISIBLE);
        } else {
            binding.restricted.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRestrictedText(@StringRes final int text) {
        binding.restricted.setText(text);
    }

    @Override
    public void setShareFeedbackUrl(@Nullable String url) {
        if(url != null){
            binding.shareFeedbackButton.setVisibility(View.VISIBLE);
            // The listener opens the URL in the in-app web page with the share-feedback title.
            binding.shareFeedbackButton.setOnClickListener(v -> {
                startActivity(WebPageActivity.newIntent(
                        requireContext(),
                        getString(R.string.button_share_feedback),
                        url,
                        true));
            });
        } else {
            binding.shareFeedbackButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setShouldShowAds(boolean shouldShowAds) {
        // Also read by onResume to decide whether to resume the ad views.
        this.shouldShowAds = shouldShowAds;
        if(shouldShowAds){
            binding.topAdContainer.setVisibility(View.VISIBLE);
            // The bottom container is visible only for ad configuration 0, matching the only case
            // in which loadAd requests a bottom ad.
            if(remoteConfigProvider.adConfiguration() != 0){
                binding.bottomAdContainer.setVisibility(View.GONE);
            } else {
                binding.bottomAdContainer.setVisibility(View.VISIBLE);
            }
        } else {
            binding.topAdContainer.setVisibility(View.GONE);
            binding.bottomAdContainer.setVisibility(View.GONE);
        }
    }
    @Override
    public void setStations(final List<Station> stations) {
        // Null or empty lists hide the stub; once inflated, a ViewStub forwards visibility changes
        // to the view it inflated.
        if ((stations == null) || (stations.size() <= 0)) {
            binding.stationStub.setVisibility(View.GONE);
        } else {
            final LocationSectionStationsBinding stationBinding;
            // A stub still with a parent has not been inflated; afterwards it is detached and the
            // inflated section is found by its container id.
            if (binding.stationStub.getParent() != null) {
                stationBinding = LocationSectionStationsBinding.bind(binding.stationStub.inflate());
            } else {
                stationBinding = LocationSectionStationsBinding.bind(binding.getRoot().findViewById(com.quaderix.plugshare.R.id.stations_container));
            }
            // Cards are rebuilt from scratch on each call because addStationsToContainer clears
            // the container first.
            addStationsToContainer(stationBinding.stationCards, stations);
            stationBinding.stationsHeaderDetails.setOnClickListener(view -> presenter.showAllStations());
        }
    }

    @Override
    public void setTitle(final String title) {
        // Sets both the collapsing toolbar title and the in-page name.
        binding.collapsingToolbarLayout.setTitle(title);
        binding.textviewLocationName.setText(title);
    }

    @Override
    public void showAllStationsActivity(final PSLocation location) {
        startActivity(AllStationsActivity.newIntent(getActivity(), location));
    }

    @Override
    public void showBigPhotoActivity(final PSLocation location, final int position, final View photoView) {
        // Copies the photo list into an ArrayList for the parcelable extra.
        final ArrayList<Photo> photoArray = new ArrayList<>(location.getPhotos());
        final Intent startBigPhotoIntent = new Intent(getActivity(), BigPhotoActivity.class);
        startBigPhotoIntent.putExtra("location name", location.getName());
        startBigPhotoIntent.putParcelableArrayListExtra("psphoto_array", photoArray);
        startBigPhotoIntent.putExtra("starting_position", position);
        // The shared-element name is the URL of the photo at position, so position must be within
        // the photo list.
        final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), photoView, photoArray.get(position).getUrl());
        ContextCompat.startActivity(getActivity(), startBigPhotoIntent, options.toBundle());
    }

    @Override
    public void showCheckOutError() {
        Toast.makeText(getActivity(), com.quaderix.plugshare.R.string.error_check_out, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCheckins(final List<Review> checkins, final boolean showInlineCheckin, final String userName, final String photoUrl) {
        //MUST INFLATE SECTION BEFORE RETRIEVING REFERENCE
        final LocationSectionCheckinsBinding checkinBinding;
        // The section must be inflated or found before any of its views are used; this reuses it
        // on later calls.
        if (binding.checkinsStub.getParent() != null) {
            checkinBinding = LocationSectionCheckinsBinding.bind(binding.checkinsStub.inflate());
        } else {
            checkinBinding = LocationSectionCheckinsBinding.bind(binding.getRoot().findViewById(com.quaderix.plugshare.R.id.checkins_container));
        }
        //MAKE INLINE CHECKIN VISIBLE IF REQUESTED
        if (showInlineCheckin) {
            checkinBinding.userName.setText(userName);
            Picasso.get()
                    .load(photoUrl)
                    .placeholder(com.quaderix.plugshare.R.drawable.default_user_image_64dp).
                    error(com.quaderix.plugshare.R.drawable.default_user_image_64dp)
                    .into(checkinBinding.profileImage);
            checkinBinding.inlineSuccessfulCharge.setOnClickListener(v -> presenter.onInlineCheckInSuccess());
            checkinBinding.inlineCouldNotCharge.setOnClickListener(v -> presenter.onInlineCheckInCouldntCharge());
            checkinBinding.inlineTip.setOnClickListener(v -> presenter.onInlineCheckInTip());
            checkinBinding.inlineCheckInContainer.setVisibility(View.VISIBLE);
        } else {
            checkinBinding.inlineCheckInContainer.setVisibility(View.GONE);
        }
        // CHECKIN CARDS
        if (checkins.size() > 0) {
            checkinBinding.checkinCards.removeAllViews();
            for (int i = 0; (i < checkins.size()) && (i < MAX_CHECKINS_SHOWN); i++) {
                checkinBinding.checkinCards.addView(makeCheckinSummaryView(checkinBinding.checkinCards, checkins.get(i)));
            }
            checkinBinding.moreCheckinsText.setVisibility(View.VISIBLE);
            checkinBinding.moreCheckinsText.setOnClickListener(v -> presenter.showAllCheckins());
            checkinBinding.checkinCards.setVisibility(View.VISIBLE);
        } else {
            checkinBinding.moreCheckinsText.setVisibility(View.GONE);
            checkinBinding.checkinCards.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEditLocation(final PSLocation location) {
        // Started for a result so a successful edit marks the location dirty.
        startActivityForResult(EditLocationActivity.newIntent(getActivity(), location), REQUEST_LOCATION_EDITED);
    }

    @Override
    public void showFlagLocation() {
        final LongTextEntryDialog flagLocationDialog =
                LongTextEntryDialog.newInstance(getString(com.quaderix.plugshare.R.string.report_inaccuracy), null);
        // The target request code routes the dialog's entered text back to onActivityResult.
        flagLocationDialog.setTargetFragment(this, REQUEST_FLAG_LOCATION);
        flagLocationDialog.show(getParentFragmentManager(), null);
        // Log
        BaseApplication.firebaseAnalytics.logEvent("location_flag", null);
    }

    @Override
    public void showFlagLocationFailed() {
        Toast.makeText(getActivity(), com.quaderix.plugshare.core.app.R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFlagLocationSuccess() {
        Toast.makeText(getActivity(), com.quaderix.plugshare.R.string.flag_location_success, Toast.LENGTH_LONG).show();
    }


    @Override
    public void showHereNowCheckins(final List<Review> checkins) {
        // An empty list hides the section; otherwise all here-now check-ins are shown, with no
        // cap.
        if (checkins.size() > 0) {
            final LocationSectionHereNowBinding hereNowBinding;
            if (binding.hereNowStub.getParent() != null) {
                hereNowBinding = LocationSectionHereNowBinding.bind(binding.hereNowStub.inflate());
            } else {
                hereNowBinding = LocationSectionHereNowBinding.bind(binding.getRoot().findViewById(com.quaderix.plugshare.R.id.here_now_container));
            }
            hereNowBinding.hereNowCard.removeAllViews();
            for (final Review checkin : checkins) {
                hereNowBinding.hereNowCard.addView(makeHereNowSummary(hereNowBinding.hereNowCard, checkin));
            }
            // Setting VISIBLE on the stub after inflation is forwarded to the inflated section.
            binding.hereNowStub.setVisibility(View.VISIBLE);
        } else {
            binding.hereNowStub.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLogInToUsePwps() {
        // Only sign-in for editing is started for a result; this and the other sign-in screens do
        // not resume their action afterwards.
        startActivity(SignInSignUpActivity.newIntent(requireContext()));
    }

    @Override
    public void showLoginToEditLocation() {
        // Its result code makes onActivityResult retry the edit after a successful sign-in.
        startActivityForResult(SignInSignUpActivity.newIntent(requireContext()), REQUEST_LOG_IN_TO_EDIT_LOCATION);
    }

    @Override
    public void showLoginToManageAlerts() {
        startActivity(SignInSignUpActivity.newIntent(requireContext()));
    }

    @Override
    public void showLoginToUploadPhoto() {
        startActivity(SignInSignUpActivity.newIntent(requireContext()));
    }

    @Override
    public void showManageAlerts(final PSLocation location) {
        final Intent intent = new Intent(getActivity(), LocationAlertsActivity.class);
        // Passes only the location id to the alerts screen.
        intent.putExtra("location_id", location.getId());
        startActivity(intent);
    }

    @Override
    public void showPhotoGalleryActivity(final PSLocation location, final Pair<View, String>[] viewPhotoPairs) {
        final ArrayList<Photo> photoArray = new ArrayList<>(location.getPhotos());
        final Intent showPhotoGalleryIntent = new Intent(getActivity(), PhotoGalleryActivity.class);
        showPhotoGalleryIntent.putExtra("location_name", location.getName());
        showPhotoGalleryIntent.putParcelableArrayListExtra("photos", photoArray);
        // The transition uses the view/URL pairs built by addPhotoThumbnails.
        final ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), viewPhotoPairs);
        ContextCompat.startActivity(getActivity(), showPhotoGalleryIntent, options.toBundle());
    }

    @Override
    public void showPhotos(final List<Photo> photos) {
        // Null or empty lists return early and leave any section already shown unchanged.
        if ((photos == null) || (photos.size() <= 0)) {
            return;
        }
        final LocationSectionPhotosBinding photoBinding;
        if (binding.photosStub.getParent() != null) {
            photoBinding = LocationSectionPhotosBinding.bind(binding.photosStub.inflate());
        } else {
            photoBinding = LocationSectionPhotosBinding.bind(binding.getRoot().findViewById(com.quaderix.plugshare.R.id.photos_container));
        }
        if (photos.size() > 0) {
            // With more than three photos the header shows the total; with three or fewer all are
            // already visible, so the header is not clickable and its count and view-all items are
            // hidden.
            if (photos.size() > 3) {
                photoBinding.numPhotos.setText(getString(com.quaderix.plugshare.R.string.suffix_photos_format, photos.size()));
            } else {
                photoBinding.photosHeader.setClickable(false);
                // Hide header items when clickability is turned off
                photoBinding.numPhotosContainer.setVisibility(View.GONE);
                photoBinding.photosViewAllText.setVisibility(View.GONE);
            }
        }
        final Pair[] viewPhotoPairs = addPhotoThumbnails(photoBinding.thumbnailContainer, photos);
        photoBinding.addPhotoButton.setOnClickListener(view -> presenter.uploadPhoto());
        photoBinding.photosViewAllText.setOnClickListener(view -> {
            // The click handler passes the pairs built on this call to the presenter and logs a
            // photo-view event.
            presenter.showAllPhotos(viewPhotoPairs);
            BaseApplication.firebaseAnalytics.logEvent("location_photo_view", null);
        });
        //Do Not Show AddPhotoButton When User Is Displaying HomeLocation
        if(presenter.isHomeLocation()){
            photoBinding.addPhotoButton.setVisibility(View.GONE);
        } else {
            photoBinding.addPhotoButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPwpsDistanceWarning(final DialogInterface.OnClickListener onOk) {
        // Only the positive button runs the caller's listener; cancel has no listener and just
        // dismisses.
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setMessage(com.quaderix.plugshare.R.string.pwps_not_near_station);
        builder.setPositiveButton(R.string.general_yes, onOk).setNegativeButton(R.string.general_cancel, null);
        builder.create().show();
    }

    @Override
    public void showPwpsSessionActiveWarning(final DialogInterface.OnClickListener onOk) {
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
        builder.setMessage(com.quaderix.plugshare.R.string.pwps_already_active_session);
        builder.setPositiveButton(R.string.general_yes, onOk).setNegativeButton(R.string.general_cancel, null);
        builder.create().show();
    }

    @Override
    public void showRequestPwpsDialog() {
        // The negative button and a cancel both report the dialog as closed, so the presenter
        // handles both exits the same way.
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.dialog_request_pwps_title)
                .setMessage(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.dialog_request_pwps_message)
                .setPositiveButton(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.dialog_request_pwps_pos_button, (dialog, which) -> {
                    presenter.userRequestedPwps();
                })
                .setNegativeButton(com.quaderix.plugshare.mobile.feature.locationdetail.R.string.dialog_request_pwps_neg_button, (dialog, which) -> {
                    presenter.userClosedRequestPwpsDialog();
                })
                .setOnCancelListener((dialog) -> presenter.userClosedRequestPwpsDialog())
                .create()
                .show();
    }

    @Override
    public void showSnackbar(final int stringId, final int length) {
        // getView() must be non-null, so this is only valid while the view exists.
        Snackbar.make(getView(), stringId, length).show();
    }

    @Override
    public void startPwps(final PSLocation location) {
        // Passes the location id and its score to station selection.
        StationSelectionActivity.start(requireContext(), location.getId(), location.getPlugScore());
    }

    @Override
    public void startSendMessageActivity(final User owner) {
        // When messaging is disabled in remote config a snackbar is shown instead of opening the
        // compose screen.
        if (!remoteConfigProvider.featureMessagingEnabled()) {
            final Snackbar snackbar = Snackbar.make(getView(), com.quaderix.plugshare.R.string.notice_messaging_disabled, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } else {
            final Intent intent = MessageThreadActivity.newComposeMessageIntent(getActivity(), owner, null);
            startActivity(intent);
        }
    }

    @Override
    public void startStreetViewActivity(final double latitude, final double longitude) {
        // Coordinates travel as "lat" and "lng" double extras.
        final Intent intent = new Intent(getActivity(), StreetViewActivity.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        startActivity(intent);
    }

    @Override
    public void startUploadPhotoActivity(final int locationId) {
        // Started for a result so a successful upload marks the location dirty.
        startActivityForResult(UploadLocationPhotoActivity.newIntent(requireContext(), locationId), REQUEST_UPLOAD_PHOTO);
    }

    @Override
    public void startUserCheckinsActivity(final int locationId) {
        // Opens the check-ins screen for this location id.
        CheckinsActivity.start(requireContext(), locationId);
    }


    @Override
    public void updateNavigationText(final double locationLatitude, final double locationLongitude) {
        // The last known position arrives asynchronously, so both callbacks check isActive()
        // before touching the binding.
        BaseApplication.locationRepository.getLastLocation(new LocationCallback() {
            @Override
            public void onFailure(@Nullable final String errorMessage) {
                if (isActive()) {
                    binding.textviewDrivingInfo.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(@Nullable final GeoJsonCoordinate geoJsonCoordinate) {
                // A null coordinate leaves the driving text unchanged.
                if (geoJsonCoordinate != null) {
                    final Location userLocation = new Location("");
                    userLocation.setLatitude(geoJsonCoordinate.getLatitude());
                    userLocation.setLongitude(geoJsonCoordinate.getLongitude());
                    // Calculate the distance from the user to the Location
                    if (isActive()) {
                        final LatLng userLatLng = new LatLng(locationLatitude, locationLongitude);
                        final LatLng locationLatLng = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
                        // Great-circle distance in metres between the two points, which is then
                        // formatted in the user's preferred units as a float.
                        final double distance = SphericalUtil.computeDistanceBetween(userLatLng, locationLatLng);
                        // Load the driving description
                        final String formattedDistance = UnitsHelper.getPreferredUnitsDistanceString(
                                requireContext(),
                                BaseApplication.preferences,
                                (float) distance);
                        binding.textviewDrivingInfo.setText(formattedDistance);
                    }
                }
            }
        });
    }
}
