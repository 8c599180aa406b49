/** Small replacement of the CalendarProviderManager library for this project: RFC 5545 repeat rules. */
package com.kyle.calendarprovider.calendar;

public class RRuleConstant {
    private static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    /**
     * Weekly on the given days (0 = Sunday .. 6 = Saturday), e.g. {1, 3} gives
     * "FREQ=WEEKLY;WKST=SU;BYDAY=MO,WE;COUNT=%2$d". It is a format: complete it with
     * String.format(rule, any, count) — the first argument is not used, the second is COUNT,
     * the number of occurrences. With no days the rule repeats on the start's weekday.
     */
    public static String repeatWeekly(int[] weekDays) {
        StringBuilder byDay = new StringBuilder();
        for (int d : weekDays) {
            byDay.append(byDay.length() > 0 ? "," : ";BYDAY=").append(DAYS[d]);
        }
        return "FREQ=WEEKLY;WKST=SU" + byDay + ";COUNT=%2$d";
    }
}
