/*
 * Unchanging name and address pair for a ringtone; toString joins them with one space, for example
 * "Bell bell.mp3".
 */
package com.minetra.dailypunch.bean;

/**
 * 铃声：名称和地址
 */
public class RingBean {
    private String name;
    private String url;

    public RingBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return name + " " + url;
    }
}
