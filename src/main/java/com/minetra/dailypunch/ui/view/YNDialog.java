/*
 * Shows a two-button confirmation dialog from the dialog_delete layout that back presses and
 * outside taps cannot close. The constructor stores the message and listener, and setSub and
 * setClean chain labels for the right and left buttons. onCreate applies whichever strings are
 * non-empty and then wires both buttons. Each button reports to OnClick first and then dismisses,
 * so all text must be set before the dialog is first shown.
 */
package com.minetra.dailypunch.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minetra.dailypunch.R;

public class YNDialog extends AppCompatDialog {
    OnClick onClick;
    private Context mContext;
    private String mMsg;
    private String mSub;
    private String mClean;

    public YNDialog(Context context, OnClick onClick) {
        this(context, null, onClick);
    }

    public YNDialog(Context context, String msg, OnClick onClick) {
        super(context, R.style.SmDialog);
        mContext = context;
        this.onClick = onClick;
        this.mMsg = msg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_delete, null);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The left button is held in btnY but reports onN, while the right button, held in btnN,
        // reports onY.
        Button btnY = view.findViewById(R.id.bt_left);
        Button btnN = view.findViewById(R.id.bt_right);

        if (!TextUtils.isEmpty(mMsg)) {
            TextView msg = view.findViewById(R.id.dialog_msg);
            msg.setText(mMsg);
        }
        if (!TextUtils.isEmpty(mSub)) {
            btnN.setText(mSub);
        }
        if (!TextUtils.isEmpty(mClean)) {
            btnY.setText(mClean);
        }

        btnY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onN();
                dismiss();
            }
        });

        btnN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onY();
                dismiss();
            }
        });
    }

    /**
     * Sets the right button's label and returns this so it can be chained with setClean before
     * show.
     */
    public YNDialog setSub(String subStr) {
        mSub = subStr;
        return this;
    }

    public YNDialog setClean(String cleanStr) {
        mClean = cleanStr;
        return this;
    }

    public interface OnClick {
        void onY();

        void onN();
    }

    /**
     * Adapter with empty onY and onN so callers override only the event they handle.
     */
    public abstract static class OnDefClick implements OnClick {
        public void onY() {
        }

        public void onN() {
        }
    }
}
