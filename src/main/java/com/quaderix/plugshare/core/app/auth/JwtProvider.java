/*
 * Supplies a JWT string on request, or null when none is available.
 */
package com.quaderix.plugshare.core.app.auth;

import org.jetbrains.annotations.Nullable;

public interface JwtProvider {
    @Nullable
    String getJwt();
}
