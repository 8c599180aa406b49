/*
 * Unrelated static helpers used by the screens; none of them keeps state beyond the fixed table of
 * month names.
 */
package com.minetra.dailypunch.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minetra.dailypunch.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class UtilsHelp {
    private static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    /**
     * "03" 或 "3" 转为 "三月"
     */
    public static String getMonthChinese(String month) {
        // The string is parsed as a number and shifted to a zero-based index: "03" becomes 3, then
        // index 2, then "三月". Values outside 1 to 12 throw an index exception, and non-numeric
        // text throws NumberFormatException.
        return MONTHS[Integer.parseInt(month) - 1];
    }

    /**
     * 把未授予的权限放进 list，有未授予的返回 true
     */
    public static boolean checkNoGrantedPermissions(Activity activity, List<String> list, String[] permissions) {
        // The list is cleared first so that a reused list holds only the current result, kept in
        // the order the permissions were given.
        list.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return !list.isEmpty();
    }

    /**
     * 加载目标图标，失败时显示默认图标
     */
    public static void setImageBgTint(ImageView imageView, String iconName) {
        // The icon name goes to Glide as a string model, so it must be something Glide can
        // resolve, such as a URL or URI; anything else falls back to custom_icon.
        Glide.with(imageView).load(iconName).apply(new RequestOptions().error(R.drawable.custom_icon)).into(imageView);
    }

    /**
     * 去重并保持原顺序
     */
    public static List<String> removeDuplicate(List<String> list) {
        // The LinkedHashSet keeps the first occurrence of each string, so [a, b, a, c] becomes [a,
        // b, c].
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
