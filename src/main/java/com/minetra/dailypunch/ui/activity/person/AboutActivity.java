/*
 * About screen showing the app's name, and its version name prefixed with "V", under a top bar
 * titled "关于".
 */
package com.minetra.dailypunch.ui.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.base.BaseActivity;

/**
 * 关于页：应用图标、名称与版本号。
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The back arrow only finishes this activity, returning to whichever screen opened it.
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_top_center)).setText("关于");
        ((TextView) findViewById(R.id.tv_about_name)).setText(AppUtils.getAppName());
        ((TextView) findViewById(R.id.tv_about_version)).setText("V" + AppUtils.getAppVersionName());
    }
}
