/*
 * Wraps a date4j DateTime and converts between it and epoch milliseconds. Conversions that take no
 * zone argument read the mutable static defaultZone at call time. Factory methods build instances
 * from milliseconds or the current moment, while arithmetic and formatting delegate to the wrapped
 * value and return new instances. Static arrays hold Turkish month, weekday and period names that
 * DateUtils.formatLocalized passes to formatWithNames. DayOverflow mirrors the library's overflow
 * enum through toCalendarOverflow.
 */
package app.date;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;


/**
 * Wraps a date4j calendar; Parcel form keeps only millis, read back in defaultZone.
 */
public class DateTime implements Comparable<DateTime>, Parcelable {
    /**
     * Not final: reassigning it changes later results of toMillis(), fromMillis(long),
     * fromMillisOrNull and the parcel round trip, and a change between writing and reading a
     * parcel shifts the restored wall-clock fields.
     */
    public static TimeZone defaultZone = TimeZone.getTimeZone("GMT+3");
    /**
     * Captured once when the class loads, so later changes to the JVM default zone are not seen.
     */
    public static final TimeZone systemZone = TimeZone.getDefault();
    public static final Locale turkishLocale = new Locale("tr", "TR");
    /**
     * Twelve names in calendar order, turned into a list for date4j's format.
     */
    public static final String[] monthNames = new String[]{"Ocak", "Şubat", "Mart", "Nisan", "Mayıs", "Haziran", "Temmuz", "Ağustos", "Eylül", "Ekim", "Kasım", "Aralık"};
    public static final String[] weekdayNames = new String[]{"Pazar", "Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi"};
    public static final String[] periodNames = new String[]{"ÖÖ", "ÖS"};

    public DateTime(hirondelle.date4j.DateTime cal) {
        calendar = cal;
    }

    static {
        forZone(systemZone);
    }

    private hirondelle.date4j.DateTime calendar;

    public DateTime(Integer year, Integer month, Integer day, Integer hour, Integer minute, Integer second, Integer milis) {
        calendar = new hirondelle.date4j.DateTime(year, month, day, hour, minute, second, milis);

    }

    public Integer getDayOfMonth() {
        return calendar.getDay();
    }

    public DateTime startOfDay() {
        hirondelle.date4j.DateTime scal = calendar.getStartOfDay();
        return new DateTime(scal);
    }

    public DateTime getEndOfDay() {
        return new DateTime(calendar.getEndOfDay());
    }

    public Integer getYear() {
        return calendar.getYear();
    }

    public boolean isBefore(DateTime dt) {
        return this.calendar.lt(dt.calendar);
    }

    public boolean isInTheFuture(TimeZone zone) {
        return calendar.isInTheFuture(zone);
    }

    /**
     * Returns date4j's day count between the two values, not the -1/0/1 style ordering that
     * compareTo gives.
     */
    public int compareWith(DateTime other) {
        return calendar.numDaysFrom(other.calendar);
    }

    public static DateTime fromMillis(long ms, TimeZone zone) {
        hirondelle.date4j.DateTime cal = hirondelle.date4j.DateTime.forInstant(ms, zone);
        return new DateTime(cal);
    }

    public static DateTime fromMillis(long ms) {
        return new DateTime(hirondelle.date4j.DateTime.forInstant(ms, DateTime.defaultZone));
    }

    /**
     * Zero is treated as no value, so the epoch instant itself can never be produced here.
     */
    public static DateTime fromMillisOrNull(long ms) {
        return (ms == 0) ? null : new DateTime(hirondelle.date4j.DateTime.forInstant(ms, DateTime.defaultZone));
    }


    /**
     * The parameter shadows the static field, so the zone passed in is used, not
     * DateTime.defaultZone.
     */
    public static DateTime forZone(TimeZone defaultZone) {
        hirondelle.date4j.DateTime cal = hirondelle.date4j.DateTime.now(defaultZone);
        return new DateTime(cal);
    }

    @Override
    public boolean equals(Object obj) {
        // For non-DateTime arguments this falls back to identity equality; hashCode follows the
        // wrapped calendar to match.
        return (obj instanceof DateTime) ? calendar.equals(((DateTime) obj).calendar) : super.equals(obj);

    }

    @Override
    public int hashCode() {
        return calendar.hashCode();
    }

    public enum DayOverflow {
        LastDay,
        FirstDay,
        Spillover,
        Abort
    }

    /**
     * Uses defaultZone as it stands at call time; toMillis(zone) takes the zone explicitly.
     */
    public long toMillis() {
        return calendar.getMilliseconds(defaultZone);
    }

    public Integer getMonth() {
        return calendar.getMonth();
    }

    public DateTime startOfMonth() {
        return new DateTime(calendar.getStartOfMonth());
    }

    /**
     * date4j counts Sunday as 1, so the result runs from Monday as 1 to Sunday as 7.
     */
    public Integer getDayOfWeek() {
        // Remaps calendar.getWeekDay(), where 1 becomes 7 and every other value drops by one, e.g. 2
        // becomes 1.
        return calendar.getWeekDay() == 1 ? 7 : calendar.getWeekDay() - 1;
    }

    /**
     * Week numbering follows java.util.Calendar for the Turkish locale, which fixes the first day
     * of the week and the minimum days in week one.
     */
    public Integer getWeekOfYear() {
        Calendar cal = Calendar.getInstance(defaultZone, turkishLocale);
        cal.setTimeInMillis(toMillis());
        return cal.get(Calendar.WEEK_OF_YEAR);
    }


    @Override
    public String toString() {
        // calendar is null only when null was passed to the wrapping constructor.
        return (calendar == null) ? "null" : calendar.toString();
    }

    public long toMillis(TimeZone zone) {
        return calendar.getMilliseconds(zone);
    }

    public String formatWithNames(String format, List<String> monthNames, List<String> weekdayNames, List<String> periodNames) {
        return calendar.format(format, monthNames, weekdayNames, periodNames);
    }

    /**
     * Adds the given amounts through date4j's plus; overflow decides what happens when the
     * resulting day does not exist in the month, and a null overflow is passed on as null.
     */
    public DateTime withFields(Integer year, Integer month, Integer day, Integer hours, Integer minutes, Integer seconds, Integer millis, DayOverflow overflow) {
        return new DateTime(calendar.plus(year, month, day, hours, minutes, seconds, millis, toCalendarOverflow(overflow)));
    }

    public DateTime plusDays(Integer days) {
        return new DateTime(calendar.plusDays(days));
    }

    public String format(String s) {
        return calendar.format(s);
    }

    /**
     * Maps each constant to its same-named date4j constant and returns null for a null argument.
     */
    private hirondelle.date4j.DateTime.DayOverflow toCalendarOverflow(DayOverflow dayOverflow) {
        if (dayOverflow != null) {
            switch (dayOverflow) {
                case LastDay:
                    return hirondelle.date4j.DateTime.DayOverflow.LastDay;
                case FirstDay:
                    return hirondelle.date4j.DateTime.DayOverflow.FirstDay;
                case Spillover:
                    return hirondelle.date4j.DateTime.DayOverflow.Spillover;
                case Abort:
                    return hirondelle.date4j.DateTime.DayOverflow.Abort;
            }
        }
        return null;
    }

    @Override
    public int compareTo(DateTime another) {
        return calendar.compareTo(another.calendar);
    }

    protected DateTime(Parcel in) {
        calendar = hirondelle.date4j.DateTime.forInstant(in.readLong(), defaultZone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // DateTime(Parcel) reads back exactly one long, so any field added here needs a matching
        // read there.
        dest.writeLong(calendar.getMilliseconds(defaultZone));
    }

    public static final Creator<DateTime> CREATOR = new Creator<DateTime>() {
        @Override
        public DateTime createFromParcel(Parcel in) {
            return new DateTime(in);
        }

        @Override
        public DateTime[] newArray(int size) {
            return new DateTime[size];
        }
    };
}
