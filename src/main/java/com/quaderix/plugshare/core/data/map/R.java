package com.quaderix.plugshare.core.data.map;

public final class R {
    private R() {
    }
}
