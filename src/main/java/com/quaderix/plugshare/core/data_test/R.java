package com.quaderix.plugshare.core.data_test;

/**
 * Dummy R class with no resources.
 */
public final class R {
	private R() {}
}
