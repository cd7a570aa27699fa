package com.quaderix.plugshare;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quaderix.Plugshare";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "minApi24NormalProduction";
  public static final int VERSION_CODE = 20403;
  public static final String VERSION_NAME = "4.53.0";
  // Field from product flavor: minApi24
  public static final String FLAVOR_api = "minApi24";
  // Field from product flavor: normal
  public static final String FLAVOR_version = "normal";
  // Field from product flavor: production
  public static final String FLAVOR_environment = "production";
}
