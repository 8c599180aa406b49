/*
 * Modal dialog that, each time it starts, runs the task given at construction on the utility
 * library's IO thread pool. It then dismisses itself on the main thread, whether the task returns
 * or throws.
 */
package com.minetra.dailypunch.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;

import com.blankj.utilcode.util.ThreadUtils;
import com.minetra.dailypunch.R;

/**
 * 等待对话框：显示后在 IO 线程执行任务，完成后在主线程自行关闭，执行期间不可取消。
 */
public class LoadingDialog extends AppCompatDialog {
    private Runnable mTask;

    public LoadingDialog(Context context, Runnable task) {
        super(context, R.style.SmDialog);
        mTask = task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started in onStart rather than onCreate, so showing the same dialog again after a
        // dismiss runs the task again.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                mTask.run();
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                dismiss();
            }

            @Override
            public void onFail(Throwable t) {
                // The super call keeps whatever the library does by default with the error;
                // without the dismiss that follows, a failing task would leave this non-cancelable
                // dialog on screen.
                super.onFail(t);
                dismiss();
            }
        });
    }
}
