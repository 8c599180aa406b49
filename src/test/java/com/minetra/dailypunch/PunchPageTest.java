/*
 * Robolectric tests that start MainActivity over targets seeded through TestSupport and drive the
 * punch list row by row. They cover a punch with a note, the toasts that refuse a punch or a
 * cancel, share, cancel of today's punch, edit, end, delete and loading more rows. Helpers lay the
 * list out so view holders exist, and idle the main looper after each tap so posted work runs.
 * Before reading, they clear the DAO session so values come from the database, not from cached
 * entities. Data changed after start reaches the list by selecting a day tab again.
 */
package com.minetra.dailypunch;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.TargetClockInBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.ui.activity.MainActivity;
import com.minetra.dailypunch.ui.activity.ShareActivity;
import com.minetra.dailypunch.ui.activity.countdown.CountDownActivity;
import com.minetra.dailypunch.ui.activity.target.AddTargetActivity;
import com.minetra.dailypunch.ui.activity.target.CalendarActivity;
import com.minetra.dailypunch.ui.activity.target.TargetSelectActivity;
import com.minetra.dailypunch.utils.DBUtils;
import com.minetra.dailypunch.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen and the punch page: punch, its refusals, share, cancel, edit, end, delete, load-more. */
@RunWith(RobolectricTestRunner.class)
public class PunchPageTest {
    /**
     * Today's date in the app's date format. It is compared with dates decoded from tab tags and
     * with stored punch dates.
     */
    private final String today = DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE);
    /**
     * Set by start, and null until a test calls it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private void start() {
        // Idling after setup makes sure any work posted during setup has run before rows are read.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the list out at a chosen height. A small height binds few holders, which lets the
     * load-more test reach the end of the list by scrolling.
     */
    private RecyclerView list(int height) {
        RecyclerView rv = main.findViewById(R.id.rv_punch);
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(height, EXACTLY));
        rv.layout(0, 0, 1080, height);
        return rv;
    }

    private View row(int pos, int id) {
        // Lays out at full height so on-screen rows have holders. A position off the screen gives
        // a null holder and throws.
        return list(1920).findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private void tap(int pos, int id) {
        row(pos, id).performClick();
        idle();
    }

    /**
     * Presses the right button of the next dialog, which these tests use as the confirm button for
     * cancel and delete.
     */
    private Dialog confirm() {
        Dialog dialog = TestSupport.waitForDialog();
        dialog.findViewById(R.id.bt_right).performClick();
        idle();
        return dialog;
    }

    private Intent next(Class<?> expected) {
        // Pops the next started intent, so each call consumes one and the following call sees the
        // next one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static TargetBean stored(TargetBean target) {
        // Clearing the session drops cached entities, so load returns the row as stored; a deleted
        // row loads as null.
        DBRepository.getDaoSession().clear();
        return DBRepository.getDaoSession().getTargetBeanDao().load(target.getId());
    }

    private static List<TargetClockInBean> clockIns() {
        DBRepository.getDaoSession().clear();
        return DBRepository.getDaoSession().getTargetClockInBeanDao().loadAll();
    }

    private static void save(TargetBean target) {
        // Writes the whole entity back, including changed punch dates and weekly amount.
        DBRepository.getDaoSession().getTargetBeanDao().update(target);
    }

    /** A day of this week's tabs other than today, as its tab tag (yyyyMMdd). */
    private String otherDay() {
        TabLayout tabs = main.findViewById(R.id.tab_days);
        String tag = (String) tabs.getTabAt(0).getTag();
        // Uses tab 0's tag unless it is today, and then tab 1's, so the result is never today.
        return DBUtils.queryDateByTitle(tag).equals(today) ? (String) tabs.getTabAt(1).getTag() : tag;
    }

    private void selectDay(String tag) {
        TabLayout tabs = main.findViewById(R.id.tab_days);
        // Selects the tab whose tag matches; an unknown tag selects nothing.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tag.equals(tabs.getTabAt(i).getTag())) tabs.getTabAt(i).select();
        }
        idle();
    }

    @Test
    public void punchTodayWithNote() {
        TargetBean target = TestSupport.insertTarget("读书", 30);
        start();
        TabLayout tabs = main.findViewById(R.id.tab_days);
        // On start, the selected tab is today's.
        assertEquals(today, DBUtils.queryDateByTitle((String) tabs.getTabAt(tabs.getSelectedTabPosition()).getTag()));
        assertEquals("读书", ((TextView) row(0, R.id.tv_category_name)).getText().toString());

        // The punch button opens the note dialog, and its punch button writes one clock-in
        // carrying the note text.
        tap(0, R.id.target_func);
        Dialog dialog = TestSupport.waitForDialog();
        ((EditText) dialog.findViewById(R.id.et_target_note)).setText("第一章");
        dialog.findViewById(R.id.bt_punch).performClick();
        idle();

        List<TargetClockInBean> clockIns = clockIns();
        assertEquals(1, clockIns.size());
        assertEquals("第一章", clockIns.get(0).getTargetMessage());
        assertEquals(target.getId(), clockIns.get(0).getTargetId());
        // Today is added to the target's punch dates, and the row swaps the punch button for the
        // done state.
        assertTrue(stored(target).getPunchDates().contains(today));
        assertEquals("打卡成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(0, R.id.target_state).getVisibility());
        assertEquals(View.GONE, row(0, R.id.target_func).getVisibility());
    }

    @Test
    public void punchRefusalsAndWeeklyNotice() {
        TargetBean closed = TestSupport.insertTarget("晨跑", 30);
        // Picks a minute away from now: 23:59 before noon and 00:00 after, so a window of that
        // single minute never contains the current time.
        String outside = Integer.parseInt(DateUtil.getCurrentDateStr("HH")) < 12 ? "23:59" : "00:00";
        closed.setPunchStartTime(outside);
        closed.setPunchEndTime(outside);
        save(closed);
        TargetBean weekly = TestSupport.insertTarget("读书", 30);
        start();
        String other = otherDay();
        // A weekly goal of one, already met by a punch on another day of this week.
        weekly.setPunchWeekAmount(1);
        weekly.getPunchDates().add(DBUtils.queryDateByTitle(other));
        save(weekly);
        // Switching to the other day and back to today reloads the list with the saved changes.
        selectDay(other);
        selectDay(DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE2));

        // rows newest first: 0 = weekly, 1 = closed
        tap(1, R.id.target_func);
        // Outside the punch window only a toast appears; no dialog opens.
        assertEquals("未到打卡时间！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        // With the weekly goal met, the notice toast appears and the punch dialog still opens.
        tap(0, R.id.target_func);
        assertEquals("本周已完成打卡目标！", ShadowToast.getTextOfLatestToast());
        // Cancelling the dialog writes nothing, so the next tap shows the notice and a second
        // dialog.
        TestSupport.waitForDialog().cancel();
        idle();
        // a dialog closed without punching does not count as a punch
        tap(0, R.id.target_func);
        assertEquals("本周已完成打卡目标！", ShadowToast.getTextOfLatestToast());
        Dialog dialog = TestSupport.waitForDialog();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        dialog.findViewById(R.id.bt_punch).performClick();
        idle();
        // After a real punch, a further tap is refused by toast, and only one clock-in exists.
        tap(0, R.id.target_func);
        assertEquals("今日已打完卡！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, clockIns().size());

        // On a day other than today, both punch and cancel are refused by toast; the dialog count
        // and the clock-ins stay unchanged.
        selectDay(other);
        tap(1, R.id.target_func);
        assertEquals("该时段不能打卡！", ShadowToast.getTextOfLatestToast());
        tap(0, R.id.target_state);
        assertEquals("该时段不能取消打卡！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(1, clockIns().size());
    }

    @Test
    public void shareThenCancelToday() {
        TargetBean target = TestSupport.insertTarget("冥想", 30);
        // A clock-in dated 24 hours earlier, which must survive cancelling today's punch.
        DBRepository.getDaoSession().getTargetClockInBeanDao().insert(new TargetClockInBean(null, target.getId(),
                new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L), "昨天"));
        start();
        tap(0, R.id.target_func);
        // The share button punches and opens the share screen with the updated target as extra
        // "bean".
        TestSupport.waitForDialog().findViewById(R.id.bt_punch_share).performClick();
        idle();
        TargetBean shared = (TargetBean) next(ShareActivity.class).getSerializableExtra("bean");
        assertEquals(target.getId(), shared.getId());
        assertTrue(shared.getPunchDates().contains(today));
        // Two clock-ins now exist: yesterday's and today's.
        assertEquals(2, clockIns().size());

        // Once confirmed, cancelling removes today from the punch dates and deletes only today's
        // clock-in.
        tap(0, R.id.target_state);
        confirm();
        assertFalse(stored(target).getPunchDates().contains(today));
        List<TargetClockInBean> left = clockIns();
        assertEquals(1, left.size());
        assertEquals("昨天", left.get(0).getTargetMessage());
        assertEquals(View.VISIBLE, row(0, R.id.target_func).getVisibility());
    }

    @Test
    public void editOpenEndAndDelete() {
        // The second insert is newest, so it is row 0 and the first target is row 1.
        TargetBean ended = TestSupport.insertTarget("早起", 30);
        TargetBean deleted = TestSupport.insertTarget("喝水", 30);
        DBRepository.getDaoSession().getTargetClockInBeanDao().insert(new TargetClockInBean(null, deleted.getId(), new Date(), ""));
        start();

        // Edit opens the add-target screen, and tapping the row's space opens the calendar; both
        // pass the row's target as "targetBean".
        tap(0, R.id.item_btn_edit);
        assertEquals(deleted.getId(), ((TargetBean) next(AddTargetActivity.class).getSerializableExtra("targetBean")).getId());
        tap(0, R.id.target_space);
        assertEquals(deleted.getId(), ((TargetBean) next(CalendarActivity.class).getSerializableExtra("targetBean")).getId());

        // Ending a target stores processType "1" and drops its row from the in-progress list.
        tap(1, R.id.item_btn_end);
        assertEquals("1", stored(ended).getProcessType());
        assertEquals(1, list(1920).getAdapter().getItemCount());
        assertEquals("喝水", ((TextView) row(0, R.id.tv_category_name)).getText().toString());

        // Once confirmed, delete removes the target and its clock-ins, and the empty list shows a
        // message at row 0.
        tap(0, R.id.item_btn_del);
        confirm();
        assertNull(stored(deleted));
        assertTrue(clockIns().isEmpty());
        assertEquals("无进行中目标", ((TextView) row(0, R.id.target_msg)).getText().toString());
    }

    @Test
    public void mainScreenEntriesAndLoadMore() {
        // Twelve targets against a page of ten.
        for (int i = 0; i < 12; i++) TestSupport.insertTarget("目标" + i, 30);
        start();
        TabLayout pages = main.findViewById(R.id.main_tabs);
        assertEquals(3, pages.getTabCount());
        for (int i = 0; i < 3; i++) assertEquals(new String[]{"打卡", "目标", "我的"}[i], pages.getTabAt(i).getText());
        // The add and countdown entries each start one activity, which next pops in order.
        main.findViewById(R.id.tv_punch_add).performClick();
        next(TargetSelectActivity.class);
        main.findViewById(R.id.tv_punch_countdown).performClick();
        next(CountDownActivity.class);

        // A 400-pixel list binds only a few rows; the first page holds 10.
        RecyclerView rv = list(400);
        idle();
        assertEquals(10, rv.getAdapter().getItemCount());
        // Scrolling to the last loaded row and laying out again loads the next page, which brings
        // the count to 12.
        rv.scrollToPosition(9);
        list(400);
        idle();
        assertEquals(12, rv.getAdapter().getItemCount());
    }
}
