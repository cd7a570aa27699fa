/*
 * Declares a single private integer constant, QUICK_SCROLL_THRESHOLD, set to 10.
 */
package com.quaderix.plugshare.ui.messages.thread;

public final class MessageThreadScrollingRecyclerViewDataObserverKt {
    private static final int QUICK_SCROLL_THRESHOLD = 10;
}
