/*
 * Exposes Symbol's package-visible fields through numbered static getters and setters. A parcel
 * wrapper can write and read them in a fixed sequence without touching Symbol's own methods. Each
 * pair reads and assigns one field directly, with no conversion or checks.
 */
package com.mirovel.android.core.configuration.model;

/**
 * Field access for parcel wrappers of Symbol subclasses: Symbol's 25 string fields in declaration
 * order and its digit count.
 */
public final class RalriRaFields {

    /**
     * The number in each name fixes which field a slot maps to. Writer and reader must use the
     * same numbers, and changing which field a number returns changes what comes out of a parcel.
     */
    public static String getFirstString(Symbol s) { return s.code; }
    public static void setFirstString(Symbol s, String v) { s.code = v; }
    public static String getSecondString(Symbol s) { return s.mobileCode; }
    public static void setSecondString(Symbol s, String v) { s.mobileCode = v; }
    public static String getThirdString(Symbol s) { return s.cloudCode; }
    public static void setThirdString(Symbol s, String v) { s.cloudCode = v; }
    /**
     * Display code and display description are separate fields from code and description, and each
     * has its own slot.
     */
    public static String getFourthString(Symbol s) { return s.displayCode; }
    public static void setFourthString(Symbol s, String v) { s.displayCode = v; }
    public static String getFifthString(Symbol s) { return s.displayDesc; }
    public static void setFifthString(Symbol s, String v) { s.displayDesc = v; }
    public static String getSixthString(Symbol s) { return s.description; }
    public static void setSixthString(Symbol s, String v) { s.description = v; }
    public static String getSeventhString(Symbol s) { return s.groupId; }
    public static void setSeventhString(Symbol s, String v) { s.groupId = v; }
    public static String getEighthString(Symbol s) { return s.serialCode; }
    public static void setEighthString(Symbol s, String v) { s.serialCode = v; }
    /**
     * searchMarketId is stored as a plain string like the other fields, with no check against any
     * market list.
     */
    public static String getNinthString(Symbol s) { return s.searchMarketId; }
    public static void setNinthString(Symbol s, String v) { s.searchMarketId = v; }
    public static String getTenthString(Symbol s) { return s.board; }
    public static void setTenthString(Symbol s, String v) { s.board = v; }
    public static String getEleventhString(Symbol s) { return s.type; }
    public static void setEleventhString(Symbol s, String v) { s.type = v; }
    /**
     * putCall and putOrCall are two distinct fields with separate slots. Swapping the twelfth and
     * thirteenth accessors would exchange their values after a round trip.
     */
    public static String getTwelfthString(Symbol s) { return s.putCall; }
    public static void setTwelfthString(Symbol s, String v) { s.putCall = v; }
    public static String getThirteenthString(Symbol s) { return s.putOrCall; }
    public static void setThirteenthString(Symbol s, String v) { s.putOrCall = v; }
    public static String getFourteenthString(Symbol s) { return s.riskLevel; }
    public static void setFourteenthString(Symbol s, String v) { s.riskLevel = v; }
    public static String getFifteenthString(Symbol s) { return s.historicalCode; }
    public static void setFifteenthString(Symbol s, String v) { s.historicalCode = v; }
    /**
     * The four search fields are copied independently of the plain code and description fields, so
     * each keeps its own value.
     */
    public static String getSixteenthString(Symbol s) { return s.searchDescription; }
    public static void setSixteenthString(Symbol s, String v) { s.searchDescription = v; }
    public static String getSeventeenthString(Symbol s) { return s.searchCode; }
    public static void setSeventeenthString(Symbol s, String v) { s.searchCode = v; }
    public static String getEighteenthString(Symbol s) { return s.searchDisplayCode; }
    public static void setEighteenthString(Symbol s, String v) { s.searchDisplayCode = v; }
    public static String getNineteenthString(Symbol s) { return s.searchDisplayDescription; }
    public static void setNineteenthString(Symbol s, String v) { s.searchDisplayDescription = v; }
    public static String getTwentiethString(Symbol s) { return s.issuer; }
    public static void setTwentiethString(Symbol s, String v) { s.issuer = v; }
    public static String getTwentyFirstString(Symbol s) { return s.underlyingSecurity; }
    public static void setTwentyFirstString(Symbol s, String v) { s.underlyingSecurity = v; }
    /**
     * The continuous code and the three alarm codes are also plain strings passed through
     * unchanged.
     */
    public static String getTwentySecondString(Symbol s) { return s.continuousCode; }
    public static void setTwentySecondString(Symbol s, String v) { s.continuousCode = v; }
    public static String getTwentyThirdString(Symbol s) { return s.priceAlarmCode; }
    public static void setTwentyThirdString(Symbol s, String v) { s.priceAlarmCode = v; }
    public static String getTwentyFourthString(Symbol s) { return s.newsAlarmCode; }
    public static void setTwentyFourthString(Symbol s, String v) { s.newsAlarmCode = v; }
    public static String getTwentyFifthString(Symbol s) { return s.fcmNewsAlarmCode; }
    public static void setTwentyFifthString(Symbol s, String v) { s.fcmNewsAlarmCode = v; }
    /**
     * The digit count is the only non-string value and travels as an Integer, next to the
     * twenty-five strings.
     */
    public static Integer getIntValue(Symbol s) { return s.digitCount; }
    public static void setIntValue(Symbol s, Integer v) { s.digitCount = v; }
}
