/*
 * Shows the target data layout with no further setup or behaviour.
 */
package com.minetra.dailypunch.ui.activity.target;

import android.os.Bundle;

import com.minetra.dailypunch.R;
import com.minetra.dailypunch.base.BaseActivity;

public class TargetDataActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_data);
    }
}
