package app.mediafilter.sdk

import android.app.Activity

/**
 * Called with each created activity, to watch its decor view.
 */
fun interface DecorViewAttacher {
    operator fun invoke(activity: Activity)
}
