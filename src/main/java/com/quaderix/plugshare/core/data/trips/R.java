package com.quaderix.plugshare.core.data.trips;

public final class R {

    private R() {
        // Private constructor
    }
}
