package com.quaderix.plugshare.common_test;

public final class R {
    private R() {
    }
}
