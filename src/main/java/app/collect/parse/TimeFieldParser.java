/*
 * Parses integer text leniently, giving 0 for anything unreadable; the int aliases all call parse,
 * and parseDouble defers to NumberParser, which also gives 0 on failure.
 */
package app.collect.parse;

/**
 * Lenient parsing of numeric text fields (time parts, counts, prices): unreadable text gives 0.
 */
public final class TimeFieldParser {

    private TimeFieldParser() {
    }

    public static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int parseInt(String text) {
        return parse(text);
    }

    public static int parseInteger(String text) {
        return parse(text);
    }

    public static int toInt(String text) {
        return parse(text);
    }

    public static double parseDouble(String text) {
        return NumberParser.parse(text).getValue();
    }
}
