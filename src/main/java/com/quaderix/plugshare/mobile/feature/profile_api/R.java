package com.quaderix.plugshare.mobile.feature.profile_api;

public final class R {
   private R() {
   }
}
