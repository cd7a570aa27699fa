package com.quaderix.plugshare.core.data.photo;

public final class R {

    private R() {
        // Private constructor
    }
}
