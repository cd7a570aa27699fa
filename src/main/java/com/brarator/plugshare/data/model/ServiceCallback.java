package com.brarator.plugshare.data.model;

/**
 * Basic interface for callbacks from the data service.
 */
public interface ServiceCallback<T> {
    /**
     * Failure carries only a message string. Success carries the typed result.
     */
    void onFailure(String message);
    void onSuccess(T resultObject);
}
