/*
 * Shows every clock-in record saved for one target, newest first. onCreate reads the target from
 * the intent, builds the title bar and list, then queries the database for rows whose target id
 * matches and hands them to the inner adapter, which shows each row's time and message through the
 * inner holder. Without a target the screen leaves before any view is touched.
 */
package com.minetra.dailypunch.ui.activity.target;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minetra.dailypunch.R;
import com.minetra.dailypunch.base.BaseActivity;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.TargetClockInBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.greendao.gen.TargetClockInBeanDao;
import com.minetra.dailypunch.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class TargetClockInActivity extends BaseActivity {
    RecyclerView mListView;
    TargetClockAdapter mAdapter;
    private TargetBean targetBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_clock);
        // The caller passes the target as a serializable extra under "targetBean"; returning right
        // after onBackPressed keeps findView and loadData from dereferencing a null target.
        targetBean = (TargetBean) getIntent().getSerializableExtra("targetBean");
        if (targetBean == null) {
            onBackPressed();
            return;
        }
        // Order matters: findView sets mListView, which setView needs, and setView creates
        // mAdapter, which loadData fills.
        findView();
        setView();
        loadData();
    }

    private void loadData() {
        // Filters on the target's id and sorts on Time descending, so the most recent clock-in is
        // row 0; an empty result leaves the list blank.
        List<TargetClockInBean> targetBeans = DBRepository.getDaoSession().getTargetClockInBeanDao().queryBuilder().where(TargetClockInBeanDao.Properties.TargetId.eq(targetBean.getId())).orderDesc(TargetClockInBeanDao.Properties.Time).build().list();
        mAdapter.setNewData(targetBeans);
    }

    private void setView() {
        mAdapter = new TargetClockAdapter();
        mListView.setAdapter(mAdapter);
    }

    private void findView() {
        findViewById(com.jalbedor.dailypunch.mj.R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView textView = findViewById(com.jalbedor.dailypunch.mj.R.id.tv_top_center);
        textView.setText(targetBean.getName());
        mListView = findViewById(R.id.target_clock_list);
    }

    class TargetClockHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after the super constructor, so itemView is already the inflated
         * row when these lookups run.
         */
        TextView clockTime = itemView.findViewById(R.id.clock_time);
        TextView clockMsg = itemView.findViewById(R.id.clock_msg);

        public TargetClockHolder() {
            // Inflates with no parent, so layout params on the row XML's root are not applied.
            super(View.inflate(getBaseContext(), R.layout.item_target_clock, null));
        }

        public void setData(TargetClockInBean targetBean) {
            clockTime.setText(DateUtil.date2String(targetBean.getTime(), "yyyy-MM-dd HH:mm"));
            clockMsg.setText(targetBean.getTargetMessage());
        }
    }

    class TargetClockAdapter extends RecyclerView.Adapter<TargetClockHolder> {
        final List<TargetClockInBean> mBeans = new ArrayList<>();

        /**
         * Appends to the held list rather than replacing it, then redraws every row; loadData
         * calls it once per onCreate.
         */
        public void setNewData(List<TargetClockInBean> clockInBeans) {
            mBeans.addAll(clockInBeans);

            notifyDataSetChanged();
        }

        @Override
        public TargetClockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type is ignored; every row uses the same holder and layout.
            return new TargetClockHolder();
        }

        @Override
        public void onBindViewHolder(TargetClockHolder holder, int position) {
            holder.setData(mBeans.get(position));
        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }

    }
}
