/*
 * Hosts a CalendarSimplyFragment for one target. It reads the target from the "targetBean" extra,
 * shows the target's name in the top bar, and passes the target on to the fragment under the same
 * key.
 */
package com.minetra.dailypunch.ui.activity.target;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minetra.dailypunch.R;
import com.minetra.dailypunch.base.BaseActivity;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.ui.calendar.calendar.fragment.CalendarSimplyFragment;

/**
 * 单个打卡的日历页，承载 CalendarSimplyFragment；目标由 "targetBean" extra 传入。
 */
public class CalendarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // Null when the extra is missing. The title is then left unchanged, but the null is still
        // passed to the fragment.
        TargetBean targetBean = (TargetBean) getIntent().getSerializableExtra("targetBean");

        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (targetBean != null) {
            ((TextView) findViewById(R.id.tv_top_center)).setText(targetBean.getName());
        }

        // Adds the fragment only on first creation. After a configuration change the fragment
        // manager restores the existing fragment, and adding again would put a second copy in the
        // container.
        if (savedInstanceState == null) {
            CalendarSimplyFragment fragment = new CalendarSimplyFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("targetBean", targetBean);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_calendar_container, fragment)
                    .commit();
        }
    }
}
