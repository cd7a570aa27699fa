package com.quaderix.plugshare.mobile.feature.vehiclemanagement_api;

public final class R {
    private R() {}
}
