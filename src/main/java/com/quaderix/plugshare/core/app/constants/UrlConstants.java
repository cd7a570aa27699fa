/*
 * Holds the web addresses of the privacy policy and terms of use pages as static string constants.
 */
package com.quaderix.plugshare.core.app.constants;

import org.jetbrains.annotations.NotNull;

public final class UrlConstants {
    private UrlConstants() {
    }

    @NotNull
    public static final UrlConstants INSTANCE = new UrlConstants();

    @NotNull
    public static final String URL_PRIVACY_POLICY = "https://company.example/privacy-embed.html";

    @NotNull
    public static final String URL_TERMS_OF_USE = "https://company.example/terms-embed.html";
}
