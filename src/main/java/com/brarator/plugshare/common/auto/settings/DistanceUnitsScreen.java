/*
 * Lets the driver pick a distance unit from two parallel string-array resources: entries supply
 * the row titles and entry values supply what is stored. onGetTemplate builds one row per entry
 * and marks as selected the row whose value equals the stored preference, which defaults to
 * "auto". onUnitsSelected stores the value at the chosen index and also sets the
 * override-detected-distance-unit preference to true.
 */
package com.brarator.plugshare.common.auto.settings;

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

import com.brarator.plugshare.common.R;

public class DistanceUnitsScreen extends Screen {
    private DistanceUnitsScreen(@NonNull CarContext carContext) {
        super(carContext);
    }

    public static DistanceUnitsScreen create(CarContext carContext) {
        return new DistanceUnitsScreen(carContext);
    }

    /**
     * The index is the row position, which equals the array position because rows are added in
     * array order; both arrays are assumed to be the same length.
     */
    private void onUnitsSelected(int index) {
        String[] distanceUnitsArrayValues =
                getCarContext().getResources().getStringArray(R.array.pref_distance_units_entry_values);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getCarContext());
        // Both values are written through one editor and applied together asynchronously.
        preferences
                .edit()
                .putString(getCarContext().getString(R.string.pref_key_distance_units), distanceUnitsArrayValues[index])
                .putBoolean(getCarContext().getString(R.string.pref_key_override_detected_distance_unit), true)
                .apply();
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        String[] distanceUnitsArray =
                getCarContext().getResources().getStringArray(R.array.pref_distance_units_entries);
        String[] distanceUnitsArrayValues =
                getCarContext().getResources().getStringArray(R.array.pref_distance_units_entry_values);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getCarContext());
        // With no stored value this is "auto"; if no entry value matches it, no row is marked
        // selected.
        String currentDistanceUnits = preferences
                .getString(getCarContext().getString(R.string.pref_key_distance_units), "auto");
        Row row;
        ItemList.Builder itemListBuilder = new ItemList.Builder();
        itemListBuilder.setOnSelectedListener(this::onUnitsSelected);
        for (int index = 0; index < distanceUnitsArray.length; index++) {
            String unitName = distanceUnitsArray[index];
            String unitValue = distanceUnitsArrayValues[index];

            row = new Row.Builder()
                    .setTitle(unitName)
                    .build();

            itemListBuilder.addItem(row);

            // For example, if the stored value equals the second entry value, index 1 becomes the
            // selected row.
            if (unitValue.equals(currentDistanceUnits)) {
                itemListBuilder.setSelectedIndex(index);
            }
        }

        return new ListTemplate.Builder()
                .setTitle(getCarContext().getString(R.string.title_distance_units_screen))
                .setHeaderAction(Action.BACK)
                .setSingleList(itemListBuilder.build())
                .build();
    }
}
