/*
 * Callback receiving the source class, status code and tag of each response.
 */
package app.core.module.common.cloud.http;

/** Told the HTTP status of each response. */
public interface StatusListener {
    void onStatus(Class<?> source, int httpStatus, String tag);
}
