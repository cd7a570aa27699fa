/*
 * Lets the signed-in user edit their profile and photo, then saves both. onStart fetches the user
 * from the Cognito controller and closes the screen when there is none. onResume fills the form
 * from that user through loadUI. A new photo goes from the source sheet to a scaled file in the
 * cache, then through the crop screen, and onActivityResult records whether it was accepted.
 * Saving shows a progress dialog, uploads that photo first when one is pending, and then sends the
 * form fields. The photo fields survive recreation through saved instance state, and
 * activityActive tells late callbacks whether the screen is still started.
 */
package com.quaderix.plugshare.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.common.android.BundleExtensionsKt;
import com.quaderix.plugshare.common.utils.PhotoUtilsKt;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.app.extensions.UserExtensionsKt;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.model.Photo;
import com.quaderix.plugshare.core.data.model.ProfileUpdate;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.mobile.framework.ui.sheets.photosource.PhotoSourceBottomSheet;
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSProgressMessageDialogFragment;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import org.koin.java.KoinJavaComponent;

public class UpdateProfileActivity extends AppCompatActivity {

    /**
     * onActivityResult routes results carrying this code to the crop handling;
     * startCropImageActivity passes no code itself, so this value is only matched here.
     */
    private static final int UCROP_REQUEST_CODE = 69;
    private final CognitoUserController cognitoUserController = KoinJavaComponent.get(CognitoUserController.class);
    /**
     * Shared by the name, zip and about fields; hasFocus is ignored, so the cursor jumps to the
     * end of the text on both gaining and losing focus.
     */
    private final View.OnFocusChangeListener editTextOnFocusChangeListener = (view, hasFocus) -> {
        EditText et = (EditText) view;
        if (et.getText() != null) {
            et.setSelection(et.length());
        }
    };
    /**
     * True between onStart and onStop; server callbacks read it to choose between normal dismissal
     * with toasts and the quiet dismissAfterStop path.
     */
    private boolean activityActive;
    private Button save;
    private Button updatePhoto;
    /**
     * Refetched in every onStart, so loadUI and the photo upload always see the controller's
     * current user.
     */
    private User user;
    private EditText userName;
    private CountryCodePicker countryCodePicker;
    private EditText editTextCountryPicker;
    private EditText zipCode;
    private EditText aboutMe;
    private CheckBox promoOptInCheckBox;
    private AppCompatImageView profilePhoto;
    /**
     * Set only by a RESULT_OK crop and cleared after a successful upload; it decides whether save
     * uploads first, whether loadUI shows the local file, and whether onDestroy cleans up.
     */
    private boolean profilePhotoChanged;
    @Nullable
    private File tempPhotoFile;
    @Nullable
    private Uri originalPhotoUri;
    private PlugShareRepository plugShareRepository;


    /**
     * Installs three inset listeners: the toolbar container pads for bars and cutout at the top
     * and sides, the scroll view pads only for side cutouts, and the root pads its bottom.
     */
    private void adjustInsets() {
        // Light status bar appearance makes the status bar icons dark.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.toolbar_container), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                Insets insets =
                        windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

                // Bottom padding stays 0 here because the root listener handles the bottom edge.
                view.setPadding(insets.left, insets.top, insets.right, 0);
                return WindowInsetsCompat.CONSUMED;
            }
        });


        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.scrollview), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout());
                view.setPadding(insets.left, 0, insets.right, 0);
                return WindowInsetsCompat.CONSUMED;
            }
        });


        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                Insets insets = windowInsets.getInsets(
                        WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime()
                );
                // getInsets with a combined mask takes the larger value per side, so a 48px
                // navigation bar with an 800px keyboard open gives 800px of bottom padding.
                view.setPadding(0, 0, 0, insets.bottom);
                // Unlike the other two listeners, this one returns the insets unconsumed.
                return windowInsets;
            }
        });
    }

    /**
     * Neither field is nulled here, so callers that stop using the photo also clear
     * profilePhotoChanged.
     */
    private void deleteTempPhotos() {
        if (tempPhotoFile != null) {
            tempPhotoFile.delete();
        }
        if (PhotoUtilsKt.isUriFromFileProviderCache(originalPhotoUri, getApplicationContext()) && originalPhotoUri != null) {
            getApplicationContext().getContentResolver().delete(originalPhotoUri, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancel or failure of the crop discards the files and clears the flag, so the next loadUI
        // falls back to the server photo.
        switch (requestCode) {
            case UCROP_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    profilePhotoChanged = true;
                } else {
                    deleteTempPhotos();
                    profilePhotoChanged = false;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    private void handlePhotoSourceBottomSheetResult(Bundle resultData) {
        // A missing "PHOTO_URI" ends with a toast and leaves any earlier temp file and flag as
        // they were.
        originalPhotoUri = BundleExtensionsKt.getParcelableCompat(resultData, "PHOTO_URI", Uri.class);

        if (originalPhotoUri == null) {
            Toast.makeText(this, com.quaderix.plugshare.mobile.framework.ui.R.string.general_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Deleting the previous scaled file first keeps repeated picks from piling up files in the
        // cache.
        if (tempPhotoFile != null) {
            tempPhotoFile.delete();
        }

        // The millisecond timestamp gives each pick its own file name.
        tempPhotoFile = new File(getApplicationContext().getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");

        // Scales the source with the arguments 1024, 1024 and 90 into the temp file; a false
        // return shows a toast and starts no crop.
        if (PhotoUtilsKt.writeScaledPhotoToFile(getApplicationContext(), originalPhotoUri, tempPhotoFile, 1024, 1024, 90)) {

            // Runs only after the scaled file exists, because it copies the source's EXIF data
            // into that new file.
            PhotoUtilsKt.copyExifDataFromPhotoUri(getApplicationContext(), originalPhotoUri, tempPhotoFile);

            Uri scaledPhotoUri = Uri.fromFile(tempPhotoFile);

            // Input and output are the same URI, so the crop overwrites tempPhotoFile and later
            // steps only ever read that file.
            startCropImageActivity(scaledPhotoUri, scaledPhotoUri);
        } else {
            Toast.makeText(this, com.quaderix.plugshare.mobile.framework.ui.R.string.general_error, Toast.LENGTH_SHORT).show();
        }

    }

    private void hideKeyboard() {
        // Without a focused view there is no window token, and the keyboard is left as it is.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs on every onResume, so the fields are refilled from user each time the screen returns to
     * the foreground, including after the crop screen. The photo comes from the pending local file
     * first, then the server URL, then the default drawable.
     */
    private void loadUI() {

        if (profilePhotoChanged && tempPhotoFile != null) {
            profilePhoto.setImageURI(Uri.fromFile(tempPhotoFile));
        } else if (UserExtensionsKt.profilePhotoUrl(user) != null) {
            Picasso.get()
                    .load(UserExtensionsKt.profilePhotoUrl(user))
                    .error(R.drawable.default_user_image_64dp)
                    .noFade()
                    .noPlaceholder()
                    .into(profilePhoto, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                            // Picasso has already put the error drawable in place; the toast only
                            // tells the user why.
                            Toast.makeText(UpdateProfileActivity.this, R.string.error_loading_profile_photo, Toast.LENGTH_SHORT).show();
                        }

                    });
        } else {
            profilePhoto.setImageResource(R.drawable.default_user_image_64dp);
        }


        userName.setText(user.getDisplayName());
        // The picker is set from the user's code first, and its display name is then mirrored into
        // the text field the user taps.
        countryCodePicker.setCountryForNameCode(user.getCountryCode());
        editTextCountryPicker.setText(countryCodePicker.getSelectedCountryName());
        zipCode.setText(user.getZipCode());
        aboutMe.setText(user.getAbout());
        promoOptInCheckBox.setChecked(user.isAllowPromoEmail());

        // Called after the picker is set, because the hint depends on the selected country.
        updateZipCodeHint();

        TextView memberSinceTextView = findViewById(R.id.member_since_textview);
        // Uses the device's long date format, so the member-since text follows the user's locale.
        memberSinceTextView.setText(getString(R.string.member_since_format, DateFormat.getLongDateFormat(this).format(user.getCreatedAt())));
    }


    /**
     * Picker callback that keeps the mirrored country name and the zip hint in step with the
     * selection.
     */
    private void onCountryChangeListener() {
        editTextCountryPicker.setText(countryCodePicker.getSelectedCountryName());
        updateZipCodeHint();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_profile);

        // The user itself is not loaded here; onStart does that on every start.
        plugShareRepository = KoinJavaComponent.get(PlugShareRepository.class);


        // Set up ActionBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.title_my_profile);


        save = findViewById(R.id.save);
        save.setOnClickListener(view -> {
            hideKeyboard();
            saveProfile();
        });

        profilePhoto = findViewById(R.id.profile_image);
        updatePhoto = findViewById(R.id.update_photo);
        // Each tap re-registers the result listener and opens a new source sheet.
        updatePhoto.setOnClickListener(v -> updatePhoto());

        userName = findViewById(R.id.user_name);
        userName.setOnFocusChangeListener(editTextOnFocusChangeListener);

        countryCodePicker = findViewById(R.id.country_picker);
        countryCodePicker.setOnCountryChangeListener(this::onCountryChangeListener);

        editTextCountryPicker = findViewById(R.id.edit_text_country_picker);
        // The text field acts as a button that opens the picker dialog with the current country
        // selected.
        editTextCountryPicker.setOnClickListener(v -> countryCodePicker.launchCountrySelectionDialog(countryCodePicker.getSelectedCountryNameCode()));

        zipCode = findViewById(R.id.zip_code);
        zipCode.setOnFocusChangeListener(editTextOnFocusChangeListener);

        aboutMe = findViewById(R.id.about_me);
        aboutMe.setOnFocusChangeListener(editTextOnFocusChangeListener);

        promoOptInCheckBox = findViewById(R.id.promo_opt_in_checkbox);

        adjustInsets();

        // Restoring the pending photo state lets a crop that finishes after recreation still find
        // its file and flag.
        if (savedInstanceState != null) {

            tempPhotoFile = BundleExtensionsKt.getSerializableCompat(savedInstanceState, "tempPhotoFile", File.class);
            originalPhotoUri = savedInstanceState.getParcelable("originalPhotoUri");
            profilePhotoChanged = savedInstanceState.getBoolean("profilePhotoChanged");
        }
    }

    @Override
    protected void onDestroy() {
        // Delete temp files when the activity is finishing
        if (isFinishing() && profilePhotoChanged) {
            deleteTempPhotos();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUI();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only photo state is saved; user and the form contents are rebuilt from the controller in
        // onStart and onResume.
        outState.putSerializable("tempPhotoFile", tempPhotoFile);
        outState.putParcelable("originalPhotoUri", originalPhotoUri);
        outState.putBoolean("profilePhotoChanged", profilePhotoChanged);
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityActive = true;
        // A null user means nobody is signed in, so the screen closes instead of showing an empty
        // form.
        user = cognitoUserController.getUser();
        if (user == null) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityActive = false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void saveProfile() {
        // Every path that follows dismisses this dialog, through either dismiss or
        // dismissAfterStop.
        DialogFragment progressDialogFragment = PSProgressMessageDialogFragment.newInstance(R.string.updating_profile);
        progressDialogFragment.show(getSupportFragmentManager(), null);

        if (profilePhotoChanged) {
            uploadPhotoThenUpdateUser(progressDialogFragment);
        } else {
            updateUserProfile(progressDialogFragment);
        }
    }


    private void startCropImageActivity(Uri oldUri, Uri newUri) {
        UCrop.Options options = new UCrop.Options();
        // The crop screen reads its colors and controls from these options; it returns its result
        // to onActivityResult.
        options.setToolbarColor(getResources().getColor(R.color.plugshare_blue));
        options.setToolbarWidgetColor(getResources().getColor(com.quaderix.plugshare.core.app.R.color.white));
        // ucrop 2.2.0, the version served, has no light status bar option (setStatusBarLight).
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);

        // A 1:1 ratio with a 1024 by 1024 maximum makes the result a square no larger than that.
        UCrop.of(oldUri, newUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(1024, 1024)
                .withOptions(options)
                .start(this);
    }

    private void updatePhoto() {

        // With this activity as the lifecycle owner, the listener runs only while the activity is
        // at least started, and registering again replaces the earlier listener for the key.
        getSupportFragmentManager().setFragmentResultListener("PHOTO_SOURCE_REQUEST_KEY",
                this,
                (requestKey, bundle) -> handlePhotoSourceBottomSheetResult(bundle));

        PhotoSourceBottomSheet photoSourceBottomSheet = new PhotoSourceBottomSheet();
        photoSourceBottomSheet.show(getSupportFragmentManager(), null);
    }

    private void updateUserProfile(final DialogFragment
                                           progressDialogFragment) {

        // Trim spaces from start/end of EditText
        userName.setText(userName.getText().toString().trim());
        zipCode.setText(zipCode.getText().toString().trim());
        aboutMe.setText(aboutMe.getText().toString().trim());

        if (!validateFields()) {
            progressDialogFragment.dismiss();
            return;
        }

        ProfileUpdate profileUpdate = new ProfileUpdate.Builder()
                .setName(userName.getText().toString())
                .setCountryCode(countryCodePicker.getSelectedCountryNameCode())
                .setZipCode(zipCode.getText().toString())
                .setAbout(aboutMe.getText().toString())
                .setPromoOptIn(promoOptInCheckBox.isChecked())
                .build();

        // The user passed to onSuccess is ignored; a success always closes the screen.
        cognitoUserController.updateUserProfile(profileUpdate, new CognitoUserController.UpdateProfileCallback() {
            @Override
            public void onSuccess(@Nullable User unusedUser) {
                // Results arriving after onStop dismiss the progress dialog, if it is still
                // attached, without a state check and still close the screen.
                if (!activityActive) {
                    dismissAfterStop(progressDialogFragment);
                    finish();
                    return;
                }

                progressDialogFragment.dismiss();
                finish();
            }

            @Override
            public void onFailure(@Nullable String errorMessage) {
                if (!activityActive) {
                    dismissAfterStop(progressDialogFragment);
                    return;
                }

                String message;
                // A null or empty server message falls back to the generic network error string.
                if (errorMessage == null || errorMessage.length() == 0) {
                    message = getString(com.quaderix.plugshare.core.app.R.string.general_error_network_request);
                } else {
                    message = errorMessage;
                }

                Toast.makeText(UpdateProfileActivity.this, message, Toast.LENGTH_LONG).show();
                progressDialogFragment.dismiss();
            }
        });
    }

    private void updateZipCodeHint() {
        // "US" gets the zip code hint, and every other country gets the postal code hint.
        String country = countryCodePicker.getSelectedCountryNameCode();
        TextInputLayout zipCodeInputLayout = findViewById(R.id.zip_code_input_layout);
        if (country.equals("US")) {
            zipCodeInputLayout.setHint(getString(R.string.hint_zip_code));
        } else {
            zipCodeInputLayout.setHint(getString(R.string.hint_postal_code));
        }
    }

    /**
     * A reply after onStop dismisses the progress dialog without a state check. A dialog no longer
     * added (the screen was recreated meanwhile) is left alone, since dismissing it would throw.
     */
    private static void dismissAfterStop(DialogFragment progressDialogFragment) {
        if (progressDialogFragment.isAdded()) progressDialogFragment.dismissAllowingStateLoss();
    }

    private void uploadPhotoThenUpdateUser(final DialogFragment progressDialogFragment) {
        // Uploads the cropped file for the current user, and the form is sent only after the
        // upload succeeds.
        plugShareRepository.changeProfilePhoto(user, tempPhotoFile, new ServiceCallback<Photo>() {
            @Override
            public void onSuccess(@Nullable Photo photo) {

                // After onStop the files are still cleaned up, but the profile update is skipped
                // and the screen stays open.
                if (!activityActive) {
                    deleteTempPhotos();
                    profilePhotoChanged = false;
                    dismissAfterStop(progressDialogFragment);
                    return;
                }

                deleteTempPhotos();

                // Cleared before the profile update so that, if that update fails, the next save
                // does not upload the photo again.
                profilePhotoChanged = false;

                // A photo that is not visible gets a moderation notice; pressing OK or cancelling
                // both continue to the profile update while the progress dialog stays up.
                if (photo.isVisible()) {
                    updateUserProfile(progressDialogFragment);
                } else {
                    new MaterialAlertDialogBuilder(UpdateProfileActivity.this)
                            .setMessage(R.string.moderation_message_photo)
                            .setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_ok, (dialog, which) -> updateUserProfile(progressDialogFragment))
                            .setOnCancelListener(dialog -> updateUserProfile(progressDialogFragment))
                            .create()
                            .show();
                }
            }

            @Override
            public void onFailure(@Nullable String message) {
                if (!activityActive) {
                    dismissAfterStop(progressDialogFragment);
                    return;
                }

                // The flag stays true on failure, so the next save tries the upload again.
                Toast.makeText(UpdateProfileActivity.this, com.quaderix.plugshare.core.app.R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
                progressDialogFragment.dismiss();
            }
        });
    }

    private boolean validateFields() {
        // Only the name is checked, and it must hold 1 to 32 characters after trimming: "  Ann  "
        // becomes "Ann" and passes, while an empty or 33-character name fails.
        if (userName.getText().length() == 0 || userName.getText().length() > 32) {
            Toast.makeText(this, com.quaderix.plugshare.mobile.feature.userregistration.R.string.error_name_length, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
