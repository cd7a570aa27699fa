/*
 * Connects the location-detail presenter to Android: it starts the check-in, check-in list,
 * check-in detail, sign-in, share and dialer screens, shows toasts and dialogs, and swaps the
 * bookmark icon. Check-ins are started with a request code, and onActivityResult tells the
 * presenter to reload the location when a check-in screen returns OK. Three shared flags record
 * whether a check-in came from the floating button or from an inline button. They are set when the
 * check-in starts and read and cleared once its result has been logged to Firebase Analytics.
 */
package com.quaderix.plugshare.ui.locationdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.Review;
import com.quaderix.plugshare.core.data.model.location.LocationTrackingInfo;
import com.quaderix.plugshare.mobile.feature.locationdetail.LocationDetailFeatureNavigation;
import com.quaderix.plugshare.mobile.feature.userregistration.SignInSignUpActivity;
import com.quaderix.plugshare.ui.AllCheckinsActivity;
import com.quaderix.plugshare.ui.CheckInActivity;
import com.quaderix.plugshare.ui.CheckinDetailActivity;
import com.quaderix.plugshare.ui.LocationDescriptionDialogFragment;
import com.quaderix.plugshare.widgets.RequireEmailConfirmationDialog;

import org.koin.java.KoinJavaComponent;

public abstract class BaseLocationDetailFragment extends Fragment implements
        LocationDetailViewContract.View {
    /**
     * Two request codes. REQUEST_CHECK_IN is for new check-ins and for updating a waiting
     * check-in, where a cancel may also be logged. REQUEST_CHECK_IN_EDITED is for screens that can
     * change existing check-ins, where only an OK result matters.
     */
    private static final int REQUEST_CHECK_IN = 31;
    private static final int REQUEST_CHECK_IN_EDITED = 293;

    protected static final int MAX_THUMBNAILS = 3;
    protected MenuItem bookmarkMenuItem;
    protected LocationDetailViewContract.Presenter presenter;
    /**
     * Resolved from Koin when the fragment object is constructed, so the Koin graph must be
     * running before any subclass is created.
     */
    protected LocationDetailFeatureNavigation locationDetailFeatureNavigation = KoinJavaComponent.get(LocationDetailFeatureNavigation.class);
    /**
     * Only check-ins started by showCheckInActivity or the startCheckIn* methods set
     * trackingCheckin together with one origin flag. logCheckinResultToAnalytics clears all three
     * after the result comes back.
     */
    boolean trackingCheckin = false;
    boolean checkinStartedByFab = false;
    boolean checkinStartedByInlineButton = false;

    /**
     * Logs to firebase analytics whether the user submitted or cancelled a check-in, and for a
     * submitted check-in which action was checked in.
     *
     * @param checkedIn {@code true} if the check-in activity returned an OK result,
     *                  {@code false} if it was cancelled
     * @param formType  The form type returned by the check-in activity
     */
    private void logCheckinResultToAnalytics(boolean checkedIn, int formType) {
        // Results from check-ins that were never marked for tracking, such as
        // updateWaitingCheckin, log nothing and leave the flags as they are.
        if (!trackingCheckin) return;

        String action = null;
        if (checkedIn) {
            // A form type outside 101 to 105, such as the -1 default when the result has no
            // "form_type" extra, leaves action null. The submit event is then sent without a
            // checked_in_action entry.
            switch (formType) {
                case 101:
                    action = "charging";
                    break;
                case 102:
                    action = "waiting";
                    break;
                case 103:
                    action = "chargesuccess";
                    break;
                case 104:
                    action = "nocharge";
                    break;
                case 105:
                    action = "other";
                    break;
            }

            Bundle bundle = new Bundle();
            if (action != null)
                bundle.putString("checked_in_action", action);

            // The event name depends on where the check-in started. If neither origin flag is set,
            // nothing is logged, but the flags are still reset below.
            if (checkinStartedByFab) {
                BaseApplication.firebaseAnalytics.logEvent("checkin_button_submit", bundle);
            } else if (checkinStartedByInlineButton) {
                BaseApplication.firebaseAnalytics.logEvent("checkin_inline_submit", bundle);
            }
        } else {
            if (checkinStartedByFab) {
                BaseApplication.firebaseAnalytics.logEvent("checkin_button_start_cancel", null);
            } else if (checkinStartedByInlineButton) {
                BaseApplication.firebaseAnalytics.logEvent("checkin_inline_start_cancel", null);
            }
        }

        // Resetting the flags means a later result, for example from the check-in list screen, is
        // not counted as part of this check-in.
        trackingCheckin = false;
        checkinStartedByFab = false;
        checkinStartedByInlineButton = false;
    }

    /**
     * Logs to Firebase Analytics that the user shared the location with the specified id.
     *
     * @param locationId The id of the location shared
     */
    private void logShareToAnalytics(int locationId) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "location");
        bundle.putString("item_id", String.valueOf(locationId));
        BaseApplication.firebaseAnalytics.logEvent("share", bundle);
    }

    @Override
    public void dialPhoneNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // Starts the dialer only if some app handles ACTION_DIAL. Otherwise startActivity would
        // throw ActivityNotFoundException, so the call does nothing on devices with no dialer.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public boolean isActive() {
        // The presenter checks this in its async callbacks, so it does not touch a fragment that
        // has been detached.
        return isAdded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CHECK_IN falls through on purpose. A cancel is logged in the first case, and an
        // OK result continues into the shared branch, which reloads the location and logs the
        // submit. A single result can't be both, so at most one log call runs.
        switch (requestCode) {
            case REQUEST_CHECK_IN:
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (trackingCheckin) {
                        logCheckinResultToAnalytics(false, -1);
                    }
                }
                //noinspection fallthrough
            case REQUEST_CHECK_IN_EDITED:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.markLocationDirty(); // Refresh the location since its check-ins changed
                    if (trackingCheckin) {
                        // The check-in screen is expected to return "form_type" on OK. If it is
                        // missing, the -1 default produces a submit event with no action.
                        logCheckinResultToAnalytics(true, data.getIntExtra("form_type", -1));
                    }
                }
                break;
            default:
                // Any other request code, such as one from a subclass, goes to the Fragment
                // default handling.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void openLocationInMap(double latitude, double longitude, @NonNull LocationTrackingInfo locationTrackingInfo) {
        locationDetailFeatureNavigation.openLocationInMap(requireContext(), latitude, longitude, locationTrackingInfo);
    }

    @Override
    public void shareLocation(PSLocation psLocation) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The subject is the share_title format string filled with the location name, and the body
        // is the location URL.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.share_title),
                psLocation.getName()));
        shareIntent.putExtra(Intent.EXTRA_TEXT, psLocation.getUrl());
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, null));
        // The share is logged right after the chooser opens, whether or not the user then picks an
        // app.
        logShareToAnalytics(psLocation.getId());
    }

    @Override
    public void showAddBookmarkError() {
        Toast.makeText(getActivity(), R.string.error_adding_favorite, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAllCheckinsActivity(PSLocation psLocation) {
        Intent allCheckinsIntent = AllCheckinsActivity.newIntent(getActivity(), psLocation);
        // The check-in list can edit check-ins, so it returns under the request code whose OK
        // result only reloads the location.
        startActivityForResult(allCheckinsIntent, REQUEST_CHECK_IN_EDITED);
    }

    @Override
    public void showCheckInActivity(PSLocation psLocation) {
        // This chained assignment sets both trackingCheckin and checkinStartedByFab to true,
        // marking this as a floating-button check-in for the result log.
        trackingCheckin = checkinStartedByFab = true;
        Intent checkInIntent = CheckInActivity.newIntent(getActivity(), psLocation);
        startActivityForResult(checkInIntent, REQUEST_CHECK_IN);
    }

    @Override
    public void showCheckinDetailActivity(PSLocation psLocation, Review review) {
        Intent intent = CheckinDetailActivity.newIntent(getActivity(), review, psLocation);
        startActivityForResult(intent, REQUEST_CHECK_IN_EDITED);
    }

    @Override
    public void showLocationDescriptionDialog(String name, String description) {
        LocationDescriptionDialogFragment.newInstance(name, description)
                .show(getParentFragmentManager(), null);
    }

    @Override
    public void showLoginToBookmark() {
        startActivity(SignInSignUpActivity.newIntent(requireContext()));
    }

    @Override
    public void showLoginToCheckIn() {
        startActivity(SignInSignUpActivity.newIntent(requireContext()));
    }

    @Override
    public void showNetworkingErrorToast() {
        Toast.makeText(getActivity(),
                com.quaderix.plugshare.core.app.R.string.general_error_network_request,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showRemoveBookmarkError() {
        Toast.makeText(getActivity(), R.string.error_removing_favorite,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRequireEmailConfirmationDialog() {
        new RequireEmailConfirmationDialog().show(getParentFragmentManager(), null);

    }

    @Override
    public void startCheckInCouldNotCharge(PSLocation psLocation) {
        trackingCheckin = checkinStartedByInlineButton = true;
        // This opens the check-in screen with 104 preselected, the same value the analytics switch
        // labels "nocharge", and marks it as an inline check-in. The success and tip variants
        // below use 103 and 105 in the same way.
        Intent checkInIntent = CheckInActivity.newIntent(requireContext(),
                104, psLocation);
        startActivityForResult(checkInIntent, REQUEST_CHECK_IN);
    }

    @Override
    public void startCheckInSuccess(PSLocation psLocation) {
        trackingCheckin = checkinStartedByInlineButton = true;
        Intent checkInIntent = CheckInActivity.newIntent(requireContext(),
                103, psLocation);
        startActivityForResult(checkInIntent, REQUEST_CHECK_IN);
    }

    @Override
    public void startCheckInTip(PSLocation psLocation) {
        trackingCheckin = checkinStartedByInlineButton = true;
        Intent checkInIntent = CheckInActivity.newIntent(requireContext(),
                105, psLocation);
        startActivityForResult(checkInIntent, REQUEST_CHECK_IN);
    }

    @Override
    public void updateBookmarkIcon(boolean bookmarked) {
        if (bookmarked) {
            // A filled icon means bookmarked and an outlined icon means not, both tinted white.
            // bookmarkMenuItem must be non-null before the presenter calls this method.
            VectorDrawableCompat leftDrawable = VectorDrawableCompat.create(getResources(), com.quaderix.plugshare.core.app.R.drawable.ic_baseline_bookmark_24, null);
            leftDrawable.setTint(Color.WHITE);
            bookmarkMenuItem.setIcon(leftDrawable);
        } else {
            Drawable baselineBookmarkBorder24 = AppCompatResources.getDrawable(requireContext(), com.quaderix.plugshare.core.app.R.drawable.ic_baseline_bookmark_border_24);
            DrawableCompat.setTint(baselineBookmarkBorder24, Color.WHITE);
            bookmarkMenuItem.setIcon(baselineBookmarkBorder24);
        }
    }


    @Override
    public void updateWaitingCheckin(PSLocation psLocation, Review review) {
        Intent updateWaitingCheckinIntent = CheckInActivity
                .newUpdateWaitingReviewIntent(getActivity(), review, psLocation);
        // This reuses REQUEST_CHECK_IN without setting the tracking flags. An OK result therefore
        // reloads the location but logs no analytics event.
        startActivityForResult(updateWaitingCheckinIntent, REQUEST_CHECK_IN);
    }

}
