package com.quaderix.plugshare.mobile.framework.util;

public final class R {
    private R() {
    }
}
