/*
 * Enumerates widget kinds, with UNKNOWN as the fallback for unrecognized names.
 */
package com.mirovel.android.core.configuration.model;

public enum WidgetType {
    ALARM, GRAPH, HEATMAP, CURRENCY_CONVERTER, PRICE_ANALYSIS, PERFORMANCE_ANALYSIS, PROFIT_LOSS_CALCULATION, BALANCE_SHEET_AND_INCOME,
    COMPANY_INFO, AKD, TECHNICAL_ANALYSIS, DEPTH_1P, DEPTH_2, DEPTH, PIVOT_ANALYSIS, FAST_SETTLEMENT, SMART_SIGNALS, TRADES, ELLIOT,
    UNKNOWN;

    /**
     * Matches the exact, case-sensitive constant name; null or any other text returns UNKNOWN.
     */
    public static WidgetType fromName(String name) {
        for(WidgetType widgetType : values()) {
            if(widgetType.name().equals(name)) {
                return widgetType;
            }
        }

        return UNKNOWN;
    }

}
