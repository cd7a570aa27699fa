/*
 * Declares an empty final class whose only member is a stability constant of zero.
 */
package com.quaderix.plugshare.mobile.framework.ui.sheets.photosource;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class MainState {

    public static final int $stable = 0;
}
