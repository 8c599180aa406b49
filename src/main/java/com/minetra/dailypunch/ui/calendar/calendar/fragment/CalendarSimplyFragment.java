/*
 * Shows the detail of one target taken from the fragment arguments: summary texts, day counters,
 * the two newest clock-in logs, and a calendar limited to the target's start-to-end range with a
 * marked day for each clock-in stored in the database. setData does all the rendering. It runs
 * once from initData and again from onEvent whenever an updated TargetBean with the same id
 * arrives, between registration in onViewCreated and unregistration in onDestroyView. The buttons
 * page the calendar month by month or open the full clock-in list or the share screen with the
 * current bean. Selecting a day rewrites the year and month header.
 */
package com.minetra.dailypunch.ui.calendar.calendar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.Utils;
import com.haibin.calendarview.CalendarView;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.TargetClockInBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.event.AllEvent;
import com.minetra.dailypunch.greendao.gen.TargetClockInBeanDao;
import com.minetra.dailypunch.ui.activity.ShareActivity;
import com.minetra.dailypunch.ui.activity.target.TargetClockInActivity;
import com.minetra.dailypunch.ui.calendar.ui.view.BaseFragment;
import com.minetra.dailypunch.ui.calendar.utils.CustomUtils;
import com.minetra.dailypunch.utils.DateUtil;
import com.minetra.dailypunch.utils.DateUtils;
import com.minetra.dailypunch.utils.UtilsHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.Query;

public class CalendarSimplyFragment extends BaseFragment implements View.OnClickListener,
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnCalendarLongClickListener {
    private CalendarView calendarView;
    private TextView tv_calendar_date_year_month;
    private View tv_calendar_left;
    private View tv_calendar_right;
    private View targetClockTitle;
    private ViewGroup targetClock;
    /**
     * Filled in onCalendarSelect as {year, month, day}, with month and day as plain integers
     * (leading zeros dropped).
     */
    private int[] clickdata = new int[3];//点击的日期对象

    private TextView tv_punch_start_date;
    private TextView tv_punch_end_date;
    private TextView tv_punch_time;
    private TextView tv_punch_remind_time;
    private TextView tv_punch_repeat_count;

    private TextView startDay;
    private TextView startDay_;
    private TextView targetDay;
    private TextView loopDay;
    private TextView surplusDay;
    private View calendarAll;
    private View share;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_calendar_simply, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        // isPrepared must be true before lazyLoad runs, or lazyLoad returns at its first check.
        isPrepared = true;
        lazyLoad();
        initData();
        // Registration comes after initData so that onEvent, which reads this.targetBean's id,
        // finds the field already set from the arguments.
        AllEvent.TargetUpdate.register(this);
    }

    private void initView(View root) {
        calendarView = root.findViewById(R.id.calendarView);
        tv_calendar_left = root.findViewById(R.id.tv_calendar_left);
        tv_calendar_right =  root.findViewById(R.id.tv_calendar_right);

        targetClock = root.findViewById(R.id.target_clock);

        share = root.findViewById(R.id.share);
        targetClockTitle = root.findViewById(R.id.target_clock_title);
        tv_calendar_date_year_month = root.findViewById(R.id.tv_calendar_date_year_month);
        tv_punch_start_date = root.findViewById(R.id.tv_punch_start_date);
        tv_punch_end_date = root.findViewById(R.id.tv_punch_end_date);
        tv_punch_time = root.findViewById(R.id.tv_punch_time);
        tv_punch_remind_time = root.findViewById(R.id.tv_punch_remind_time);
        tv_punch_repeat_count = root.findViewById(R.id.tv_punch_repeat_count);

        startDay = root.findViewById(R.id.start_day);
        startDay_ = root.findViewById(R.id.start_day_);
        targetDay = root.findViewById(R.id.target_day);
        loopDay = root.findViewById(R.id.loop_day);
        surplusDay = root.findViewById(R.id.surplus_day);

        calendarAll = root.findViewById(R.id.calendar_all);
    }


    //设置监听
    public void initListener() {
        calendarView.setOnCalendarSelectListener(this);

        tv_calendar_left.setOnClickListener(this);
        tv_calendar_right.setOnClickListener(this);

        calendarAll.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    private TargetBean targetBean;

    //加载数据
    public void initData() {
        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced directly. If the key is absent, targetBean is null and setData leaves the
        // views at their layout defaults.
        targetBean = (TargetBean) getArguments().getSerializable("targetBean");
        setData(targetBean);

    }

    private void setData(TargetBean targetBean) {
        if (targetBean == null) {
            return;
        }
        // The log list is rebuilt first and then the text fields are filled; every later block
        // reads the same targetBean.
        createTargetClockView(targetBean);

        tv_punch_start_date.setText(targetBean.getTargetStartDate());
        tv_punch_end_date.setText(targetBean.getTargetEndDate());
        tv_punch_time.setText(targetBean.getPunchStartTime() + "-" + targetBean.getPunchEndTime());
        tv_punch_remind_time.setText(targetBean.getRemindTime());

        if (targetBean.getRepeatMode().equals("0")) {//按星期
            // In weekday mode the text is the names of the checked days, each followed by a space;
            // for example, if only days A and C are checked it reads "A C ". An empty or null list
            // leaves the previous text in place.
            if (targetBean.getRepeatListBean().getList() != null && targetBean.getRepeatListBean().getList().size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < targetBean.getRepeatListBean().getList().size(); i++) {
                    if (targetBean.getRepeatListBean().getList().get(i).isChecked()) {
                        stringBuilder.append(targetBean.getRepeatListBean().getList().get(i).getName() + " ");
                    }
                }
                tv_punch_repeat_count.setText(stringBuilder.toString());
            }
        } else {
            tv_punch_repeat_count.setText("每周" + targetBean.getPunchRepeatDayCount() + "天");
        }

        // day counts days from the target start to today. A negative value means the target has
        // not begun. A value above getDistanceTargetAmount means it is over. Otherwise the count
        // is shown, for example 2 when the start was two days ago, and the suffix view is made
        // visible again.
        int day = DateUtils.differentDaysByMillisecond(targetBean.getTargetStartDate(), DateUtil.getCurrentDateStr("yyyy-MM-dd"));
        if (day < 0) {
            startDay.setText("未开始");
            startDay_.setVisibility(View.GONE);
        } else if (day > targetBean.getDistanceTargetAmount()) {
            startDay.setText("已结束");
            startDay_.setVisibility(View.GONE);
        } else {
            startDay.setText(String.valueOf(day));
            startDay_.setVisibility(View.VISIBLE);
        }

        // The total is simply the number of stored punch dates; the streak on the next line is
        // worked out from the same list by DateUtils.
        targetDay.setText(String.valueOf(targetBean.getPunchDates().size()));

        loopDay.setText(String.valueOf(DateUtils.getNowSustainDay(targetBean.getPunchDates())));
        // day2 is the days from today to the end date, clamped to [0, getDistanceTargetAmount]. An
        // end date already past gives a negative value, clamped to 0, so the finished text is
        // shown. With 50 days left and an amount of 30, 30 is shown.
        int day2 = DateUtils.differentDaysByMillisecond(DateUtil.getCurrentDateStr("yyyy-MM-dd"), targetBean.getTargetEndDate());

        day2 = Math.min(Math.max(day2, 0), targetBean.getDistanceTargetAmount());
        if (day2 <= 0) {
            surplusDay.setText("已完成");
        } else surplusDay.setText(String.valueOf(day2));


        // Both bounds are parsed with yyyy-MM-dd; c1 and c2 then serve both setRange and the clamp
        // of today below.
        Date minDate = DateUtil.string2Date(targetBean.getTargetStartDate(), "yyyy-MM-dd");
        Date maxDate = DateUtil.string2Date(targetBean.getTargetEndDate(), "yyyy-MM-dd");
        java.util.Calendar c1 = java.util.Calendar.getInstance();
        java.util.Calendar c2 = java.util.Calendar.getInstance();
        c2.setTime(maxDate);
        c1.setTime(minDate);

        // java.util.Calendar months are zero-based while the calendar library takes 1-based
        // months, hence the +1 on each month here and wherever a library date is built.
        calendarView.setRange(  c1.get(java.util.Calendar.YEAR),
                c1.get(java.util.Calendar.MONTH) + 1,
                c1.get(java.util.Calendar.DAY_OF_MONTH),
                c2.get(java.util.Calendar.YEAR),
                c2.get(java.util.Calendar.MONTH) + 1,
                c2.get(java.util.Calendar.DAY_OF_MONTH));
        java.util.Calendar calendar2 = java.util.Calendar.getInstance();
        // clamp today into the target's date range
        calendar2.setTimeInMillis(Math.min(Math.max(calendar2.getTimeInMillis(), c1.getTimeInMillis()), c2.getTimeInMillis()));

        // Because of the clamp, the calendar opens on today when it lies inside the range, or else
        // on the nearer end: the end date for a finished target, the start date for one not yet
        // begun.
        calendarView.scrollToCalendar(calendar2.get(java.util.Calendar.YEAR),
                calendar2.get(java.util.Calendar.MONTH) + 1, calendar2.get(java.util.Calendar.DAY_OF_MONTH));

        // The month is zero-padded, for example 3 becomes "03", which is the same form
        // onCalendarSelect passes to getMonthChinese.
        String month = String.format("%02d", calendar2.get(java.util.Calendar.MONTH) + 1);
        tv_calendar_date_year_month.setText(calendar2.get(java.util.Calendar.YEAR)
                + "   "+UtilsHelp.getMonthChinese(month));
        // Every clock-in of this target, unordered, unlike the cached query in
        // createTargetClockView, which is capped at two.
        Query<TargetClockInBean> query = DBRepository.getDaoSession().getTargetClockInBeanDao().queryBuilder()
                .where(TargetClockInBeanDao.Properties.TargetId.eq(targetBean.getId())).build();
        List<TargetClockInBean> list2 = query.list();

        // The keys come from the library Calendar's toString, so several clock-ins on one day
        // become one marker, and the random colour of the last record put for that day is the one
        // kept.
        HashMap<String, com.haibin.calendarview.Calendar> schemeDates = new HashMap<>();
        for (TargetClockInBean item : list2) {
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(item.getTime());
            com.haibin.calendarview.Calendar cl = getSchemeCalendar(calendar.get(java.util.Calendar.YEAR),
                    calendar.get(java.util.Calendar.MONTH) + 1,
                    calendar.get(java.util.Calendar.DAY_OF_MONTH),
                    ColorUtils.getRandomColor(false), "卡");
            schemeDates.put(cl.toString(), cl);
        }

        calendarView.setSchemeDate(schemeDates);

    }

    /**
     * Builds a calendar-library date carrying marker colour and text; month must be 1-based.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * Built once and then reused on every setData call. The target id is fixed at the first build,
     * which holds because onEvent only re-renders beans with the same id.
     */
    Query<TargetClockInBean> mTargetClockList;

    private void createTargetClockView(TargetBean targetBean) {
        if (mTargetClockList == null) {
            // Newest first by Time and limited to 2, so at most two log rows are shown.
            mTargetClockList = DBRepository.getDaoSession().getTargetClockInBeanDao()
                    .queryBuilder().where(TargetClockInBeanDao.Properties.TargetId.eq(targetBean.getId())).orderDesc(TargetClockInBeanDao.Properties.Time)
                    .limit(2).build();
        }
        List<TargetClockInBean> list2 = mTargetClockList.list();
        // Clearing first keeps repeated setData calls from stacking old log rows.
        targetClock.removeAllViews();
        for (TargetClockInBean item : list2) {
            View dialogview = View.inflate(getActivity(), R.layout.item_target_clock_calendar, null);
            TextView clock_time = dialogview.findViewById(R.id.clock_time);
            clock_time.setText(DateUtil.date2String(item.getTime(), "yyyy-MM-dd HH:mm"));

            TextView clock_msg = dialogview.findViewById(R.id.clock_msg);
            clock_msg.setText("备注：" + item.getTargetMessage());
            targetClock.addView(dialogview);
        }

        // With no records, a single full-size placeholder text takes the place of the log rows.
        if (list2.size() == 0) {
            TextView textView = new TextView(getActivity());
            textView.setText("无打卡日志");
            textView.setTextColor(0xffeeeeee);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            targetClock.addView(textView);
        }
    }

    @Override
    public void lazyLoad() {
        if (!isPrepared || isVisible) {
            return;
        }
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_calendar_left:
                calendarView.scrollToPre();
                break;
            case R.id.calendar_all: {
                Intent intent =  new Intent(getActivity(), TargetClockInActivity.class);
                // Sends the current targetBean, which onEvent may have replaced with a newer copy
                // since the view was created.
                intent.putExtra("targetBean", targetBean);
                startActivity(intent);
                MobclickAgent.onEvent(Utils.getApp(),"punch_data");
                break;
            }

            case R.id.share: {
                Intent intent = new Intent(getContext(), ShareActivity.class);
                intent.putExtra("bean", targetBean);
                startActivity(intent);
                break;
            }


            case R.id.tv_calendar_right:
                calendarView.scrollToNext();
                break;
        }
    }

    @Override
    public void onMonthChange(int year, int month) {


        Log.e("onMonthChange", "  -- " + year + "  --  " + month);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated, so a destroyed view stops receiving
        // target updates.
        AllEvent.TargetUpdate.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TargetBean targetBean) {
        if (targetBean == null) {
            return;
        }
        // Updates for other targets are ignored. A match replaces the held bean and re-renders
        // everything, including the calendar range and the markers.
        if (targetBean.getId().equals(this.targetBean.getId())) {
            this.targetBean = targetBean;
            setData(this.targetBean);
        }
    }

    @Override
    public void onCalendarLongClick(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarLongClickOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Rapid repeated selections, as judged by CustomUtils.isFastDoubleClick, are dropped
        // before any work is done.
        if (CustomUtils.isFastDoubleClick()) {
            return;
        }

        String selectDay;
        String[] weekArray = getResources().getStringArray(R.array.week_title);

        String day;
        String month;

        for (int i = 0; i < weekArray.length; i++) {

            if (calendar.getWeek() == i) {

                break;
            }
        }

        // Month and day are padded to two digits, for example month 3 and day 7 become "03" and
        // "07", so selectDay is the year followed by "0307".
        if (calendar.getMonth() < 10) {
            month = "0" + calendar.getMonth();
        } else {
            month = String.valueOf(calendar.getMonth());
        }
        if (calendar.getDay() < 10) {
            day = "0" + calendar.getDay();
        } else {
            day = String.valueOf(calendar.getDay());
        }
        selectDay = "" + calendar.getYear() + month + day;
        clickdata[0] = calendar.getYear();
        // Integer.valueOf parses the padded strings back, so that example stores {year, 3, 7}.
        clickdata[1] = Integer.valueOf(month);
        clickdata[2] = Integer.valueOf(day);
        Log.d("mrs", "--------------selectDay-------" + selectDay);

        int year = calendar.getYear();

        // The header uses the same year-plus-padded-month form as setData, so selecting a day in
        // another month changes the heading to that month.
        tv_calendar_date_year_month.setText(year + "   "+UtilsHelp.getMonthChinese(month));
    }
}
