/*
 * Outgoing message body holding the text, the from value and the thread id. All three are set at
 * construction.
 */
package com.brarator.plugshare.data.model;

/**
 * The type Message payload.
 */
public class MessagePayload {
    private final String message;
    private final int from;
    private final int threadId;

    public MessagePayload(int from, int threadId, String message) {
        this.message = message;
        this.from = from;
        this.threadId = threadId;
    }
}
