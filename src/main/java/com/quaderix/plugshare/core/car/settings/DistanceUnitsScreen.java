/*
 * Shows the distance unit names from one string-array resource as a selectable list, with the row
 * whose value matches the stored preference marked as selected. Choosing a row stores the value at
 * the same index of a second array and sets an override flag. The two arrays are used as parallel
 * lists, so row i's name and value must share index i. When nothing is stored, "auto" is used for
 * the match.
 */
package com.quaderix.plugshare.core.car.settings;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.preference.PreferenceManager;

import com.quaderix.plugshare.core.car.R;

/**
 * Allows user to select the distance units, or "auto" to detect them.
 */
public class DistanceUnitsScreen extends Screen {
    private DistanceUnitsScreen(@NonNull CarContext context) {
        super(context);
    }

    public static DistanceUnitsScreen create(CarContext context) {
        return new DistanceUnitsScreen(context);
    }

    /**
     * units is the tapped row index and selects the value at that index. For example, row 2 stores
     * unitValuesArray[2].
     */
    private void onUnitsSelected(int units) {
        String[] unitValuesArray = getCarContext().getResources().getStringArray(R.array.pref_distance_units_entry_values);

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getCarContext());
        // The override flag is set to true whichever value is chosen, "auto" included. apply
        // updates the in-memory preferences at once and writes to disk in the background.
        defaultSharedPreferences.edit()
            .putString(
                getCarContext().getString(R.string.pref_key_distance_units),
                unitValuesArray[units]
            )
            .putBoolean(getCarContext().getString(R.string.pref_key_override_detected_distance_unit), true)
            .apply();
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        String[] unitNameArray = getCarContext().getResources().getStringArray(R.array.pref_distance_units_entries);
        String[] unitValuesArray = getCarContext().getResources().getStringArray(R.array.pref_distance_units_entry_values);
        // Falls back to "auto" when the key is absent. A stored value that matches no entry leaves
        // no row selected.
        String selectedUnits = PreferenceManager.getDefaultSharedPreferences(getCarContext())
            .getString(getCarContext().getString(R.string.pref_key_distance_units), "auto");

        ItemList.Builder unitList = new ItemList.Builder();

        unitList.setOnSelectedListener(
            (index) -> onUnitsSelected(index)
        );

        // Iterates over the names array, so the values array must be at least as long as the names
        // array.
        for(int i = 0; i < unitNameArray.length; i++) {
            String unitName = unitNameArray[i];
            String unitValue = unitValuesArray[i];

            unitList.addItem(new Row.Builder().setTitle(unitName).build());

            // If several values equal the stored one, the last matching index is the one left
            // selected.
            if(unitValue.equals(selectedUnits))
                unitList.setSelectedIndex(i);
        }

        return new ListTemplate.Builder()
            .setTitle(getCarContext().getString(R.string.title_distance_units_screen))
            .setHeaderAction(Action.BACK)
            .setSingleList(unitList.build())
            .build();
    }
}
