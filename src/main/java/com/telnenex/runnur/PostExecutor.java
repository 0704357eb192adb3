/*
 * Callback interface that hands one result of type T to its implementer.
 */
package com.telnenex.runnur;

public interface PostExecutor<T>{
    void onPostExecute(T result);
}
