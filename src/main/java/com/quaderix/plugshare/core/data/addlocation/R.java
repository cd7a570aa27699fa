package com.quaderix.plugshare.core.data.addlocation;

public final class R {
    private R() {}
}
