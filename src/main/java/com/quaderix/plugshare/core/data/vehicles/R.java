package com.quaderix.plugshare.core.data.vehicles;

public final class R {

    private R() {
        // Private constructor
    }
}
