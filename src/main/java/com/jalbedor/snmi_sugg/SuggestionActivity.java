/*
 * Feedback screen. It shows the customer service number from the "kfNumber" extra. On submit it
 * hands the trimmed text to the class named by the "clzName" extra, created through its
 * no-argument constructor, then thanks the user and closes.
 */
package com.jalbedor.snmi_sugg;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalbedor.baselibrary.activity.BaseActivity;
import com.jalbedor.lib.R;

/**
 * 意见反馈：客服号来自 "kfNumber"，内容交给 "clzName" 指定的 OnSuggestion 实现
 */
public class SuggestionActivity extends BaseActivity {
    private EditText etContent;

    /**
     * 接收反馈内容，需有无参构造
     */
    public interface OnSuggestion {
        void onSuggestion(Context context, String text);
    }

    @Override
    protected int getLayout() {
        return R.layout.sugg_activity_suggestion;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_top_center)).setText("意见反馈");
        ((TextView) findViewById(R.id.sugg_kf_number)).setText("客服：" + getIntent().getStringExtra("kfNumber"));
        etContent = findViewById(R.id.sugg_content);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        findViewById(R.id.sugg_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String text = etContent.getText().toString().trim();
        // Input of only whitespace is empty after trim, so the screen stays open and shows a
        // prompt instead.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any failure here is only printed, such as a missing or wrong clzName or a class that
        // does not implement OnSuggestion; the thank-you message and finish still follow.
        try {
            Class<?> clz = Class.forName(getIntent().getStringExtra("clzName"));
            ((OnSuggestion) clz.getDeclaredConstructor().newInstance()).onSuggestion(this, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this, "感谢您的反馈", Toast.LENGTH_SHORT).show();
        finish();
    }
}
