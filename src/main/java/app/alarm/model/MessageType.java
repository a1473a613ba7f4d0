/*
 * Read and written by name; DATA when JSON omits it.
 */
package app.alarm.model;

/** FCM payload kind of the alarm message. */
public enum MessageType {
    DATA, NOTIFICATION
}
