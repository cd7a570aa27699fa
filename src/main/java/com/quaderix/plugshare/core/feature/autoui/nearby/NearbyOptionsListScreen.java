/*
 * Shows a car list for choosing the nearby filter. The first row is fixed for the user's own
 * filters, followed by one row for each of three fixed outlets that AppConfig lists as filterable.
 * The choice is saved as a key string under the "aap_nearby_option" preference, and the selected
 * row is restored from it each time the template is built. Row positions depend on which outlets
 * are present, so indexOfSelectedOption and saveSelectedOption both map between positions and keys
 * through filterableOutlets.
 */
package com.quaderix.plugshare.core.feature.autoui.nearby;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.feature.autoui.R;
import com.quaderix.plugshare.framework.core.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

public class NearbyOptionsListScreen extends Screen implements DefaultLifecycleObserver {

    private final AppConfig appConfig;
    private final Outlet ccsOutlet;
    private final Outlet chademoOutlet;
    private final Outlet nacsOutlet;
    private final SharedPreferences preferences;
    /**
     * Subset of the three outlets, in the fixed order ccs, chademo, nacs, that AppConfig's
     * filterable list contains; row i + 1 shows element i.
     */
    private final ArrayList<Outlet> filterableOutlets;

    public static NearbyOptionsListScreen create(CarContext carContext) {
        return new NearbyOptionsListScreen(carContext);
    }

    protected NearbyOptionsListScreen(@NonNull CarContext carContext) {
        super(carContext);
        filterableOutlets = new ArrayList<>();
        appConfig = KoinJavaComponent.get(AppConfig.class);
        preferences = KoinJavaComponent.get(SharedPreferences.class);
        // Each outlet is looked up from AppConfig by fixed arguments; membership below is tested
        // with the list's contains, which uses equals.
        ccsOutlet = appConfig.getOutlet(13, 0);
        chademoOutlet = appConfig.getOutlet(3, 0);
        nacsOutlet = appConfig.getOutlet(26, 0);
        getLifecycle().addObserver(this);
        List<Outlet> outlets = appConfig.getFilterableOutlets();
        if (outlets.contains(ccsOutlet)) {
            filterableOutlets.add(ccsOutlet);
        }
        if (outlets.contains(chademoOutlet)) {
            filterableOutlets.add(chademoOutlet);
        }
        if (outlets.contains(nacsOutlet)) {
            filterableOutlets.add(nacsOutlet);
        }
    }

    @Override
    @NonNull
    public Template onGetTemplate() {
        ItemList.Builder builder = new ItemList.Builder();
        Row.Builder rowBuilder = new Row.Builder()
                .setTitle(getCarContext().getString(R.string.title_my_filters));
        // Row 0 is always the "my filters" entry, which shifts every outlet row down by one.
        builder.addItem(rowBuilder.build());
        for (Outlet outlet : filterableOutlets) {
            // Each filterable outlet adds a row titled with the short name of the field it equals.
            if (outlet.equals(ccsOutlet)) {
                Row.Builder ccsRowBuilder = new Row.Builder()
                        .setTitle(ccsOutlet.getShortName());
                builder.addItem(ccsRowBuilder.build());
            }
            if (outlet.equals(chademoOutlet)) {
                Row.Builder chademoRowBuilder = new Row.Builder()
                        .setTitle(chademoOutlet.getShortName());
                builder.addItem(chademoRowBuilder.build());
            }
            if (outlet.equals(nacsOutlet)) {
                Row.Builder nacsRowBuilder = new Row.Builder()
                        .setTitle(nacsOutlet.getShortName());
                builder.addItem(nacsRowBuilder.build());
            }
        }

        // The selection is saved on each change and restored from preferences when the template is
        // built.
        builder.setOnSelectedListener(this::saveSelectedOption)
                .setSelectedIndex(indexOfSelectedOption());

        return new ListTemplate.Builder()
                .setSingleList(builder.build())
                .setTitle(getCarContext().getString(R.string.nearby_filter))
                .setHeaderAction(Action.BACK)
                .build();
    }

    private int indexOfSelectedOption() {
        String lastSelected = preferences.getString("aap_nearby_option", null);
        // No saved value, or no outlet rows at all, selects the "my filters" row.
        if (lastSelected == null || filterableOutlets.size() == 0) {
            return 0;
        }
        int i;
        switch (lastSelected) {
            case "my filters":
                i = 0;
                break;
            case "ccs":
                // indexOf returns -1 when that outlet is not filterable, so the result is 0. For
                // example, with filterableOutlets [ccs, nacs], "nacs" gives 1 + 1 = 2 and
                // "chademo" gives -1 + 1 = 0.
                i = filterableOutlets.indexOf(ccsOutlet) + 1;
                break;
            case "chademo":
                i = filterableOutlets.indexOf(chademoOutlet) + 1;
                break;
            case "nacs":
                i = filterableOutlets.indexOf(nacsOutlet) + 1;
                break;
            default:
                i = 0;
                break;

        }
        return Math.max(i, 0);
    }

    private void saveSelectedOption(int index) {
        // Index 0, or an index past the outlet rows, saves "my filters".
        String selected = "my filters";
        // rows after "my filters" follow filterableOutlets, which may leave out some connectors
        if (index > 0 && index <= filterableOutlets.size()) {
            // For example, with [ccs, nacs], index 2 reads element 1 (nacs) and saves "nacs",
            // which indexOfSelectedOption maps back to 2.
            Outlet outlet = filterableOutlets.get(index - 1);
            if (outlet.equals(ccsOutlet)) {
                selected = "ccs";
            } else if (outlet.equals(chademoOutlet)) {
                selected = "chademo";
            } else if (outlet.equals(nacsOutlet)) {
                selected = "nacs";
            }
        }
        // apply writes to disk asynchronously but updates the in-memory value at once, so the next
        // template build reads the new choice.
        preferences.edit()
                .putString("aap_nearby_option", selected)
                .apply();
    }
}
