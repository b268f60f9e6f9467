/*
 * Replacement of the DateUtils add-on library (written from its callers): a time as text, and the
 * period between two times.
 */
package b4a.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

public class dateutils {
    public static class _period {
        public int Years;
        public int Months;
        public int Days;
        public int Hours;
        public int Minutes;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _tickstostring(BA ba, long ticks) throws Exception {
        return DateTime.Date(ticks) + " " + DateTime.Time(ticks);
    }

    /** The period in whole days, then the hours and minutes that remain. */
    public static _period _periodbetweenindays(BA ba, long start, long end) throws Exception {
        long seconds = (end - start) / 1000;
        _period period = new _period();
        period.Days = (int) (seconds / 86400);
        period.Hours = (int) (seconds % 86400 / 3600);
        period.Minutes = (int) (seconds % 3600 / 60);
        return period;
    }
}
