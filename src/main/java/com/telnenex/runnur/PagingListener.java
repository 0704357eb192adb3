/*
 * Package-private contract that pairs an action, callPaging, with a boolean query, isPagingCalled,
 * for whichever class implements it.
 */
package com.telnenex.runnur;

interface PagingListener {

    public void callPaging();

    public boolean isPagingCalled();
}
