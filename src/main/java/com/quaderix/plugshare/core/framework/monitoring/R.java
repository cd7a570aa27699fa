package com.quaderix.plugshare.core.framework.monitoring;

public final class R {
    private R() {}
}
