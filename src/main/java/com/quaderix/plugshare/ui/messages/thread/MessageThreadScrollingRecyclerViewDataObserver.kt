/*
 * Keeps a message list pinned to its end while items change. It listens to the adapter's
 * notifications and, when the bottom was in view, posts a scroll to the new last item. Scrolls run
 * later through post, and only one is pending at a time because each request removes the previous
 * runnable. The RecyclerView's layout manager must be a LinearLayoutManager, or the casts throw.
 */
package com.quaderix.plugshare.ui.messages.thread

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MessageThreadScrollingRecyclerViewDataObserver(
    private val listAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    private val recyclerView: RecyclerView
) : RecyclerView.AdapterDataObserver() {

    private var scrollToRunnable: Runnable? = null
    private var firstInsert: Boolean = true

    /**
     * Replaces any pending scroll. A negative position is ignored when the runnable finally runs.
     */
    private fun postItemScrolling(itemPosition: Int, immediate: Boolean) {
        cancelScrolling()
        val runnable = Runnable {
            if (itemPosition >= 0) {
                if (immediate) {
                    recyclerView.scrollToPosition(itemPosition)
                } else {
                    recyclerView.smoothScrollToPosition(itemPosition)
                }
            }
        }
        scrollToRunnable = runnable
        recyclerView.post(runnable)
    }

    fun cancelScrolling() {
        scrollToRunnable?.let { recyclerView.removeCallbacks(it) }
        scrollToRunnable = null
    }

    override fun onItemRangeChanged(
        positionStart: Int,
        itemCount: Int
    ) {
        super.onItemRangeChanged(positionStart, itemCount)

        val lastItemPositionOfAdapter = recyclerView.adapter?.itemCount?.minus(1)
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastCompletelyVisibleItemPosition =
            layoutManager.findLastVisibleItemPosition()
        if (lastItemPositionOfAdapter != null) {
            // This uses findLastVisibleItemPosition, so a partly visible last row counts as being
            // at the bottom.
            if (lastItemPositionOfAdapter == lastCompletelyVisibleItemPosition) {
                postItemScrolling(lastItemPositionOfAdapter, false)
            }
        }
    }

    override fun onItemRangeInserted(
        positionStart: Int,
        itemCount: Int
    ) {
        super.onItemRangeInserted(positionStart, itemCount)

        val lastInsertedItemPosition = positionStart + itemCount - 1
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val lastCompletelyVisibleItemPosition =
            layoutManager.findLastVisibleItemPosition()

        // For an append at the end, it scrolls only if the bottom row sat just before the insert.
        // For example, with rows 0 to 4 visible and one item inserted at 5, it scrolls to 5. The
        // first insert, or more than 10 items, jumps instead of animating.
        if (lastInsertedItemPosition == listAdapter.itemCount - 1) {
            if (lastCompletelyVisibleItemPosition == positionStart - 1) {
                postItemScrolling(
                    lastInsertedItemPosition,
                    firstInsert || itemCount > 10
                )
            }
        } else if (lastCompletelyVisibleItemPosition >= positionStart) {
            // Items were inserted at or above the visible bottom, so the target shifts by
            // itemCount to keep the same row at the bottom. For example, bottom 8 with 3 inserted
            // at 2 scrolls to 11.
            postItemScrolling(
                lastCompletelyVisibleItemPosition + itemCount,
                itemCount > 10
            )
        }

        // Cleared after any first insert, so later appends animate.
        firstInsert = false
    }

    /**
     * Jumps without animation, and does nothing when the adapter is missing or empty.
     */
    fun scrollToBottom() {
        val adapter = recyclerView.adapter
        val itemCount = adapter?.itemCount ?: 0
        val lastItemPosition = itemCount - 1
        if (lastItemPosition >= 0) postItemScrolling(lastItemPosition, true)
    }
}
