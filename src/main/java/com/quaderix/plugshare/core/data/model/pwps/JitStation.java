/*
 * Describes a station with its outlets and network, and supplies AVAILABILITY_COMPARATOR to order
 * stations by their available value and then by name.
 */
package com.quaderix.plugshare.core.data.model.pwps;

import com.quaderix.plugshare.core.data.model.Network;
import com.quaderix.plugshare.core.data.model.PWPSStation;

import java.util.Comparator;
import java.util.List;

public class JitStation implements PWPSStation {

    /**
     * Stations whose available is 1 sort first, and two other values compare numerically, so
     * values 2, 0, 1 sort as 1, 0, 2. Equal values fall back to name order, with null names after
     * non-null ones and two nulls treated as equal.
     */
    public static Comparator<JitStation> AVAILABILITY_COMPARATOR =
        (jitStation, t1) -> {
            if(jitStation.available == t1.available) {
                if(jitStation.name != null && t1.name != null) {
                    return jitStation.name.compareTo(t1.name);
                } else if (jitStation.name == null) {
                    return t1.name == null ? 0 : 1;
                }
                return -1;
            }

            if (jitStation.available != 1 && t1.available != 1) {
                return Integer.compare(jitStation.available, t1.available);
            }
            return jitStation.available == 1 ? -1 : 1;
        };

    private int id;

    private int available;

    private String name;

    private int locationId;

    private Network network;

    private int pwpsVersion;

    private List<JitOutlet> outlets;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Network getNetwork() {
        return network;
    }

    public List<JitOutlet> getOutlets() {
        return outlets;
    }

    @Override public int getPwpsVersion() {
        return pwpsVersion;
    }

}
