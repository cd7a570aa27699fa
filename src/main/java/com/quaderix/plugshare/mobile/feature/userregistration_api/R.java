package com.quaderix.plugshare.mobile.feature.userregistration_api;

public final class R {
    private R() {}
}
