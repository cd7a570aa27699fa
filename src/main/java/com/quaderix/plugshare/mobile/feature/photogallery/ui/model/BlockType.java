/*
 * Enum of three block kinds: normal, reversed and incomplete.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BlockType {
    NORMAL,
    REVERSED,
    INCOMPLETE;
    
    /**
     * Computed once at class load, so getEntries returns this same list on every call, in
     * declaration order.
     */
    private static final EnumEntries<BlockType> ENTRIES = EnumEntriesKt.enumEntries(values());
    
    BlockType() {
    }
    
    @org.jetbrains.annotations.NotNull()
    public static kotlin.enums.EnumEntries<com.quaderix.plugshare.mobile.feature.photogallery.ui.model.BlockType> getEntries() {
        return ENTRIES;
    }
}
