package com.quaderix.plugshare.core.data.bookmarks;

public final class R {

    private R() {}
}
