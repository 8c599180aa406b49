/*
 * Dialog with one note field and two buttons. Each button passes the field's current text to the
 * matching callback of the listener given at construction and then dismisses the dialog.
 */
package com.minetra.dailypunch.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.EditText;

import com.minetra.dailypunch.R;

/**
 * 打卡备注对话框：输入备注后“打卡”或“打卡并分享”。
 */
public class TargetDialog extends AppCompatDialog {
    private OnClick onClick;
    private Context mContext;

    public TargetDialog(Context context, OnClick onClick) {
        super(context, R.style.SmDialog);
        mContext = context;
        this.onClick = onClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, R.layout.dialog_target, null);
        setContentView(view);
        final EditText etNote = view.findViewById(R.id.et_target_note);

        view.findViewById(R.id.bt_punch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the listener is called while the dialog is
                // still showing; an empty field gives an empty string.
                onClick.text(etNote.getText().toString());
                dismiss();
            }
        });

        view.findViewById(R.id.bt_punch_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.share(etNote.getText().toString());
                dismiss();
            }
        });
    }

    /**
     * One callback per button: text for the plain action, share for the share action. Both receive
     * the note exactly as typed, without trimming.
     */
    public interface OnClick {
        void text(String string);

        void share(String string);
    }
}
