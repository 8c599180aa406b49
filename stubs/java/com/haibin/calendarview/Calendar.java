/** Small replacement of the haibin CalendarView library for this project: one day, with an optional scheme mark. */
package com.haibin.calendarview;

public class Calendar {
    private int year;
    /** 1-12 */
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** 0 = Sunday .. 6 = Saturday */
    public int getWeek() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** The date as yyyyMMdd, e.g. "20261218"; used as the key of scheme maps. */
    @Override
    public String toString() {
        return String.valueOf(year * 10000 + month * 100 + day);
    }
}
