package com.quaderix.plugshare.core.data.mapsearch;

public final class R {
    private R() {
    }
}
