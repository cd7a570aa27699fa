package com.quaderix.plugshare.ui.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_SETTLING
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

/**
 * Scrolls the list by the shift of its bottom edge, so content near the bottom stays in view when
 * the list's height changes.
 */
class RecyclerViewLayoutChangeListener(val recyclerView: RecyclerView) {

  private val verticalScrollOffset = AtomicInteger()
  private var scrollListener: RecyclerView.OnScrollListener? = null
  private var layoutChangeListener: View.OnLayoutChangeListener? = null

  fun register() {
    // dy is old bottom minus new bottom. If the bottom moves from 1000 to 700, dy is 300 and the
    // list scrolls up 300. Growth gives a negative dy.
    val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
      val dy = oldBottom - bottom

      if (abs(dy) > 0) {
        // Posted so the scroll runs after the current layout pass instead of inside it.
        recyclerView.post {
          // when the layout grew by more than the list has scrolled, only undo the tracked scroll
          if (dy <= 0 && abs(verticalScrollOffset.get()) < abs(dy)) {
            // scroll the absolute amount the list has scrolled
            recyclerView.scrollBy(0, verticalScrollOffset.get())
          } else {
            // scroll by the change in the layout's bottom edge
            recyclerView.scrollBy(0, dy)
          }
        }
      }
    }
    recyclerView.addOnLayoutChangeListener(layoutChangeListener)
    this.layoutChangeListener = layoutChangeListener

    val scrollListener = object : RecyclerView.OnScrollListener() {
      // Mirrors the scroll state. onScrolled only adds to verticalScrollOffset while this is not
      // IDLE, so programmatic scrolls made while idle are not counted.
      var state = AtomicInteger(SCROLL_STATE_IDLE)

      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // state can be... ( 0, 1, 2 ) -> ( IDLE, DRAGGING, SETTLING )
        state.compareAndSet(SCROLL_STATE_IDLE, newState)
        when (newState) {
          SCROLL_STATE_IDLE -> {
            if (!state.compareAndSet(SCROLL_STATE_SETTLING, newState)) {
              state.compareAndSet(SCROLL_STATE_DRAGGING, newState)
            }
          }

          SCROLL_STATE_DRAGGING -> {
            state.compareAndSet(SCROLL_STATE_IDLE, newState)
          }

          SCROLL_STATE_SETTLING -> {
            state.compareAndSet(SCROLL_STATE_DRAGGING, newState)
          }
        }
      }

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // only track scrolls from user drags and flings
        if (state.get() != SCROLL_STATE_IDLE) {
          // accumulate scroll of list
          verticalScrollOffset.getAndAdd(dy)
        }
      }
    }
    recyclerView.addOnScrollListener(scrollListener)
    this.scrollListener = scrollListener
  }

  /**
   * Removes only the listeners stored by the most recent register call.
   */
  fun unregister() {
    scrollListener?.let { recyclerView.removeOnScrollListener(it) }
    layoutChangeListener?.let { recyclerView.removeOnLayoutChangeListener(it) }
  }
}
