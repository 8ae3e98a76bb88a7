/*
 * Receives a request's outcome on the main thread: exactly one of the two methods is called for
 * each send.
 */
package com.obsadex.request;

public interface RequestCallback {
    /** The ad server's reply. */
    void onSuccess(String body);

    /** Why the request failed. */
    void onFailure(String message);
}
