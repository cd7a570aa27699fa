/*
 * Hosts the filter preference screens in one activity: onCreate places a FilterPreferenceFragment
 * in R.id.content, and showNetworksPreferences swaps in NetworksPreferenceFragment on the back
 * stack. A new-user flag passed through start goes to both the activity and the fragment's
 * arguments; in that mode a setup dialog appears on resume until the user confirms it, and leaving
 * the first screen opens UpdateProfileActivity instead of returning. While started, the activity
 * listens to the default shared preferences and marks the map for refresh on any change.
 */
package com.quaderix.plugshare.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.brarator.plugshare.common.BaseApplication;
import com.quaderix.plugshare.R;

public class FilterPreferenceActivity
        extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String KEY_MODE_NEW_USER = "MODE_NEW_USER";
    private static final String KEY_NEW_USER_VEHICLE_SETUP_DIALOG_SHOWN = "NEW_USER_VEHICLE_SETUP_DIALOG_SHOWN";

    private boolean modeNewUser;
    private boolean newUserVehicleSetupDialogShown;

    public static void start(Context context, boolean modeNewUser) {
        Intent intent = new Intent(context, FilterPreferenceActivity.class);
        intent.putExtra(KEY_MODE_NEW_USER, modeNewUser);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first unwinds a pushed networks screen; only from the first screen does it either
        // continue the new-user flow or close and log the filters_done event.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (modeNewUser) {
                startUpdateProfileActivity();
            } else {
                super.onBackPressed();
                BaseApplication.firebaseAnalytics.logEvent("filters_done", null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_basic_toolbar);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        modeNewUser = getIntent().getBooleanExtra(KEY_MODE_NEW_USER, false);

        // First creation only; after recreation the fragment manager restores the fragment it
        // held, so only the dialog flag has to be read back.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putBoolean(KEY_MODE_NEW_USER, modeNewUser);

            Fragment fragment = new FilterPreferenceFragment();
            fragment.setArguments(arguments);

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment).commit();
        } else {
            newUserVehicleSetupDialogShown = savedInstanceState.getBoolean(
                    KEY_NEW_USER_VEHICLE_SETUP_DIALOG_SHOWN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the dialog reappears after rotation or returning to the app
        // until OK sets the flag; closing it any other way leaves the flag false.
        if (modeNewUser && !newUserVehicleSetupDialogShown) {
            showNewUserVehicleSetupDialog();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_NEW_USER_VEHICLE_SETUP_DIALOG_SHOWN, newUserVehicleSetupDialogShown);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any change to the default shared preferences while the activity is started sets this
        // flag to true.
        sharedPreferences.edit().putBoolean("pref_map_needs_refresh", true).apply();
    }

    @Override
    protected void onStart() {
        super.onStart();
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, so in new-user mode the toolbar arrow also leads to
        // UpdateProfileActivity.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void showNetworksPreferences() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new NetworksPreferenceFragment())
                .addToBackStack(null)
                .commit();
    }

    public void startUpdateProfileActivity() {
        startActivity(new Intent(this, UpdateProfileActivity.class));
        // Finishing removes this screen so back from the profile screen does not return to the
        // filters.
        finish();
    }

    private void showNewUserVehicleSetupDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);

        builder.setTitle(R.string.title_setup_filters);
        builder.setMessage(R.string.default_filters);

        builder.setPositiveButton(R.string.general_ok, (dialog, button) -> {
            newUserVehicleSetupDialogShown = true;
            dialog.dismiss();
        });

        builder.show();
    }
}
