/*
 * Read-only holder for the ad configuration: data carries two switches and a list of entries, each
 * naming an sdktype. There are no setters, so values have to be filled in by other means.
 */
package com.jalbedor.lib.bean;

import java.util.List;

/**
 * 广告配置：{"data": {"isopenad": bool, "closeAppAdResult": bool, "isOreder": [{"sdktype": int}]}}
 */
public class HttpResultBean {
    private AdResult data;

    public AdResult getData() {
        return data;
    }

    public static class AdResult {
        private boolean isopenad;
        private boolean closeAppAdResult;
        /**
         * Nothing initialises this list, so it stays null when the field is absent.
         */
        private List<Isoreder> isOreder;

        public boolean getIsopenad() {
            return isopenad;
        }

        public boolean isCloseAppAdResult() {
            return closeAppAdResult;
        }

        public List<Isoreder> getIsOreder() {
            return isOreder;
        }
    }

    public static class Isoreder {
        private int sdktype;

        public int getSdktype() {
            return sdktype;
        }
    }
}
