/*
 * Punch page. It builds one tab for each day of the current week, starting from the first day
 * DateUtils reports for the week, and preselects today. The list below shows paged targets for the
 * selected day. lazyLoad rebuilds the adapter for the selected tab's date and loads page 0, and
 * the load-more listener then fetches later pages while page tracks the last one requested. The
 * list reloads when a tab is selected and when a TargetBean is posted to either AllEvent bus; the
 * fragment listens to those buses only between onViewCreated and onDestroyView.
 */
package com.minetra.dailypunch.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbedor.baselibrary.fragment.BaseFragment;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.event.AllEvent;
import com.minetra.dailypunch.ui.activity.countdown.CountDownActivity;
import com.minetra.dailypunch.ui.activity.target.TargetSelectActivity;
import com.minetra.dailypunch.ui.adapter.TargetStateListAdapter;
import com.minetra.dailypunch.utils.DBUtils;
import com.minetra.dailypunch.utils.DateUtil;
import com.minetra.dailypunch.utils.DateUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Calendar;
import java.util.List;

/**
 * 打卡页：本周七天为标签，默认选中今天，每天以网格列出进行中的目标
 */
public class PunchPageFragment extends BaseFragment {
    private TabLayout tabDays;
    private RecyclerView rvPunch;
    /**
     * Index of the last page requested from DBUtils; reset to 0 on each reload and incremented
     * before each load-more query.
     */
    private int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_punch, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_punch_add).setOnClickListener(v -> startActivity(new Intent(getActivity(), TargetSelectActivity.class)));
        view.findViewById(R.id.tv_punch_countdown).setOnClickListener(v -> startActivity(new Intent(getActivity(), CountDownActivity.class)));
        rvPunch = view.findViewById(R.id.rv_punch);
        tabDays = view.findViewById(R.id.tab_days);
        Calendar day = Calendar.getInstance();
        // Parses the first element of this week's interval back into a Date as the start of the
        // walk; the loop then advances one day at a time for seven tabs.
        day.setTime(DateUtil.string2Date(DateUtils.getThisWeekTimeInterval(DateUtil.FORMAT_TYPE_DATE2)[0], DateUtil.FORMAT_TYPE_DATE2));
        // Compared as formatted date strings, so today's tab is matched by date alone, whatever
        // the time of day.
        String today = DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE2);
        for (int i = 0; i < 7; i++) {
            String title = DateUtil.date2String(day.getTime(), DateUtil.FORMAT_TYPE_DATE2);
            String week = DateUtils.getWeekOfDate(DateUtil.date2String(day.getTime(), DateUtil.FORMAT_TYPE_DATE));
            // The label is the weekday above the day of the month. The tag keeps the full date
            // string for lazyLoad, and the second argument selects this tab when its date equals
            // today.
            tabDays.addTab(tabDays.newTab().setText(week + "\n" + DateUtil.date2String(day.getTime(), "dd")).setTag(title), title.equals(today));
            day.add(Calendar.DATE, 1);
        }
        // Only a change of tab reloads the list; tapping the tab that is already selected does
        // nothing.
        tabDays.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                lazyLoad();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Registered on both buses so that updated and deleted targets both trigger a reload
        // through onEvent.
        AllEvent.TargetUpdate.register(this);
        AllEvent.TargetDel.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, so no event reaches tabDays or rvPunch after
        // their views are gone.
        AllEvent.TargetUpdate.unregister(this);
        AllEvent.TargetDel.unregister(this);
    }

    /**
     * Delivered on the main thread because lazyLoad touches views. The TargetBean itself is
     * ignored, and the whole selected day reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TargetBean targetBean) {
        lazyLoad();
    }

    /**
     * 重新加载选中那天的第一页
     */
    @Override
    public void lazyLoad() {
        TabLayout.Tab tab = tabDays.getTabAt(tabDays.getSelectedTabPosition());
        // A new adapter is built around the selected tab's date string instead of refilling the
        // old one, which also discards any pages loaded for the previous day.
        TargetStateListAdapter adapter = new TargetStateListAdapter((String) tab.getTag());
        rvPunch.setAdapter(adapter);
        View empty = View.inflate(getContext(), R.layout.empty_target, null);
        ((TextView) empty.findViewById(R.id.target_msg)).setText("无进行中目标");
        empty.findViewById(R.id.empty_btn_create).setOnClickListener(v -> startActivity(new Intent(getActivity(), TargetSelectActivity.class)));
        adapter.setEmptyView(empty);
        // Restarting at page 0 together with the new adapter means the first load-more asks for
        // page 1.
        page = 0;
        // The query takes only the page index; the date reaches the list through the adapter's
        // constructor.
        adapter.setNewData(DBUtils.queryTargetList(page));
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increment: after a reload the first request is for page 1, then page 2, and
                // so on.
                List<TargetBean> more = DBUtils.queryTargetList(++page);
                for (TargetBean item : more) {
                    adapter.addData(item);
                }
                // An empty page ends load-more for this adapter. Any non-empty page, however
                // short, allows another request.
                if (more.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }, rvPunch);
    }
}
