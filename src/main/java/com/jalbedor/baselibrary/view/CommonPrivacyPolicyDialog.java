/*
 * Privacy dialog with three actions: the link opens CommonWebViewActivity on the current agreement
 * address, while refuse and agree each dismiss the dialog before calling onLeftClick or onRight on
 * the given callback.
 */
package com.jalbedor.baselibrary.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatDialog;

import com.blankj.utilcode.util.SPStaticUtils;
import com.jalbedor.baselibrary.activity.CommonWebViewActivity;
import com.jalbedor.baselibrary.utils.CommonUtils;
import com.jalbedor.lib.R;

/**
 * 隐私协议对话框：查看协议、不同意、同意
 */
public class CommonPrivacyPolicyDialog extends AppCompatDialog {
    private static final String DEFAULT_LINK = "file:///android_asset/privacy.html";
    /**
     * Public and static, so the link click reads the address that ReqLink resolved; it is
     * reassigned on every ReqLink call.
     */
    public static String privacyLinks = DEFAULT_LINK;

    public CommonPrivacyPolicyDialog(Context context, CommonUtils.OnClick onClick) {
        super(context);
        setContentView(R.layout.common_dialog_privacy_policy);
        // Back presses and outside touches cannot cancel the dialog, so the user has to pick
        // refuse or agree.
        setCancelable(false);
        findViewById(R.id.privacy_link).setOnClickListener(v -> ReqLink(() -> {
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            intent.putExtra("url", privacyLinks);
            intent.putExtra("title", "隐私协议");
            context.startActivity(intent);
        }));
        findViewById(R.id.privacy_refuse).setOnClickListener(v -> {
            dismiss();
            onClick.onLeftClick();
        });
        findViewById(R.id.privacy_agree).setOnClickListener(v -> {
            dismiss();
            onClick.onRight();
        });
    }

    /**
     * 取协议地址（设置 "privacy_url" 优先，默认随应用的页面）后执行 runnable
     */
    public static void ReqLink(Runnable runnable) {
        // The "privacy_url" preference is used when it is set; otherwise the bundled default page
        // is used.
        privacyLinks = SPStaticUtils.getString("privacy_url", DEFAULT_LINK);
        runnable.run();
    }
}
