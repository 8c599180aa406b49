package com.minetra.dailypunch.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.minetra.dailypunch.*;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.ui.activity.MainActivity;
import com.minetra.dailypunch.ui.activity.target.*;
import com.minetra.dailypunch.ui.adapter.TargetPreListAdapter;
import com.minetra.dailypunch.utils.TargetDataUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Arrays;

import static android.view.View.MeasureSpec.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The 目标 page of the main screen: its two tabs, rows and their buttons, paging, the empty view. */
@RunWith(RobolectricTestRunner.class)
public class TargetListTest {
    MainActivity main;
    TargetPageFragment page;
    RecyclerView rv;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** The shown texts under a view, each followed by "|". */
    public static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        String out = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out += texts(((ViewGroup) v).getChildAt(i));
        return out;
    }

    void openPage() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        page = (TargetPageFragment) main.getSupportFragmentManager().getFragments().get(1);
        rv = page.getView().findViewById(R.id.rv_target);
        assertTrue(TestSupport.waitFor(() -> page.simpleTask == null && rv.getAdapter() != null));
    }

    /** Lays every row out (binding the last row asks for the next page) until no load runs. */
    void settle() {
        do {
            assertTrue(TestSupport.waitFor(() -> page.simpleTask == null));
            rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(10000, EXACTLY));
            rv.layout(0, 0, 1080, 10000);
            shadowOf(Looper.getMainLooper()).idle();
        } while (page.simpleTask != null);
    }

    TargetPreListAdapter adapter() {
        return (TargetPreListAdapter) rv.getAdapter();
    }

    View row(int i, int id) {
        return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    void click(int i, int id) {
        row(i, id).performClick();
        settle();
    }

    TargetBean stored(TargetBean t) {
        return DBRepository.getDaoSession().getTargetBeanDao().load(t.getId());
    }

    @Test
    public void tabsRowsButtonsAndEmptyView() {
        TargetBean read = TestSupport.insertTarget("读书", 3);
        read.setProcessType("1");
        read.setPunchDates(Arrays.asList("2026-01-01", "2026-01-02", "2026-01-03"));
        DBRepository.getDaoSession().getTargetBeanDao().update(read);
        TargetBean run = TestSupport.insertTarget("跑步", 30);
        openPage();
        settle();

        assertEquals("跑步|已坚持0天|30天|剩余|结束|删除|", texts(row(0, R.id.target_space)));
        click(0, R.id.target_space);
        Intent calendar = shadowOf(main).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals(run.getId(), ((TargetBean) calendar.getSerializableExtra("targetBean")).getId());
        TargetDataUtils.punchClock(run, ""); // a punch elsewhere updates the row
        settle();
        assertEquals("跑步|已坚持1天|29天|剩余|结束|删除|", texts(row(0, R.id.target_space)));

        // 结束 moves the row to the other tab; the empty view offers to create one
        click(0, R.id.item_btn_end);
        assertEquals("1", stored(run).getProcessType());
        assertEquals("无进行中目标|创建目标|", texts(rv.getChildAt(0)));
        click(0, R.id.empty_btn_create);
        assertEquals(TargetSelectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ((TabLayout) page.getView().findViewById(R.id.target_title)).getTabAt(1).select();
        settle();
        assertEquals("跑步|目标打卡30天，已完成1天|未完成|开始|删除|", texts(row(0, R.id.target_space)));
        assertEquals("读书|目标打卡3天，已完成3天|已完成|开始|删除|", texts(row(1, R.id.target_space)));

        click(0, R.id.item_btn_end); // 开始
        assertEquals("0", stored(run).getProcessType());
        click(0, R.id.item_btn_del);
        TestSupport.waitForDialog().findViewById(R.id.bt_right).performClick();
        settle();
        assertNull(stored(read));
        assertEquals("暂无已结束目标|", texts(rv.getChildAt(0)));
    }

    @Test
    public void pagesOfTwentyNewestFirst() {
        for (int i = 0; i < 25; i++) TestSupport.insertTarget("t" + i, 10);
        openPage();
        assertEquals(20, adapter().getData().size());
        settle();
        assertEquals(25, adapter().getData().size());
        for (int i = 0; i < 25; i++) assertEquals("t" + (24 - i), adapter().getData().get(i).getBean().getName());
    }
}
