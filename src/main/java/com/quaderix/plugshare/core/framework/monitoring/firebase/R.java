package com.quaderix.plugshare.core.framework.monitoring.firebase;

public final class R {
    private R() {}
}
