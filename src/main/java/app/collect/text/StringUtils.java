/*
 * Static string helpers that accept null; case changes always use a fixed Turkish locale, so
 * results never depend on the device's language setting.
 */
package app.collect.text;

import java.util.Locale;

/**
 * Null-safe string checks and Turkish-locale case helpers.
 */
public final class StringUtils {

    /**
     * Case mapping follows Turkish rules everywhere, e.g. uppercasing "i" gives the dotted "İ"
     * rather than "I".
     */
    private static final Locale TURKISH = new Locale("tr", "TR");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Same result as isNotEmpty: a whitespace-only string such as " " counts as not empty here,
     * unlike with hasText.
     */
    public static boolean isNotEmptyOrNull(String text) {
        return isNotEmpty(text);
    }

    /** True when the text holds a non-whitespace character. */
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    public static String capitalize(String text) {
        if (isEmpty(text)) {
            return text;
        }
        // Only the first char is uppercased and the rest is left as is, so "istanbul" becomes
        // "İstanbul".
        return text.substring(0, 1).toUpperCase(TURKISH) + text.substring(1);
    }

    public static String toUpperCase(String text) {
        return text == null ? null : text.toUpperCase(TURKISH);
    }

    public static String toDisplayString(String text) {
        // Maps null to "" so callers can show the value without a null check of their own.
        return text == null ? "" : text;
    }
}
