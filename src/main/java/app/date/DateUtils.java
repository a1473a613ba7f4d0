/*
 * Static helpers around DateTime: those that create or convert values use DateTime.defaultZone,
 * while nowMillis and differenceInSeconds work on raw epoch milliseconds.
 */
package app.date;

import java.util.Arrays;
import java.util.Date;

public class DateUtils {
    public static DateTime today() {
        return DateTime.forZone(DateTime.defaultZone);
    }

    /**
     * now and today return the same full timestamp; only nowDateOnly truncates to the start of the
     * day.
     */
    public static DateTime now() {
        return today();
    }

    public static DateTime nowDateOnly() {
        return today().startOfDay();
    }

    public static DateTime startOfThisMonth() {
        return DateTime.forZone(DateTime.defaultZone).startOfMonth();
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static DateTime fromMillis(long millis) {
        return DateTime.fromMillis(millis, DateTime.defaultZone);
    }

    public static String formatDateTime(DateTime dt) {
        // The date4j tokens produce a 14-digit year, month, day, 24-hour hour, minute and second
        // string with no separators.
        return dt.format("YYYYMMDDhhmmss");
    }

    public static long toMillis(DateTime dt) {
        // A null date maps to 0, the value that fromMillisOrNull maps back to null.
        return dt == null ? 0 : dt.toMillis(DateTime.defaultZone);
    }

    public static DateTime parse(String s, String format, DateTime defaultValue) {
        // Input shorter than the pattern is rejected early, e.g. "5/3" (3 characters) against
        // "dd/MM/yyyy" (10); any parse exception also yields defaultValue.
        if (s == null || s.length() <= 0 || s.length() < format.length()) {
            return defaultValue;
        }
        try {
            java.text.DateFormat dateFormat = new java.text.SimpleDateFormat(format, DateTime.turkishLocale);
            dateFormat.setTimeZone(DateTime.defaultZone);
            // parse(String) reads from the start of the text and may ignore trailing characters.
            Date s1 = dateFormat.parse(s);
            return DateUtils.fromMillis(s1.getTime());
        } catch (Exception e) {

        }
        return defaultValue;

    }

    public static String formatLocalized(DateTime dt, String format) {
        return dt.formatWithNames(format, Arrays.asList(DateTime.monthNames), Arrays.asList(DateTime.weekdayNames), Arrays.asList(DateTime.periodNames));
    }

    public static DateTime parse(String s, String format) {
        return parse(s, format, null);
    }

    public static String formatDate(DateTime dt) {
        return dt.format("YYYYMMDD");
    }

    public static long differenceInSeconds(long d1, long d2) {
        // Integer division truncates toward zero before abs, e.g. instants 2500 ms apart give 2 in
        // either order.
        return Math.abs((d1 - d2) / 1000);
    }
}
