/*
 * Offers the idling API with empty bodies: increment and decrement do nothing and
 * getIdlingResource always returns null.
 */
package com.quaderix.plugshare.util;

import androidx.annotation.Nullable;
import androidx.test.espresso.IdlingResource;

/**
 * Shim class for Espresso idling resource.
 */
public class EspressoIdlingResource {

    @Nullable
    public IdlingResource getIdlingResource() {
        return null;
    }

    public void increment() {}

    public void decrement() {}
}
