/*
 * Shows a user's profile, switching between a full self view and a reduced view of another user.
 * The user arrives through the arguments bundle filled by newInstance and is read in onCreate.
 * onCreateView binds the views and click handlers. Each onStart then decides whether the shown
 * user is the signed-in one, hides controls accordingly and loads the content. Because onStart
 * runs again whenever the fragment returns to view, profile, vehicle and statistics are reloaded
 * each time, and the signed-in user's data is refreshed from the shared cognitoUserController.
 */
package com.quaderix.plugshare.ui.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.extensions.UserExtensionsKt;
import com.quaderix.plugshare.core.app.util.VehiclesHelper;
import com.quaderix.plugshare.core.data.model.Photo;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.core.data.model.UserVehicle;
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider;
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle.VehiclePickerActivity;
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.list.UserVehicleListActivity;
import com.quaderix.plugshare.ui.BigPhotoActivity;
import com.quaderix.plugshare.ui.UpdateProfileActivity;
import com.quaderix.plugshare.ui.messages.thread.MessageThreadActivity;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.koin.java.KoinJavaComponent;

public class MyProfileFragment extends Fragment {
    private static final String TAG = "MyProfileFragment";

    /**
     * Replaced in onStart by the controller's copy when it is the signed-in user, so later reads
     * see that version.
     */
    private User      user;
    private TextView  userName;
    private TextView  email;
    private TextView  aboutMe;
    private ImageView vehicleImage;
    private TextView  vehicleName;
    /**
     * Recomputed on every onStart; loadUI and showSelfProfileView both branch on it.
     */
    private boolean   profileOfLoggedInUser;
    /**
     * Defaults to true and is read from the arguments in onCreateView, so a fragment built with
     * the one-argument newInstance still allows the message button.
     */
    private boolean shouldShowSendMessage = true;
    private AppCompatImageView profilePhoto;
    private View               recentActivityContainer;
    private View               statisticsContainer;

    private static final String EXTRA_SHOULD_SHOW_SEND_MESSAGE = "show_send_message";

    /**
     * Stores the user under the "user" key that onCreate and onStart read back; onCreateView calls
     * methods on it, so it must not be null.
     */
    public static MyProfileFragment newInstance(User user) {
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle            args     = new Bundle();
        args.putParcelable("user", user);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Creates the fragment and sets whether the "send message" button may be shown.
     *
     * @param user            the user whose profile is shown
     * @param showSendMessage whether the send message button may be shown
     *
     * @return the new fragment
     */
    public static MyProfileFragment newInstance(User user, boolean showSendMessage) {
        MyProfileFragment fragment = newInstance(user);
        // The bundle was just created by the other overload, so getArguments is non-null here.
        fragment.getArguments().putBoolean(EXTRA_SHOULD_SHOW_SEND_MESSAGE, showSendMessage);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before any view is built, because onCreateView already needs the user.
        user = getArguments().getParcelable("user");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_profile, container, false);

        userName = rootView.findViewById(R.id.user_name);
        email = rootView.findViewById(R.id.email);
        profilePhoto = rootView.findViewById(R.id.profile_image);
        aboutMe = rootView.findViewById(R.id.about_me);

        Button messageUser = rootView.findViewById(R.id.message_user);
        messageUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSendMessageActivity();
            }
        });
        // A deleted user cannot be messaged; showSelfProfileView may hide this button further but
        // never shows it again.
        if (user.isDeleted()) {
            messageUser.setVisibility(View.GONE);
        }

        Button updateProfile = rootView.findViewById(R.id.update_profile_button);
        updateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startEditProfileActivity();
            }
        });

        vehicleName = rootView.findViewById(R.id.vehicle_name);
        vehicleImage = rootView.findViewById(R.id.vehicle_image);

        Button changeVehicle = rootView.findViewById(R.id.change_vehicle_button);
        changeVehicle.setOnClickListener(v -> {
            showUserVehicleList();
        });

        recentActivityContainer = rootView.findViewById(R.id.recent_activity_container);
        statisticsContainer = rootView.findViewById(R.id.statistics_container);

        Button logoutButton = rootView.findViewById(R.id.log_out);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        // Read before onStart, which is where showSelfProfileView uses it.
        shouldShowSendMessage = getArguments().getBoolean(EXTRA_SHOULD_SHOW_SEND_MESSAGE, true);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // check if viewing self, or just a random user's profile
        if (user == null) {
            // A null user here means the arguments held none; it is read again and treated as
            // someone else's profile.
            profileOfLoggedInUser = false;
            user = getArguments().getParcelable("user");
        }
        else {
            // True only when someone is signed in and their id equals the shown user's id; for
            // example, a signed-in id 42 viewing user 42 gives true, and viewing user 7 gives
            // false.
            profileOfLoggedInUser = BaseApplication.cognitoUserController.getUser() != null && BaseApplication.cognitoUserController.getUser()
                                                                                                                                     .getId() == user.getId();
        }

        if (profileOfLoggedInUser) {
            user = BaseApplication.cognitoUserController.getUser();  // set to the latest version of the user
            recentActivityContainer.setVisibility(View.VISIBLE);
            // Child fragments persist in the child manager across onStart calls and recreation, so
            // the recent activity list is added only while its container is empty; otherwise each
            // return to the screen would add another copy.
            if (getChildFragmentManager().findFragmentById(R.id.recent_activity_list_container) == null) {
                getChildFragmentManager().beginTransaction()
                                         .add(R.id.recent_activity_list_container, RecentUserActivityFragment.newInstance(true), null)
                                         .commit();
            }
        }
        else {
            recentActivityContainer.setVisibility(View.GONE);
        }
        // Records which user is being loaded in the crash log before the UI code reads that user's
        // fields.
        BaseApplication.firebaseCrashlytics.log("Loading user - " + user.getId());
        // Runs from onStart rather than onCreate because both this and loadUI look views up
        // through getView, which is null before onCreateView returns.
        showSelfProfileView(profileOfLoggedInUser);
        loadUI();
    }

    /**
     * Fills the views from the current user field and starts the statistics request.
     */
    private void loadUI() {
        userName.setText(user.getDisplayName());
        email.setText(user.getEmail());

        // The photo becomes clickable only when a URL exists; if the download fails, Picasso shows
        // the default image.
        if (UserExtensionsKt.profilePhotoUrl(user) != null) {
            Picasso.get()
                   .load(UserExtensionsKt.profilePhotoUrl(user))
                   .error(R.drawable.default_user_image_64dp)
                   .into(profilePhoto);
            profilePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startProfilePhotoActivity();
                }
            });
        }
        else {
            profilePhoto.setImageResource(R.drawable.default_user_image_64dp);
        }

        // A null or empty about text hides the view instead of leaving a blank line.
        if (user.getAbout() != null && !user.getAbout().isEmpty()) {
            aboutMe.setText(user.getAbout());
            aboutMe.setVisibility(View.VISIBLE);
        }
        else {
            aboutMe.setVisibility(View.GONE);
        }

        // Vehicle views are hidden for other users, so the vehicle is loaded only for the
        // signed-in one.
        if (profileOfLoggedInUser) {
            loadUserVehicle();
        }

        TextView profileMemberSince = getView().findViewById(R.id.member_since);
        profileMemberSince.setText(getString(
                R.string.member_since_format,
                DateFormat.getLongDateFormat(getActivity()).format(user.getCreatedAt())
        ));

        loadStats();

    }

    /**
     * Failures are ignored and leave the statistics views as they were. A success that arrives
     * after the fragment was removed is dropped by the isAdded check, since showStatistics works
     * on views that may be gone.
     */
    private void loadStats() {
        BaseApplication.plugShareRepository.getUserStatistics(user, new ServiceCallback<User.Statistics>() {
            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onSuccess(User.Statistics statistics) {
                if (!isAdded()) {
                    return;
                }
                showStatistics(statistics);
            }
        });
    }

    /**
     * Takes the last used vehicle from the default shared preferences through VehiclesHelper; with
     * none, the name is cleared and the unset placeholder is shown.
     */
    private void loadUserVehicle() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        UserVehicle       vehicle           = VehiclesHelper.getLastVehicle(user, sharedPreferences);
        // getUnsetVehicleDrawable can throw IOException; in that case neither the name nor the
        // image is updated, and only the stack trace is printed.
        try {
            Drawable placeholder = VehiclesHelper.getUnsetVehicleDrawable(requireContext());
            if (vehicle != null) {
                vehicleName.setText(vehicle.getDisplayName());
                Picasso.get()
                       .load(vehicle.getPhotoUrl())
                       .placeholder(placeholder)
                       .into(vehicleImage);
            }
            else {
                vehicleName.setText(null);
                vehicleImage.setImageDrawable(placeholder);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first photo is passed to BigPhotoActivity, opened at position 0, with the user's
     * display name under the "location name" extra; when the user has no photos, nothing opens.
     */
    private void startProfilePhotoActivity() {
        if (user.getPhotos() != null && user.getPhotos()
                                            .size() > 0) {
            ArrayList<Photo> photos = new ArrayList<Photo>();
            photos.add(user.getPhotos()
                           .get(0));
            Intent intent = new Intent(getActivity(), BigPhotoActivity.class);
            intent.putExtra("psphoto_array", photos);
            intent.putExtra("starting_position", 0);
            intent.putExtra("location name", user.getDisplayName());
            startActivity(intent);
        }
    }

    private void startEditProfileActivity() {
        startActivity(new Intent(getActivity(), UpdateProfileActivity.class));
    }

    /**
     * Only hides views and never sets any back to visible. For another user it hides the email,
     * edit, vehicle and logout controls, and messaging also needs someone signed in. For example,
     * a signed-in viewer on another user's profile keeps the message button when the flag is true
     * and loses it when the flag is false.
     */
    private void showSelfProfileView(boolean areYouTheSelfUser) {
        View   rootView    = getView();
        Button messageUser = rootView.findViewById(R.id.message_user);

        if (!areYouTheSelfUser) { // you are looking at someone else's profile
            View   emailView     = rootView.findViewById(R.id.email);
            Button updateProfile = rootView.findViewById(R.id.update_profile_button);
            Button changeVehicle = rootView.findViewById(R.id.change_vehicle_button);
            Button logoutButton  = rootView.findViewById(R.id.log_out);

            emailView.setVisibility(View.GONE);
            updateProfile.setVisibility(View.GONE);
            vehicleName.setVisibility(View.GONE);
            vehicleImage.setVisibility(View.GONE);
            changeVehicle.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);

            if (BaseApplication.cognitoUserController.getUser() == null) {
                messageUser.setVisibility(View.GONE);
            }
        }

        if (areYouTheSelfUser || !shouldShowSendMessage) {
            messageUser.setVisibility(View.GONE);
        }
    }

    /**
     * On success the hosting activity is finished, closing the profile; on failure a short general
     * error toast appears and the screen stays.
     */
    private void logout() {
        BaseApplication.cognitoUserController.signOut(requireContext(), new CognitoUserController.SignOutCallback() {
            @Override
            public void onFailure() {
                Toast.makeText(
                        MyProfileFragment.this.requireContext(),
                        com.quaderix.plugshare.mobile.framework.ui.R.string.general_error,
                        Toast.LENGTH_SHORT
                ).show();
            }

            @Override
            public void onSuccess() {
                MyProfileFragment.this.requireActivity().finish();
            }
        });
    }

    /**
     * A user with no vehicles goes to the picker to add one; a user with at least one goes to the
     * list to manage them.
     */
    private void showUserVehicleList() {
        if (user.getVehicles()
                .isEmpty()) {
            // User doesn't have any vehicles added, so we need to display the Setup screen.
            Intent intent = new Intent(requireContext(), VehiclePickerActivity.class);
            startActivity(intent);
        }
        else {
            // User has added at least 1 vehicle, so you bring them to the vehicle management screen.
            Intent intent = new Intent(requireContext(), UserVehicleListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Uses the default locale's number format, so 1234 may appear as "1,234" in a US locale; the
     * container is made visible only here, after statistics arrive.
     */
    private void showStatistics(User.Statistics statistics) {
        TextView totalCheckinView_month  = statisticsContainer.findViewById(R.id.checkin_stats_month);
        TextView totalCheckinsView_total = statisticsContainer.findViewById(R.id.checkin_stats_total);
        TextView photosAdded             = statisticsContainer.findViewById(R.id.photos_added);
        TextView locationsAdded          = statisticsContainer.findViewById(R.id.locations_added);

        NumberFormat numberFormat = NumberFormat.getInstance();
        totalCheckinView_month.setText(numberFormat.format(statistics.getMonthReviews()));
        totalCheckinsView_total.setText(numberFormat.format(statistics.getTotalReviews()));
        photosAdded.setText(numberFormat.format(statistics.getTotalPhotos()));
        locationsAdded.setText(numberFormat.format(statistics.getTotalLocationsCreated()));

        statisticsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the remote messaging flag at click time. When messaging is disabled, a snackbar
     * appears instead of the compose screen; otherwise the shown user is passed to the compose
     * intent.
     */
    private void startSendMessageActivity() {
        RemoteConfigProvider configProvider = KoinJavaComponent.get(RemoteConfigProvider.class);
        if (!configProvider.featureMessagingEnabled()) {
            Snackbar.make(getView(), R.string.notice_messaging_disabled, Snackbar.LENGTH_SHORT).show();
            return;
        }

        Intent intent = MessageThreadActivity.newComposeMessageIntent(getActivity(), user, null);
        startActivity(intent);
    }
}
