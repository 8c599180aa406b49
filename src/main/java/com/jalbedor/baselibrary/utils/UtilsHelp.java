/*
 * Returns a per-install device identifier: a random UUID is made on the first call, saved under
 * "device_id", and returned unchanged after that.
 */
package com.jalbedor.baselibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;

import java.util.UUID;

public class UtilsHelp {

    /**
     * 设备标识：首次生成随机 UUID 并保存，之后不变
     */
    public static String getDevicedId(Context context) {
        String id = SPStaticUtils.getString("device_id");
        // A missing value and an empty stored value both lead to a new UUID being generated and
        // saved.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SPStaticUtils.put("device_id", id);
        }
        return id;
    }
}
