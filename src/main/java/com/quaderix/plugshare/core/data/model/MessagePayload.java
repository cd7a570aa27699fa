package com.quaderix.plugshare.core.data.model;

/**
 * Used to serialize message data from the client and into a format expected by the server.
 */
public class MessagePayload {

    /**
     * Fields are only read when serialized for the server, hence the suppressed warnings.
     */
    @SuppressWarnings("unused")
    // serialize to JSON for server request
    private final int from;
    @SuppressWarnings("unused")
    private final int threadId;
    @SuppressWarnings("unused")
    private final String message;

    /**
     * Assignment order does not matter; all three fields are final and set once here.
     */
    public MessagePayload(int from, int threadId, String message) {
        this.message = message;
        this.from = from;
        this.threadId = threadId;
    }
}
