/*
 * Pairs a status id with its description and supplies the known status ids as string constants;
 * AVAILABLE is the one that Outlet's status comparator puts first.
 */
package com.brarator.plugshare.data.model;

public class OutletStatusValue {
    public static final String AVAILABLE = "AVAILABLE";
    public static final String UNKNOWN = "UNKNOWN";
    public static final String OFFLINE = "OFFLINE";
    public static final String OUTOFORDER = "OUTOFORDER";
    public static final String UNDER_REPAIR = "UNDER_REPAIR";
    public static final String CHARGING = "CHARGING";
    public static final String CONNECTED = "CONNECTED";
    private final String id;
    private final String description;

    /**
     * Neither argument is checked, so id and description may be null.
     */
    public OutletStatusValue(final String id,
                             final String description) {
        this.id = id;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }
}
