/*
 * Supplies a JWT string on request; the result may be null.
 */
package com.brarator.plugshare.common.auth

interface JwtProvider {
    fun getJwt(): String?
}
