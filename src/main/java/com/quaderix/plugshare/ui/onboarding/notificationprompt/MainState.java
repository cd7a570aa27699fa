/*
 * Holds no state: an empty class with a no-argument constructor only.
 */
package com.quaderix.plugshare.ui.onboarding.notificationprompt;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class MainState {
    public static final int $stable = 0;

    public MainState() {
    }
}
