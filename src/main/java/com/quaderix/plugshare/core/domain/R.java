package com.quaderix.plugshare.core.domain;

/**
 * Dummy R class with no resources.
 */
public final class R {
	private R() {}
}
