/*
 * Bridges Application activity lifecycle callbacks to a DecorViewAttacher. Each newly created
 * activity is forwarded to it, and every other lifecycle event is ignored.
 */
package app.lifecycle.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.mediafilter.sdk.DecorViewAttacher

class ActivityCreatedCallbackAdapter(
    val onActivityCreatedCallback: DecorViewAttacher
) : Application.ActivityLifecycleCallbacks {

    /**
     * savedInstanceState is dropped, so the attacher is called the same way for fresh and
     * recreated activities.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        onActivityCreatedCallback(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
