/*
 * One weekday choice: a fixed name and a checked flag that setChecked can flip. It is Serializable
 * so that it can sit inside RepeatListBean.
 */
package com.minetra.dailypunch.bean;

import java.io.Serializable;

/**
 * 星期及是否选中
 */
public class WeekDayBean implements Serializable {
    private String name;
    private boolean checked;

    public WeekDayBean(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
