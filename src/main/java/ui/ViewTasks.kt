package ui

import android.view.View
import android.view.ViewTreeObserver

object ViewTasks {
    /**
     * Runs [task] once on the view's message queue, after the view's pending layout.
     */
    fun schedule(view: View, task: ViewTreeObserver.OnGlobalLayoutListener) {
        view.post { task.onGlobalLayout() }
    }
}
