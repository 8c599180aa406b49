/*
 * Empty base screen; initData does nothing unless a subclass overrides it.
 */
package com.minetra.dailypunch.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 应用内页面的基类，子类在 onCreate 中自行加载布局后调用 initData
 */
public class BaseActivity extends AppCompatActivity {

    protected void initData() {
    }
}
