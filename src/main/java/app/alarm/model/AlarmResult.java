/*
 * Immutable outcome of an add request, with a success flag, the response info and a message, that
 * result stores publish to the UI.
 */
package app.alarm.model;

import app.net.response.ResponseInfo;

/** Outcome of an add request, as published by the result stores. */
public class AlarmResult {
    private final boolean success;
    private final ResponseInfo responseInfo;
    private final String message;

    public AlarmResult(boolean success, ResponseInfo responseInfo, String message) {
        this.success = success;
        this.responseInfo = responseInfo;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public String getMessage() {
        return message;
    }
}
