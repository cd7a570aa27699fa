/*
 * Holds the newest payment version number shared by the filter and station helpers.
 */
package com.brarator.plugshare.common.pwps;

public class PWPSConstants {
    public static final int LATEST_PWPS_VERSION = 6;


}
