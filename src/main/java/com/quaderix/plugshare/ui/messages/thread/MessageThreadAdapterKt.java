/*
 * Declares two private integer constants, 1 and 2, named for received and sent.
 */
package com.quaderix.plugshare.ui.messages.thread;

public final class MessageThreadAdapterKt {
    private static final int TYPE_RECEIVED = 1;
    private static final int TYPE_SENT = 2;
}
