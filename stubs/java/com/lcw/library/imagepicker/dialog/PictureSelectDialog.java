/** Small replacement of the image picker dialog for this project: album (request 200, "selectItems") or camera (request 201, outFile). */
package com.lcw.library.imagepicker.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.File;

public class PictureSelectDialog {

    /** 拍照输出文件 */
    public static File outFile;

    private String mTitle;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void show() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return;
        new AlertDialog.Builder(activity)
                .setTitle(mTitle)
                .setItems(new String[]{"相册", "拍照"}, (dialog, which) -> {
                    if (which == 0) {
                        activity.startActivityForResult(new Intent(activity, PictureSelectProxyActivity.class), 200);
                    } else {
                        outFile = new File(activity.getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // the camera writes the photo through the app's file provider (the file does not exist yet)
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                                activity.getPackageName() + ".utilcode.fileprovider", outFile));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        activity.startActivityForResult(intent, 201);
                    }
                })
                .show();
    }
}
