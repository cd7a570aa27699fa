package com.quaderix.plugshare.mobile.feature.locationdetail_api;

public final class R {
    private R() {}
}
