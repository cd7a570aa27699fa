package com.quaderix.plugshare.core.car;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.quaderix.plugshare.core.car";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productionNormal";
  public static final boolean FEATURE_ANDROID_AUTO_NEARBY_BEST = Boolean.parseBoolean("false");
  public static final String FLAVOR_environment = "production";
  public static final String FLAVOR_version = "normal";
}
