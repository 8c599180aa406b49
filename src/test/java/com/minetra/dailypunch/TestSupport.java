package com.minetra.dailypunch;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.minetra.dailypunch.bean.RepeatListBean;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.utils.DateUtil;
import com.minetra.dailypunch.utils.DateUtils;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: state that outlives one Robolectric test, waiting for the app's background
 * work, and a stored target as AddTargetActivity would save it.
 */
public class TestSupport {

    /** utilcode caches its SharedPreferences statically, so settings would leak from the previous test. */
    public static void reset() {
        SPStaticUtils.clear();
        SPStaticUtils.put("privacy_agreed", true);
    }

    /** Runs the main looper (and lets pool threads work) until the condition holds, at most 5 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.getAsBoolean();
    }

    /** A user's tap at the default screen: the view is shown and, once its screen scrolls to it, wholly in the window. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("shown", view.isShown());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect seen = new Rect();
        assertTrue("on the screen", view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Dialog waitForDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** An in-progress target from today on, 00:00-23:59, every weekday, stored. */
    public static TargetBean insertTarget(String name, int days) {
        String start = DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE);
        TargetBean target = new TargetBean(name, "");
        target.setTargetStartDate(start);
        target.setTargetEndDate(DateUtils.addDate(start + " 00:00", days - 1, java.util.Calendar.DATE, DateUtil.FORMAT_TYPE_DATE));
        target.setRemindTime("10:00");
        target.setPunchStartTime("00:00");
        target.setPunchEndTime("23:59");
        target.setRepeatMode("0");
        List<WeekDayBean> week = new ArrayList<>();
        for (String day : new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}) {
            week.add(new WeekDayBean(day, true));
        }
        target.setRepeatListBean(new RepeatListBean(week));
        target.setPunchWeekAmount(7);
        target.setPunchTotalAmount(days);
        target.setDistanceTargetAmount(days);
        target.setCreateTime(DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE2));
        DBRepository.getDaoSession().getTargetBeanDao().insert(target);
        return target;
    }
}
