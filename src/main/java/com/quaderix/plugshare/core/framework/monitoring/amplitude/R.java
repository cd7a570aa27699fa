package com.quaderix.plugshare.core.framework.monitoring.amplitude;

public final class R {
    private R() {}
}
