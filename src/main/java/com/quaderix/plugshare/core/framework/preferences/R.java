package com.quaderix.plugshare.core.framework.preferences;

public final class R {
    private R() {}
}
