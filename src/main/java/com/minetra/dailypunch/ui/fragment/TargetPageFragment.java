/*
 * Shows targets from the greenDAO TargetBean table in a paged list under two tabs. Tab 0 lists
 * rows whose ProcessType is "0", and the other tab lists every other ProcessType. Tab selection
 * and lazyLoad call iniData with offset 0, which queries on an IO thread and builds a fresh
 * adapter. The adapter's load-more callback calls iniData again with the current item count as the
 * offset. Event callbacks re-read one changed row and then refresh or drop the matching list item.
 */
package com.minetra.dailypunch.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalbedor.baselibrary.fragment.BaseFragment;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.event.AllEvent;
import com.minetra.dailypunch.greendao.gen.TargetBeanDao;
import com.minetra.dailypunch.ui.activity.target.TargetSelectActivity;
import com.minetra.dailypunch.ui.adapter.TargetPreListAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class TargetPageFragment extends BaseFragment {
    private RecyclerView rv_target;
    private TabLayout target_title;
    /**
     * Type of the most recently requested load, where "0" means in-progress rows and any other
     * value means the rest. Load-more, lazyLoad and the empty view text all read it.
     */
    String mCacheType = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_target, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iniView(view);
        AllEvent.TargetUpdate.register(this);
        AllEvent.TargetDel.register(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AllEvent.TargetUpdate.unregister(this);
        AllEvent.TargetDel.unregister(this);
    }


    //内存中的数据更新,把过期的移除
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TargetBean targetBean) {
        // Runs on the main thread for each posted TargetBean. Until the first load has set an
        // adapter, events are ignored.
        TargetPreListAdapter actualAdapter;
        if ((actualAdapter = (TargetPreListAdapter) rv_target.getAdapter()) == null) {
            return;
        }

        // An empty list triggers a reload from offset 0, and a null event stops right after, so
        // null acts as a plain refresh request.
        if (actualAdapter.getData().isEmpty()) {
            lazyLoad();
        }

        if (targetBean == null) return;
        List<TargetPreListAdapter.PreTargetBean> data = actualAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            TargetPreListAdapter.PreTargetBean bean = data.get(i);
            // Only the first item with the same id is handled, hence the break. The row is re-read
            // from the database instead of using the event object's fields.
            if (targetBean.getId().equals(bean.getBean().getId())) {
                List<TargetBean> list = DBRepository.getDaoSession().getTargetBeanDao().queryBuilder().where(TargetBeanDao.Properties.Id.eq(targetBean.getId())).list();
                if (list.isEmpty()) {
                    actualAdapter.remove(i);
                } else {
                    TargetBean dbTarget = list.get(0);
                    // Items flagged by isChangeProcessType leave this list. Otherwise the fresh
                    // row replaces the old bean and only that position is redrawn.
                    if (bean.isChangeProcessType()) {
                        actualAdapter.remove(i);
                    } else {
                        bean.setBean(dbTarget);
                        actualAdapter.notifyItemChanged(i);
                    }
                }
                break;
            }
        }
    }

    /**
     * Loads one page of up to 20 rows, newest id first. While simpleTask is non-null a call
     * returns at once, so at most one query runs, and simpleTask is cleared only in onSuccess.
     * Example: with 20 items shown, load-more calls iniData(mCacheType, 20) and the next rows are
     * appended.
     */
    private void iniData(String target_type, int offset) {
        if (simpleTask != null)
            return;
        mCacheType = target_type;
        simpleTask = new ThreadUtils.SimpleTask<List<TargetBean>>() {
            @Override
            public List<TargetBean> doInBackground() throws Throwable {
                QueryBuilder<TargetBean> builder = DBRepository.getDaoSession().getTargetBeanDao().queryBuilder();
                builder.orderDesc(TargetBeanDao.Properties.Id);
                // Only the exact string "0" selects in-progress rows. "1" or any other value
                // selects every row whose ProcessType is not "0".
                if (target_type.equals("0")) {
                    builder.where(TargetBeanDao.Properties.ProcessType.eq(target_type));
                } else {
                    builder.where(TargetBeanDao.Properties.ProcessType.notEq("0"));
                }
                return builder.limit(20).offset(offset).list();
            }

            @Override
            public void onSuccess(List<TargetBean> result) {
                TargetPreListAdapter adapter;
                // Offset 0 means a fresh list, so a new adapter replaces the old one along with
                // its empty view.
                if (offset == 0) {
                    adapter = createAdapter();
                } else {
                    adapter = (TargetPreListAdapter) rv_target.getAdapter();
                }
                for (TargetBean item : result) {
                    adapter.addData(new TargetPreListAdapter.PreTargetBean(item));
                }
                // Only an empty page ends load-more. A short final page leaves it enabled, so one
                // further query returns empty and then ends it.
                if (result.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                simpleTask = null;
            }
        };
        ThreadUtils.executeByIo(simpleTask);
    }

    ThreadUtils.SimpleTask<List<TargetBean>> simpleTask = null;

    /**
     * Binds a new adapter to rv_target with load-more paging and an empty view whose text follows
     * mCacheType. The create button on that view opens TargetSelectActivity and is hidden for the
     * non-"0" tab.
     */
    private TargetPreListAdapter createAdapter() {
        TargetPreListAdapter adapter = new TargetPreListAdapter();
        rv_target.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter is fetched again at request time because a later offset-0 load may
                // have replaced this one.
                TargetPreListAdapter adapter = (TargetPreListAdapter) rv_target.getAdapter();
                iniData(mCacheType, adapter.getData().size());
            }
        }, rv_target);
        View view = View.inflate(getContext(), R.layout.empty_target, null);
        if ("0".equals(mCacheType)) {
            TextView msg_tv = view.findViewById(R.id.target_msg);
            msg_tv.setText("无进行中目标");
        } else {
            TextView msg_tv = view.findViewById(R.id.target_msg);
            msg_tv.setText("暂无已结束目标");
            view.findViewById(R.id.empty_btn_create).setVisibility(View.GONE);
        }
        view.findViewById(R.id.empty_btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TargetSelectActivity.class));
            }
        });
        adapter.setEmptyView(view);
        return adapter;
    }

    /**
     * Position 0 loads type "0" and any other tab loads "1", both from offset 0. Reselecting the
     * current tab does not reload.
     */
    private void iniView(View view) {
        rv_target = view.findViewById(com.jalbedor.dailypunch.mj.R.id.rv_target);
        target_title = view.findViewById(R.id.target_title);
        target_title.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    iniData("0", 0);
                } else {
                    iniData("1", 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void lazyLoad() {
        iniData(mCacheType, 0);
    }
}
