/*
 * Replacement of the toolkit runtime's DateTime keyword (written from its callers): the time now,
 * and dates and times written in the current formats.
 */
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
    private static String dateFormat = "MM/dd/yyyy";
    private static String timeFormat = "HH:mm:ss";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void setDateFormat(String format) {
        dateFormat = format;
    }

    public static String Date(long ticks) {
        return new SimpleDateFormat(dateFormat, BA.cul).format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return new SimpleDateFormat(timeFormat, BA.cul).format(new Date(ticks));
    }
}
