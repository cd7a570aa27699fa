package com.quaderix.plugshare.mobile.data;

public final class R {

    private R() {}

}
