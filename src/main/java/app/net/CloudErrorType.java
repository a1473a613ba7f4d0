/*
 * Request outcome codes; every constant except SUCCESS names a failure kind, and SignalRepository
 * reports any exception as FAIL_CONNECTION.
 */
package app.net;

/**
 * Outcome of a cloud request: success or the kind of failure.
 */
public enum CloudErrorType {
    SUCCESS,
    FAIL_CONNECTION,
    FAIL_NOT_CONNECTED,
    FAIL_CANNOT_REACH_SERVER,
    FAIL_RESPONSE_EMPTY,
    FAIL_RESPONSE_EXCEPTION,
    FAIL_SERVER,
    FAIL_PARSE
}
