package app.date;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import e.a.a_2;

/**
 * Wraps an a_2 calendar; Parcel form keeps only millis, read back in defaultZone.
 */
public class DateTime implements Comparable<DateTime>, Parcelable {
    /**
     * Mutable and shared: changing it alters every conversion and Parcel read that uses it.
     */
    public static TimeZone defaultZone = TimeZone.getTimeZone("GMT+3");
    public static final TimeZone systemZone = TimeZone.getDefault();
    public static final Locale turkishLocale = new Locale("tr", "TR");
    public static final String[] monthNames = new String[]{"Ocak", "Şubat", "Mart", "Nisan", "Mayıs", "Haziran", "Temmuz", "Ağustos", "Eylül", "Ekim", "Kasım", "Aralık"};
    public static final String[] weekdayNames = new String[]{"Pazar", "Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi"};
    public static final String[] periodNames = new String[]{"ÖÖ", "ÖS"};

    public DateTime(a_2 cal) {
        calendar = cal;
    }

    static {
        forZone(systemZone);
    }

    private a_2 calendar;

    public DateTime(Integer year, Integer month, Integer day, Integer hour, Integer minute, Integer second, Integer milis) {
        calendar = new a_2(year, month, day, hour, minute, second, milis);

    }

    public Integer getDayOfMonth() {
        return calendar.h();
    }

    public DateTime startOfDay() {
        a_2 scal = calendar.i();
        return new DateTime(scal);
    }

    public boolean isBefore(DateTime dt) {
        return this.calendar.b(dt.calendar);
    }

    public boolean isInZone(TimeZone zone) {
        return calendar.b(zone);
    }

    public int compareWith(DateTime other) {
        return calendar.c(other.calendar);
    }

    public static DateTime fromMillis(long ms, TimeZone zone) {
        a_2 cal = a_2.a(ms, zone);
        return new DateTime(cal);
    }

    public static DateTime fromMillis(long ms) {
        return new DateTime(a_2.a(ms, DateTime.defaultZone));
    }

    public static DateTime fromMillisOrNull(long ms) {
        return (ms == 0) ? null : new DateTime(a_2.a(ms, DateTime.defaultZone));
    }


    public static DateTime forZone(TimeZone defaultZone) {
        a_2 cal = a_2.c(defaultZone);
        return new DateTime(cal);
    }

    @Override
    public boolean equals(Object obj) {
        // For non-DateTime arguments this falls back to identity equality; hashCode is not
        // overridden to match.
        return (obj instanceof DateTime) ? calendar.equals(((DateTime) obj).calendar) : super.equals(obj);

    }

    public enum DayOverflow {
        LastDay,
        FirstDay,
        Spillover,
        Abort
    }

    public long toMillis() {
        return calendar.a(defaultZone);
    }

    public Integer getMonth() {
        return calendar.m();
    }

    public DateTime startOfMonth() {
        return new DateTime(calendar.p());
    }

    public Integer getDayOfWeek() {
        // Remaps calendar.q(), where 1 becomes 7 and every other value drops by one, e.g. 2
        // becomes 1.
        return calendar.q() == 1 ? 7 : calendar.q() - 1;
    }

    public Integer getWeekOfYear() {
        return calendar.r();
    }


    @Override
    public String toString() {
        return (calendar == null) ? "null" : calendar.toString();
    }

    public long toMillis(TimeZone zone) {
        return calendar.a(zone);
    }

    public String formatWithNames(String format, List<String> monthNames, List<String> weekdayNames, List<String> periodNames) {
        return calendar.a(format, monthNames, weekdayNames, periodNames);
    }

    public DateTime withFields(Integer year, Integer month, Integer day, Integer hours, Integer minutes, Integer seconds, Integer millis, DayOverflow overflow) {
        return new DateTime(calendar.a(year, month, day, hours, minutes, seconds, millis, toCalendarOverflow(overflow)));
    }

    public DateTime plusDays(Integer days) {
        return new DateTime(calendar.a(days));
    }

    public String format(String s) {
        return calendar.a(s);
    }

    /**
     * A null overflow mode maps to null.
     */
    private a_2.a_3 toCalendarOverflow(DayOverflow dayOverflow) {
        if (dayOverflow != null) {
            switch (dayOverflow) {
                case LastDay:
                    return a_2.a_3.LastDay;
                case FirstDay:
                    return a_2.a_3.FirstDay;
                case Spillover:
                    return a_2.a_3.Spillover;
                case Abort:
                    return a_2.a_3.Abort;
            }
        }
        return null;
    }

    @Override
    public int compareTo(DateTime another) {
        return calendar.compareTo(another.calendar);
    }

    protected DateTime(Parcel in) {
        // The zone attached after reading is defaultZone, not the zone the value was written in.
        calendar = a_2.a(in.readLong(), defaultZone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the instant is written; the original zone is lost.
        dest.writeLong(calendar.a(defaultZone));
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
