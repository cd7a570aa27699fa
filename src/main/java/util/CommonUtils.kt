package util

import android.view.View
import android.view.ViewTreeObserver

object CommonUtils {

    fun getSimpleClassName(clazz: Class<*>): String = clazz.simpleName

    fun addLayoutListener(view: View, listener: ViewTreeObserver.OnGlobalLayoutListener) {
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }
}

fun getSimpleClassName(clazz: Class<*>): String = CommonUtils.getSimpleClassName(clazz)
