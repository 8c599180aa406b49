/** Stand-in for the WeChat share SDK for this project: hands the image to WeChat through the platform share intent. */
package com.shenmi.login.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

public class ShareUtils {
    private static final String WX_PACKAGE = "com.tencent.mm";

    public static void shareWxImage(File file, int scene) {
        Context context = ActivityUtils.getTopActivity() != null ? ActivityUtils.getTopActivity() : Utils.getApp();
        if (!AppUtils.isAppInstalled(WX_PACKAGE)) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setPackage(WX_PACKAGE);
        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(file));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
