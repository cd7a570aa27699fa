/*
 * Collects the optional sign-up details (country, zip or postal code, and promo-email opt-in) and
 * passes them to the OptionalDetailsCallback when the done button is pressed. The views are looked
 * up in onViewCreated, so anything that touches them needs the view to exist first. Each country
 * change goes to the presenter, which sets the opt-in box back through setPromoOptInChecked, and
 * also switches the code field's hint. The selected country is saved in onSaveInstanceState and
 * restored in onViewCreated before the presenter is told about it. A home-charging type picked in
 * the dialog is passed to the presenter as its id.
 */
package com.quaderix.plugshare.ui.loginsignup.signup;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.quaderix.plugshare.R;

public class SignUpOptionalDetailsFragment
        extends Fragment
        implements SignUpContract.OptionalDetailsView, HomeChargingDialogFragment.HomeChargingDialogListener {

    /**
     * Bundle key under which the selected country name code survives recreation.
     */
    private static final String KEY_COUNTRY_NAME_CODE = "COUNTRY_NAME_CODE";

    private final static String TAG = SignUpOptionalDetailsFragment.class.getSimpleName();

    /**
     * The view fields below are assigned in onViewCreated and stay null until then.
     */
    private CheckBox promoOptInCheckBox;
    private CountryCodePicker countryCodePicker;
    /**
     * Set from outside through setCallback; while it is null, pressing done does nothing.
     */
    private OptionalDetailsCallback callback;
    private TextInputLayout zipCodeTextInput;

    private SignUpContract.OptionalDetailsPresenter presenter;

    /**
     * Reads the picker, the text field and the checkbox at click time, so the callback gets
     * whatever is on screen, not values cached by the presenter.
     */
    private void doneButtonClicked() {
        if (callback != null) {
            callback.onOptionalDetailsEntered(
                    countryCodePicker.getSelectedCountryNameCode(),
                    String.valueOf(zipCodeTextInput.getEditText().getText()),
                    promoOptInCheckBox.isChecked());
        }
    }

    /**
     * Hides the soft keyboard with HIDE_NOT_ALWAYS, using the window token of whichever view
     * currently holds focus in the activity.
     */
    private void hideKeyboard() {
        // Only hide the keyboard if some view has focus
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager)requireActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE
            );
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Runs on each picker change. It resets the opt-in default through the presenter, which
     * overwrites any manual tick, and then refreshes the hint.
     */
    private void onCountryChanged() {
        String countryNameCode = countryCodePicker.getSelectedCountryNameCode();
        Log.v(TAG, "onCountryChanged() - " + countryNameCode);
        presenter.setCountrySelected(countryNameCode);

        updateZipCodeHint();
    }

    /**
     * Hides the keyboard before showing the dialog. The choice comes back through
     * onHomeChargingTypeSelected.
     */
    private void showHomeChargingOptionsDialog() {
        hideKeyboard();

        HomeChargingDialogFragment newFragment = new HomeChargingDialogFragment();
        newFragment.show(getChildFragmentManager(), "home_charging_dialog");
    }

    /**
     * Updates the zip code text input's hint between "Zip Code" and "Postal Code" depending on the
     * country
     */
    private void updateZipCodeHint() {
        String countryNameCode = countryCodePicker.getSelectedCountryNameCode();
        // Only "US" gets the zip code hint; any other code, for example "CA", gets the postal code
        // hint.
        if (countryNameCode.equals("US")) {
            zipCodeTextInput.setHint(getString(R.string.hint_zip_code));
        } else {
            zipCodeTextInput.setHint(getString(R.string.hint_postal_code));
        }
    }

    @Override
    public boolean isActive() {
        // The presenters call this before touching the view, so a detached fragment is treated as
        // inactive.
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate so that it exists before onViewCreated calls setCountrySelected.
        presenter = new SignUpOptionalDetailsPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up_optional, container, false);
    }

    @Override
    public void onHomeChargingTypeSelected(String homeChargingType, int homeChargingTypeId) {
        // Only the numeric id is kept; the type name is not used.
        presenter.setHomeChargingType(homeChargingTypeId);
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.start();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save the country name code so it survives screen rotation
        outState.putString(KEY_COUNTRY_NAME_CODE, countryCodePicker.getSelectedCountryNameCode());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs after onViewCreated, so the hint also matches a country restored from saved state.
        updateZipCodeHint();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        countryCodePicker = view.findViewById(R.id.country_picker);
        countryCodePicker.setOnCountryChangeListener(() -> {
            onCountryChanged();
        });

        zipCodeTextInput = view.findViewById(R.id.zip_code);

        promoOptInCheckBox = view.findViewById(R.id.promo_opt_in_checkbox);

        Button doneButton = view.findViewById(R.id.sign_up_button);
        doneButton.setOnClickListener(v -> {
            doneButtonClicked();
        });

        // If we have a saved state (screen rotation, app going into background, etc), restore
        // the country name code
        if (savedInstanceState != null) {
            String countryNameCode = savedInstanceState.getString(KEY_COUNTRY_NAME_CODE);
            // Setting the default alone does not change the current selection; resetting to the
            // default moves the picker to the saved country.
            countryCodePicker.setDefaultCountryUsingNameCode(countryNameCode);
            countryCodePicker.resetToDefaultCountry();
        }

        // Tells the presenter the starting country so the opt-in default is set even if no change
        // event fires. It must come after promoOptInCheckBox is assigned, because the presenter
        // calls setPromoOptInChecked synchronously.
        presenter.setCountrySelected(countryCodePicker.getSelectedCountryNameCode());
    }

    public void setCallback(OptionalDetailsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setPromoOptInChecked(boolean isChecked) {
        promoOptInCheckBox.setChecked(isChecked);
    }

    /**
     * Implemented by the host that finishes sign-up; it receives the picker's country name code,
     * the field text and the checkbox state.
     */
    public interface OptionalDetailsCallback {
        void onOptionalDetailsEntered(String countryNameCode, String zipCode, boolean promoOptIn);
    }
}
