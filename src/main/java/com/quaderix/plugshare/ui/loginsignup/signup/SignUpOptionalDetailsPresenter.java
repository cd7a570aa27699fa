/*
 * Stores the home-charging type chosen in the view and sets the promo opt-in default. A country
 * found in the application's allowed list gets the box checked; any other country gets it cleared.
 * start does nothing.
 */
package com.quaderix.plugshare.ui.loginsignup.signup;

import com.brarator.plugshare.common.BaseApplication;

public class SignUpOptionalDetailsPresenter implements SignUpContract.OptionalDetailsPresenter{

    private SignUpContract.OptionalDetailsView view;
    private int homeChargingType;

    public SignUpOptionalDetailsPresenter(SignUpContract.OptionalDetailsView view) {
        this.view = view;
    }

    @Override
    public int getHomeChargingType() {
        return homeChargingType;
    }

    @Override
    public void setCountrySelected(String countryNameCode) {

        // List membership check: if the list contains "CA", choosing CA checks the box, and
        // choosing a code that is not listed unchecks it.
        boolean isAllowed = BaseApplication.appDataController.getAllowPromoEmailEnabledCountries().contains(countryNameCode);
        boolean optIn = isAllowed;
        view.setPromoOptInChecked(optIn);
    }

    @Override
    public void setHomeChargingType(int homeChargingType) {
        this.homeChargingType = homeChargingType;
    }

    @Override
    public void start() {

    }
}
