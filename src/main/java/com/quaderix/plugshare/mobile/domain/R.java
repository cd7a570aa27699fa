package com.quaderix.plugshare.mobile.domain;

public final class R {

    private R() {}

}
