/*
 * Turns a punch target into a repeating calendar event and keeps the event id on the target.
 * addCalendarEvent builds start, first-end and last-end times from the target's date and time
 * strings, maps the checked weekdays to numbers and builds a weekly repeat rule. The repeat count
 * is the whole days from start to end plus one: a start at 08:00 and an end three days later at
 * 09:00 give 3, so 4 is passed. The event is inserted, then its returned id is stored in the
 * bean's iconId and the bean's row is updated. deleteCalendarEvent and hasCalendarEvent later take
 * that stored id.
 */
package com.minetra.dailypunch.utils;

import android.content.Context;

import com.kyle.calendarprovider.calendar.CalendarEvent;
import com.kyle.calendarprovider.calendar.CalendarProviderManager;
import com.kyle.calendarprovider.calendar.RRuleConstant;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.db.DBRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarReminderUtils {


    /**
     *  添加提醒
     * @param context
     * @param targetBean
     */
    public static void addCalendarEvent(Context context, TargetBean targetBean, List<WeekDayBean> checkWeekList) {
        //目标开始日期
        Date startDate = DateUtil.string2Date(targetBean.getTargetStartDate() + " "+targetBean.getPunchStartTime(), "yyyy-MM-dd HH:mm");
        //首次打卡结束时间
        Date punchBeginDate = DateUtil.string2Date(targetBean.getTargetStartDate() + " "+targetBean.getPunchEndTime(), "yyyy-MM-dd HH:mm");
        //目标结束打卡日期
        Date punchEndDate =DateUtil.string2Date(targetBean.getTargetEndDate() + " "+targetBean.getPunchEndTime(), "yyyy-MM-dd HH:mm");
        //提醒提前分钟
        int advanceMinutes = TimeUtil.hmTime(targetBean.getPunchStartTime())-TimeUtil.hmTime(targetBean.getRemindTime());
        //选择的那几天周几
        List<Integer> weekList = new ArrayList<>();

        // Checked names map Monday to 1 through Saturday to 6 and Sunday to 0; unchecked entries
        // and other names are skipped, and the order follows the input list.
        for (WeekDayBean bean : checkWeekList) {
            if (bean.isChecked()) {
                if ("周一".equals(bean.getName())) {
                    weekList.add(1);
                } else if ("周二".equals(bean.getName())) {
                    weekList.add(2);
                } else if ("周三".equals(bean.getName())) {
                    weekList.add(3);
                } else if ("周四".equals(bean.getName())) {
                    weekList.add(4);
                } else if ("周五".equals(bean.getName())) {
                    weekList.add(5);
                } else if ("周六".equals(bean.getName())) {
                    weekList.add(6);
                } else if ("周日".equals(bean.getName())) {
                    weekList.add(0);
                }
            }
        }
        // Copied into an int array because repeatWeekly is given int[].
        int[] weekToInt = new int[weekList.size()];
        for (int idx = 0; idx < weekList.size(); idx++) {
            weekToInt[idx] = weekList.get(idx);
        }

        //一共打卡天数
        long days = (punchEndDate.getTime() - startDate.getTime()) / 1000 / 60 / 60 / 24;
        //构造重复规则,每周周几 | 时长 days
        String rRule = String.format(RRuleConstant.repeatWeekly(weekToInt),0,days + 1);

        // 第一步 添加日历事件
        long eventId = CalendarProviderManager.addCalendarEvent(context,
                new CalendarEvent(targetBean.getName(), "", ""
                        , startDate.getTime(), punchBeginDate.getTime(),advanceMinutes,rRule));

        // 第二步 更改对应的 targetBean 的 iconId,更改为eventId
        targetBean.setIconId((int) eventId);
        // The bean must already have a row, since update writes an existing entity; iconId now
        // holds the int-cast event id that the delete and lookup methods take.
        DBRepository.getDaoSession().getTargetBeanDao().update(targetBean);
    }

    /**
     * 根据 targetBean 的 iconId 删除日历事件
     * @param context
     * @param eventId
     */
    public static void deleteCalendarEvent(Context context, int eventId) {
        CalendarProviderManager.deleteCalendarEvent(context, eventId);
    }

    /**
     * 是否有对应的 日历事件
     * @param context
     * @param eventId
     * @return
     */
    public static boolean hasCalendarEvent(Context context, long eventId) {
        // True only when the query for this id returns at least one event.
        return !CalendarProviderManager.queryCalendarEvent(context, eventId).isEmpty();
    }
}
