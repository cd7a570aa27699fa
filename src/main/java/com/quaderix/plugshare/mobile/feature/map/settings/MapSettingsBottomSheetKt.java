/*
 * Holds one private constant, 0.8, named as the bottom sheet's maximum height fraction.
 */
package com.quaderix.plugshare.mobile.feature.map.settings;

public final class MapSettingsBottomSheetKt {
   private static final double MAX_BOTTOM_SHEET_HEIGHT_PERCENTAGE = 0.8;
}
