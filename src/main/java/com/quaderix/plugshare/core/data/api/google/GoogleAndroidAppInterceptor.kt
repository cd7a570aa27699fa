/*
 * Adds the app's package name header to every outgoing OkHttp request, plus the
 * signing-certificate SHA-1 header whenever that digest can be resolved. The secondary constructor
 * wires the resolver to a PackageManager lookup. The intercept method rebuilds the request and
 * asks certificateSha1 for the cached or newly resolved digest before passing the request on. The
 * volatile field is the only shared state, and concurrent first requests may each run the resolver
 * before one result is stored.
 */
package com.quaderix.plugshare.core.data.api.google

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Attaches the Android identity headers to every request:
 *
 *  - `X-Android-Package` — this app's package name
 *  - `X-Android-Cert`    — uppercase-hex SHA-1 of the signing certificate
 *
 * The signing certificate is resolved once and memoized.
 */
class GoogleAndroidAppInterceptor(
    private val packageName: String,
    private val resolveCertificateSha1: () -> String?,
) : Interceptor {

    /**
     * The lambda captures the application context rather than the given one, and the lookup is
     * deferred until the first request needs it.
     */
    constructor(context: Context) : this(
        packageName = context.applicationContext.packageName,
        resolveCertificateSha1 = context.applicationContext.let { appContext ->
            { signingCertificateSha1(appContext) }
        },
    )

    /**
     * Volatile makes a digest stored by one OkHttp thread visible to requests running on other
     * threads.
     */
    @Volatile
    private var certificateSha1: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header(HEADER_ANDROID_PACKAGE, packageName)
            .apply { certificateSha1()?.let { header(HEADER_ANDROID_CERT, it) } }
            .build()
        return chain.proceed(request)
    }

    /**
     * Only a successful lookup is memoized: a failed or `null` lookup is retried on the next request.
     */
    private fun certificateSha1(): String? {
        certificateSha1?.let { return it }
        // Any exception from the resolver becomes null, and the elvis return then skips caching,
        // so the next request tries again.
        val resolved = try {
            resolveCertificateSha1()
        } catch (e: Exception) {
            null
        } ?: return null
        certificateSha1 = resolved
        return resolved
    }

    companion object {
        const val HEADER_ANDROID_PACKAGE = "X-Android-Package"
        const val HEADER_ANDROID_CERT = "X-Android-Cert"

        @Suppress("DEPRECATION")
        @SuppressLint("PackageManagerGetSignatures")
        private fun signingCertificateSha1(context: Context): String? {
            // From API 28 the digest comes from signingInfo's current signers; older releases use
            // the deprecated GET_SIGNATURES flag, which is why the suppressions are needed.
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES,
                ).signingInfo?.apkContentsSigners
            } else {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES,
                ).signatures
            }
            // Only the first signer is hashed, and an empty or missing signer list yields null.
            val cert = signatures?.firstOrNull() ?: return null

            // Each digest byte becomes two uppercase hex digits with no separator, so SHA-1's 20
            // bytes give 40 characters; the byte -1 formats as "FF".
            return MessageDigest.getInstance("SHA-1")
                .digest(cert.toByteArray())
                .joinToString("") { "%02X".format(it) }
        }
    }
}
