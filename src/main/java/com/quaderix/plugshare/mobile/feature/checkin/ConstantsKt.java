package com.quaderix.plugshare.mobile.feature.checkin;

/**
 * Shared kilowatt limit for the check-in screens, changeable in one place.
 */
public final class ConstantsKt {

	/**
	 * The maximum allowed kilowatt value.
	 */
	public static final int MAX_KW = 750;
}
