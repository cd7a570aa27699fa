/*
 * Delivers a violation to a listener held through a soft reference, and does nothing when the
 * reference or its listener is gone.
 */
package app.mediafilter.sdk

import com.mirorel.mediafilter.MediaFilterListener
import com.mirorel.mediafilter.model.ViolationDetails
import java.lang.ref.SoftReference

class AdFilteredDispatcher(
    private val reference: SoftReference<MediaFilterListener>?,
    private val details: ViolationDetails
) {
    fun dispatch() {
        reference?.get()?.onAdFiltered(details)
    }
}
