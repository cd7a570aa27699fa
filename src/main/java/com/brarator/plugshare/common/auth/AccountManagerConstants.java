package com.brarator.plugshare.common.auth;

/**
 * Account Management settings
 */
public class AccountManagerConstants {
    /**
     * All accounts will be assigned the same type.
     */
    public static final String ACCOUNT_TYPE = "plugshare.com";
}
