/*
 * Shows a car-screen error message built from a string resource, with a generic error title, a
 * back header action and an OK action that pops this screen. The constructor registers the screen
 * as an observer of its own lifecycle, so onResume logs a screen-view analytics event on each
 * resume. Instances are made only through the static factory.
 */
package com.brarator.plugshare.common.auto.common;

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
import com.brarator.plugshare.common.R;

public class ErrorMessageScreen extends Screen implements DefaultLifecycleObserver {

  private final int errorMessageRes;

  private ErrorMessageScreen(@NonNull CarContext carContext,
      @StringRes int errorMessageRes) {
    super(carContext);
    // Only the resource id is kept; the text is resolved through getString each time the template
    // is rebuilt.
    this.errorMessageRes = errorMessageRes;
    // Registering here, before any lifecycle event, is what lets onResume below run for this
    // screen.
    getLifecycle().addObserver(this);
  }

  @NonNull
  public static ErrorMessageScreen create(@NonNull CarContext carContext,
                                          @StringRes int errorMessageRes) {
    return new ErrorMessageScreen(carContext, errorMessageRes);
  }

  @NonNull
  @Override
  public Template onGetTemplate() {
    return new MessageTemplate.Builder(getCarContext().getString(errorMessageRes))
        .setTitle(getCarContext().getString(R.string.general_error))
        .setIcon(CarIcon.ERROR)
        .setHeaderAction(Action.BACK)
        .addAction(new Action.Builder()
            // Primary action flag is only supported from car API level 4
            .setFlags(getCarContext().getCarAppApiLevel() >= 4 ? Action.FLAG_PRIMARY : 0)
            .setOnClickListener(() -> {
              // Popping removes this screen, returning the user to whatever screen pushed it.
              getScreenManager().pop();
            })
            .setTitle(getCarContext().getString(R.string.general_ok))
            .build())
        .build();
  }

  @Override
  public void onResume(@NonNull LifecycleOwner owner) {
    final Bundle params = new Bundle();
    // The class simple name is used as the screen_name value, so subclasses would report their own
    // names.
    params.putString("screen_name", getClass().getSimpleName());
    BaseApplication.firebaseAnalytics.logEvent("android_auto_screen_view", params);
  }
}
