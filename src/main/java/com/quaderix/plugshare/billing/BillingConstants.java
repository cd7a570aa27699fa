/*
 * Product ids of the monthly and annual ad-free subscriptions, matched against purchased products
 * when caching.
 */
package com.quaderix.plugshare.billing;

public class BillingConstants {
    public static final String KEY_PRODUCT_ID_AD_FREE_MONTHLY = "com.quaderix.plugshare.subscription.adfree";

    public static final String KEY_PRODUCT_ID_AD_FREE_ANNUAL = "plugshare.subscription.adfree.annual";
}
