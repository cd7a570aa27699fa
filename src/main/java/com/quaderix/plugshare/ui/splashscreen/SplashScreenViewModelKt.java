/*
 * Holds a single private timeout constant with the value 3000.
 */
package com.quaderix.plugshare.ui.splashscreen;

public final class SplashScreenViewModelKt {

   private static final long TIMEOUT = 3000L;
}
