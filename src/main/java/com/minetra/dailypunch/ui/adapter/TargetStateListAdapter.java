/*
 * Shows targets for one date and lets the user punch, cancel a punch, edit, end, delete or open a
 * target's calendar. The date is found once in the constructor from a title through
 * DBUtils.queryDateByTitle and then gates both the row state and the actions. Each row shows the
 * name, the punch time window and a Palette-tinted icon, plus either a punch button or a punched
 * state, depending on whether the date is among the target's punch dates. Punching is allowed only
 * when the date is today and the current time falls in the window; the entry then goes through a
 * TargetDialog into TargetDataUtils.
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
import com.minetra.dailypunch.ui.activity.ShareActivity;
import com.minetra.dailypunch.ui.activity.target.AddTargetActivity;
import com.minetra.dailypunch.ui.activity.target.CalendarActivity;
import com.minetra.dailypunch.ui.view.TargetDialog;
import com.minetra.dailypunch.ui.view.YNDialog;
import com.minetra.dailypunch.utils.DBUtils;
import com.minetra.dailypunch.utils.DateUtil;
import com.minetra.dailypunch.utils.TargetDataUtils;
import com.xuexiang.xui.widget.toast.XToast;

import java.util.List;

public class TargetStateListAdapter extends BaseQuickAdapter<TargetBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Date every row and action is checked against; it is fixed for the adapter's lifetime.
     */
    private String mQueryDate;

    public TargetStateListAdapter(String title) {
        super(R.layout.item_target_grid_list);
        setOnItemChildClickListener(this);
        // The title is resolved to a date once, so changing what the title means later has no
        // effect on this adapter.
        mQueryDate = DBUtils.queryDateByTitle(title);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TargetBean item) {
        viewHolder.setText(R.id.tv_category_name, item.getName());
        // Start and end times are joined with "~" as stored, with no formatting.
        String timeInterval = item.getPunchStartTime() + "~" + item.getPunchEndTime();
        viewHolder.setText(R.id.tv_time, timeInterval);

        // 当天已打卡时显示打卡状态，否则显示打卡按钮
        viewHolder.setGone(R.id.target_func, !item.getPunchDates().contains(mQueryDate));
        viewHolder.setGone(R.id.target_state, item.getPunchDates().contains(mQueryDate));

        ImageView iv_category = viewHolder.getView(R.id.iv_category);
        Glide.with(iv_category)
                .load(item.getIconName())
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
                            Palette.Swatch swatch = Palette.from(ImageUtils.drawable2Bitmap(resource)).generate().getLightVibrantSwatch();
                            // 图标中没有可用的亮色时使用默认配色
                            if (swatch == null) {
                                ViewCompat.setBackgroundTintList(background, ColorStateList.valueOf(0xFFFFECF0));
                                viewHolder.setTextColor(R.id.tv_time, 0xFF999999);
                                return;
                            }
                            // Alpha is capped at 0x33 while the RGB is kept, so the tint stays
                            // faint.
                            ViewCompat.setBackgroundTintList(background, ColorStateList.valueOf(swatch.getRgb() & 0x33ffffff));
                            viewHolder.setTextColor(R.id.tv_time, swatch.getTitleTextColor());
                        }
                    }
                });


        // All six views must be registered here or their clicks never reach onItemChildClick.
        viewHolder.addOnClickListener(R.id.item_btn_del);
        viewHolder.addOnClickListener(R.id.item_btn_edit);
        viewHolder.addOnClickListener(R.id.item_btn_end);
        viewHolder.addOnClickListener(R.id.target_space);
        viewHolder.addOnClickListener(R.id.target_func);
        viewHolder.addOnClickListener(R.id.target_state);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TargetBean item = getItem(position);
        // Without a live top activity no dialog or screen can open, so the click is dropped.
        Activity currentActivity = ActivityUtils.getTopActivity();
        if (currentActivity == null) {
            return;
        }
        Intent intent;

        switch (view.getId()) {
            case R.id.item_btn_del:
                new YNDialog(currentActivity, "是否删除打卡", new YNDialog.OnDefClick() {
                    @Override
                    public void onY() {
                        TargetDataUtils.deleteTarget(item);
                        ApiUtils.report("target_delete");
                    }
                }).show();
                break;
            case R.id.item_btn_edit:
                intent = new Intent(currentActivity, AddTargetActivity.class);
                // The edit screen gets a "custom" marker together with the bean to edit.
                intent.putExtra("target_name", "custom");
                intent.putExtra("targetBean", item);
                currentActivity.startActivity(intent);
                ApiUtils.report("target_edit");
                break;
            case R.id.item_btn_end:
                // Always passes "1", so from this list a target can only be ended, not restarted.
                TargetDataUtils.endTarget(item, "1");
                ApiUtils.report("target_end");
                break;
            case R.id.target_space:
                intent = new Intent(currentActivity, CalendarActivity.class);
                intent.putExtra("targetBean", item);
                currentActivity.startActivity(intent);
                ApiUtils.report("target_date_enter");
                break;
            case R.id.target_func:
                // Punching needs the list's date to be today; mQueryDate must use the same
                // yyyy-MM-dd form for today to match.
                if (!DateUtil.getCurrentDateStr("yyyy-MM-dd").equals(mQueryDate)) {
                    XToast.info(currentActivity, "该时段不能打卡！").show();
                    return;
                }
                // Both bounds are inclusive: a punch exactly at the start or end time is accepted.
                long startTime = DateUtil.hmToLong(item.getPunchStartTime());
                long endTime = DateUtil.hmToLong(item.getPunchEndTime());
                long currentTime = DateUtil.hmToLong(DateUtil.getCurrentDateStr("HH:mm"));
                if (currentTime < startTime || currentTime > endTime) {
                    XToast.info(currentActivity, "未到打卡时间！").show();
                    return;
                }
                List<String> mDates = item.getPunchDates();

                // Reaching the weekly goal only shows a toast; there is no return, so the punch
                // flow continues.
                int mThisWeekPunchCount = DBUtils.queryThisWeekPunchCount(mDates);
                if (mThisWeekPunchCount >= item.getPunchWeekAmount()) {
                    XToast.info(currentActivity, "本周已完成打卡目标！").show();
                }

                String dateStr = DateUtil.getCurrentDateStr("yyyy-MM-dd");
                // A second punch on the same day is refused even if the row state has not been
                // refreshed.
                if (mDates.contains(dateStr)) {
                    XToast.info(currentActivity, "今日已打完卡！").show();
                    return;
                }
                // The dialog hands back the entered text; both paths record the punch first, then
                // either toast or open the share screen.
                TargetDialog mDialog = new TargetDialog(currentActivity, new TargetDialog.OnClick() {
                    @Override
                    public void text(String string) {
                        TargetDataUtils.punchClock(item, string);
                        // The top activity is looked up again because the callback runs later than
                        // the click.
                        XToast.info(ActivityUtils.getTopActivity(), "打卡成功！").show();
                        ApiUtils.report("punch_data_list:input=" + string);
                    }

                    @Override
                    public void share(String string) {
                        TargetDataUtils.punchClock(item, string);
                        // The top activity is read again for the share screen; if none exists the
                        // punch stays recorded but nothing opens.
                        Activity currentActivity = ActivityUtils.getTopActivity();
                        if (currentActivity == null) {
                            return;
                        }
                        Intent intent = new Intent(currentActivity, ShareActivity.class);
                        intent.putExtra("bean", item);
                        currentActivity.startActivity(intent);
                    }
                });
                mDialog.show();

                // Reported when the dialog opens, before the user chooses anything.
                ApiUtils.report("btn_punch");
                break;
            case R.id.target_state:
                // Cancelling is limited to today's list, like punching.
                if (!DateUtil.getCurrentDateStr("yyyy-MM-dd").equals(mQueryDate)) {
                    XToast.info(currentActivity, "该时段不能取消打卡！").show();
                    return;
                }
                new YNDialog(currentActivity, new YNDialog.OnDefClick() {
                    @Override
                    public void onY() {
                        TargetDataUtils.UnPunchClock(item);
                        // Rebinds only this row so it switches back from the punched state to the
                        // punch button.
                        notifyItemChanged(position);
                        ApiUtils.report("punch_cancel");
                    }
                }).show();
                break;
        }
    }
}
