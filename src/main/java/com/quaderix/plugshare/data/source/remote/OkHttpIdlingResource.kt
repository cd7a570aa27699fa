package com.quaderix.plugshare.data.source.remote

import androidx.test.espresso.IdlingResource
import com.quaderix.plugshare.core.data.AbstractOkHttpIdlingResource

/**
 * Idling resource for the OkHttp client in this build. Like the EspressoIdlingResource shim, it
 * has no idling resource to register, so it returns null.
 */
class OkHttpIdlingResource : AbstractOkHttpIdlingResource() {
    override fun getIdlingResource(): IdlingResource? = null
}
