/*
 * Walks a ViewGroup's children by index and reads childCount live; remove steps the index back so
 * the next child is not skipped.
 */
package webview

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {

    private var index = 0

    override fun hasNext() = index < viewGroup.childCount

    override fun next() = viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() = viewGroup.removeViewAt(--index)
}
