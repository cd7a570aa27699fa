/*
 * Holds the account type string as one shared public constant.
 */
package com.quaderix.plugshare.core.app.auth;

public class AccountManagerConstants {
    public static final String ACCOUNT_TYPE = "plugshare.com";
}
