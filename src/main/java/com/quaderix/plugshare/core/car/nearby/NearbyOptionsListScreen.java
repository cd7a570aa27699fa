/*
 * Shows a single-selection list for the nearby filter: a "my filters" row followed by one row per
 * supported outlet type. Only the two outlets held in CCS and CHADEMO are offered, and each
 * appears only if the app config lists it as filterable. The chosen row is saved to shared
 * preferences as a short key. When the list is built, that key is mapped back to a row index, so
 * the selection persists between visits.
 */
package com.quaderix.plugshare.core.car.nearby;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.data.model.Outlet;
import com.quaderix.plugshare.core.car.R;

import java.util.ArrayList;
import java.util.List;

public class NearbyOptionsListScreen extends Screen implements DefaultLifecycleObserver {

    /**
     * Resolved once when the class loads, so BaseApplication.appConfig must be set up before this
     * screen is first used.
     */
    private static final Outlet CCS = BaseApplication.appConfig.getOutlet(13, 0);
    private static final Outlet CHADEMO = BaseApplication.appConfig.getOutlet(3, 0);

    /**
     * Fixes the order of the outlet rows after row 0: CCS first, then CHADEMO, each only when
     * present.
     */
    private final ArrayList<Outlet> filterableOutlets = new ArrayList<>();

    protected NearbyOptionsListScreen(@NonNull CarContext carContext) {
        super(carContext);
        getLifecycle().addObserver(this);
        List<Outlet> outlets = BaseApplication.appConfig.getFilterableOutlets();
        if (outlets.contains(CCS)) {
            filterableOutlets.add(CCS);
        }
        if (outlets.contains(CHADEMO)) {
            filterableOutlets.add(CHADEMO);
        }
    }

    public static NearbyOptionsListScreen create(CarContext carContext) {
        return new NearbyOptionsListScreen(carContext);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        ItemList.Builder builder = new ItemList.Builder();
        builder.addItem(new Row.Builder().setTitle(getCarContext().getString(R.string.title_my_filters)).build());


        // Rows are added in list order, so a row index minus one always matches a position in
        // filterableOutlets.
        for (Outlet outlet : filterableOutlets) {
            if (outlet.equals(CCS)) {
                builder.addItem(new Row.Builder().setTitle(CCS.getShortName()).build());
            }
            if (outlet.equals(CHADEMO)) {
                builder.addItem(new Row.Builder().setTitle(CHADEMO.getShortName()).build());
            }
        }

        builder.setOnSelectedListener(NearbyOptionsListScreen.this::saveSelectedOption);
        // Marks the stored choice so the list opens with the earlier selection highlighted.
        builder.setSelectedIndex(indexOfSelectedOption());

        return new ListTemplate.Builder()
                .setSingleList(builder.build())
                .setTitle(getCarContext().getString(R.string.nearby_filter))
                .setHeaderAction(Action.BACK)
                .build();
    }

    private int indexOfSelectedOption() {
        String selectedOption = BaseApplication.preferences.getString("aap_nearby_option", null);
        // With no stored choice or no outlet rows, the "my filters" row is selected.
        if (selectedOption == null || filterableOutlets.size() == 0) {
            return 0;
        }
        // Row 0 is "my filters", so outlet rows are offset by one
        switch (selectedOption) {
            case "ccs":
                // If the stored outlet is no longer filterable, indexOf gives -1 and the sum gives
                // 0, which selects "my filters". With only CHADEMO listed, "chademo" maps to 0 + 1
                // = 1.
                return Math.max(filterableOutlets.indexOf(CCS) + 1, 0);
            case "chademo":
                return Math.max(filterableOutlets.indexOf(CHADEMO) + 1, 0);
            case "my filters":
            default:
                return 0;
        }
    }

    private void saveSelectedOption(int index) {
        String selectedOption = "my filters";
        // Row 0 is "my filters", so outlet rows are offset by one
        if (index > 0 && index <= filterableOutlets.size()) {
            Outlet outlet = filterableOutlets.get(index - 1);
            if (outlet.equals(CCS)) {
                selectedOption = "ccs";
            } else if (outlet.equals(CHADEMO)) {
                selectedOption = "chademo";
            }
        }

        // apply() writes the preference asynchronously; indexOfSelectedOption reads the same key
        // and values back.
        BaseApplication.preferences.edit().putString("aap_nearby_option", selectedOption).apply();
    }
}
