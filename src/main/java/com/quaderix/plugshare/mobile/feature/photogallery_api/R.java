package com.quaderix.plugshare.mobile.feature.photogallery_api;

public final class R {
    
    private R() {
        super();
    }
}
