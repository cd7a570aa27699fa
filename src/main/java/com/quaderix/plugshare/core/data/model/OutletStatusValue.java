/*
 * Lists the outlet status strings as constants and pairs a status id with a readable description.
 * Both values are set once, in the constructor.
 */
package com.quaderix.plugshare.core.data.model;

/**
 * The outlet status class contains possible values for the outlet status
 */
public class OutletStatusValue {
    public final static String CHARGING = "CHARGING";
    public final static String CONNECTED = "CONNECTED";

    /**
     * Has the same text that Outlet.STATUS_COMPARATOR checks when it places available outlets
     * ahead of the others.
     */
    public final static String AVAILABLE = "AVAILABLE";
    public final static String OFFLINE = "OFFLINE";
    public final static String OUTOFORDER = "OUTOFORDER";
    public final static String UNDER_REPAIR = "UNDER_REPAIR";
    public final static String UNKNOWN = "UNKNOWN";

    private final String id;
    private final String description;

    public OutletStatusValue(String id, String description) {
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
