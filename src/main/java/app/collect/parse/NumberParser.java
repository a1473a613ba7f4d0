/*
 * Reads numbers from text by picking the decimal separator, keeping the value and an isNumber
 * flag; unreadable text gives 0 with isNumber false. The parse, of and from aliases all end in the
 * same two parse methods. toString prints with Turkish symbols, using a fixed decimal count once
 * setDecimals is called and 0 to 8 decimals otherwise.
 */
package app.collect.parse;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A number read from server or user text ("1.234,56", "-0,25", "12.5") that prints back in
 * Turkish format with a chosen number of decimals.
 */
public class NumberParser {

    /** TR: '.' groups thousands and ',' is the decimal separator. */
    public enum Format {
        TR
    }

    private final double value;
    private final boolean number;
    /**
     * -1 means no fixed count; toString then shows 0 to 8 decimals.
     */
    private int decimals = -1;

    private NumberParser(double value, boolean number) {
        this.value = value;
        this.number = number;
    }

    /** Without a format the last of ',' and '.' is taken as the decimal separator. */
    public static NumberParser parse(String text) {
        return parse(text, null);
    }

    public static NumberParser parse(String text, Format format) {
        if (text == null) {
            return new NumberParser(0, false);
        }
        // Only ordinary spaces are removed: " 1 234,5 " becomes "1234,5".
        String s = text.trim().replace(" ", "");
        int comma = s.lastIndexOf(',');
        int dot = s.lastIndexOf('.');
        // The comma counts as decimal when it is last or the format is TR: "1.234,56" becomes
        // 1234.56; otherwise commas are grouping, so "1,234.5" becomes 1234.5. Under TR a dot is
        // always dropped, so "12.5" reads as 125.
        if (format == Format.TR || comma > dot) {
            s = s.replace(".", "").replace(',', '.');
        } else {
            s = s.replace(",", "");
        }
        try {
            // Double.parseDouble also accepts forms like "1e3" (1000), while "" throws and gives a
            // non-number.
            return new NumberParser(Double.parseDouble(s), true);
        } catch (NumberFormatException e) {
            return new NumberParser(0, false);
        }
    }

    public static NumberParser parse(double value) {
        return new NumberParser(value, true);
    }

    public static NumberParser of(String text) {
        return parse(text);
    }

    public static NumberParser of(double value) {
        return parse(value);
    }

    public static NumberParser fromString(String text) {
        return parse(text);
    }

    public static NumberParser fromDouble(Double value) {
        // A null Double yields 0 with isNumber false.
        return value == null ? new NumberParser(0, false) : parse(value);
    }

    public boolean isNumber() {
        return number;
    }

    public double getValue() {
        return value;
    }

    public double toDouble() {
        return value;
    }

    public int getSign() {
        // signum gives -1, 0 or 1, so -0.25 yields -1.
        return (int) Math.signum(value);
    }

    public int sign() {
        return getSign();
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public void setDigitCount(int digitCount) {
        setDecimals(digitCount);
    }

    @Override
    public String toString() {
        // Turkish symbols make '.' group thousands and ',' mark decimals: 1234.56 with 2 decimals
        // prints "1.234,56".
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(new Locale("tr", "TR")));
        format.setMinimumFractionDigits(decimals < 0 ? 0 : decimals);
        // Rounding is half-even: 0.25 with 1 decimal prints "0,2"; with no fixed count, 3.0 prints
        // "3" and 12.5 prints "12,5".
        format.setMaximumFractionDigits(decimals < 0 ? 8 : decimals);
        return format.format(value);
    }
}
