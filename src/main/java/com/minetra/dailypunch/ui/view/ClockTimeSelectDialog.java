/*
 * Bottom dialog that picks a start and end time of day on four wheels. When confirmed, it reports
 * the range as "HH:mm-HH:mm" through OnTimeCallBack.
 */
package com.minetra.dailypunch.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.minetra.dailypunch.R;

import java.util.ArrayList;
import java.util.List;

public class ClockTimeSelectDialog extends AppCompatDialog {

    public ClockTimeSelectDialog(Activity context) {
        super(context, R.style.SmDialog);
        setOwnerActivity(context);
    }

    public interface OnTimeCallBack {
        void call(String timeResult);
    }

    OnTimeCallBack mCallBack;

    public void setCallBack(OnTimeCallBack callBack) {
        mCallBack = callBack;
    }

    WheelView mStartH;
    WheelView mStartM;
    WheelView mEndH;
    WheelView mEndM;
    View mClean;
    View mSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        setContentView(R.layout.dialog_clock_time);
        mStartH = findViewById(R.id.clock_time_start_h);
        mStartM = findViewById(R.id.clock_time_start_m);
        mEndH = findViewById(R.id.clock_time_end_h);
        mEndM = findViewById(R.id.clock_time_end_m);


        mClean = findViewById(R.id.dialog_clean);
        mSub = findViewById(R.id.dialog_sub);
        //初始化时间选择器
        for (int i = 0; i < 24; i++) {
            mH.add(String.format("%02d时", i));
        }
        for (int i = 0; i < 60; i++) {
            mM.add(String.format("%02d分", i));
        }
        // Both hour wheels share mH and both minute wheels share mM. Each list starts at 0, so a
        // wheel's current index equals its hour or minute value.
        mStartH.setAdapter(new ArrayWheelAdapter(mH));
        mStartM.setAdapter(new ArrayWheelAdapter(mM));
        mEndH.setAdapter(new ArrayWheelAdapter(mH));
        mEndM.setAdapter(new ArrayWheelAdapter(mM));
        mClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                obTime();
            }
        });

    }


    List<String> mH = new ArrayList<>();
    List<String> mM = new ArrayList<>();


    /**
     * Compares both ends as minutes since midnight and rejects only a start later than the end, so
     * equal times pass. Example: start 08:30 is 510 and end 08:15 is 495, so a toast is shown and
     * the dialog stays open. A pick of 08:15 to 09:00 yields "08:15-09:00", and the dialog then
     * closes whether or not a callback is set.
     */
    private void obTime() {
        int startH = mStartH.getCurrentItem();
        int startM = mStartM.getCurrentItem();
        int endH = mEndH.getCurrentItem();
        int endM = mEndM.getCurrentItem();
        if ((startH * 60 + startM) > (endH * 60 + endM)) {
            Toast.makeText(getContext(), "时间段无效", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mCallBack != null) {
            mCallBack.call(String.format("%02d:%02d-%02d:%02d", startH, startM, endH, endM));
        }
        dismiss();
    }

}
