/*
 * Holds feature-wide constants in a holder class whose single instance is created when the class
 * loads.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement;

import org.jetbrains.annotations.NotNull;

/**
 * General feature-scoped constants
 */
public final class Constants {
   private Constants() {
   }

   public static final @NotNull Constants INSTANCE;

   /**
    * A compile-time constant, so its value is inlined into the code that reads it.
    */
   public static final int MAX_VEHICLES = 4;

   static {
      Constants instance = new Constants();
      INSTANCE = instance;
   }
}
