package com.quaderix.plugshare.core.framework.config;

public final class R {
    private R() {}
}
