package com.quaderix.plugshare.core.data.appconfig;

public final class R {

    private R() {}
}
