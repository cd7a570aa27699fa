/*
 * Enum with a single constant, AddPhoto.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.grid;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PostSignInAction {
    AddPhoto,
    ;
    
    /**
     * Built once from values(), so getEntries returns one shared read-only list instead of copying
     * an array on each call.
     */
    private static final EnumEntries<PostSignInAction> ENTRIES = EnumEntriesKt.enumEntries(values());
    
    PostSignInAction() {
    }
    
    @org.jetbrains.annotations.NotNull()
    public static kotlin.enums.EnumEntries<com.quaderix.plugshare.mobile.feature.photogallery.ui.grid.PostSignInAction> getEntries() {
        return ENTRIES;
    }
}
