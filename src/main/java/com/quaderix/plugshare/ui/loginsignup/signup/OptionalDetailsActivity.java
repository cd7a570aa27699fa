/*
 * Collects the optional profile details as the last sign-up step by hosting a
 * SignUpOptionalDetailsFragment and acting as its callback. When the fragment reports country, zip
 * code and promo opt-in, the activity builds a ProfileUpdate that also marks setup as complete and
 * sends it through the shared user controller. A loading dialog covers the request; failure leaves
 * the user here with a toast, while success opens the vehicle picker for a new registration and
 * closes this screen.
 */
package com.quaderix.plugshare.ui.loginsignup.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.auth.CognitoUserController;
import com.brarator.plugshare.data.model.ProfileUpdate;
import com.brarator.plugshare.data.model.User;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.ui.VehiclePickerActivity;
import com.quaderix.plugshare.widgets.PSProgressMessageDialogFragment;

/**
 * Collects optional information such as country, zip code and promo opt-in. Also completes the
 * sign up flow.
 */
public class OptionalDetailsActivity extends AppCompatActivity implements
        SignUpOptionalDetailsFragment.OptionalDetailsCallback {

    /**
     * Tag under which the loading dialog is added to the support fragment manager, so it can be
     * found again to avoid duplicates and to dismiss it.
     */
    private static final String TAG_LOADING_DIALOG = "LOADING_DIALOG";

    private void setLoadingVisibility(boolean isLoadingVisible) {
        if (isLoadingVisible) {
            // Only adds a dialog when none is present under the tag, so repeated calls with true
            // never stack several loading dialogs.
            if (getSupportFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG) == null) {
                PSProgressMessageDialogFragment.newInstance(R.string.general_loading).show(getSupportFragmentManager(), TAG_LOADING_DIALOG);
            }
        } else {
            // Looks the dialog up by tag instead of keeping a field, so a dialog restored after
            // recreation can still be dismissed; nothing happens when none is showing.
            DialogFragment loadingDialog = ((DialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG));
            if (loadingDialog != null) loadingDialog.dismiss();
        }
    }

    /**
     * Launches OptionalDetailsActivity.
     *
     * @param context A Context of the application package implementing this class.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, OptionalDetailsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate, because that call re-attaches fragments restored from
        // saved state; a later registration would leave a restored details fragment without its
        // callback.
        getSupportFragmentManager().addFragmentOnAttachListener((fragmentManager, fragment) -> {
            if (fragment instanceof SignUpOptionalDetailsFragment) {
                ((SignUpOptionalDetailsFragment) fragment).setCallback(this);
            }
        });

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in_sign_up);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        // Only adds the fragment on a fresh start; after recreation the restored fragment already
        // sits in the container and replacing it would drop its state.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
            SignUpOptionalDetailsFragment fragment = new SignUpOptionalDetailsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }

    @Override
    public void onOptionalDetailsEntered(String country, String zipCode, boolean promoOptIn) {
        setLoadingVisibility(true);

        // setSetupComplete(true) marks the account setup as finished whatever optional values the
        // user gave.
        ProfileUpdate.Builder profileUpdateBuilder = new ProfileUpdate.Builder();
        profileUpdateBuilder
                .setCountryCode(country)
                .setZipCode(zipCode)
                .setPromoOptIn(promoOptIn)
                .setSetupComplete(true);

        ProfileUpdate profileUpdate = profileUpdateBuilder.build();

        // The loading dialog shown above stays up until one of the two callbacks below hides it.
        BaseApplication.cognitoUserController.updateUserProfile(profileUpdate, new CognitoUserController.UpdateProfileCallback() {
            @Override
            public void onFailure(String errorMsg) {
                setLoadingVisibility(false);
                Toast.makeText(OptionalDetailsActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(User updatedUser) {
                setLoadingVisibility(false);

                // User completed the sign up flow
                VehiclePickerActivity.startForNewRegistration(OptionalDetailsActivity.this);
                // Finishing after starting the picker removes this screen from the back stack, so
                // going back does not return to an already completed step.
                finish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Maps the toolbar's up arrow to normal back handling, and returning true reports the
        // navigation as handled.
        onBackPressed();

        return true;
    }
}
