/*
 * Formats a millisecond time as clock text, reusing one shared StringBuilder and Formatter that
 * are cleared before each call.
 */
package app.media.timing;

import java.util.Formatter;
import java.util.Locale;

public class TimeFormatter {

    private static StringBuilder builder = new StringBuilder();
    private static Formatter formatter = new Formatter(builder, Locale.getDefault());

    public static String format(long timeMs) {
        if (timeMs < 0) {
            return "--:--";
        }

        // Example: 3725000 ms gives 1 h, 2 min, 5 s, i.e. "1:02:05"; 65000 ms gives "01:05". Hours
        // wrap at 24.
        long seconds = (timeMs % 60000L) / 1000L;
        long minutes = (timeMs % 3600000L) / 60000L;
        long hours = (timeMs % 86400000L) / 3600000L;

        builder.setLength(0);
        return hours > 0 ?
                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                formatter.format("%02d:%02d", minutes, seconds).toString();
    }

}
