/*
 * Robolectric tests that call public helpers and screens directly. Each test first runs
 * TestSupport.reset and builds a target-data activity as the host. The tests then cover the tag,
 * week and weekday adapters through a real RecyclerView, the brand-gated permission dialog, the
 * paging and week queries of DBUtils, and the date arithmetic of DateUtils. Within one test, the
 * host and the shared RecyclerView field carry state from one call of row to the next.
 */
package com.minetra.dailypunch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalbedor.lib.ui.splash.SplashActivity;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.ui.activity.target.TargetDataActivity;
import com.minetra.dailypunch.ui.adapter.TargetTagAdapter;
import com.minetra.dailypunch.ui.adapter.TargetTagAdapter.ItemBean;
import com.minetra.dailypunch.ui.adapter.WeedDayListAdapter;
import com.minetra.dailypunch.ui.adapter.WeekDataListAdapter;
import com.minetra.dailypunch.utils.AppMarketUtil;
import com.minetra.dailypunch.utils.DBUtils;
import com.minetra.dailypunch.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Public helpers and screens with no other caller: each must still work when used. */
@RunWith(RobolectricTestRunner.class)
public class PublicSurfaceTest {
    /**
     * Built fresh before every test. It gives the adapters their context and window, and it is the
     * activity whose started intents the permission test reads.
     */
    private Activity host;
    /**
     * Built lazily and reused while row gets the same adapter. A different adapter replaces it and
     * becomes the host's content view.
     */
    private RecyclerView rv;

    @Before
    public void setUp() {
        TestSupport.reset();
        host = Robolectric.buildActivity(TargetDataActivity.class).setup().get();
    }

    /**
     * Returns the item view at a position by laying out a 1080x1920 list so the holder exists.
     * findViewHolderForAdapterPosition gives null for a position that was not laid out, so the
     * position must fit on that screen or itemView throws.
     */
    private View row(RecyclerView.Adapter<?> adapter, int position) {
        if (rv == null || rv.getAdapter() != adapter) {
            rv = new RecyclerView(host);
            rv.setLayoutManager(new LinearLayoutManager(host));
            rv.setAdapter(adapter);
            host.setContentView(rv);
        }
        // Measure and layout run on every call, so any adapter change made by an earlier click is
        // applied before the holder is looked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void targetDataScreenOpensAndCleanDoesNotThrow() {
        List<String> shown = new ArrayList<>();
        // Collects every visible non-empty text in the window, to check that the screen title is
        // shown.
        StartAppTest.texts(host.getWindow().getDecorView(), shown);
        assertTrue(shown.contains("目标数据"));
        // Called only to show that the static helper returns without an exception on a live
        // activity.
        SplashActivity.clean(host);
    }

    @Test
    public void tagAdapterSelectsAtMostTwo() {
        TargetTagAdapter adapter = new TargetTagAdapter();
        ItemBean read = new ItemBean("读书", ""), words = new ItemBean("背单词", ""), run = new ItemBean("跑步", "");
        // Titles and tags share one list: positions 0 and 3 are titles, and 1, 2 and 4 are tags.
        // That is why the tag views are read at 1, 2 and 4.
        adapter.getData().addAll(Arrays.asList(new TargetTagAdapter.TagTitle("学习"), new TargetTagAdapter.TagContent(read),
                new TargetTagAdapter.TagContent(words), new TargetTagAdapter.TagTitle("运动"), new TargetTagAdapter.TagContent(run)));
        assertEquals("学习", text(row(adapter, 0), R.id.tag_title_name));
        assertEquals("跑步", text(row(adapter, 4), R.id.tag_name));

        row(adapter, 1).findViewById(R.id.tag_space).performClick();
        row(adapter, 2).findViewById(R.id.tag_space).performClick();
        // A third selection while two are already chosen is refused: a toast appears and the run
        // tag stays unselected.
        row(adapter, 4).findViewById(R.id.tag_space).performClick();
        assertEquals("最多选择两个", ShadowToast.getTextOfLatestToast());
        assertTrue(read.isSelect && words.isSelect && !run.isSelect);

        // Tapping a selected tag clears it and frees a slot, so the next tap on the run tag is
        // accepted.
        row(adapter, 1).findViewById(R.id.tag_space).performClick();
        row(adapter, 4).findViewById(R.id.tag_space).performClick();
        assertTrue(!read.isSelect && words.isSelect && run.isSelect);
    }

    @Test
    public void weekRowsReportTappedPosition() {
        // Slot 0 records the week adapter's callback and slot 1 the weekday adapter's; -1 means
        // that callback never fired.
        int[] tapped = {-1, -1};
        WeekDataListAdapter weeks = new WeekDataListAdapter(host, Arrays.asList(new TargetBean(), new TargetBean(), new TargetBean()));
        weeks.setOnItemOnClick(position -> tapped[0] = position);
        // The week adapter reacts to a click on the whole row, while the weekday adapter reacts on
        // its rl_root child.
        row(weeks, 2).performClick();

        List<WeekDayBean> days = new ArrayList<>();
        // Seven labels from Monday to Sunday, so position 3 is Thursday.
        for (String day : new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}) days.add(new WeekDayBean(day, false));
        WeedDayListAdapter dayAdapter = new WeedDayListAdapter(host, days);
        dayAdapter.setOnItemOnClick(position -> tapped[1] = position);
        View thursday = row(dayAdapter, 3);
        assertEquals("周四", text(thursday, R.id.tv_name));
        thursday.findViewById(R.id.rl_root).performClick();
        assertArrayEquals(new int[]{2, 3}, tapped);
    }

    @Test
    public void permissionDialogOnlyOnXiaomi() {
        // Build.BRAND is a static field, so its value is saved here and written back at the end of
        // the test.
        String brand = Build.BRAND;
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "samsung");
        AppMarketUtil.openPerDialog(host);
        // With a brand other than the checked one, no dialog is created at all.
        assertNull(ShadowDialog.getLatestDialog());

        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        AppMarketUtil.openPerDialog(host);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the button's handler run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(host).getNextStartedActivity();
        // The intent names the permission editor action and component, and carries this package's
        // name as extra_pkgname.
        assertEquals("miui.intent.action.APP_PERM_EDITOR", editor.getAction());
        assertEquals("com.miui.permcenter.permissions.PermissionsEditorActivity", editor.getComponent().getClassName());
        assertEquals(host.getPackageName(), editor.getStringExtra("extra_pkgname"));
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
    }

    @Test
    public void dbUtilsPagesNewestFirstAndCountsThisWeek() {
        // Twelve targets, newest first with ten per page: page 1 holds t1 and t0, so get(1) is t0.
        for (int i = 0; i < 12; i++) TestSupport.insertTarget("t" + i, 30);
        TargetBean ended = DBUtils.queryTargetList(1).get(1);
        // processType "1" removes t0 from the list, leaving 11 rows: t11 to t2 on page 0 and only
        // t1 on page 1.
        ended.setProcessType("1");
        DBRepository.getDaoSession().getTargetBeanDao().update(ended);
        List<TargetBean> first = DBUtils.queryTargetList(0), second = DBUtils.queryTargetList(1);
        assertEquals(10, first.size());
        assertEquals("t11", first.get(0).getName());
        assertEquals(1, second.size());
        assertEquals("t1", second.get(0).getName());

        // Of the five dates, Monday, today and Sunday fall in this week; the day before Monday and
        // the day after Sunday do not, which gives 3.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY), sunday = LocalDate.now().with(DayOfWeek.SUNDAY);
        assertEquals(3, DBUtils.queryThisWeekPunchCount(Arrays.asList(monday.toString(), LocalDate.now().toString(),
                sunday.toString(), monday.minusDays(1).toString(), sunday.plusDays(1).toString())));
        // An eight-digit yyyyMMdd title becomes yyyy-MM-dd, and a seven-digit one gives an empty
        // string.
        assertEquals("2024-06-16", DBUtils.queryDateByTitle("20240616"));
        assertEquals("", DBUtils.queryDateByTitle("2024616"));
    }

    @Test
    public void dateRules() throws Exception {
        // Adding one month to January 31 stops at the last day of February, which is the 29th in
        // 2024.
        assertEquals("2024-02-29", DateUtils.addDate("2024-01-31 08:00", 1, Calendar.MONTH, "yyyy-MM-dd"));
        assertEquals("2025-01-01", DateUtils.addDate("2024-12-31 08:00", 1, Calendar.DATE, "yyyy-MM-dd"));
        // A date without the HH:mm part does not match the input pattern and yields an empty
        // string, not an exception.
        assertEquals("", DateUtils.addDate("2024-12-31", 1, Calendar.DATE, "yyyy-MM-dd"));
        // Both dateBefore and timeBefore count equal values as before.
        assertTrue(DateUtils.dateBefore("2024-01-31", "2024-02-01") && DateUtils.dateBefore("2024-02-01", "2024-02-01"));
        assertFalse(DateUtils.dateBefore("2024-02-01", "2024-01-31"));
        assertTrue(DateUtils.timeBefore("08:30", "09:00") && DateUtils.timeBefore("09:00", "09:00"));
        // Times compare within one day, so 23:00 is not before 08:00.
        assertFalse(DateUtils.timeBefore("23:00", "08:00"));
        // January 1 to January 31 is 30 days apart.
        assertEquals(30, DateUtils.differentDaysByMillisecond("2024-01-01", "2024-01-31"));

        // the week runs Monday to Sunday, also when the day is a Sunday
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // A Monday, a Wednesday and the Sunday of the same week. As these calls use it, the fourth
        // argument picks start (0) or end (1) and the fifth picks this week (0) or last week (1).
        for (String day : new String[]{"2024-06-10", "2024-06-12", "2024-06-16"}) {
            String thisWeek = DateUtils.getFromToDate(sdf, sdf.parse(day), 1, 0, 0) + " " + DateUtils.getFromToDate(sdf, sdf.parse(day), 1, 1, 0);
            String lastWeek = DateUtils.getFromToDate(sdf, sdf.parse(day), 1, 0, 1) + " " + DateUtils.getFromToDate(sdf, sdf.parse(day), 1, 1, 1);
            assertEquals(day, "2024-06-10 2024-06-16", thisWeek);
            assertEquals(day, "2024-06-03 2024-06-09", lastWeek);
        }
        // 2024-06-16 is a Sunday.
        assertEquals("周日", DateUtils.getWeekOfDate("2024-06-16"));

        LocalDate today = LocalDate.now();
        String t = today.toString(), y1 = today.minusDays(1).toString(), y2 = today.minusDays(2).toString();
        // The streak counts back from today over consecutive days. Today plus two earlier days
        // gives 3, a streak ending yesterday still gives 2, and a gap right after today gives 1.
        assertEquals(3, DateUtils.getNowSustainDay(Arrays.asList(t, y1, y2)));
        assertEquals(2, DateUtils.getNowSustainDay(Arrays.asList(y1, y2)));
        assertEquals(1, DateUtils.getNowSustainDay(Arrays.asList(t, y2)));
    }
}
