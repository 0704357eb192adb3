package com.telnenex.runnur;

/**
 * Receives the answer of a NetworkUtils request on the main thread. A String answer of
 * "nointernet" means the request could not be made.
 */
public interface ResponseListener<T> {

    void onServerResponse(T response);
}
