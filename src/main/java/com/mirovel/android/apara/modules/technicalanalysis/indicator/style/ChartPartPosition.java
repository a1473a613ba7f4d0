/*
 * The chart area that an element or appearance targets: upper, lower or none.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator.style;

public enum ChartPartPosition {
    UPPER,
    LOWER,
    NONE
}
