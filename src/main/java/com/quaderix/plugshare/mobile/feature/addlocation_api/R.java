package com.quaderix.plugshare.mobile.feature.addlocation_api;

public final class R {
  private R() {
  }
}
