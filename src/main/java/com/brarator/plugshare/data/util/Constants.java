/*
 * Shared string constants: the staging and production client credentials for device authorization,
 * and the date pattern for PlugShare timestamps.
 */
package com.brarator.plugshare.data.util;

public class Constants {
	public static final String DEVICE_AUTH_CLIENT_ID_STAGING = "YOUR_STAGING_CLIENT_ID";
	public static final String DEVICE_AUTH_CLIENT_SECRET_STAGING = "YOUR_STAGING_CLIENT_SECRET";
	public static final String DEVICE_AUTH_CLIENT_ID_PROD = "YOUR_PROD_CLIENT_ID";
	public static final String DEVICE_AUTH_CLIENT_SECRET_PROD = "YOUR_PROD_CLIENT_SECRET";
		
	/**
	 * The Z is quoted, so it is a literal character, not a zone offset; the formatter's own time
	 * zone decides how times are read and written.
	 */
	public static final String PLUGSHARE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

}
