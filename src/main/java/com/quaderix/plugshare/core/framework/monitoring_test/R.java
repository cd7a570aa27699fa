package com.quaderix.plugshare.core.framework.monitoring_test;

public final class R {
    private R() {}
}
