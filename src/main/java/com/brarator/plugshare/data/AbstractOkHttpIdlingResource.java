/*
 * Abstract supplier of an Espresso IdlingResource for subclasses to provide.
 */
package com.brarator.plugshare.data;

import androidx.test.espresso.IdlingResource;

public abstract class AbstractOkHttpIdlingResource {
    public abstract IdlingResource getIdlingResource();
}
