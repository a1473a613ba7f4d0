/*
 * Comparison between the alarm value and the price; NONE is the unset default.
 */
package app.alarm.model;

/** Comparison of the alarm value with the price. */
public enum AlarmCondition {
    LOWER, LOWER_OR_EQUAL, EQUAL, GREATER, GREATER_OR_EQUAL, NONE
}
