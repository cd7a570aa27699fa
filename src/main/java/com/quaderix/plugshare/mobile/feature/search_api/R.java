package com.quaderix.plugshare.mobile.feature.search_api;

public final class R {

    private R() {
    }
}
