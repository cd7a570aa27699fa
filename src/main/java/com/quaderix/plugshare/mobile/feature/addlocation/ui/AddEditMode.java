/*
 * Lists three modes for the add-location feature: two add variants and one edit mode.
 */
package com.quaderix.plugshare.mobile.feature.addlocation.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AddEditMode {
   ADD_PUBLIC,
   ADD_PRIVATE,
   EDIT;

   /**
    * Built once from values(), in declaration order.
    */
   @NotNull
   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<AddEditMode> getEntries() {
      return ENTRIES;
   }
}
