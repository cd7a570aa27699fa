package com.quaderix.plugshare.mobile.feature.messages_api;

public final class R {
	private R() { }
}
