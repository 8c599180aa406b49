/*
 * Takes the feedback text submitted through the suggestion screen and reports it as an analytics
 * event named "suggestion", with the text stored under the key "content".
 */
package com.minetra.dailypunch.callback;

import android.content.Context;

import com.jalbedor.snmi_sugg.SuggestionActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈内容作为统计事件 "suggestion" 上报
 */
public class SuggestionCallBack implements SuggestionActivity.OnSuggestion {

    @Override
    public void onSuggestion(Context context, String text) {
        Map<String, String> map = new HashMap<>();
        map.put("content", text);
        MobclickAgent.onEvent(context, "suggestion", map);
    }
}
