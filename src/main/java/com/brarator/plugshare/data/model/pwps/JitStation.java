/*
 * Holds a station with its outlets and network, and supplies a comparator that sorts stations by
 * their available value and then by name.
 */
package com.brarator.plugshare.data.model.pwps;

import com.brarator.plugshare.data.model.Network;
import com.brarator.plugshare.data.model.PWPSStation;

import java.util.Comparator;
import java.util.List;

public class JitStation implements PWPSStation {

    /**
     * Stations whose available equals 1 sort first, and the rest follow in ascending order of
     * available, so the values 0, 2 and 1 sort as 1, 0, 2. Equal values fall back to name order,
     * with null names last.
     */
    public static Comparator<JitStation> AVAILABILITY_COMPARATOR = (lhs, rhs) -> {
        if (lhs.available ==rhs.available) {
            if (lhs.name != null && rhs.name != null) {
                return lhs.name.compareTo(rhs.name);
            } else {
                // Stations without a name go last.
                if (lhs.name != null) {
                    return -1;
                } else if (rhs.name != null) {
                    return 1;
                } else {
                    return 0;
                }
            }
        } else {
            if (lhs.available == 1) {
                return -1;
            }
            if (rhs.available != 1) {
                return Integer.compare(lhs.available, rhs.available);
            }
                return 1;
            }
    };

    private int id;
    private String name;
    private int available;
    private List<JitOutlet> outlets;
    private Network network;
    private int pwpsVersion;
    private int locationId;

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

    /**
     * Reports pwpsVersion for the PWPSStation interface.
     */
    @Override
    public int getPwpsVersion() {
        return pwpsVersion;
    }
}
