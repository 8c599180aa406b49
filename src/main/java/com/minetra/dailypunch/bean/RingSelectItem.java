/*
 * Process-wide holder of the chosen ringtone: a single eagerly created instance whose name and
 * address stay null until set and are shared by every caller.
 */
package com.minetra.dailypunch.bean;

/**
 * 当前选中的铃声
 */
public class RingSelectItem {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final RingSelectItem INSTANCE = new RingSelectItem();
    private String name;
    private String url;

    public static RingSelectItem getInstance() {
        return INSTANCE;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
