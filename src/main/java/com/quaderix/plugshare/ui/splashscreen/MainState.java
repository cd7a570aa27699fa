/*
 * An empty, final class with no fields or behaviour, carrying only Compose stability metadata.
 */
package com.quaderix.plugshare.ui.splashscreen;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class MainState {

   public static final int $stable = 0;

   public MainState() {
   }
}
