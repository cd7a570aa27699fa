/*
 * Constants for the consent service: a storage host and two domain identifiers, where the test
 * identifier is the main one with a "-test" suffix.
 */
package com.brarator.adprovider.privacy;

import org.jetbrains.annotations.NotNull;

public final class OneTrustConstantsKt {
    @NotNull
    public static final String STORAGE_LOCATION = "cdn.cookielaw.org";

    @NotNull
    public static final String DOMAIN_IDENTIFIER = "YOUR_ONETRUST_DOMAIN_IDENTIFIER";

    @NotNull
    public static final String TEST_DOMAIN_IDENTIFIER = "YOUR_ONETRUST_DOMAIN_IDENTIFIER-test";
}
