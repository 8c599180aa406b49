/*
 * Shows each target wrapped in PreTargetBean, either as running (process type "0": days left, days
 * kept, an end button) or stopped (done or not done, goal and days kept, a start button). Icons
 * load through Glide into a custom target that tints the row background and time text from the
 * icon's light vibrant Palette swatch. Clicks on delete, end/start and the row area reach
 * onItemChildClick, which acts through TargetDataUtils and the top activity. Toggling a target
 * marks its wrapper with isChangeProcessType.
 */
package com.minetra.dailypunch.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalbedor.baselibrary.utils.ApiUtils;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.ui.activity.target.CalendarActivity;
import com.minetra.dailypunch.ui.view.YNDialog;
import com.minetra.dailypunch.utils.TargetDataUtils;

public class TargetPreListAdapter extends BaseQuickAdapter<TargetPreListAdapter.PreTargetBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Registers itself as the child click listener; only views passed to addOnClickListener in
     * convert deliver clicks here.
     */
    public TargetPreListAdapter() {
        super(R.layout.item_target_pre_list);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PreTargetBean item) {
        TargetBean bean = item.mBean;
        viewHolder.setText(R.id.tv_category_name, bean.getName());
        ImageView iv_category = viewHolder.getView(R.id.iv_category);
        // A failed load shows custom_icon; the colours are then set in setResource below.
        Glide.with(iv_category)
                .load(bean.getIconName())
                .apply(new RequestOptions().error(R.drawable.custom_icon))
                .into(new ImageViewTarget<Drawable>(iv_category) {
                    @Override
                    protected void setResource(Drawable resource) {
                        View background = viewHolder.getView(R.id.target_space);
                        // With no drawable the row falls back to the default pink tint and grey
                        // time text.
                        if (resource == null) {
                            ViewCompat.setBackgroundTintList(background, ColorStateList.valueOf(0xFFFFECF0));
                            viewHolder.setTextColor(R.id.tv_time, 0xFF999999);
                        } else {
                            view.setImageDrawable(resource);
                            // Palette runs synchronously on a bitmap made from the drawable,
                            // inside the Glide callback.
                            Palette.Swatch swatch = Palette.from(ImageUtils.drawable2Bitmap(resource)).generate().getLightVibrantSwatch();
                            // 图标中没有可用的亮色时使用默认配色
                            if (swatch == null) {
                                ViewCompat.setBackgroundTintList(background, ColorStateList.valueOf(0xFFFFECF0));
                                viewHolder.setTextColor(R.id.tv_time, 0xFF999999);
                                return;
                            }
                            // Masking with 0x33ffffff keeps the RGB and caps alpha at 0x33, so the
                            // tint stays faint; for example 0xFF4A90E2 becomes 0x334A90E2.
                            ViewCompat.setBackgroundTintList(background, ColorStateList.valueOf(swatch.getRgb() & 0x33ffffff));
                            // The swatch's title text colour is used so the time text fits the
                            // tint.
                            viewHolder.setTextColor(R.id.tv_time, swatch.getTitleTextColor());
                        }
                    }
                });

        // Days kept is the number of punch dates; remaining is goal minus kept and can go
        // negative, e.g. goal 30 with 32 dates gives -2.
        int mPunchAmount = bean.getPunchDates().size();
        int mTotalAmount = bean.getPunchTotalAmount();
        int mRemaining = mTotalAmount - mPunchAmount;


        // The constant comes first in equals, so a null process type is shown as stopped instead
        // of failing.
        if ("0".equals(bean.getProcessType())) {
            viewHolder.setGone(R.id.tv_pre_end_space, true);
            viewHolder.setGone(R.id.tv_pre_state, false);
            // Shows the raw remaining count, so it reads "-2天" in the example above.
            viewHolder.setText(R.id.tv_pre_data, String.format("%d天", mRemaining));
            viewHolder.setText(R.id.tv_time, String.format("已坚持%d天", mPunchAmount));
            viewHolder.setText(R.id.item_btn_end, "结束");
        } else {
            viewHolder.setGone(R.id.tv_pre_state, true);
            viewHolder.setGone(R.id.tv_pre_end_space, false);

            // Zero or fewer remaining counts as done: goal 21 with 21 dates gives 0 and shows the
            // green done state.
            if (mRemaining > 0) {
                //未完成
                viewHolder.setText(R.id.tv_pre_state, "未完成");
                viewHolder.setTextColor(R.id.tv_pre_state, 0xFFF22828);
            } else {
                //已完成
                viewHolder.setText(R.id.tv_pre_state, "已完成");
                viewHolder.setTextColor(R.id.tv_pre_state, 0xFF26B13A);
            }

            viewHolder.setText(R.id.tv_time, String.format("目标打卡%d天，已完成%d天", bean.getPunchTotalAmount(), mPunchAmount));

            viewHolder.setText(R.id.item_btn_end, "开始");
        }

        // These three views are the only ones whose clicks reach onItemChildClick.
        viewHolder.addOnClickListener(R.id.item_btn_del);
        viewHolder.addOnClickListener(R.id.item_btn_end);
        viewHolder.addOnClickListener(R.id.target_space);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PreTargetBean item = getItem(position);
        TargetBean targetBean = item.mBean;
        // Dialogs and new screens need a live activity; with no top activity the click is dropped.
        Activity currentActivity = ActivityUtils.getTopActivity();
        if (currentActivity == null)
            return;

        switch (view.getId()) {
            case R.id.item_btn_del:
                // The target is deleted and reported only after the user confirms.
                new YNDialog(currentActivity, "是否删除打卡", new YNDialog.OnDefClick() {
                    @Override
                    public void onY() {
                        TargetDataUtils.deleteTarget(targetBean);
                        ApiUtils.report("target_delete");
                    }
                }).show();
                break;
            case R.id.item_btn_end:
                // Sets the wrapper's flag before changing the data; nothing in this class ever
                // resets it.
                item.isChangeProcessType = true;
                // Flips the type: "0" becomes "1", and any other value, null included, becomes
                // "0".
                if ("0".equals(targetBean.getProcessType())) {
                    TargetDataUtils.endTarget(targetBean, "1");
                } else {
                    TargetDataUtils.endTarget(targetBean, "0");
                }
                ApiUtils.report("target_end");
                break;
            case R.id.target_space:
                // Opens the calendar for this target, passing the bean itself as the "targetBean"
                // extra.
                Intent intent = new Intent(currentActivity, CalendarActivity.class);
                intent.putExtra("targetBean", targetBean);
                currentActivity.startActivity(intent);
                ApiUtils.report("target_date_enter");
                break;
        }
    }

    /**
     * Pairs a TargetBean with a flag that records whether its process type was toggled from this
     * list.
     */
    public static class PreTargetBean {
        public PreTargetBean(TargetBean bean) {
            mBean = bean;
        }

        boolean isChangeProcessType = false;
        TargetBean mBean;

        public boolean isChangeProcessType() {
            return isChangeProcessType;
        }

        public TargetBean getBean() {
            return mBean;
        }

        public void setBean(TargetBean bean) {
            this.mBean = bean;
        }

    }
}
