/*
 * Sends an image to one app with an ACTION_SEND intent, and falls back to the system chooser when
 * no activity in that package can handle the intent.
 */
package com.minetra.dailypunch.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * 把图片交给 QQ 或微博分享
 */
public class ShareUtils {
    public static void shareImageToQQ(Context context, String uri) {
        // Takes the URI string as given; the other entry point instead turns a file path into a
        // content URI through the utility library.
        shareImage(context, Uri.parse(uri), "com.tencent.mobileqq");
    }

    public static void shareToSinaFriends(Context context, String path) {
        shareImage(context, UriUtils.file2Uri(new File(path)), "com.sina.weibo");
    }

    private static void shareImage(Context context, Uri uri, String pkg) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the content URI; without this grant it could not
        // open a URI it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(pkg);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            // 未安装时交给系统选择
            intent.setPackage(null);
            intent = Intent.createChooser(intent, "分享");
        }
        context.startActivity(intent);
    }
}
