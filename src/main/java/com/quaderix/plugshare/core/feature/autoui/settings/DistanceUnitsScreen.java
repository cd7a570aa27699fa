/*
 * Shows the distance unit choices from resource arrays as a single-select list and saves the
 * chosen unit to the default shared preferences. onGetTemplate pairs a display-name array with a
 * value array by index and marks the row whose value matches the stored one. onUnitsSelected uses
 * the same index into the value array. The arrays and preference keys come from the core app R,
 * and the title comes from the autoui R.
 */
package com.quaderix.plugshare.core.feature.autoui.settings;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.preference.PreferenceManager;

import com.quaderix.plugshare.core.app.R;

public class DistanceUnitsScreen extends Screen {
	private DistanceUnitsScreen(@NonNull CarContext carContext) {
		super(carContext);
	}

	public static DistanceUnitsScreen create(CarContext carContext) {
		return new DistanceUnitsScreen(carContext);
	}

	/**
	 * Every selection, whichever unit is picked, also stores true under the
	 * override-detected-distance-unit key next to the unit value.
	 */
	private void onUnitsSelected(int index) {
		String[] unitValues = getCarContext().getResources()
		                                     .getStringArray(R.array.pref_distance_units_entry_values);
		PreferenceManager.getDefaultSharedPreferences(getCarContext())
		                 .edit()
		                 .putString(getCarContext().getString(R.string.pref_key_distance_units), unitValues[index])
		                 .putBoolean(getCarContext().getString(R.string.pref_key_override_detected_distance_unit), true)
		                 .apply();
	}

	@NonNull
	@Override
	public Template onGetTemplate() {
		String[] distanceUnitEntries = getCarContext().getResources()
		                                              .getStringArray(R.array.pref_distance_units_entries);
		String[] distanceUnitValues = getCarContext().getResources()
		                                             .getStringArray(R.array.pref_distance_units_entry_values);
		// Falls back to "auto" when nothing is stored; if no value matches, setSelectedIndex is
		// never called.
		String selectedValue =
				PreferenceManager.getDefaultSharedPreferences(getCarContext())
				                 .getString(getCarContext().getString(R.string.pref_key_distance_units), "auto");
		ItemList.Builder builder = new ItemList.Builder();
		builder.setOnSelectedListener(index -> onUnitsSelected(index));
		// Index i addresses both arrays, so they must share order and length; if the stored value
		// equals distanceUnitValues[2], row 2 becomes the selected row.
		for (int i = 0; i < distanceUnitEntries.length; i++) {
			String entryName = distanceUnitEntries[i];
			String entryValue = distanceUnitValues[i];
			Row row = new Row.Builder().setTitle(entryName)
			                           .build();
			builder.addItem(row);
			if (entryValue.equals(selectedValue)) {
				builder.setSelectedIndex(i);
			}
		}
		return new ListTemplate.Builder().setTitle(getCarContext()
				                                 .getString(com.quaderix.plugshare.core.feature.autoui.R.string.title_distance_units_screen))
		                                 .setHeaderAction(Action.BACK)
		                                 .setSingleList(builder.build())
		                                 .build();
	}
}
