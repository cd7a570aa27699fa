package com.quaderix.plugshare.common.android

import android.util.Log
import io.mockk.every
import io.mockk.mockkStatic

/**
 * Statically mocks [android.util.Log] so that its logging calls are no-ops returning 0
 * and [Log.isLoggable] at debug level returns false.
 */
internal fun mockkAndroidLog() {
	// Static mocking must be enabled before the every blocks below can stub Log.
	mockkStatic("android.util.Log")
	every {
		Log.v(any(), any())
	} returns 0
	every {
		Log.v(any(), any(), any())
	} returns 0
	every {
		Log.d(any(), any())
	} returns 0
	every {
		Log.d(any(), any(), any())
	} returns 0
	every {
		Log.i(any(), any())
	} returns 0
	every {
		Log.i(any(), any(), any())
	} returns 0
	// The typed any() picks the String or Throwable overload of the two-argument Log.w.
	every {
		Log.w(any(), any<String>())
	} returns 0
	every {
		Log.w(any(), any<Throwable>())
	} returns 0
	every {
		Log.w(any(), any(), any())
	} returns 0
	every {
		Log.e(any(), any())
	} returns 0
	every {
		Log.e(any(), any(), any())
	} returns 0
	// Level 3 is Log.DEBUG. Only that level is stubbed.
	every {
		Log.isLoggable(any(), 3)
	} returns false
}
