/*
 * Shows the privacy policy and terms page in a WebView and hands every decision to a presenter
 * through the contract interfaces. onCreate builds the presenter with the default shared
 * preferences, the current user and the app repository. The presenter drives the screen back
 * through loadPolicy and showNextActivity. Web load errors and continue-button taps go to the
 * presenter. After acceptance, a stored preference flag picks the next screen.
 */
package com.quaderix.plugshare.ui.main.privacypolicy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.ui.main.MainActivity;
import com.quaderix.plugshare.ui.onboarding.OnboardingActivity;

public class PrivacyPolicyActivity extends AppCompatActivity implements PrivacyPolicyContract.View {

    private WebView webView;

    private PrivacyPolicyContract.Presenter presenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, PrivacyPolicyActivity.class);
    }

    @Override
    public void loadPolicy(final String url) {
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);

        // The presenter keeps this activity as its view, but its constructor never calls back, so
        // assigning webView a few lines later is not a problem.
        presenter = new PrivacyPolicyPresenter(
                PrivacyPolicyActivity.this,
                PreferenceManager.getDefaultSharedPreferences(PrivacyPolicyActivity.this),
                BaseApplication.cognitoUserController.getUser(),
                BaseApplication.plugShareRepository
        );

        this.webView = findViewById(R.id.webview);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Every reported error goes to the presenter, which decides whether to retry with
                // the local copy.
                presenter.errorLoadingUrl();
            }
        });

        findViewById(R.id.continue_button).setOnClickListener(
                v -> presenter.acceptAndContinue()
        );
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs after onCreate, so webView exists when the presenter asks it to load the remote
        // policy; this also reloads it each time the activity becomes visible.
        this.presenter.start();
    }

    @Override
    public void showNextActivity() {
        Intent intent;
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PrivacyPolicyActivity.this);
        // Defaults to false, so a user with no stored flag is sent to onboarding rather than the
        // main screen.
        final boolean hasLocaleWizardBeenShown = sharedPreferences
                .getBoolean("has locale wizard been shown", false);

        if (hasLocaleWizardBeenShown) {
            intent = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
        } else {
            intent = new Intent(PrivacyPolicyActivity.this, OnboardingActivity.class);
        }

        startActivity(intent);
    }
}
