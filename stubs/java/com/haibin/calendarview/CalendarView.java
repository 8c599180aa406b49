/** Small replacement of the haibin CalendarView library for this project: a drawn month grid with range, marks and selection. */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClick(Calendar calendar);

        void onCalendarLongClickOutOfRange(Calendar calendar);
    }

    private static final int ROWS = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private OnCalendarSelectListener listener;
    private Map<String, Calendar> schemes = new HashMap<>();
    /** range and selection as yyyyMMdd numbers */
    private int minKey = 19000101;
    private int maxKey = 21001231;
    private int selectedKey;
    /** the shown month, 1-12 */
    private int year;
    private int month;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /** Months are 1-12. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        minKey = key(minYear, minMonth, minDay);
        maxKey = key(maxYear, maxMonth, maxDay);
        invalidate();
    }

    /** Shows the day's month and selects the day when it is in range (not reported: the caller knows it). */
    public void scrollToCalendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        if (inRange(key(year, month, day))) selectedKey = key(year, month, day);
        invalidate();
    }

    /** Previous month, when any of its days is in range; selects its first day in range and reports it (isClick false). */
    public void scrollToPre() {
        int y = month == 1 ? year - 1 : year;
        int m = month == 1 ? 12 : month - 1;
        if (key(y, m, 31) >= minKey) showMonth(y, m);
    }

    /** Next month, when any of its days is in range; selects its first day and reports it (isClick false). */
    public void scrollToNext() {
        int y = month == 12 ? year + 1 : year;
        int m = month == 12 ? 1 : month + 1;
        if (key(y, m, 1) <= maxKey) showMonth(y, m);
    }

    private void showMonth(int y, int m) {
        year = y;
        month = m;
        int first = key(y, m, 1) < minKey ? minKey % 100 : 1;
        select(first, false);
        invalidate();
    }

    /** Replaces all marks; keys are Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates;
        invalidate();
    }

    private void select(int day, boolean isClick) {
        selectedKey = key(year, month, day);
        if (listener != null) listener.onCalendarSelect(day(day), isClick);
    }

    /** The day of the shown month, with its scheme when it has one. */
    private Calendar day(int day) {
        int k = key(year, month, day);
        Calendar c = schemes.get(String.valueOf(k));
        if (c != null) return c;
        c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private static int key(int y, int m, int d) {
        return y * 10000 + m * 100 + d;
    }

    private boolean inRange(int k) {
        return k >= minKey && k <= maxKey;
    }

    /** Sunday-first column of day 1, and the number of days of the shown month. */
    private int[] monthInfo() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return new int[]{c.get(java.util.Calendar.DAY_OF_WEEK) - 1, c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(w, resolveSize((int) (ROWS * 48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] info = monthInfo();
        float cw = getWidth() / 7f;
        float ch = getHeight() / (float) ROWS;
        for (int d = 1; d <= info[1]; d++) {
            int cell = info[0] + d - 1;
            float cx = (cell % 7 + 0.5f) * cw;
            float cy = (cell / 7 + 0.5f) * ch;
            int k = key(year, month, d);
            Calendar scheme = schemes.get(String.valueOf(k));
            int textColor = inRange(k) ? 0xFF333333 : 0xFFCCCCCC;
            if (k == selectedKey) {
                paint.setColor(0xFF3B95DA);
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.42f, paint);
                textColor = Color.WHITE;
            } else if (scheme != null) {
                paint.setColor(scheme.getSchemeColor());
                paint.setAlpha(60);
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.42f, paint);
            }
            paint.setTextSize(14 * density);
            paint.setColor(textColor);
            canvas.drawText(String.valueOf(d), cx, cy + 5 * density, paint);
            if (scheme != null && scheme.getScheme() != null) {
                paint.setTextSize(9 * density);
                paint.setColor(k == selectedKey ? Color.WHITE : scheme.getSchemeColor());
                canvas.drawText(scheme.getScheme(), cx + cw * 0.3f, cy - ch * 0.2f, paint);
            }
        }
    }

    /** A tap on a day: onCalendarSelect(day, true) in range, else onCalendarOutOfRange(day). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int[] info = monthInfo();
            int col = (int) (event.getX() * 7 / getWidth());
            int row = (int) (event.getY() * ROWS / getHeight());
            int d = row * 7 + col - info[0] + 1;
            if (col >= 0 && col < 7 && d >= 1 && d <= info[1]) {
                if (inRange(key(year, month, d))) {
                    select(d, true);
                    invalidate();
                } else if (listener != null) {
                    listener.onCalendarOutOfRange(day(d));
                }
            }
        }
        return true;
    }
}
