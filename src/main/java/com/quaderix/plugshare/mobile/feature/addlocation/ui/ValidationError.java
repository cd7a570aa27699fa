/*
 * Lists the three validation failures of the add-location form: missing name, address or stations.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ValidationError {
   NAME_REQUIRED,
   ADDRESS_REQUIRED,
   STATIONS_REQUIRED;

   @NotNull
   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<ValidationError> getEntries() {
      return ENTRIES;
   }
}
