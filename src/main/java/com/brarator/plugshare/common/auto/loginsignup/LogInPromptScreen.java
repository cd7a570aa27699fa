/*
 * Shows a car-screen message asking the user to sign in, with the message body built from a string
 * resource passed at creation. The log-in action pushes either DeviceAuthFlowScreen or LogInScreen
 * depending on BaseApplication.aaosCarConnection, and the back action pops this screen. Because
 * the screen registers itself as a lifecycle observer, onResume logs a screen-view analytics event
 * each time the screen becomes visible.
 */
package com.brarator.plugshare.common.auto.loginsignup;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarColor;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.R;

// Log-in prompt screen. This screen can be pushed onto the stack to request a sign in.
// It requires a StringRes to be passed to describe the reason for logging in.
public class LogInPromptScreen extends Screen implements DefaultLifecycleObserver {
    /**
     * String resource id for the message body, used as a format string whose single argument is
     * the join_plugshare text.
     */
    private final int reason;

    private LogInPromptScreen(CarContext carContext, @StringRes int reason) {
        super(carContext);
        this.reason = reason;
        // Without this registration the DefaultLifecycleObserver callbacks, including onResume
        // below, would never be delivered for this screen.
        getLifecycle().addObserver(this);
    }

    /**
     * The constructor is private, so this is the way to build the screen; reason should be a
     * string resource, and any format placeholder in it receives the join_plugshare text.
     */
    public static LogInPromptScreen create(CarContext carContext, @StringRes int reason) {
        return new LogInPromptScreen(carContext, reason);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        MessageTemplate.Builder builder = new MessageTemplate.Builder(
                getCarContext().getString(reason, getCarContext().getString(R.string.join_plugshare)))
                .setTitle(getCarContext().getString(R.string.not_logged_in))
                .setHeaderAction(Action.BACK);

        // The first action is the log-in button; FLAG_PRIMARY is only available from car app API
        // level 4, so older hosts get no flags and rely on the primary background color alone.
        return builder.addAction(new Action.Builder()
                        .setOnClickListener(() -> {
                            // When true, the user goes to the device-authorization flow; otherwise
                            // the email-and-password LogInScreen is pushed on top of this prompt,
                            // which stays on the stack beneath it.
                            if (BaseApplication.aaosCarConnection) {

                                DeviceAuthFlowScreen deviceAuthFlowScreen = new DeviceAuthFlowScreen(getCarContext());
                                getScreenManager().push(deviceAuthFlowScreen);
                            } else {
                                getScreenManager().push(LogInScreen.create(getCarContext()));
                            }
                        })
                        .setTitle(getCarContext().getString(R.string.title_log_in_prompt_screen))
                        .setBackgroundColor(CarColor.PRIMARY)
                        .setFlags(getCarContext().getCarAppApiLevel() < 4 ? 0 : Action.FLAG_PRIMARY)
                        .build())
                .addAction(new Action.Builder()
                        .setOnClickListener(() -> getScreenManager().pop())
                        .setTitle(getCarContext().getString(R.string.back))
                        .build())
                .build();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

        // Track the screen view when the screen becomes visible
        Bundle params = new Bundle();
        // Uses the runtime class's simple name, so a subclass would report its own name rather
        // than this one.
        params.putString("screen_name", this.getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", params);

    }
}
