/*
 * Runs the account-creation step of sign up as a child-fragment host and the view of a
 * SignUpPresenter. It shows a SignUpBasicDetailsFragment, takes the name, email and password it
 * reports, hands them to the presenter and asks it to create the user. The presenter answers
 * through the View methods here: loading dialog, error toast or completion, which is forwarded to
 * the host activity. The host must implement SignUpCallback, which also receives the log-in and
 * social sign-in requests. The device's last known location is passed to the presenter on each
 * resume.
 */
package com.quaderix.plugshare.ui.loginsignup.signup;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.location.LocationCallback;
import com.brarator.plugshare.common.location.LocationProvider;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.ui.loginsignup.BaseLogInSignUpContract;
import com.quaderix.plugshare.ui.loginsignup.BaseLogInSignUpFragment;
import com.quaderix.plugshare.widgets.PSProgressMessageDialogFragment;

/**
 * Manages the sign up flow UX and interacts with the presenter
 */
public class SignUpFragment extends BaseLogInSignUpFragment implements SignUpContract.View,
        SignUpBasicDetailsFragment.BasicDetailsCallback {

    /**
     * Callback to the host for sign up results and navigation
     */
    public interface SignUpCallback extends BaseLogInSignUpContract.SocialSignInCallback {
        /**
         * Notifies the caller that the user has successfully signed up
         * @param accountId Account's unique identifier
         */
        void onSignUpSuccess(String accountId);

        /**
         * Requests the caller to show the log in screen
         */
        void showLogIn();
    }

    /**
     * Argument key for an optional string resource used to format the heading shown on the basic
     * details screen.
     */
    private static final String KEY_REASON = "REASON";

    private static final String TAG_DIALOG_LOADING = "LOADING";

    /**
     * The hosting activity, set in onAttach; any use before attachment would find it null.
     */
    private SignUpCallback callback;
    private SignUpPresenter presenter;
    /**
     * Zero means no reason was given, and showBasicDetails then uses the plain default text.
     */
    private int reasonFormatString;

    public static SignUpFragment newInstance(@StringRes int reason) {
        Bundle args = new Bundle();
        args.putInt(KEY_REASON, reason);

        SignUpFragment fragment = new SignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void hideLoadingDialog() {
        // Looks the dialog up by tag in the child manager where showLoadingDialog added it;
        // nothing happens if none is showing.
        DialogFragment loadingDialog = (PSProgressMessageDialogFragment) getChildFragmentManager().findFragmentByTag(TAG_DIALOG_LOADING);
        if (loadingDialog != null) {
            // Allowing state loss lets the dialog close even after the fragment's state has been
            // saved, where a plain dismiss could throw.
            loadingDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // The context is the host activity, so attachment fails with a descriptive exception
            // unless the activity implements SignUpCallback.
            callback = (SignUpCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SignUpCallback");
        }
    }

    @Override
    public void onBasicDetailComplete(String name, String email, String password) {
        // The details must be stored in the presenter before createUser, which takes no details of
        // its own.
        presenter.setBasicDetails(name, email, password);
        presenter.createUser(requireContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers this fragment as callback of the basic details child fragment when it attaches,
        // before super.onCreate attaches a restored one.
        getChildFragmentManager().addFragmentOnAttachListener((fragmentManager, fragment) -> {
            if (fragment instanceof SignUpBasicDetailsFragment) {
                ((SignUpBasicDetailsFragment) fragment).setCallback(this);
            }
        });

        super.onCreate(savedInstanceState);

        presenter = new SignUpPresenter(this, BaseApplication.cognitoUserController);

        Bundle args = getArguments();
        if (args != null) {
            // Keeps 0 when the key is missing, which showBasicDetails treats as no custom reason.
            reasonFormatString = args.getInt(KEY_REASON, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetched on every resume, so the presenter holds the most recent location known each time
        // the screen returns.
        LocationProvider.getLastLocation(requireContext(), new LocationCallback() {
            @Override
            public void onLocationUpdate(Location location) {
                super.onLocationUpdate(location);

                presenter.setUserLocation(location);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Shows the first screen only when the container is empty, so a restored child fragment is
        // not replaced on recreation or on a later start.
        if (getChildFragmentManager().findFragmentById(R.id.content) == null) {
            showBasicDetails();
        }
    }

    @Override
    public void onUserSignUpComplete(String accountId) {
        // Callback to the hosting Activity to indicate that the user has signed up
        callback.onSignUpSuccess(accountId);
    }

    @Override
    public void showBasicDetails() {
        String defaultReason = getString(R.string.join_plugshare);
        // The custom resource is formatted with the default text as its argument, so its wording
        // wraps the default reason; with 0 the default text is used alone.
        String reason = reasonFormatString != 0 ? getString(reasonFormatString, defaultReason) : defaultReason;
        SignUpBasicDetailsFragment fragment = SignUpBasicDetailsFragment.newInstance(reason);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
    }

    @Override
    public void showCreatingUserError(String localisedError) {
        // A null message falls back to the generic network error text.
        String errorTextToDisplay;
        if (localisedError == null) {
            errorTextToDisplay = getString(R.string.general_error_network_request);
        } else {
            errorTextToDisplay = localisedError;
        }

        // Posted to the main thread so the presenter may report errors from a background callback.
        requireActivity().runOnUiThread(() -> Toast.makeText(
                getActivity(), errorTextToDisplay, Toast.LENGTH_LONG
        ).show());
    }

    @Override
    public void showLoadingDialog() {
        // Uses the child fragment manager and tag that hideLoadingDialog searches.
        PSProgressMessageDialogFragment.newInstance(R.string.general_loading).show(getChildFragmentManager(), TAG_DIALOG_LOADING);
    }

    /**
     * Forwards the log-in request from the child fragment to the host activity.
     */
    @Override
    public void showLogInFragment() {
        callback.showLogIn();
    }

    /**
     * Forwards the social sign-in request from the child fragment to the host activity.
     */
    @Override
    public void startAppleSignIn() {
        callback.startAppleSignIn();
    }

    /**
     * Forwards the social sign-in request from the child fragment to the host activity.
     */
    @Override
    public void startGoogleSignIn() {
        callback.startGoogleSignIn();
    }
}
