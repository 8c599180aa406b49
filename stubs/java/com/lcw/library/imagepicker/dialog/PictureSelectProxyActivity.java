/** Small replacement of the image picker for this project: picks one image with ACTION_GET_CONTENT and returns its path in "selectItems". */
package com.lcw.library.imagepicker.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.util.ArrayList;

public class PictureSelectProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
        File file = uri == null ? null : UriUtils.uri2File(uri);
        if (file == null) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<String> list = new ArrayList<>();
            list.add(file.getAbsolutePath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectItems", list));
        }
        finish();
    }
}
