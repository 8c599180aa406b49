/*
 * Drives AddTargetActivity and TargetSelectActivity under Robolectric. It picks a preset, turns
 * the date, time and reminder wheels, toggles weekdays and days-per-week, and checks the refusal
 * toasts and the single row that saving leaves in the target table. Dialog wheels are turned
 * through spin, which also fires the change listener the screens rely on. Calendar reminders go to
 * Cal, an in-memory provider registered under the platform calendar authority that enforces the
 * calendar permissions. Tests read back through the DAO after detachAll so that values come from
 * the database and not from cached entities.
 */
package com.minetra.dailypunch;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.greendao.gen.TargetBeanDao;
import com.minetra.dailypunch.ui.activity.target.AddTargetActivity;
import com.minetra.dailypunch.ui.activity.target.TargetSelectActivity;
import com.minetra.dailypunch.utils.CalendarReminderUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static java.time.temporal.ChronoUnit.DAYS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Pick a preset; create and edit a target in AddTargetActivity with its pickers and calendar reminder. */
@RunWith(RobolectricTestRunner.class)
public class TargetPickTest {
    final LocalDate today = LocalDate.now();
    /**
     * The default target runs from today to three months ahead, counted inclusively. This is the
     * punch total when all seven weekdays are checked.
     */
    final long days = DAYS.between(today, today.plusMonths(3)) + 1;
    TargetBeanDao dao;

    @Before
    public void setUp() {
        // Starts from an empty target table, which only() depends on.
        TestSupport.reset();
        dao = DBRepository.getDaoSession().getTargetBeanDao();
    }

    @Test
    public void presetSavedAsTargetClosesPicker() {
        TargetSelectActivity picker = Robolectric.buildActivity(TargetSelectActivity.class).setup().get();
        ((TabLayout) picker.findViewById(R.id.tabs)).getTabAt(3).select();
        // The category page is created asynchronously, so this waits until its fragment has a
        // view.
        TestSupport.waitFor(() -> page(picker, "运动") != null);
        // The grid is laid out by hand so that adapter position 0 has a view holder to click.
        RecyclerView grid = layout(page(picker, "运动").getView().findViewById(R.id.rv_target_select));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent add = shadowOf(picker).getNextStartedActivity();
        assertEquals(AddTargetActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("跑步", add.getStringExtra("target_name"));
        assertTrue(add.getStringExtra("target_icon").contains("27a359dd"));
        // The picker stays open while the new target is being edited and finishes only after the
        // save.
        assertFalse(picker.isFinishing());

        AddTargetActivity a = open(add);
        save(a);
        TargetBean t = only();
        assertEquals("跑步 " + today + " " + today.plusMonths(3) + " 00:00-23:59 10:00 0", t.getName() + " " + t.getTargetStartDate() + " "
                + t.getTargetEndDate() + " " + t.getPunchStartTime() + "-" + t.getPunchEndTime() + " " + t.getRemindTime() + " " + t.getRepeatMode());
        // The defaults are all seven weekdays checked, seven a week, a punch total equal to days,
        // and process type 0.
        assertEquals("7 7 " + days + " 0", checked(t) + " " + t.getPunchWeekAmount() + " " + t.getPunchTotalAmount() + " " + t.getProcessType());
        assertTrue(a.isFinishing());
        assertTrue(picker.isFinishing());
    }

    /** The start, end and reminder pickers and the punch window dialog; the toasts in saveTarget's order. */
    @Test
    public void pickersAndValidationOrder() {
        AddTargetActivity a = open(new Intent().putExtra("target_name", "custom"));
        // A start two years ahead lies after the default end, which triggers the first refusal.
        int y = today.getYear() + 2;
        Dialog d = openDialog(a, R.id.tv_date_start);
        // The date dialog's wheels come in the order year, month, day.
        List<NumberPicker> w = find(decor(d), NumberPicker.class);
        spin(w.get(0), y);
        spin(w.get(1), 3);
        spin(w.get(2), 15);
        text(decor(d), "确定").performClick();
        assertFalse(d.isShowing());
        assertEquals(y + "-03-15", shown(a, R.id.tv_date_start));
        saveRefused(a, "开始日期不能大于结束日期！");

        View root = decor(openDialog(a, R.id.tv_date_end));
        TextView end = root.findViewById(R.id.dialog_end_time_show);
        String[] grid = {"一个月", "三个月", "六个月", "一年"};
        int[] months = {1, 3, 6, 12};
        for (int i = 0; i < 4; i++) {
            text(root, grid[i]).performClick();
            // Each quick choice adds 1, 3, 6 or 12 months to the chosen start. Runs of non-digits
            // in the label become "-" so that it compares with an ISO date plus a trailing dash.
            assertEquals(LocalDate.of(y, 3, 15).plusMonths(months[i]) + "-", end.getText().toString().replaceAll("\\D+", "-"));
        }
        text(root, "自定义").performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.dialog_time_loop).getVisibility());
        // Custom shows its own wheels, and index 1 and 2 are month and day.
        w = find(root.findViewById(R.id.dialog_time_loop), NumberPicker.class);
        spin(w.get(1), 5);
        spin(w.get(2), 20);
        root.findViewById(R.id.dialog_sub).performClick();
        assertEquals(y + "-05-20", shown(a, R.id.tv_date_end));

        d = openDialog(a, R.id.tv_time_punch);
        // The punch window dialog has four wheels: start hour, start minute, end hour, end minute.
        // An end of 9:30 before a 10:00 start is refused, and the dialog stays open.
        w = find(decor(d), NumberPicker.class);
        spin(w.get(0), 10);
        spin(w.get(2), 9);
        spin(w.get(3), 30);
        d.findViewById(R.id.dialog_sub).performClick();
        assertEquals("时间段无效", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals("00:00-23:59", shown(a, R.id.tv_time_punch));
        spin(w.get(2), 18);
        d.findViewById(R.id.dialog_sub).performClick();
        assertFalse(d.isShowing());
        assertEquals("10:00-18:30", shown(a, R.id.tv_time_punch));

        d = openDialog(a, R.id.tv_time_remind);
        w = find(decor(d), NumberPicker.class);
        assertEquals(2, w.size());
        spin(w.get(0), 7);
        spin(w.get(1), 45);
        text(decor(d), "确定").performClick();
        assertEquals("07:45", shown(a, R.id.tv_time_remind));

        // The dates and the window now pass, so the next check in order, the empty name, refuses.
        saveRefused(a, "目标名称不能为空！");
        ((TextView) a.findViewById(R.id.et_name)).setText("读书");
        // All weekdays start checked, so seven taps uncheck every one of them.
        for (int i = 0; i < 7; i++) day(a, i);
        saveRefused(a, "至少选择一天！");
        day(a, 2);
        save(a);
        TargetBean t = only();
        assertEquals("读书 " + y + "-03-15 " + y + "-05-20 10:00-18:30 07:45", t.getName() + " " + t.getTargetStartDate()
                + " " + t.getTargetEndDate() + " " + t.getPunchStartTime() + "-" + t.getPunchEndTime() + " " + t.getRemindTime());
        assertTrue(t.getRepeatListBean().getList().get(2).isChecked());
        // The span from March 15 to May 20 inclusive is 17 + 30 + 20 = 67 days. With one weekday
        // checked the total is 67 / 7 + 67 % 7 = 9 + 4 = 13.
        assertEquals("1 1 " + (67 / 7 + 67 % 7), checked(t) + " " + t.getPunchWeekAmount() + " " + t.getPunchTotalAmount());
    }

    /** N days a week: minus/plus stay within 1..7; a second save updates the same row. */
    @Test
    public void daysPerWeekAndSaveTwice() {
        AddTargetActivity a = open(new Intent().putExtra("target_name", "跑步"));
        a.findViewById(R.id.bt_repeat_day).performClick();
        // Minus never goes below 1, and seven pluses stop at 7.
        a.findViewById(R.id.iv_day_reduce).performClick();
        assertEquals("1", shown(a, R.id.bt_day_count));
        for (int i = 0; i < 7; i++) a.findViewById(R.id.iv_day_plus).performClick();
        assertEquals("7", shown(a, R.id.bt_day_count));
        a.findViewById(R.id.iv_day_reduce).performClick();
        save(a);
        TargetBean t = only();
        assertEquals("1 6 6", t.getRepeatMode() + " " + t.getPunchRepeatDayCount() + " " + t.getPunchWeekAmount());
        // Six days a week gives 6 per full week plus the leftover days of the default span.
        assertEquals(6 * (days / 7) + days % 7, t.getPunchTotalAmount());
        a.findViewById(R.id.iv_day_plus).performClick();
        save(a);
        // Clears greenDAO's identity cache so that the next load reads the stored row.
        dao.detachAll();
        assertEquals(t.getId(), only().getId());
        // At seven a week the total equals the whole span.
        assertEquals(days, only().getPunchTotalAmount());
    }

    /** A stored target passed as "targetBean" fills the screen; save updates the same row. */
    @Test
    public void editUpdatesSameRow() {
        TargetBean s = TestSupport.insertTarget("跑步", 30);
        s.setRepeatMode("1");
        s.setPunchRepeatDayCount("5");
        // A stored window that starts after it ends is refused at save.
        s.setPunchStartTime("20:00");
        s.setPunchEndTime("08:00");
        dao.update(s);
        AddTargetActivity a = open(new Intent().putExtra("targetBean", s));
        assertEquals("跑步 " + s.getTargetEndDate() + " 20:00-08:00 5", shown(a, R.id.et_name) + " " + shown(a, R.id.tv_date_end)
                + " " + shown(a, R.id.tv_time_punch) + " " + shown(a, R.id.bt_day_count));
        saveRefused(a, "开始时间不能大于结束时间！");
        Dialog d = openDialog(a, R.id.tv_time_punch);
        spin(find(decor(d), NumberPicker.class).get(2), 21);
        d.findViewById(R.id.dialog_sub).performClick();
        a.findViewById(R.id.iv_day_reduce).performClick();
        assertEquals("4", shown(a, R.id.bt_day_count));
        save(a);
        dao.detachAll();
        TargetBean t = only();
        assertEquals(s.getId(), t.getId());
        assertEquals("00:00-21:00 4 18", t.getPunchStartTime() + "-" + t.getPunchEndTime() + " " + t.getPunchWeekAmount() + " " + t.getPunchTotalAmount());

        s = TestSupport.insertTarget("看书", 7);
        // Unchecks indices 1, 3 and 5, leaving four weekdays. Toggling index 0 on the screen then
        // leaves three.
        for (int i = 1; i < 7; i += 2) s.getRepeatListBean().getList().get(i).setChecked(false);
        dao.update(s);
        a = open(new Intent().putExtra("targetBean", s));
        day(a, 0);
        save(a);
        dao.detachAll();
        t = dao.load(s.getId());
        assertEquals("3 3", checked(t) + " " + t.getPunchWeekAmount());

        // a days-per-week target made weekly: the amount is its checked weekdays, not its day count
        a = open(new Intent().putExtra("target_name", "写字"));
        TestSupport.tap(a.findViewById(R.id.bt_repeat_day));
        TestSupport.tap(a.findViewById(R.id.iv_day_plus));
        save(a);
        t = dao.queryBuilder().where(TargetBeanDao.Properties.Name.eq("写字")).unique();
        a = open(new Intent().putExtra("targetBean", t));
        TestSupport.tap(a.findViewById(R.id.bt_repeat_constant));
        day(a, 0);
        save(a);
        dao.detachAll();
        t = dao.load(t.getId());
        assertEquals("0 6 6", t.getRepeatMode() + " " + checked(t) + " " + t.getPunchWeekAmount());
    }

    /** Calendar permission and the switch on: save adds a weekly event with its reminder; switched off, save removes it. */
    @Test
    public void reminderAddsAndRemovesCalendarEvent() {
        // Registers Cal under the platform calendar authority, so the screen's calendar calls land
        // in its in-memory tables.
        Robolectric.setupContentProvider(Cal.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        AddTargetActivity a = open(new Intent().putExtra("target_name", "跑步"));
        // Unchecking index 1 (Tuesday) and index 6 (Sunday) leaves the MO,WE,TH,FR,SA rule below.
        day(a, 1);
        day(a, 6);
        ((CompoundButton) a.findViewById(R.id.tv_time_remind_btn)).setChecked(true);
        save(a);
        dao.detachAll();
        TargetBean t = only();
        ContentResolver cr = a.getContentResolver();
        // The created event's id is stored in the target's icon id field, which the query uses to
        // find the event and its reminders.
        try (Cursor c = cr.query(Events.CONTENT_URI, new String[]{Events.TITLE, Events.RRULE, Events.DTSTART}, "_id=" + t.getIconId(), null, null);
             Cursor r = Reminders.query(cr, t.getIconId(), new String[]{Reminders.MINUTES})) {
            assertTrue(t.getIconId() > 0 && c.moveToFirst() && r.moveToFirst());
            assertEquals("跑步", c.getString(0));
            assertEquals("FREQ=WEEKLY;WKST=SU;BYDAY=MO,WE,TH,FR,SA;COUNT=" + days, c.getString(1));
            long start = today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            assertEquals(start, c.getLong(2));
            // The reminder's minutes taken off the day's start must land on 10:00, the default
            // reminder time, so the minutes are -600.
            assertEquals(start + 10 * 3_600_000, c.getLong(2) - r.getLong(0) * 60_000);
        }
        assertTrue(CalendarReminderUtils.hasCalendarEvent(a, t.getIconId()));

        a = open(new Intent().putExtra("targetBean", t));
        CompoundButton on = a.findViewById(R.id.tv_time_remind_btn);
        assertTrue(on.isChecked());
        on.setChecked(false);
        save(a);
        assertFalse(CalendarReminderUtils.hasCalendarEvent(a, t.getIconId()));
    }

    /** Editing without the calendar permission: the switch shows off (no event can be read) and save still works. */
    @Test
    public void editWithoutCalendarPermission() {
        Robolectric.setupContentProvider(Cal.class, "com.android.calendar");
        TargetBean s = TestSupport.insertTarget("跑步", 30);
        s.setIconId(1);
        dao.update(s);
        AddTargetActivity a = open(new Intent().putExtra("targetBean", s));
        // Without the permissions Cal's query throws, so the stored event cannot be read and the
        // switch shows off.
        assertFalse(((CompoundButton) a.findViewById(R.id.tv_time_remind_btn)).isChecked());
        save(a);
        assertTrue(a.isFinishing());
    }

    /** Enough of the platform calendar provider for CalendarProviderManager: three tables, rows by id; like the platform's, it refuses callers without the calendar permissions. */
    public static class Cal extends ContentProvider {
        /**
         * An in-memory database, fresh for each provider instance.
         */
        SQLiteDatabase db = SQLiteDatabase.create(null);

        /**
         * Throws as the platform provider does when the caller lacks the given permission.
         */
        void check(String permission) {
            if (getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) throw new SecurityException(permission);
        }

        @Override
        public boolean onCreate() {
            // Column names follow CalendarContract, so the screen's ContentValues insert as they
            // are.
            db.execSQL("CREATE TABLE calendars(_id INTEGER PRIMARY KEY,name,account_name,account_type,calendar_displayName,"
                    + "ownerAccount,calendar_color,calendar_access_level,calendar_timezone,visible,sync_events)");
            db.execSQL("CREATE TABLE events(_id INTEGER PRIMARY KEY,calendar_id,title,description,eventLocation,dtstart,"
                    + "dtend,duration,rrule,eventTimezone,hasAlarm)");
            db.execSQL("CREATE TABLE reminders(_id INTEGER PRIMARY KEY,event_id INTEGER,minutes,method)");
            return true;
        }

        static String where(Uri u, String s) {
            // A uri with an id segment, such as events/5, becomes "_id=5", ANDed with any given
            // selection. A bare table uri keeps the selection as it is.
            return u.getPathSegments().size() < 2 ? s : "_id=" + ContentUris.parseId(u) + (s == null ? "" : " AND " + s);
        }

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            check(Manifest.permission.READ_CALENDAR);
            // The first path segment names the table.
            return db.query(u.getPathSegments().get(0), p, where(u, s), a, null, null, o);
        }

        public Uri insert(Uri u, ContentValues v) {
            check(Manifest.permission.WRITE_CALENDAR);
            // Returns the table uri with the new row id appended, the form callers parse the event
            // id from.
            return ContentUris.withAppendedId(u, db.insert(u.getPathSegments().get(0), null, v));
        }

        public int delete(Uri u, String s, String[] a) {
            check(Manifest.permission.WRITE_CALENDAR);
            return db.delete(u.getPathSegments().get(0), where(u, s), a);
        }

        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }

        public String getType(Uri u) {
            return null;
        }
    }

    static AddTargetActivity open(Intent intent) {
        // setClass makes the same helper work for bare intents and for intents copied from another
        // activity.
        return Robolectric.buildActivity(AddTargetActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), AddTargetActivity.class)).setup().get();
    }

    static void save(Activity a) {
        // Tapping the top-right title action triggers saveTarget.
        TestSupport.tap(a.findViewById(com.jalbedor.dailypunch.mj.R.id.tv_top_right));
    }

    static void saveRefused(Activity a, String toast) {
        save(a);
        // A refused save shows its toast and keeps the screen open.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    TargetBean only() {
        // Every test here expects exactly one stored target.
        assertEquals(1, dao.count());
        return dao.loadAll().get(0);
    }

    static int checked(TargetBean t) {
        int n = 0;
        for (WeekDayBean d : t.getRepeatListBean().getList()) n += d.isChecked() ? 1 : 0;
        return n;
    }

    static Fragment page(TargetSelectActivity picker, String category) {
        // Matches the page fragment by its category argument, and only once its view exists.
        for (Fragment f : picker.getSupportFragmentManager().getFragments())
            if (f.getArguments() != null && category.equals(f.getArguments().getString("target_category")) && f.getView() != null) return f;
        return null;
    }

    static RecyclerView layout(RecyclerView rv) {
        // An exact 1080 by 1080 pass gives the list a size so that it binds and lays out its view
        // holders.
        int spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 1080, 1080);
        return rv;
    }

    static void day(Activity a, int i) {
        // Toggles weekday i, where index 0 is Monday, by clicking its cell's root view.
        layout(a.findViewById(R.id.rv_weekday)).findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rl_root).performClick();
    }

    static Dialog openDialog(Activity a, int field) {
        ((View) a.findViewById(field).getParent()).performClick();
        return TestSupport.waitForDialog();
    }

    static View decor(Dialog d) {
        return d.getWindow().getDecorView();
    }

    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A user's turn of a wheel: the value and the change callback. */
    static void spin(NumberPicker p, int value) {
        int old = p.getValue();
        p.setValue(value);
        NumberPicker.OnValueChangeListener l = shadowOf(p).getOnValueChangeListener();
        // NumberPicker.setValue does not notify its listener, so the change is reported by hand as
        // a user's turn would be.
        if (l != null) l.onValueChange(p, old, value);
    }

    static TextView text(View root, String s) {
        for (TextView tv : find(root, TextView.class)) if (s.contentEquals(tv.getText())) return tv;
        // Fails with the missing text when no TextView under root shows it.
        throw new AssertionError(s);
    }

    static <T extends View> List<T> find(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        // Does not descend into NumberPicker, so the picker's inner text field is neither counted
        // nor matched.
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }
}
