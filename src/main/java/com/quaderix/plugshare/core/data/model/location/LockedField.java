/*
 * Names the location fields that can be locked. Each constant carries a Gson SerializedName, so
 * JSON uses the lowercase names such as cost_description rather than the constant names.
 */
package com.quaderix.plugshare.core.data.model.location;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum LockedField {
    @SerializedName("name")
    NAME,
    @SerializedName("description")
    DESCRIPTION,
    @SerializedName("cost")
    COST,
    @SerializedName("cost_description")
    COST_DESCRIPTION;

    @NotNull
    public static EnumEntries<LockedField> getEntries() {
        return ENTRIES;
    }
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
