// Stand-in for com.androidnetworking.error.ANError of Fast Android Networking (not served).
package com.androidnetworking.error;

/**
 * The failure handed to onError: an HTTP status of 400 or more (getErrorCode and getErrorBody
 * tell which), or the I/O or JSON exception as the cause (getErrorCode is then 0).
 */
public class ANError extends Exception {
    private int errorCode;
    private String errorBody;

    public ANError() {
    }

    public ANError(Throwable throwable) {
        super(throwable);
    }

    public ANError(int errorCode, String errorBody) {
        super("HTTP " + errorCode);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
