/*
 * Decides which policy page the screen shows and records the user's acceptance. start loads the
 * remote page. On the first reported load error, the presenter switches to the bundled asset copy
 * and sets a flag so later errors trigger no further reload. Accepting stores a fixed
 * acknowledgement value in shared preferences, informs the repository when a user is present, then
 * asks the view to move on.
 */
package com.quaderix.plugshare.ui.main.privacypolicy;

import android.content.SharedPreferences;

import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.model.User;

public class PrivacyPolicyPresenter implements PrivacyPolicyContract.Presenter {

    private static final String POLICY_URL = "https://policy.example/privacy-and-terms-embed.html";
    private static final String POLICY_FILE = "file:///android_asset/privacy-and-terms-embed.html";

    private PrivacyPolicyContract.View view;
    private SharedPreferences sharedPreferences;
    private User user;
    private PlugShareDataSource plugShareRepository;
    /**
     * Stays true once set, so the switch to the asset copy happens at most once per presenter, and
     * an error while loading that local file cannot reload it in a loop.
     */
    private boolean webViewReceivedError;

    public PrivacyPolicyPresenter(final PrivacyPolicyContract.View view,
                                  final SharedPreferences sharedPreferences,
                                  final User user,
                                  final PlugShareDataSource plugShareRepository) {

        this.view = view;
        this.sharedPreferences = sharedPreferences;
        this.user = user;
        this.plugShareRepository = plugShareRepository;
    }

    @Override
    public void acceptAndContinue() {
        // apply writes in the background, so navigation below does not wait for the preference to
        // reach disk.
        this.sharedPreferences.edit().putString(
                "last_privacy_policy_acknowledged", "20180904"
        ).apply();

        // With no user, acceptance is kept only in local preferences and the repository is not
        // called.
        if (this.user != null) {
            plugShareRepository.setPrivacyPolicyAcceptance(user, true);
        }

        this.view.showNextActivity();
    }

    @Override
    public void errorLoadingUrl() {
        // If loading from the internet failed, try loading from the local file.

        if (!this.webViewReceivedError) {
            this.view.loadPolicy(POLICY_FILE);
            this.webViewReceivedError = true;
        }
    }

    @Override
    public void start() {
        this.view.loadPolicy(POLICY_URL);
    }
}
