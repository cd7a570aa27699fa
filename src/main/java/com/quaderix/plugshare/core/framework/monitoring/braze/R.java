package com.quaderix.plugshare.core.framework.monitoring.braze;

public final class R {
    private R() {}
}
