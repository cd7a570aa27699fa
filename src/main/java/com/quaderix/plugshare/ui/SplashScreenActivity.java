package com.quaderix.plugshare.ui;

import static org.koin.java.KoinJavaComponent.get;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.core.app.monitoring.property.CheckinFunnelPh1Property;
import com.quaderix.plugshare.core.app.monitoring.property.CheckinFunnelPh2Property;
import com.quaderix.plugshare.core.app.monitoring.property.ReviewReactionHelpfulProperty;
import com.quaderix.plugshare.core.app.monitoring.property.TooltipCheckinProperty;
import com.quaderix.plugshare.core.app.util.PreferencesHelper;
import com.quaderix.plugshare.core.data.reviews.ReviewRepository;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.core.framework.remoteconfig.RemoteConfigProvider;
import com.quaderix.plugshare.framework.core.config.UpdateConfigCallback;
import com.quaderix.plugshare.mobile.domain.feature.map.repository.local.MobileMapFilterPreferences;
import com.quaderix.plugshare.mobile.framework.util.PlayStoreInAppReviewHelper;
import com.quaderix.plugshare.ui.main.MainActivity;
import com.quaderix.plugshare.ui.onboarding.OnboardingActivity;

/**
 * This is the first activity called when the app is loaded. It shows a splash screen
 * and updates localization while the splash screen is showing.
 * Afterwards it starts onboarding on the first app run, otherwise the main activity.
 */
public class SplashScreenActivity extends AppCompatActivity {

    private static final String TAG = "SplashScreenActivity";
    private SharedPreferences prefs;
    private MobileMapFilterPreferences mapFilterPreferences;

    /**
     * Resolved from Koin when the activity object is constructed.
     */
    private final RemoteConfigProvider remoteConfigProvider = get(RemoteConfigProvider.class);

    /**
     * Marks the locale wizard as shown and stores the first run date if none is stored yet.
     */
    private void completeFirstRun() {
        boolean hasLocaleWizardBeenShown = prefs.getBoolean("has locale wizard been shown", false);
        // A value of 0 means no date is stored yet. The first call stamps the current time, and
        // later calls leave it alone.
        long dateFirstRun = prefs.getLong("DATE_FIRST_RUN_DATE", 0);
        SharedPreferences.Editor editor = prefs.edit();
        if (!hasLocaleWizardBeenShown) {
            editor.putBoolean("has locale wizard been shown", true);
        }
        if (dateFirstRun == 0) {
            editor.putLong("DATE_FIRST_RUN_DATE", System.currentTimeMillis());
        }
        editor.apply();
    }

    /**
     * Handles what needs to be done after getting a response for a request to update localization.
     * Sets outlet preferences if it is the first run of the app, then starts the next activity.
     */
    private void handleUpdateLocalizationResponse() {
        // The first-run flag is only set below, once the next activity is started, so it is still
        // unset here on the first launch. That launch gets outlet defaults and onboarding.
        if (isFirstRun()) {
            PreferencesHelper.setOutletPreferences(prefs, BaseApplication.appConfig.getAllOutlets(), BaseApplication.appConfig.getFilterableOutlets());
        }

        startMainActivity();
        completeFirstRun();
    }

    /**
     * Checks whether this is the first app run to know whether to show the first-run wizard.
     *
     * @return result of this check
     */
    private boolean isFirstRun() {
        return !prefs.getBoolean("has locale wizard been shown", false);
    }

    private void startMainActivity() {
        Intent intent;
        // This reads the same still-unset flag, so the first launch always goes to onboarding.
        if (isFirstRun())
            intent = new Intent(this, OnboardingActivity.class);
        else {
            // These counters grow only on signed-out launches after the first run. Both are
            // incremented together.
            if (!BaseApplication.cognitoUserController.isSignedIn()) {
                //user has launched app again
                int loginReminderLaunches = prefs.getInt("login_reminder_app_launches", 0);
                int guestUserLaunches = prefs.getInt("PREF_KEY_GUEST_USER_LAUNCHES", 0);
                prefs.edit()
                        .putInt("login_reminder_app_launches", loginReminderLaunches + 1)
                        .putInt("PREF_KEY_GUEST_USER_LAUNCHES", guestUserLaunches + 1)
                        .apply();
            }
            intent = new Intent(this, MainActivity.class);
        }

        startActivity(intent);
    }

    private void updateLocalization() {
        // Success and failure both continue, so a failed config update still leaves the splash.
        // The next activity is started from this callback.
        BaseApplication.appConfig.updateConfig(this, mapFilterPreferences.getCountryCode(), new UpdateConfigCallback() {
            @Override
            public void onUpdateFailure() {
                handleUpdateLocalizationResponse();
            }

            @Override
            public void onUpdateSuccess() {
                handleUpdateLocalizationResponse();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // installSplashScreen has to run before super.onCreate.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);

        // The condition is always true, so the splash stays until the started activity replaces
        // this one.
        splashScreen.setKeepOnScreenCondition(() -> true);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        mapFilterPreferences = get(MobileMapFilterPreferences.class);

        //Add launch count to see if app should ask for review
        PlayStoreInAppReviewHelper.incrementLaunchCount(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so each start repeats the update and starts the next
        // activity again.
        updateLocalization();

        // None of these calls are awaited. The properties below read whatever values are active
        // right now, and fetched values apply only after a later activate.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(com.quaderix.plugshare.core.framework.remoteconfig.R.xml.remote_config_defaults);
        FirebaseRemoteConfig.getInstance().activate();
        FirebaseRemoteConfig.getInstance().fetch();
        Monitoring.setProperties(
                new ReviewReactionHelpfulProperty(remoteConfigProvider.shouldShowReviewReactionHelpful()),
                new CheckinFunnelPh1Property(remoteConfigProvider.isCheckinPh1Enabled()),
                new CheckinFunnelPh2Property(remoteConfigProvider.getCheckinPh2Configuration()),
                new TooltipCheckinProperty(remoteConfigProvider.isTooltipsEnabled()));

        get(ReviewRepository.class).prefetchReviewQuestions();
    }

}
