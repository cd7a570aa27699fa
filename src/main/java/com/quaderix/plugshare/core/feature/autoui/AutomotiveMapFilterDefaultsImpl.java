/*
 * Singleton that supplies fixed map filter defaults to both the core and automotive interfaces:
 * plugscore 0, privateHomes false and networkOther true. The static initializer assigns these
 * values once, and nothing changes them afterwards.
 */
package com.quaderix.plugshare.core.feature.autoui;

import com.quaderix.plugshare.automotive.domain.feature.map.AutomotiveMapFilterDefaults;
import com.quaderix.plugshare.core.domain.feature.map.model.MapFilterDefaultsCore;

import org.jetbrains.annotations.NotNull;

/**
 * Provides implementation to default behavior for filters in the map module.
 */
public final class AutomotiveMapFilterDefaultsImpl implements MapFilterDefaultsCore, AutomotiveMapFilterDefaults {

  @NotNull
  public static final AutomotiveMapFilterDefaultsImpl INSTANCE;
  private static final int plugscore;
  private static final boolean privateHomes;
  private static final boolean networkOther;

  static {
	// The instance is created before the fields are assigned. This does no harm because the
	// constructor is empty and the getters read the static fields only when called.
	AutomotiveMapFilterDefaultsImpl instance = new AutomotiveMapFilterDefaultsImpl();
	INSTANCE = instance;
	plugscore = 0;
	privateHomes = false;
	networkOther = true;
  }

  @Override
  public int getPlugscore() {
	return plugscore;
  }

  @Override
  public boolean getPrivateHomes() {
	return privateHomes;
  }

  @Override
  public boolean getNetworkOther() {
	return networkOther;
  }

  private AutomotiveMapFilterDefaultsImpl() {
  }
}
