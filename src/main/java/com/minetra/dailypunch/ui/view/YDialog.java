/*
 * Shows a single-button message dialog built from the dialog_delete layout, with an optional
 * message and title. The constructors only store the text and listener. onCreate inflates the
 * layout, hides the left button and its divider, fills in whichever strings are non-empty and
 * wires the right button. Pressing that button calls OnClick.onY and then dismisses, so text
 * passed to setMsg only appears if it is set before the dialog is first created.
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

public class YDialog extends AppCompatDialog {
    OnClick onClick;
    private Context mContext;
    private String mMsg;
    private String mTitle;

    public YDialog(Context context, OnClick onClick) {
        this(context, null, onClick);
    }

    public YDialog(Context context, String msg, OnClick onClick) {
        super(context, R.style.SmDialog);
        mContext = context;
        this.onClick = onClick;
        this.mMsg = msg;
    }

    public YDialog(Context context, String msg, String title, OnClick onClick) {
        super(context, R.style.SmDialog);
        mContext = context;
        this.onClick = onClick;
        this.mMsg = msg;
        this.mTitle = title;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_delete, null);
        setContentView(view);
        // Back presses and outside taps are ignored, so the right button is the only way this
        // dialog closes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Button btnY = view.findViewById(R.id.bt_right);
        Button btnNo = view.findViewById(R.id.bt_left);
        View viewline = view.findViewById(R.id.bt_line);

        btnNo.setVisibility(View.GONE);
        viewline.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(mMsg)) {
            TextView msg = view.findViewById(R.id.dialog_msg);
            msg.setText(mMsg);
        }

        // A null or empty title leaves the title view as the layout defines it; a given title is
        // also made visible.
        if (!TextUtils.isEmpty(mTitle)) {
            TextView msg = view.findViewById(R.id.dialog_title);
            msg.setText(mTitle);
            msg.setVisibility(View.VISIBLE);
        }


        btnY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onY();
                dismiss();
            }
        });
    }

    /**
     * Adapter with an empty onY so callers can subclass it without overriding anything.
     */
    public abstract static class OnDefClick implements OnClick {
        public void onY() {
        }

    }

    public interface OnClick {
        void onY();


    }
}
