/*
 * Holds typed references to the views of the bottom_sheet_map_settings layout, whose root is a
 * LinearLayout. These are two switches, a toggle group with three plain buttons, a further
 * material button, a top app bar, and eleven text views, two layouts and a guideline. bind
 * resolves all twenty-two views by ID in a fixed order, stopping at the first absent one and
 * throwing with its name. Otherwise it passes them with the root to the private constructor. The
 * inflate overloads only create the view tree and defer to bind, so each binding handed out comes
 * from a complete set of lookups.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.quaderix.plugshare.map.R;

/**
 * Generated class from viewbinding.
 * Represents the binding for com.quaderix.plugshare.map.bottom_sheet_map_settings.xml.
 * Contains a reference to the views using IDs.
 */
public final class BottomSheetMapSettingsBinding implements ViewBinding {
    /**
     * Private member that holds the root of this view binding.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public field is assigned once in the private constructor, which bind reaches only
     * after all twenty-two lookups returned a view, so none of these fields is ever null on a
     * returned binding.
     */
    @NonNull
    public final SwitchMaterial colorBlindSwitch;

    /**
     * A Guideline gets no special handling; like every other field it must be found under the root
     * or bind fails.
     */
    @NonNull
    public final Guideline legendCenterGuideline;

    /**
     * Typed as plain TextView, so any TextView subclass in the layout fits, whereas the
     * AppCompatTextView fields below need that class or a subclass.
     */
    @NonNull
    public final TextView mapLegendAvailableTextview;

    @NonNull
    public final TextView mapLegendBusyTextview;

    /**
     * All lookups start from rootView and search its whole subtree, so a child is found whether or
     * not it sits inside this container or the LinearLayout one below.
     */
    @NonNull
    public final ConstraintLayout mapLegendContainer;

    @NonNull
    public final TextView mapLegendFastTextview;

    @NonNull
    public final AppCompatTextView mapLegendHighPowerTextview;

    @NonNull
    public final AppCompatTextView mapLegendInUseTextview;

    @NonNull
    public final AppCompatTextView mapLegendLevel2Textview;

    @NonNull
    public final TextView mapLegendNoDataTextview;

    @NonNull
    public final LinearLayout mapLegendOldContainer;

    @NonNull
    public final AppCompatTextView mapLegendResidentialTextview;

    @NonNull
    public final AppCompatTextView mapLegendRestrictedTextview;

    @NonNull
    public final TextView mapLegendStationCountTextview;

    @NonNull
    public final TextView mapLegendUnderRepairTextview;

    @NonNull
    public final MaterialButton mapSettingsShareFeedbackButton;

    /**
     * The three map-type buttons are typed as Button, so any Button subclass with these IDs binds
     * to them.
     */
    @NonNull
    public final Button mapTypeNormal;

    @NonNull
    public final Button mapTypeSatellite;

    @NonNull
    public final Button mapTypeTerrain;

    /**
     * Bound independently of the three buttons; bind checks only that each ID exists somewhere
     * under the root, not how the views are nested.
     */
    @NonNull
    public final MaterialButtonToggleGroup mapTypeToggleGroup;

    @NonNull
    public final SwitchMaterial showTrafficSwitch;

    /**
     * The only field whose resource ID is camelCase, R.id.topAppBar, rather than snake_case;
     * renaming the ID in the layout means changing that lookup to match.
     */
    @NonNull
    public final MaterialToolbar topAppBar;

    /**
     * Private, so bind is the only way to build a binding. Many neighbouring parameters share a
     * type, so the argument order in bind must follow this list exactly. A swap would compile and
     * leave two fields pointing at each other's views.
     */
    private BottomSheetMapSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull SwitchMaterial colorBlindSwitch, @NonNull Guideline legendCenterGuideline,
            @NonNull TextView mapLegendAvailableTextview, @NonNull TextView mapLegendBusyTextview,
            @NonNull ConstraintLayout mapLegendContainer, @NonNull TextView mapLegendFastTextview,
            @NonNull AppCompatTextView mapLegendHighPowerTextview,
            @NonNull AppCompatTextView mapLegendInUseTextview,
            @NonNull AppCompatTextView mapLegendLevel2Textview,
            @NonNull TextView mapLegendNoDataTextview, @NonNull LinearLayout mapLegendOldContainer,
            @NonNull AppCompatTextView mapLegendResidentialTextview,
            @NonNull AppCompatTextView mapLegendRestrictedTextview,
            @NonNull TextView mapLegendStationCountTextview,
            @NonNull TextView mapLegendUnderRepairTextview,
            @NonNull MaterialButton mapSettingsShareFeedbackButton, @NonNull Button mapTypeNormal,
            @NonNull Button mapTypeSatellite, @NonNull Button mapTypeTerrain,
            @NonNull MaterialButtonToggleGroup mapTypeToggleGroup,
            @NonNull SwitchMaterial showTrafficSwitch, @NonNull MaterialToolbar topAppBar) {
        this.rootView = rootView;
        this.colorBlindSwitch = colorBlindSwitch;
        this.legendCenterGuideline = legendCenterGuideline;
        this.mapLegendAvailableTextview = mapLegendAvailableTextview;
        this.mapLegendBusyTextview = mapLegendBusyTextview;
        this.mapLegendContainer = mapLegendContainer;
        this.mapLegendFastTextview = mapLegendFastTextview;
        this.mapLegendHighPowerTextview = mapLegendHighPowerTextview;
        this.mapLegendInUseTextview = mapLegendInUseTextview;
        this.mapLegendLevel2Textview = mapLegendLevel2Textview;
        this.mapLegendNoDataTextview = mapLegendNoDataTextview;
        this.mapLegendOldContainer = mapLegendOldContainer;
        this.mapLegendResidentialTextview = mapLegendResidentialTextview;
        this.mapLegendRestrictedTextview = mapLegendRestrictedTextview;
        this.mapLegendStationCountTextview = mapLegendStationCountTextview;
        this.mapLegendUnderRepairTextview = mapLegendUnderRepairTextview;
        this.mapSettingsShareFeedbackButton = mapSettingsShareFeedbackButton;
        this.mapTypeNormal = mapTypeNormal;
        this.mapTypeSatellite = mapTypeSatellite;
        this.mapTypeTerrain = mapTypeTerrain;
        this.mapTypeToggleGroup = mapTypeToggleGroup;
        this.showTrafficSwitch = showTrafficSwitch;
        this.topAppBar = topAppBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetMapSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetMapSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with a false attach flag lets the inflater build the root's layout params
        // from it, while the addView below does the attaching. The binding's root is therefore the
        // inflated LinearLayout either way. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.bottom_sheet_map_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetMapSettingsBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first missing ID is reported in the exception.
        int id;
        // Every failed check breaks out with id still holding the ID just tried, so only the first
        // absent view is named. If map_type_normal and map_type_terrain were both absent, the
        // break at map_type_normal would leave id there. After fixing that, a second bind would
        // report map_type_terrain.
        missingId: {
            // Lookups run in alphabetical order of field name, not layout order; the order matters
            // only for which absent ID gets reported.
            id = R.id.color_blind_switch;
            SwitchMaterial colorBlindSwitch = ViewBindings.findChildViewById(rootView, id);
            if (colorBlindSwitch == null) {
                break missingId;
            }

            id = R.id.legend_center_guideline;
            Guideline legendCenterGuideline = ViewBindings.findChildViewById(rootView, id);
            if (legendCenterGuideline == null) {
                break missingId;
            }

            id = R.id.map_legend_available_textview;
            TextView mapLegendAvailableTextview = ViewBindings.findChildViewById(rootView, id);
            if (mapLegendAvailableTextview == null) {
                break missingId;
            }

            id = R.id.map_legend_busy_textview;
            TextView mapLegendBusyTextview = ViewBindings.findChildViewById(rootView, id);
            if (mapLegendBusyTextview == null) {
                break missingId;
            }

            id = R.id.map_legend_container;
            ConstraintLayout mapLegendContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapLegendContainer == null) {
                break missingId;
            }

            id = R.id.map_legend_fast_textview;
            TextView mapLegendFastTextview = ViewBindings.findChildViewById(rootView, id);
            if (mapLegendFastTextview == null) {
                break missingId;
            }

            id = R.id.map_legend_high_power_textview;
            // The lookup's result is cast to this variable's declared type, so a view with this ID
            // that is not an AppCompatTextView throws ClassCastException on this line instead of
            // taking the missing-view path.
            AppCompatTextView mapLegendHighPowerTextview = ViewBindings.findChildViewById(rootView, id);
            if (mapLegendHighPowerTextview == null) {
                break missingId;
            }

            id = R.id.map_legend_in_use_textview;
            AppCompatTextView mapLegendInUseTextview = ViewBindings.findChildViewById(rootView, id);
            if (mapLegendInUseTextview == null) {
                break missingId;
            }

            id = R.id.map_legend_level_2_textview;
            AppCompatTextView mapLegendLevel2Textview = ViewBindings.findChildViewById(rootView, id);
            if (mapLegendLevel2Textview == null) {
                break missingId;
            }

            id = R.id.map_legend_no_data_textview;
            TextView mapLegendNoDataTextview = ViewBindings.findChildViewById(rootView, id);
            if (mapLegendNoDataTextview == null) {
                break missingId;
            }

            id = R.id.map_legend_old_container;
            LinearLayout mapLegendOldContainer = ViewBindings.findChildViewById(rootView, id);
            if (mapLegendOldContainer == null) {
                break missingId;
            }

            id = R.id.map_legend_residential_textview;
            AppCompatTextView mapLegendResidentialTextview = ViewBindings.findChildViewById(rootView, id);
            if (mapLegendResidentialTextview == null) {
                break missingId;
            }

            id = R.id.map_legend_restricted_textview;
            AppCompatTextView mapLegendRestrictedTextview = ViewBindings.findChildViewById(rootView, id);
            if (mapLegendRestrictedTextview == null) {
                break missingId;
            }

            id = R.id.map_legend_station_count_textview;
            TextView mapLegendStationCountTextview = ViewBindings.findChildViewById(rootView, id);
            if (mapLegendStationCountTextview == null) {
                break missingId;
            }

            id = R.id.map_legend_under_repair_textview;
            TextView mapLegendUnderRepairTextview = ViewBindings.findChildViewById(rootView, id);
            if (mapLegendUnderRepairTextview == null) {
                break missingId;
            }

            id = R.id.map_settings_share_feedback_button;
            // MaterialButton extends Button, so this typed lookup is stricter than the three
            // Button lookups that follow.
            MaterialButton mapSettingsShareFeedbackButton = ViewBindings.findChildViewById(rootView, id);
            if (mapSettingsShareFeedbackButton == null) {
                break missingId;
            }

            id = R.id.map_type_normal;
            Button mapTypeNormal = ViewBindings.findChildViewById(rootView, id);
            if (mapTypeNormal == null) {
                break missingId;
            }

            id = R.id.map_type_satellite;
            Button mapTypeSatellite = ViewBindings.findChildViewById(rootView, id);
            if (mapTypeSatellite == null) {
                break missingId;
            }

            id = R.id.map_type_terrain;
            Button mapTypeTerrain = ViewBindings.findChildViewById(rootView, id);
            if (mapTypeTerrain == null) {
                break missingId;
            }

            id = R.id.map_type_toggle_group;
            MaterialButtonToggleGroup mapTypeToggleGroup = ViewBindings.findChildViewById(rootView, id);
            if (mapTypeToggleGroup == null) {
                break missingId;
            }

            id = R.id.show_traffic_switch;
            SwitchMaterial showTrafficSwitch = ViewBindings.findChildViewById(rootView, id);
            if (showTrafficSwitch == null) {
                break missingId;
            }

            // Checked last, so a layout missing only this view runs all twenty-one earlier lookups
            // before failing.
            id = R.id.topAppBar;
            MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
            if (topAppBar == null) {
                break missingId;
            }

            // The LinearLayout cast happens only after all twenty-two lookups pass; a root of
            // another class then throws ClassCastException rather than the missing-view error.
            return new BottomSheetMapSettingsBinding((LinearLayout) rootView, colorBlindSwitch,
                    legendCenterGuideline, mapLegendAvailableTextview, mapLegendBusyTextview,
                    mapLegendContainer, mapLegendFastTextview, mapLegendHighPowerTextview,
                    mapLegendInUseTextview, mapLegendLevel2Textview, mapLegendNoDataTextview,
                    mapLegendOldContainer, mapLegendResidentialTextview, mapLegendRestrictedTextview,
                    mapLegendStationCountTextview, mapLegendUnderRepairTextview,
                    mapSettingsShareFeedbackButton, mapTypeNormal, mapTypeSatellite,
                    mapTypeTerrain, mapTypeToggleGroup, showTrafficSwitch, topAppBar);
        }
        // Reached only through a break; getResourceName gives the full package:type/entry name of
        // the ID held in id, so the message names the resource rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
