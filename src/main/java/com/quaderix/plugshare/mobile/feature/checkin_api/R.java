package com.quaderix.plugshare.mobile.feature.checkin_api;

public final class R {
  private R() {
  }
}
