/*
 * Bottom dialog for choosing an end date relative to a given start date. Grid chips add a fixed
 * span to the start date and show the result. The "自定义" chip instead reveals an embedded wheel
 * picker limited to the range from the start date to ten years later. Both paths store the choice
 * in mEndTime, which the confirm view passes to OnTimeCallBack before dismissing, and three months
 * after the start is preset on creation.
 */
package com.minetra.dailypunch.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class EndDateSelectDialog extends AppCompatDialog {
    public EndDateSelectDialog(Activity context, Date start) {
        super(context, R.style.SmDialog);
        mStartTime = start;
        setOwnerActivity(context);
    }

    TimePickerView pickerView;

    public interface OnTimeCallBack {
        void call(Date date);
    }
    OnTimeCallBack mCallBack;

    public void setCallBack(OnTimeCallBack callBack) {
        mCallBack = callBack;
    }

    GridLayout mGridLayout;
    View mClean;
    View mSub;
    Date mStartTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        setContentView(R.layout.dialog_end_date);
        mLoop = findViewById(R.id.dialog_time_loop);
        mEnd = findViewById(R.id.dialog_time_end);
        mTimeShow = findViewById(R.id.dialog_end_time_show);


        mClean = findViewById(R.id.dialog_clean);
        mSub = findViewById(R.id.dialog_sub);
        setGridViewClick();
        mClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallBack!=null) {
                    mCallBack.call(mEndTime);
                }
                dismiss();
            }
        });
        //初始化时间选择器
        Calendar start = Calendar.getInstance();
        start.setTime(mStartTime);
        Calendar end = Calendar.getInstance();
        end.setTime(mStartTime);
        end.add(Calendar.YEAR, 10);
        // The picker is built inside mLoop, not as its own dialog. Both its select and change
        // listeners write mEndTime, so scrolling alone updates the result.
        pickerView = new TimePickerBuilder(getOwnerActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mEndTime=date;
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                mEndTime=date;
            }
        }).setDecorView(mLoop).isDialog(false).setRangDate(start, end).build();
        // Hides the picker's own top bar, since this dialog has its own cancel and confirm views.
        pickerView.findViewById(R.id.rv_topbar).setVisibility(View.GONE);
        pickerView.show(false);
        //赋值初始默认值
        setTimeShow("三个月");
    }

    /**
     * Every grid child is cast to TextView. A click resets all chips to the gray style, highlights
     * the clicked one, and picks the mode from its text.
     */
    private void setGridViewClick() {
        mGridLayout = findViewById(R.id.dialog_end_time);
        for (int i = 0; i < mGridLayout.getChildCount(); i++) {
            mGridLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDefGrid();
                    TextView tv = (TextView) v;
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundResource(R.drawable.rect_bg_date_checked);
                    String txt = tv.getText().toString();
                    if ("自定义".equals(txt)) {
                        mLoop.setVisibility(View.VISIBLE);
                        mEnd.setVisibility(View.GONE);
                        // returnData pushes the picker's current wheel date to the select
                        // listener, so mEndTime matches the wheels as soon as custom mode opens.
                        pickerView.returnData();
                    } else {
                        mLoop.setVisibility(View.GONE);
                        mEnd.setVisibility(View.VISIBLE);
                        setTimeShow(txt);
                    }
                }
            });
        }
    }

    ViewGroup mLoop;
    View mEnd;
    TextView mTimeShow;
    Date mEndTime;

    /**
     * Adds the span named by txt with Calendar.add, which clamps the day to the target month's
     * length, so one month after a 31st lands on that month's last day. Any other text leaves the
     * start date unchanged. The resulting date is both shown and stored in mEndTime.
     */
    private void setTimeShow(String txt) {
        Calendar cl = Calendar.getInstance();
        cl.setTime(mStartTime);
        if ("一个月".equals(txt))
            cl.add(Calendar.MONTH, 1);
        else if ("三个月".equals(txt))
            cl.add(Calendar.MONTH, 3);
        else if ("六个月".equals(txt))
            cl.add(Calendar.MONTH, 6);
        else if ("一年".equals(txt))
            cl.add(Calendar.YEAR, 1);
        mTimeShow.setText(DateUtil.date2String(cl.getTime(), "yyyy年MM月dd日"));
        mEndTime=cl.getTime();
    }

    /**
     * Resets every chip to dark text on the gray outlined background before one is highlighted.
     */
    private void setDefGrid() {
        for (int i = 0; i < mGridLayout.getChildCount(); i++) {
            TextView tv = (TextView) mGridLayout.getChildAt(i);
            tv.setTextColor(0xff3c3835);
            tv.setBackgroundResource(R.drawable.rect_bg_line_gray);
        }
    }
}
