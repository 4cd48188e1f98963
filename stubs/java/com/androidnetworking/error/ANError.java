// Stand-in for com.androidnetworking.error.ANError of Fast Android Networking (not served).
package com.androidnetworking.error;

/**
 * The failure handed to onError: an HTTP status of 400 or more, or the I/O or JSON exception as
 * the cause.
 */
public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable throwable) {
        super(throwable);
    }
}
