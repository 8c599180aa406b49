/*
 * Changes a target's stored state and keeps its clock-in records in step with it. Punching inserts
 * a record and adds today's "yyyy-MM-dd" string to the target's punch dates, unpunching removes
 * that string and deletes today's records, and ending sets the process type. Every path except
 * deletion goes through save, which updates the target row and posts TargetUpdate. Deletion
 * removes the row and its records, removes a calendar event when there is one, and posts
 * TargetDel. All calls run synchronously against greenDAO.
 */
package com.minetra.dailypunch.utils;

import com.blankj.utilcode.util.Utils;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.TargetClockInBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.event.AllEvent;
import com.minetra.dailypunch.greendao.gen.TargetClockInBeanDao;

import java.util.Date;

/**
 * 打卡、取消打卡、结束和删除目标；改动后通过 AllEvent 通知打开的列表
 */
public class TargetDataUtils {

    public static void punchClock(TargetBean target, String message) {
        String today = DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE);
        DBRepository.getDaoSession().getTargetClockInBeanDao().insert(new TargetClockInBean(null, target.getId(), new Date(), message));
        // The contains check keeps at most one entry per day even when a target is punched several
        // times, while each punch still adds its own clock-in row.
        if (!target.getPunchDates().contains(today)) {
            target.getPunchDates().add(today);
        }
        save(target);
    }

    public static void UnPunchClock(TargetBean target) {
        String today = DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE);
        // Removing the date string once is enough even after several punches today, because every
        // record of today is deleted below.
        target.getPunchDates().remove(today);
        // Parsing today's date string back gives local midnight. The delete then covers midnight
        // up to midnight plus 86,400,000 ms, which is all of today's records for this target.
        Date dayStart = DateUtil.string2Date(today, DateUtil.FORMAT_TYPE_DATE);
        DBRepository.getDaoSession().getTargetClockInBeanDao().queryBuilder()
                .where(TargetClockInBeanDao.Properties.TargetId.eq(target.getId()),
                        TargetClockInBeanDao.Properties.Time.ge(dayStart),
                        TargetClockInBeanDao.Properties.Time.lt(new Date(dayStart.getTime() + 24 * 60 * 60 * 1000L)))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        save(target);
    }

    public static void endTarget(TargetBean target, String processType) {
        target.setProcessType(processType);
        save(target);
    }

    public static void deleteTarget(TargetBean target) {
        DBRepository.getDaoSession().getTargetBeanDao().delete(target);
        DBRepository.getDaoSession().getTargetClockInBeanDao().queryBuilder()
                .where(TargetClockInBeanDao.Properties.TargetId.eq(target.getId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // iconId 保存的是日历提醒的事件 id，没有提醒时不大于 0
        if (target.getIconId() > 0) {
            CalendarReminderUtils.deleteCalendarEvent(Utils.getApp(), target.getIconId());
        }
        AllEvent.TargetDel.post(target);
    }

    private static void save(TargetBean target) {
        DBRepository.getDaoSession().getTargetBeanDao().update(target);
        AllEvent.TargetUpdate.post(target);
    }
}
