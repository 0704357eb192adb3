/*
 * Stands in for the Branch SDK 2.x (io.branch.referral.BranchError), a link service whose server can't
 * be had. Only the members this app calls.
 */
package io.branch.referral;

public class BranchError {

    private final String mMessage;

    public BranchError(String message, int errorCode) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return mMessage;
    }
}
