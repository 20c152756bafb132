/*
 * Stand-in for Fast Android Networking's ANError (see AndroidNetworking): a request that got no
 * answer.
 */
package com.androidnetworking.error;

public class ANError extends Exception {
    /**
     * Only the cause is kept, with no error code, body or detail.
     */
    public ANError(Throwable cause) {
        super(cause);
    }
}
