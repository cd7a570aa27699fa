package com.quaderix.plugshare.core.feature.autoui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.quaderix.plugshare.core.feature.autoui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normalProduction";
  public static final String FLAVOR_version = "normal";
  public static final String FLAVOR_environment = "production";
  public static final boolean FEATURE_ANDROID_AUTO_NEARBY_BEST = false;
}
