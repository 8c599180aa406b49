/*
 * Runs a fixed start-up order for subclass screens: onCreate sets the layout from getLayout, then
 * calls initView, initData and initListener in that order.
 */
package com.jalbedor.baselibrary.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 基类：设置布局后依次调用 initView、initData、initListener
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView, because subclasses look up their views
        // there.
        setContentView(getLayout());
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();
}
