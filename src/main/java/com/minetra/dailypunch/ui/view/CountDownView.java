/*
 * Button that counts down from a duration in milliseconds and shows it as minutes:seconds. start
 * ticks once a second on the main thread, and each tick subtracts the wall-clock time since
 * startTime from mTime. pause folds the elapsed time into mTime and saves it under
 * "CountDownView_cache_time", which the constructor and resume read back, and stop removes that
 * saved value. isRun is static, so it is shared by every instance.
 */
package com.minetra.dailypunch.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.blankj.utilcode.util.SPStaticUtils;
import com.minetra.dailypunch.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CountDownView extends AppCompatButton {
    private long mTime = 0;
    /**
     * Wall-clock start of the current run. mTime is not reduced while ticking, only on pause.
     */
    private long startTime = 0;

    String psTxt = "";

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.TimingButton);
        psTxt = obtainStyledAttributes.getString(R.styleable.TimingButton_tb_finishText);
        obtainStyledAttributes.recycle();
        if (SPStaticUtils.contains("CountDownView_cache_time")) {
            mTime = SPStaticUtils.getLong("CountDownView_cache_time");
            long temp = mTime / 1000;
            setText(String.format("%02d:%02d", temp / 60, temp % 60));
        }

    }

    Disposable loopDisp;
    Consumer loopConsumer=new Consumer<Long>() {
        @Override
        public void accept(Long aLong) {
            upView();
        }
    };

    /**
     * Example: mTime 90000 with 30500 ms elapsed gives 59500 / 1000 = 59 seconds, shown as
     * "00:59". Minutes are not wrapped, so two hours show as "120:00". At zero or below the ticker
     * is disposed, the callback fires, and psTxt replaces the digits when it is set.
     */
    private void upView() {
        long temp = System.currentTimeMillis() - startTime;
        long time = (mTime - temp) / 1000;
        setText(String.format("%02d:%02d", time / 60, time % 60));
        isRun=true;
        if (time <= 0) {
            if (loopDisp != null && !loopDisp.isDisposed()) loopDisp.dispose();
            if (callBack != null) callBack.onFinish();
            if (!TextUtils.isEmpty(psTxt)) {
                setText(psTxt);
            }
            isRun=false;
        }
    }
    public static boolean isRun=false;

    public void start() {
        if (loopDisp != null && !loopDisp.isDisposed()) loopDisp.dispose();
        startTime = System.currentTimeMillis();
        // interval with an initial delay of 0 emits at once, so the display updates without
        // waiting a second.
        loopDisp = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(loopConsumer);

    }
    public void stop(){
        if (loopDisp != null && !loopDisp.isDisposed()) loopDisp.dispose();
        mTime=0;
        isRun=false;
        startTime=0;
        SPStaticUtils.remove("CountDownView_cache_time");
        long temp = mTime / 1000;
        setText(String.format("%02d:%02d", temp / 60, temp % 60));
    }

    public void pause() {
        // Elapsed time is subtracted only while a ticker is active, so a second pause does not
        // subtract it again.
        if (loopDisp != null && !loopDisp.isDisposed()) {
            loopDisp.dispose();
            mTime = mTime - (System.currentTimeMillis() - startTime);
            startTime = 0;
            SPStaticUtils.put("CountDownView_cache_time", mTime);

        }
        long temp = mTime / 1000;
        setText(String.format("%02d:%02d", temp / 60, temp % 60));
        isRun = false;

    }

    public void resume() {
        // The saved value takes precedence, and mTime is used only when nothing is saved.
        mTime = SPStaticUtils.getLong("CountDownView_cache_time", mTime);
        start();
    }


    public void setTime(long time) {
        this.mTime = time;
        long temp = mTime / 1000;
        setText(String.format("%02d:%02d", temp / 60, temp % 60));
    }

    public interface CallBack {
        void onFinish();
    }

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isPause() {
        return loopDisp == null ? true : loopDisp.isDisposed();
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
