/*
 * Shows a multi-choice dialog that lets the user pick which activity types the feed includes,
 * backed by three boolean default preferences. onCreate loads the enabled keys into a set, the
 * checkbox listener edits that set, and the Done button writes every key back and posts a change
 * event on the default EventBus, but only if some box was toggled.
 */
package com.quaderix.plugshare.ui.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaderix.plugshare.core.app.R;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

public class ActivityFilterTypesDialogFragment extends DialogFragment {

    /**
     * The order must match the activity_filter_types_array resource, because the dialog's item
     * index is used to look up the key here.
     */
    private static final String[] PREF_KEYS_ACTIVITY_FILTER_TYPES = {
            "pref_activity_filter_new_locations",
            "pref_activity_filter_new_checkins",
            "pref_activity_filter_new_photos"
    };

    /**
     * Holds the keys currently checked; it sets the initial checkboxes and decides the values
     * saved.
     */
    private HashSet<String> activeFilterPrefKeys = new HashSet<>();
    /**
     * Set on any toggle, even one that returns a box to its first state, so Done may rewrite
     * unchanged values.
     */
    private boolean filterTypesChanged;
    private SharedPreferences sharedPreferences;

    private void loadFilterTypesFromPreferences() {
        for (String prefKey : PREF_KEYS_ACTIVITY_FILTER_TYPES) {
            // A key absent from preferences counts as enabled, so on first use all three types
            // start checked.
            if (sharedPreferences.getBoolean(prefKey, true))
                activeFilterPrefKeys.add(prefKey);
        }
    }

    public static ActivityFilterTypesDialogFragment newInstance() {
        final Bundle args = new Bundle();
        final ActivityFilterTypesDialogFragment fragment = new ActivityFilterTypesDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void saveFilterTypesToPreferences() {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Every key is written, true or false, so unchecking a type stores an explicit false
        // rather than removing it.
        for (String s : PREF_KEYS_ACTIVITY_FILTER_TYPES)
            editor.putBoolean(s, activeFilterPrefKeys.contains(s));
        editor.apply();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        loadFilterTypesFromPreferences();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final boolean[] checkedItems = new boolean[PREF_KEYS_ACTIVITY_FILTER_TYPES.length];
        for (int i = 0; i < PREF_KEYS_ACTIVITY_FILTER_TYPES.length; i++) {
            if (activeFilterPrefKeys.contains(PREF_KEYS_ACTIVITY_FILTER_TYPES[i]))
                checkedItems[i] = true;
        }

        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext());

        dialogBuilder.setTitle(com.quaderix.plugshare.R.string.activity_filter_types_title)
                .setMultiChoiceItems(com.quaderix.plugshare.R.array.activity_filter_types_array, checkedItems, (dialog, which, isChecked) -> {
                    if (isChecked)
                        activeFilterPrefKeys.add(PREF_KEYS_ACTIVITY_FILTER_TYPES[which]);
                    else
                        activeFilterPrefKeys.remove(PREF_KEYS_ACTIVITY_FILTER_TYPES[which]);
                    filterTypesChanged = true;
                })
                .setPositiveButton(R.string.general_done, (dialog, which) -> {
                    // Closing the dialog without pressing Done leaves preferences untouched and
                    // posts no event.
                    if (filterTypesChanged) {
                        saveFilterTypesToPreferences();
                        EventBus.getDefault().post(new ActivityFilterTypesChangedEvent());
                    }
                });

        return dialogBuilder.create();
    }

    public static class ActivityFilterTypesChangedEvent {
    }

}
