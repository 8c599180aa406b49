/*
 * Robolectric tests for the countdown screen. They check what a finished session stores in the
 * CountDownBean table, the totals and pie-chart splits on the statistics screen, how the remaining
 * time is cached in preferences across pause, leaving and stop, and how the ring picker marks its
 * chosen row. Every test starts from TestSupport.reset. Rows are inserted straight through the DAO
 * so that their dates can be set relative to today. A fake media provider supplies two ringtones,
 * because the test runtime has none.
 */
package com.minetra.dailypunch;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.*;

import com.blankj.utilcode.util.SPStaticUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.*;
import com.minetra.dailypunch.bean.*;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.greendao.gen.CountDownBeanDao;
import com.minetra.dailypunch.ui.activity.MainActivity;
import com.minetra.dailypunch.ui.activity.countdown.*;
import com.minetra.dailypunch.ui.view.CountDownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The countdown screen, its stored sessions and the statistics screen. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTest {
    /**
     * Preferences key under which the countdown keeps its remaining milliseconds; the tests read
     * it to follow the timer.
     */
    private static final String CACHE = "CountDownView_cache_time";

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    static CountDownBeanDao dao() {
        return DBRepository.getDaoSession().getCountDownBeanDao();
    }

    /**
     * Returns the local date daysAgo days before today, in the same "yyyy-MM-dd" form that rows
     * store as createDate, so the expectations follow whatever day the tests run on.
     */
    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Joins the texts of the given TextViews with single spaces, so several fields can be compared
     * in one assertion, for example "1 2 1 2".
     */
    private static String text(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(((TextView) a.findViewById(id)).getText()).append(' ');
        return s.toString().trim();
    }

    /** "name=minutes" per slice of the pie. */
    private static String pie(Activity statistics) {
        PieData data = ((PieChart) statistics.findViewById(R.id.chart)).getData();
        List<String> slices = new ArrayList<>();
        // Each entry's x index points into the chart's labels; the value is cut to an int, so a
        // slice of 15.0 prints as "A=15".
        for (Entry e : data.getDataSet().getYVals()) slices.add(data.getXVals().get(e.getXIndex()) + "=" + (int) e.getVal());
        return slices.toString();
    }

    /**
     * Formats milliseconds as two-digit minutes and seconds: 95,500 ms gives 1 minute and 95 % 60
     * = 35 seconds, so "01:35".
     */
    private static String mmss(long ms) {
        return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    @Test
    public void finishedSessionIsStoredAndCounted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tap only records the intent, because Robolectric does not launch the activity, so
        // the test builds the screen from that intent.
        TestSupport.tap(main.findViewById(R.id.tv_punch_countdown));
        CountDownActivity screen = Robolectric.buildActivity(CountDownActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.et_count_down_name)).setText("读书");
        ((EditText) screen.findViewById(R.id.et_count_down_minutes)).setText("2");
        TestSupport.tap(screen.findViewById(R.id.btn_count_down_start));
        CountDownView view = screen.findViewById(R.id.count_down_view);
        view.setTime(300); // only 300 ms of the session left: the first tick ends it
        // waitFor polls until the tick has written the row. The row stores the 2 minutes typed in,
        // not the time that actually ran.
        assertTrue(TestSupport.waitFor(() -> dao().count() == 1));
        assertTrue(view.isPause());
        assertEquals("完成", view.getText().toString());
        CountDownBean row = dao().loadAll().get(0);
        assertEquals("读书 2 " + day(0), row.getName() + " " + row.getDuration() + " " + row.getCreateDate());
        // createTime is today's date plus hours and minutes, so only its shape can be checked.
        assertTrue(row.getCreateTime().matches(day(0) + " \\d\\d:\\d\\d"));

        // The top-right action opens statistics. Its four fields show total sessions, total
        // minutes, today's sessions and today's minutes, all from the one stored row: 1, 2, 1, 2.
        TestSupport.tap(screen.findViewById(R.id.tv_top_right));
        Activity statistics = Robolectric.buildActivity(CountDownStatisticsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("1 2 1 2", text(statistics, R.id.tv_total_time, R.id.tv_total_duration, R.id.tv_count_time_today, R.id.tv_duration_today));
        assertEquals("[读书=2]", pie(statistics));
    }

    @Test
    public void statisticsNumbersAndPieSplits() {
        // Each row is {name, minutes, days ago}: today A 10 and B 20, yesterday A 5, five days ago
        // B 7, twenty days ago A 130, forty days ago C 100.
        Object[][] rows = {{"A", 10, 0}, {"B", 20, 0}, {"A", 5, 1}, {"B", 7, 5}, {"A", 130, 20}, {"C", 100, 40}};
        for (Object[] r : rows) {
            String date = day((Integer) r[2]);
            dao().insert(new CountDownBean(null, (String) r[0], (Integer) r[1], date + " 10:00", date, "#FF3B95DA"));
        }
        // Expected numbers: six rows; 10+20+5+7+130+100 = 272 minutes; 272 / 41 = 6.6, shown as 6;
        // and today's two rows give 10+20 = 30 minutes.
        Activity statistics = Robolectric.buildActivity(CountDownStatisticsActivity.class).setup().get();
        // count, minutes, minutes per day over the 41 days since the first, today's count and minutes
        assertEquals("6 272 6 2 30", text(statistics, R.id.tv_total_time, R.id.tv_total_duration,
                R.id.tv_avarege_duration_of_day, R.id.tv_count_time_today, R.id.tv_duration_today));
        assertEquals("272分钟", ((PieChart) statistics.findViewById(R.id.chart)).getCenterText());
        // The starting pie sums each name over a window that takes in rows from today back to five
        // days ago but not twenty, so A is 10+5 = 15 and B is 20+7 = 27.
        assertEquals("[A=15, B=27]", pie(statistics));
        TestSupport.tap(statistics.findViewById(R.id.ll_yestoday));
        // Yesterday only, which is the single A row of 5.
        assertEquals("[A=5]", pie(statistics));
        TestSupport.tap(statistics.findViewById(R.id.ll_yestoday_30));
        // Thirty-day view: A is 10+5+130 = 145, B stays at 27, and C at forty days stays out.
        assertEquals("[A=145, B=27]", pie(statistics));
        PieData data = ((PieChart) statistics.findViewById(R.id.chart)).getData();
        Entry a = data.getDataSet().getYVals().get(0);
        // The chart's formatter labels each slice value with the minutes unit.
        assertEquals("145分钟", data.getValueFormatter().getFormattedValue(a.getVal(), a, 0, null));
        // Slice colours are checked by position: A's slice first, B's second.
        assertArrayEquals(new int[]{0xFFF22828, Color.BLACK}, new int[]{data.getDataSet().getColor(0), data.getDataSet().getColor(1)});
    }

    @Test
    public void pauseAndLeavingKeepTheRemainingTime() {
        // No name or minutes are typed, because the test only needs a countdown that is running.
        ActivityController<CountDownActivity> first = Robolectric.buildActivity(CountDownActivity.class).setup();
        TestSupport.tap(first.get().findViewById(R.id.btn_count_down_start));
        ((CountDownView) first.get().findViewById(R.id.count_down_view)).setTime(100_000); // 100 s left
        first.pause().stop().destroy(); // leaving a running countdown
        // The saved value must fall between 95,000 and 100,000 ms, which allows for ticks that ran
        // before the screen was destroyed.
        long left = SPStaticUtils.getLong(CACHE);
        assertTrue(left > 95_000 && left <= 100_000);

        // A new screen restores the saved time in a paused state: the view shows it as mm:ss and
        // the pause button reads 继续.
        CountDownActivity screen = Robolectric.buildActivity(CountDownActivity.class).setup().get();
        int[] timeAndPause = {R.id.count_down_view, R.id.btn_count_down_pause};
        assertEquals(mmss(left) + " 继续", text(screen, timeAndPause));
        // The first tap resumes, so the button turns to 暂停. The second tap pauses again and writes
        // the current remainder back, which must not exceed the earlier value and must lie within
        // 5 s of it.
        TestSupport.tap(screen.findViewById(R.id.btn_count_down_pause));
        assertEquals(mmss(left) + " 暂停", text(screen, timeAndPause));
        TestSupport.tap(screen.findViewById(R.id.btn_count_down_pause));
        long now = SPStaticUtils.getLong(CACHE);
        assertTrue(now <= left && now > left - 5_000);
        assertEquals(mmss(now) + " 继续", text(screen, timeAndPause));

        // Stop removes the cached key altogether and resets the display to 00:00, with the button
        // back at 暂停.
        TestSupport.tap(screen.findViewById(R.id.btn_count_down_stop));
        assertFalse(SPStaticUtils.contains(CACHE));
        assertEquals("00:00 暂停", text(screen, timeAndPause));
    }

    /** The platform's notification ringtones Bell and Chime (Robolectric has no media provider). */
    public static class Media extends ContentProvider {
        /**
         * Answers only the internal audio URI, with the columns the ring picker reads; any other
         * URI gets an empty cursor. The uri column holds the query URI, and the test expects the
         * picked row's URL to be that URI with its _id, 2, appended.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "title", "uri", "title_key"});
            if (uri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)) {
                c.addRow(new Object[]{1, "Bell", uri, "b"});
                c.addRow(new Object[]{2, "Chime", uri, "c"});
            }
            return c;
        }
        public boolean onCreate() { return true; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * A row counts as marked when its select-mark image has a drawable. Only rows already laid out
     * exist as children, so row indexes are view positions.
     */
    private static boolean marked(ListView list, int row) {
        return ((ImageView) list.getChildAt(row).findViewById(R.id.ring_list_select_mark)).getDrawable() != null;
    }

    @Test
    public void ringChoiceMarksTheChosenRow() {
        // The stored ring name decides which row starts out marked.
        SPStaticUtils.put("ring_name", "Bell");
        // Registers Media under the "media" authority so that MediaStore queries reach it.
        Robolectric.buildContentProvider(Media.class).create("media");
        CountDownActivity screen = Robolectric.buildActivity(CountDownActivity.class).setup().get();
        TestSupport.tap(screen.findViewById(R.id.tv_count_down_ring));
        // Idling the main looper lets the dialog and its list lay out before any rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is the first child of the alert dialog's custom frame.
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
        assertTrue(marked(list, 0) && !marked(list, 1));

        // Clicking row 1 moves the mark and sets the RingSelectItem singleton's name and URL to
        // Chime's.
        list.performItemClick(list.getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!marked(list, 0) && marked(list, 1));
        assertEquals("Chime content://media/internal/audio/media/2",
                RingSelectItem.getInstance().getName() + " " + RingSelectItem.getInstance().getUrl());
        // With the singleton's name cleared, a new screen must recover the choice on its own: the
        // label shows 铃声：Chime and the singleton's name is filled again.
        RingSelectItem.getInstance().setName(null);
        screen = Robolectric.buildActivity(CountDownActivity.class).setup().get();
        assertEquals("铃声：Chime Chime", text(screen, R.id.tv_count_down_ring) + " " + RingSelectItem.getInstance().getName());
    }
}
