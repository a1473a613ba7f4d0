/*
 * Builds IndicatorViewData for each supported indicator type. Each named method fixes the
 * IndicatorType and the map key or keys for its lines, then calls one of three create overloads
 * for one, two or three lines. Every create first checks that the IndicatorKey's type matches the
 * expected one and throws IllegalStateException if not. It then puts the lines into a new
 * OrderedMap in argument order. The keys are what ElementViewData.getSeries takes to find a line.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator.style;

import app.technical.analysis.IndicatorKey;
import app.technical.analysis.IndicatorType;
import app.collect.model.OrderedMap;

public class IndicatorViewDataFactory {

    /**
     * Puts a single line under key "a". If the key's getIndicator() is not ADX, create throws.
     */
    public static IndicatorViewData adx(
            IndicatorKey indicator,
            String name,
            ChartPartPosition chartPartPosition,
            LineData adx) {

        return create(
                IndicatorType.ADX,
                indicator,
                name,
                "a",
                chartPartPosition,
                adx
        );
    }

    /**
     * Puts a single line under key "c", checked against CCI.
     */
    public static IndicatorViewData cci(
            IndicatorKey indicator,
            String name,
            ChartPartPosition chartPartPosition,
            LineData cci) {

        return create(
                IndicatorType.CCI,
                indicator,
                name,
                "c",
                chartPartPosition,
                cci
        );
    }

    /**
     * ema, sma and wma all store their line under the same key "m", so the key alone does not tell
     * them apart; getIndicator does.
     */
    public static IndicatorViewData ema(
            IndicatorKey indicator,
            String name,
            ChartPartPosition chartPartPosition,
            LineData ema) {

        return create(
                IndicatorType.EMA,
                indicator,
                name,
                "m",
                chartPartPosition,
                ema
        );
    }

    /**
     * Puts a single line under key "r", checked against RSI.
     */
    public static IndicatorViewData rsi(
            IndicatorKey indicator,
            String name,
            ChartPartPosition chartPartPosition,
            LineData rsi) {

        return create(
                IndicatorType.RSI,
                indicator,
                name,
                "r",
                chartPartPosition,
                rsi);
    }

    /**
     * Puts a single line under key "s", checked against SAR.
     */
    public static IndicatorViewData sar(
            IndicatorKey indicator,
            String name,
            ChartPartPosition chartPartPosition,
            LineData sar) {

        return create(
                IndicatorType.SAR,
                indicator,
                name,
                "s",
                chartPartPosition,
                sar);
    }

    public static IndicatorViewData sma(
            IndicatorKey indicator,
            String name,
            ChartPartPosition chartPartPosition,
            LineData sma) {

        return create(
                IndicatorType.SMA,
                indicator,
                name,
                "m",
                chartPartPosition,
                sma
        );
    }

    public static IndicatorViewData wma(
            IndicatorKey indicator,
            String name,
            ChartPartPosition chartPartPosition,
            LineData wma) {

        return create(
                IndicatorType.WMA,
                indicator,
                name,
                "m",
                chartPartPosition,
                wma
        );
    }

    /**
     * Puts a single line under key "t", checked against TSF.
     */
    public static IndicatorViewData tsf(
            IndicatorKey indicator,
            String name,
            ChartPartPosition chartPartPosition,
            LineData tsfLineData) {

        return create(
                IndicatorType.TSF,
                indicator,
                name,
                "t",
                chartPartPosition,
                tsfLineData
        );
    }

    /**
     * Puts "d" before "k", so the D line is the entry at index 0.
     */
    public static IndicatorViewData stochSlow(
            IndicatorKey indicator,
            String name,
            ChartPartPosition chartPartPosition,
            LineData dLineData,
            LineData kLineData) {

        return create(
                IndicatorType.STOCHSLOW,
                indicator,
                name,
                chartPartPosition,
                "d", dLineData,
                "k", kLineData
        );
    }

    /**
     * Puts "m" for the first line, then "s" for signal. The same "m" key also names the
     * single-line averages.
     */
    public static IndicatorViewData macd(
            IndicatorKey indicator,
            String name,
            ChartPartPosition chartPartPosition,
            LineData macd,
            LineData signal) {

        return create(
                IndicatorType.MACD,
                indicator,
                name,
                chartPartPosition,
                "m", macd,
                "s", signal
        );
    }


    /**
     * Puts three lines in order: upper "u", middle "m", lower "l".
     */
    public static IndicatorViewData bollinger(
            IndicatorKey indicator,
            String name,
            ChartPartPosition chartPartPosition,
            LineData upper,
            LineData middle,
            LineData lower) {

        return create(
                IndicatorType.BOLLINGER,
                indicator,
                name,
                chartPartPosition,
                "u", upper,
                "m", middle,
                "l", lower
        );
    }

    /**
     * Puts upper "u" first, then lower "l".
     */
    public static IndicatorViewData aroon(
            IndicatorKey indicator,
            String name,
            ChartPartPosition chartPartPosition,
            LineData upper,
            LineData lower) {

        return create(
                IndicatorType.AROON,
                indicator,
                name,
                chartPartPosition,
                "u", upper,
                "l", lower
        );

    }

    /**
     * For example, ema with a key whose getIndicator() returns RSI throws here, before any map is
     * built. A matching key yields a map with the one entry key to lineData. A null indicator
     * fails at getIndicator() with a NullPointerException.
     */
    public static IndicatorViewData create(
            IndicatorType type,
            IndicatorKey indicator,
            String name,
            String key,
            ChartPartPosition chartPartPosition,
            LineData lineData) {

        if (type != indicator.getIndicator()) {
            throw new IllegalStateException("Indicator type must be: " + type);
        }

        OrderedMap<String, LineData> lineDataMap = new OrderedMap<>();
        lineDataMap.put(key, lineData);

        return IndicatorViewData.create(
                indicator,
                name,
                lineDataMap,
                chartPartPosition);

    }

    /**
     * Runs the same type check as the single-line overload. Then key1's line goes in before key2's
     * line.
     */
    public static IndicatorViewData create(
            IndicatorType type,
            IndicatorKey indicator,
            String name,
            ChartPartPosition chartPartPosition,
            String key1, LineData lineData1,
            String key2, LineData lineData2) {

        if (type != indicator.getIndicator()) {
            throw new IllegalStateException("Indicator type must be: " + type);
        }

        OrderedMap<String, LineData> lineDataMap = new OrderedMap<>();
        lineDataMap.put(key1, lineData1);
        lineDataMap.put(key2, lineData2);

        return IndicatorViewData.create(
                indicator,
                name,
                lineDataMap,
                chartPartPosition);

    }

    /**
     * The three-line version, used by bollinger. The lines go in as key1, key2, key3.
     */
    public static IndicatorViewData create(
            IndicatorType type,
            IndicatorKey indicator,
            String name,
            ChartPartPosition chartPartPosition,
            String key1, LineData lineData1,
            String key2, LineData lineData2,
            String key3, LineData lineData3) {

        if (type != indicator.getIndicator()) {
            throw new IllegalStateException("Indicator type must be: " + type);
        }

        OrderedMap<String, LineData> lineDataMap = new OrderedMap<>();
        lineDataMap.put(key1, lineData1);
        lineDataMap.put(key2, lineData2);
        lineDataMap.put(key3, lineData3);

        return IndicatorViewData.create(
                indicator,
                name,
                lineDataMap,
                chartPartPosition);
    }

}
