/*
 * Kind of alarm, read and written by name under the JSON key "type".
 */
package app.alarm.model;

public enum AlarmType {
    PRICE, NEWS, SIGNAL
}
