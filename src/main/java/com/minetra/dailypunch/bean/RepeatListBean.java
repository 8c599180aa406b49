/*
 * Serializable wrapper around the weekday list; TargetBean stores it as JSON through
 * PunchRepeatDays. The list is kept as given, not copied.
 */
package com.minetra.dailypunch.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按星期重复的天
 */
public class RepeatListBean implements Serializable {
    private List<WeekDayBean> list;

    public RepeatListBean(List<WeekDayBean> list) {
        this.list = list;
    }

    public List<WeekDayBean> getList() {
        return list;
    }
}
