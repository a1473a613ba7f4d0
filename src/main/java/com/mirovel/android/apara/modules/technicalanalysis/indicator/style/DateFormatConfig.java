/*
 * Picks a date pattern string for a chart timeframe. getFormat gives one pattern per timeframe and
 * falls back to dateTimeFormat for any other value, including null, because the checks use ==.
 * getFormatForInterval only separates the intraday timeframes from the rest. The Builder has a
 * private constructor and no setters, so createDefault is the only way to get an instance, and it
 * always carries the default patterns.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator.style;

import app.technical.analysis.Timeframe;

public class DateFormatConfig {

    private String minuteFormat;
    private String fiveMinuteFormat;
    private String thirtyMinuteFormat;
    private String hourFormat;
    private String dailyFormat;
    private String weeklyFormat;
    private String monthlyFormat;
    private String yearFormat;
    private String dateTimeFormat;
    private String intradayFormat;

    private DateFormatConfig(Builder builder) {
        this.minuteFormat = builder.minuteFormat;
        this.fiveMinuteFormat = builder.fiveMinuteFormat;
        this.thirtyMinuteFormat = builder.thirtyMinuteFormat;
        this.hourFormat = builder.hourFormat;
        this.dailyFormat = builder.dailyFormat;
        this.weeklyFormat = builder.weeklyFormat;
        this.monthlyFormat = builder.monthlyFormat;
        this.yearFormat = builder.yearFormat;
        this.dateTimeFormat = builder.dateTimeFormat;
        this.intradayFormat = builder.intradayFormat;
    }


    /**
     * For example, SAATLIK returns "DD.MM hh:mm" and AYLIK returns "MM.YYYY".
     */
    public String getFormat(Timeframe timeframe) {
        if (timeframe == Timeframe.DAKIKALIK) {
            return minuteFormat;
        } else if (timeframe == Timeframe.BES_DAKIKALIK) {
            return fiveMinuteFormat;
        } else if (timeframe == Timeframe.OTUZ_DAKIKALIK) {
            return thirtyMinuteFormat;
        } else if (timeframe == Timeframe.SAATLIK) {
            return hourFormat;
        } else if (timeframe == Timeframe.GUNLUK) {
            return dailyFormat;
        } else if (timeframe == Timeframe.HAFTALIK) {
            return weeklyFormat;
        } else if (timeframe == Timeframe.AYLIK) {
            return monthlyFormat;
        } else if (timeframe == Timeframe.YILLIK) {
            return yearFormat;
        }
        return dateTimeFormat;
    }

    /**
     * For example, SAATLIK gives "DD.MM.YYYY hh:mm", while HAFTALIK, YILLIK or null give the daily
     * pattern "DD.MM.YYYY".
     */
    public String getFormatForInterval(Timeframe timeframe) {
        if (timeframe == Timeframe.DAKIKALIK ||
                timeframe == Timeframe.BES_DAKIKALIK ||
                timeframe == Timeframe.OTUZ_DAKIKALIK ||
                timeframe == Timeframe.SAATLIK) {
            return intradayFormat;
        }
        return dailyFormat;
    }

    public static class Builder {

        /**
         * The four intraday timeframes share one pattern by default, and getFormat returns it for
         * each of them.
         */
        private String minuteFormat = "DD.MM hh:mm";
        private String fiveMinuteFormat = "DD.MM hh:mm";
        private String thirtyMinuteFormat = "DD.MM hh:mm";
        private String hourFormat = "DD.MM hh:mm";
        private String dailyFormat = "DD.MM.YYYY";
        private String weeklyFormat = "DD.MM.YYYY";
        private String monthlyFormat = "MM.YYYY";
        /**
         * Used for yearly bars.
         */
        private String yearFormat = "YYYY";
        /**
         * dateTimeFormat is the fallback in getFormat, and intradayFormat serves
         * getFormatForInterval. Both hold the same default.
         */
        private String dateTimeFormat = "DD.MM.YYYY hh:mm";
        private String intradayFormat = "DD.MM.YYYY hh:mm";

        private Builder() {
        }

        public DateFormatConfig build() {
            return new DateFormatConfig(this);
        }

    }

    /**
     * Each call builds a new instance with the default patterns.
     */
    public static DateFormatConfig createDefault() {
        return new Builder().build();
    }

}
