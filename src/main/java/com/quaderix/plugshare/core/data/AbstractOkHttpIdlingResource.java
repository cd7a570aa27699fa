/*
 * Abstract supplier of an Espresso IdlingResource for subclasses to provide.
 */
package com.quaderix.plugshare.core.data;

import androidx.test.espresso.IdlingResource;

public abstract class AbstractOkHttpIdlingResource {

    public abstract IdlingResource getIdlingResource();
}
