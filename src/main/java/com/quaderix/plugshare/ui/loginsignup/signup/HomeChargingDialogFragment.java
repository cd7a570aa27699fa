package com.quaderix.plugshare.ui.loginsignup.signup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.quaderix.plugshare.R;

/**
 * Dialog fragment to display a list of different types of home charging chargers as per level.
 * Implementing fragment must implement HomeChargingDialogListener.
 */
public class HomeChargingDialogFragment extends DialogFragment {

    /**
     * Listener interface to get the user's home charging type
     */
    public interface HomeChargingDialogListener {
        /**
         * Called when the user selects a charger type
         *
         * @param entry Charger type label eg. Level 1
         * @param value Home charging type id
         */
        void onHomeChargingTypeSelected(String entry, int value);
    }

    private String[] homeChargingTypeEntries;
    /**
     * Entries and values are parallel arrays paired by index in the click handler. Both must keep
     * the same order and length, and every value must be a decimal integer string.
     */
    private String[] homeChargingTypeValues;
    private HomeChargingDialogListener dialogListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        homeChargingTypeEntries = getResources().getStringArray(R.array.home_charging_type_entries);
        homeChargingTypeValues = getResources().getStringArray(R.array.home_charging_type_values);

        try {
            // The listener is the parent fragment, not the activity. Casting a null parent
            // succeeds, so this only rejects a parent of the wrong type.
            dialogListener = (HomeChargingDialogListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement HomeChargingDialogListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.Theme_PlugShare_AlertDialog);
        builder.setTitle("Home Charging")
                .setItems(homeChargingTypeEntries, (dialog, which) -> {
                    String entry = homeChargingTypeEntries[which];
                    String value = homeChargingTypeValues[which];
                    // Integer.parseInt throws NumberFormatException if the value string at this
                    // index is not an int.
                    dialogListener.onHomeChargingTypeSelected(entry, Integer.parseInt(value));
                });

        return builder.create();
    }
}
