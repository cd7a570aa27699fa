package com.quaderix.plugshare.common;

public final class R {
    private R() {
    }
}
