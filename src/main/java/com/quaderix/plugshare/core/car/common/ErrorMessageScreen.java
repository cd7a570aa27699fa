/*
 * Shows one error message in a car message template with an error title, an error icon, a back
 * header action and an OK button that pops this screen. Callers get an instance through create by
 * passing a string resource id. The constructor makes the screen observe its own lifecycle, so
 * each resume logs a screen-view analytics event.
 */
package com.quaderix.plugshare.core.car.common;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Template;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.brarator.plugshare.common.BaseApplication;
import com.quaderix.plugshare.core.car.R;

public class ErrorMessageScreen extends Screen implements DefaultLifecycleObserver {

    /**
     * String resource id for the message body, resolved against the car context each time the
     * template is built.
     */
    private final int errorMessageRes;

    private ErrorMessageScreen(@NonNull CarContext carContext, @StringRes int errorMessageRes) {
        super(carContext);
        this.errorMessageRes = errorMessageRes;
        // Without this registration none of the lifecycle overrides below would be called,
        // including the analytics logging in onResume.
        getLifecycle().addObserver(this);
    }

    public static ErrorMessageScreen create(@NonNull CarContext carContext, @StringRes int errorMessageRes) {
        return new ErrorMessageScreen(carContext, errorMessageRes);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        // The OK button gets FLAG_PRIMARY only when the host API level is 4 or higher; at level 3,
        // for example, its flags are 0 and it keeps default styling.
        return new MessageTemplate.Builder(getCarContext().getString(errorMessageRes))
                .setTitle(getCarContext().getString(R.string.general_error))
                .setIcon(CarIcon.ERROR)
                .setHeaderAction(Action.BACK)
                .addAction(new Action.Builder()
                        .setFlags(getCarContext().getCarAppApiLevel() >= 4 ? Action.FLAG_PRIMARY : 0)
                        .setOnClickListener(() -> {
                            // Popping returns to whatever screen pushed this one, the same result
                            // the Action.BACK header gives.
                            this.getScreenManager().pop();
                        })
                        .setTitle(getCarContext().getString(R.string.general_ok))
                        .build())
                .build();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Bundle bundle = new Bundle();
        // getSimpleName gives "ErrorMessageScreen" here, so the event names this screen.
        bundle.putString("screen_name", this.getClass().getSimpleName());
        BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", bundle);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
