/*
 * Shows an error message on the car screen, built from a string resource, with a BACK header
 * action and an OK button that pops the screen. The private constructor registers the screen as an
 * observer of its own lifecycle. Because of that, each resume reports a screen view to monitoring,
 * tagged with the class's simple name. Instances are made only through the create factory.
 */
package com.quaderix.plugshare.core.feature.autoui.common;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.Template;
import androidx.car.app.versioning.CarAppApiLevels;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quaderix.plugshare.core.feature.autoui.AndroidAutoScreenView;
import com.quaderix.plugshare.core.feature.autoui.R;
import com.quaderix.plugshare.core.framework.monitoring.Monitoring;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessageScreen extends Screen implements DefaultLifecycleObserver {

    /**
     * String resource id that is resolved to text on every onGetTemplate call, not once at
     * construction.
     */
    private final @StringRes int errorMessageRes;

    @NonNull
    public static ErrorMessageScreen create(@NonNull CarContext carContext, @StringRes int errorMessageRes) {
        return new ErrorMessageScreen(carContext, errorMessageRes);
    }

    private ErrorMessageScreen(@NonNull CarContext carContext, @StringRes int errorMessageRes) {
        super(carContext);
        this.errorMessageRes = errorMessageRes;

        // Registering itself is what makes onResume below run for this screen; without it no
        // screen view would be tracked.
        getLifecycle().addObserver(this);
    }

    @NonNull
    @Override
    public Template onGetTemplate() {
        final MessageTemplate.Builder messageTemplateBuilder = new MessageTemplate.Builder(getCarContext().getString(errorMessageRes))
                .setTitle(getCarContext().getString(R.string.general_error))
                .setIcon(CarIcon.ERROR)
                .setHeaderAction(Action.BACK);

        final Action.Builder actionBuilder = new Action.Builder();
        int actionFlags = 0;
        // FLAG_PRIMARY is set only when the host reports car API level 4 or higher; on older hosts
        // the flags stay 0 and the OK button is a plain action.
        if (getCarContext().getCarAppApiLevel() >= CarAppApiLevels.LEVEL_4) {
            actionFlags |= Action.FLAG_PRIMARY;
        }
        messageTemplateBuilder.addAction(actionBuilder
                .setFlags(actionFlags)
                .setOnClickListener(() -> getScreenManager().pop())
                .setTitle(getCarContext().getString(R.string.general_ok))
                .build());

        return messageTemplateBuilder.build();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Map<String, String> properties = new HashMap<>();
        // getClass is used instead of a literal, so a subclass would report its own simple name.
        properties.put("screen_name", getClass().getSimpleName());
        Monitoring.track(new AndroidAutoScreenView(properties));
    }

}
