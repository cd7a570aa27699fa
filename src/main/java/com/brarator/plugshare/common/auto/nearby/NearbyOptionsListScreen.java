/*
 * Shows a car list for choosing the nearby-station filter: a "My filters" row, followed by a CCS
 * row and a CHAdeMO row for each of the two that appears among the app's filter outlet options.
 * The choice is saved as a string under "aap_nearby_option" in BaseApplication.preferences and
 * mapped back to a row whenever the template is rebuilt. Row 0 always means "My filters", and row
 * i stands for filterableOutlets[i - 1].
 */
package com.brarator.plugshare.common.auto.nearby;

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
import com.brarator.plugshare.common.R;
import com.brarator.plugshare.data.model.Outlet;

import java.util.ArrayList;
import java.util.List;

public class NearbyOptionsListScreen extends Screen implements DefaultLifecycleObserver {
    /**
     * Resolved once, when the class loads. The contains, indexOf and equals checks below compare
     * outlets against these instances through Outlet.equals.
     */
    private static final Outlet CCS = BaseApplication.appDataController.getOutlet(13, 0); //get CCS
    private static final Outlet CHADEMO = BaseApplication.appDataController.getOutlet(3, 0); //get CHAdeMO
    /**
     * Holds at most CCS then CHAdeMO, in that order. onGetTemplate adds rows in this same order,
     * which keeps row numbers and list positions aligned.
     */
    private final ArrayList <Outlet> filterableOutlets = new ArrayList <>();

    protected NearbyOptionsListScreen(@NonNull CarContext carContext) {
        super(carContext);
        getLifecycle().addObserver(this);

        List<Outlet> filterOutletOptions = BaseApplication.appDataController.getFilterOutletOptions();

        if (filterOutletOptions.contains(CCS))
            // If CCS outlet exists
            filterableOutlets.add(CCS);

        if (filterOutletOptions.contains(CHADEMO))
            // If CHAdeMO outlet exists
            filterableOutlets.add(CHADEMO);
    }

    public static NearbyOptionsListScreen create(CarContext context) {
        return new NearbyOptionsListScreen(context);
    }

    // Position of the saved option in filterableOutlets, or -1 for "My filters"
    private int indexOfSelectedOption() {
        String selectedOption = BaseApplication.preferences.getString("aap_nearby_option", null);
        // A missing saved value, or an empty list, gives -1, which selects the "My filters" row.
        if (selectedOption == null || filterableOutlets.size() == 0) {
            return -1;
        }
        int index = -1;
        // Any other stored string, such as "my filters", leaves index at -1. So does a stored
        // connector that is no longer offered: with only CHAdeMO present, "ccs" gives indexOf -1
        // and row 0.
        switch (selectedOption) {
            case "ccs":
                index = filterableOutlets.indexOf(CCS);
                break;
            case "chademo":
                index = filterableOutlets.indexOf(CHADEMO);
                break;
        }
        return index;
    }

    private void saveSelectedOption(int selectedIndex) {
        String selectedOption = "my filters";
        // Row 0 is "My filters"; the following rows mirror filterableOutlets
        if (selectedIndex > 0 && selectedIndex <= filterableOutlets.size()) {
            // With both connectors present, tapping row 2 reads element 1, which is CHAdeMO, and
            // saves "chademo".
            Outlet selectedOutlet = filterableOutlets.get(selectedIndex - 1);
            if (selectedOutlet.equals(CCS)) {
                selectedOption = "ccs";
            } else if (selectedOutlet.equals(CHADEMO)) {
                selectedOption = "chademo";
            }
        }

        // Any index outside 1..size, including row 0, stores "my filters".
        BaseApplication.preferences.edit().putString("aap_nearby_option", selectedOption).apply();
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        ItemList.Builder listBuilder = new ItemList.Builder();
        listBuilder.addItem(new Row.Builder().setTitle(getCarContext().getString(R.string.title_my_filters)).build());
        for (Outlet outlet : filterableOutlets) {
            if (outlet.equals(CCS))
                listBuilder.addItem(new Row.Builder().setTitle(CCS.getShortName()).build());
            if (outlet.equals(CHADEMO))
                listBuilder.addItem(new Row.Builder().setTitle(CHADEMO.getShortName()).build());
        }
        // The host passes the tapped row index, which includes the leading "My filters" row.
        listBuilder.setOnSelectedListener(index -> {
            saveSelectedOption(index);
        });
        // Adding 1 turns -1 into row 0. For example, a stored "chademo" with both connectors
        // present gives indexOf 1, so row 2 is selected.
        listBuilder.setSelectedIndex(indexOfSelectedOption() + 1);
        return new ListTemplate.Builder()
                .setSingleList(listBuilder.build())
                .setTitle(getCarContext().getString(R.string.nearby_filter))
                .setHeaderAction(Action.BACK)
                .build();

    }
}
