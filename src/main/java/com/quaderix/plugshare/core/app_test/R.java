package com.quaderix.plugshare.core.app_test;

public final class R {

  private R() {
    // Prevent instantiation.
  }
}
