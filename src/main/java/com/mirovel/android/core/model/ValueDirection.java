/*
 * Maps signs, single values and pairs of values to one of three directions, and every path goes
 * through fromSign.
 */
package com.mirovel.android.core.model;

/**
 * Direction of a price value or of its change: up, down or unchanged.
 */
public enum ValueDirection {
    POSITIVE, NEGATIVE, NEUTRAL;

    public static ValueDirection fromSign(int sign) {
        return sign > 0 ? POSITIVE : sign < 0 ? NEGATIVE : NEUTRAL;
    }

    public static ValueDirection fromValue(double value) {
        // NaN gives a signum of NaN, which casts to 0 and so yields NEUTRAL.
        return fromSign((int) Math.signum(value));
    }

    /** Direction of the move from previous to current. */
    public static ValueDirection compare(double previous, double current) {
        return fromSign(Double.compare(current, previous));
    }
}
