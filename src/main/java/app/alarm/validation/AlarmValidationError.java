/*
 * Reasons an alarm fails validation: missing symbol, value, operator or item.
 */
package app.alarm.validation;

public enum AlarmValidationError {
    SYMBOL_NOT_SET, VALUE_NOT_NUMBER, VALUE_NOT_SET, OPERATOR_NOT_SET, ALARM_ITEM_NOT_SET
}
