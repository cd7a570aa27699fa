package com.quaderix.plugshare.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;
import com.quaderix.plugshare.ui.main.MainActivity;

/**
 * First-run welcome screen. "Get started" opens the main screen in a new task, so back does not
 * return here.
 */
public class OnboardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);

        findViewById(R.id.get_started_button).setOnClickListener(v -> onGetStartedClicked());
    }

    private void onGetStartedClicked() {
        Monitoring.track(new GetStartedTappedEvent());
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
