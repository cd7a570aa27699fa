package com.quaderix.plugshare.mobile.feature.map_api;

public final class R {
	private R() { }
}
