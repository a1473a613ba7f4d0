/*
 * Which price the value is compared with; NONE when unset.
 */
package app.alarm.model;

/** Which price the alarm value is compared with. */
public enum AlarmValueType {
    NONE, LAST
}
