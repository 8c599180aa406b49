/*
 * Gates work behind the privacy agreement: startPrivacyDialog reads the stored "privacy_agreed"
 * flag and, if it is unset, shows a CommonPrivacyPolicyDialog whose agree path saves the flag
 * before calling the caller's onRight.
 */
package com.jalbedor.baselibrary.utils;

import android.app.Activity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.jalbedor.baselibrary.view.CommonPrivacyPolicyDialog;

public class CommonUtils {
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";
    /**
     * Keeps the last dialog shown so that a repeated request from the same activity can be
     * spotted.
     */
    private static CommonPrivacyPolicyDialog showing;

    public interface OnClick {
        void onLeftClick();

        void onRight();
    }

    /**
     * 隐私协议对话框：已同意过则直接 onRight；同意时保存并 onRight，不同意 onLeftClick
     */
    public static void startPrivacyDialog(Activity activity, OnClick onClick) {
        // Once the user has agreed, later calls skip the dialog and call onRight at once.
        if (SPStaticUtils.getBoolean(KEY_PRIVACY_AGREED)) {
            onClick.onRight();
            return;
        }
        // 同一页面同一时间只显示一个
        if (showing != null && showing.isShowing() && showing.getOwnerActivity() == activity) {
            return;
        }
        showing = new CommonPrivacyPolicyDialog(activity, new OnClick() {
            @Override
            public void onLeftClick() {
                onClick.onLeftClick();
            }

            @Override
            public void onRight() {
                SPStaticUtils.put(KEY_PRIVACY_AGREED, true);
                onClick.onRight();
            }
        });
        showing.setOwnerActivity(activity);
        showing.show();
    }
}
