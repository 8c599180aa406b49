/*
 * Shows targets by name and icon so one can be picked. A tap stores the target in selectBean,
 * posts it on the default EventBus and then runs the optional callback, in that order.
 */
package com.minetra.dailypunch.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;

import org.greenrobot.eventbus.EventBus;

public class TargetSelectListAdapter extends BaseQuickAdapter<TargetBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * 选择的打卡
     */
    public TargetBean selectBean;

    /**
     * Optional action run after every tap; it stays null until setCallBack is called.
     */
    Runnable mRunnable = null;

    public TargetSelectListAdapter() {
        super(R.layout.item_time_select);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TargetBean item) {
        viewHolder.setText(R.id.tv_category_name, item.getName());
        ImageView iv_category = viewHolder.getView(R.id.iv_category);
        Glide.with(iv_category)
                .load(item.getIconName())
                .apply(new RequestOptions().error(R.drawable.custom_icon)).into(iv_category);
    }

    public void setCallBack(Runnable runnable) {
        mRunnable = runnable;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // selectBean is replaced on every tap.
        selectBean = getItem(position);
        // The event is posted only for a non-null item, but the callback below runs either way.
        if (selectBean != null) {
            EventBus.getDefault().post(selectBean);
        }
        if (mRunnable != null) {
            mRunnable.run();
        }
    }
}
