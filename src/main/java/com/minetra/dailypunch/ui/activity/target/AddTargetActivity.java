/*
 * Screen for creating or editing a punch target. It reads an optional serialized TargetBean from
 * the launching intent and fills the form either from that bean or from defaults. On save it
 * checks the form, works out the weekly and total punch amounts, writes the bean through the DAO
 * from DBRepository, can recreate a calendar reminder, and posts a TargetUpdate event. onCreate
 * runs iniIntent, iniView, initData and initPermission in that order, because initData needs the
 * views found in iniView and the isEditMode and mTargetBean values set in iniIntent. The handlers
 * and saveTarget share state through fields: widget text and tags, weekDays, repeatDayCount,
 * dayCount and the punch start and end times. Repeat mode is kept on the bean as the string "0"
 * for chosen weekdays or "1" for a number of days per week.
 */
package com.minetra.dailypunch.ui.activity.target;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.Utils;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.base.BaseActivity;
import com.minetra.dailypunch.bean.RepeatListBean;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.WeekDayBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.event.AllEvent;
import com.minetra.dailypunch.ui.adapter.WeedDayListAdapter;
import com.minetra.dailypunch.ui.view.ClockTimeSelectDialog;
import com.minetra.dailypunch.ui.view.EndDateSelectDialog;
import com.minetra.dailypunch.utils.CalendarReminderUtils;
import com.minetra.dailypunch.utils.DateUtil;
import com.minetra.dailypunch.utils.DateUtils;
import com.minetra.dailypunch.utils.UtilsHelp;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AddTargetActivity extends BaseActivity {

    TextView tv_date_start;
    TextView tv_date_end;
    TextView tv_time_remind;
    TextView tv_time_punch;

    RecyclerView rv_weekday;
    WeedDayListAdapter weedDayListAdapter;

    TextView bt_repeat_day;

    TextView bt_repeat_constant;

    LinearLayout ll_repeat_day;

    ImageView iv_day_reduce;

    ImageView iv_day_plus;

    TextView bt_day_count;

    /**
     * Kept between 1 and 7 by the minus and plus handlers. In edit mode with repeat mode "1" it is
     * parsed from the bean's stored day count, so the buttons carry on from the saved value.
     */
    int dayCount = 1;//重复天数

    ImageView iv_icon;

    EditText et_name;

    EditText target_remark;

    SwitchButton remindBtn;

    TargetBean mTargetBean;
    RepeatListBean repeatListBean;


    /**
     * Number of checked entries in weekDays. It starts at 7 for a new target, is counted from the
     * stored list in edit mode, and the item click handler moves it by one per toggle. saveTarget
     * refuses to save when it is 0 in mode "0".
     */
    int repeatDayCount;
    /**
     * Backs the weekday adapter. The click handler changes these same objects, and saveTarget
     * wraps the list into a RepeatListBean in both repeat modes.
     */
    List<WeekDayBean> weekDays = new ArrayList<>();
    /**
     * Used both to request the calendar permissions and to pick out their result in
     * onRequestPermissionsResult.
     */
    private final int mRequestCode = 100;
    /**
     * punchTimeStart and punchTimeEnd hold the two halves of the punch window, defaulting to
     * "00:00" and "23:59". They are written to the bean only in saveTarget.
     */
    String punchTimeStart, punchTimeEnd, targetName, targetIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_target);
        iniIntent();
        iniView();
        initData();
        initPermission();
    }

    private void iniIntent() {
        targetName = getIntent().getStringExtra("target_name");
        targetIcon = getIntent().getStringExtra("target_icon");
        // The "targetBean" extra selects the mode. If it is present the screen edits that bean; if
        // not, a new bean is built and given the icon from the "target_icon" extra.
        mTargetBean = (TargetBean) getIntent().getSerializableExtra("targetBean");
        if (mTargetBean == null) {
            isEditMode = false;
            mTargetBean = new TargetBean();
            mTargetBean.setIconName(targetIcon);
        } else {
            isEditMode = true;
        }
        // A missing or empty name extra falls back to "其他". initData puts targetName into the name
        // field unless it equals "custom".
        if (TextUtils.isEmpty(targetName)) {
            targetName = "其他";
        }
    }

    /**
     * Set only in iniIntent. It decides whether initData loads the form from the bean, whether a
     * creation date is stamped on save, and whether save updates the bean directly or first looks
     * it up by id.
     */
    private boolean isEditMode;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied entry is enough to show the toast. A grant is not stored anywhere;
        // saveTarget checks the permissions again before it touches the calendar.
        if (mRequestCode == requestCode) {
            boolean isDeny = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isDeny = true;
                }
            }
            // 若Manifest中没有添加对应权限,这里一直返回的是-1，即PERMISSION_DENIED
            if (isDeny) {
                //拒绝权限
                Toast.makeText(this, "拒绝权限后不能使用日历提醒功能~", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void iniView() {

        // The back arrow closes the screen without saving and logs a cancel analytics event.
        findViewById(com.jalbedor.dailypunch.mj.R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                MobclickAgent.onEvent(Utils.getApp(), "target_add_cancel");
            }
        });
        ((TextView) findViewById(com.jalbedor.dailypunch.mj.R.id.tv_top_center)).setText("新建目标");
        TextView tv_top_right = findViewById(com.jalbedor.dailypunch.mj.R.id.tv_top_right);
        tv_top_right.setText("保存");
        tv_top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTarget();
            }
        });
        remindBtn = findViewById(R.id.tv_time_remind_btn);
        bt_repeat_day = findViewById(R.id.bt_repeat_day);
        bt_repeat_constant = findViewById(R.id.bt_repeat_constant);
        // Selects mode "0": the weekday list is shown and the day counter hidden. rv_weekday and
        // ll_repeat_day are assigned a few lines below, which is fine because this handler only
        // runs on a later click.
        bt_repeat_constant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_repeat_constant.setBackgroundResource(R.drawable.rect_bg_repeat_checked);
                bt_repeat_day.setBackground(null);
                bt_repeat_constant.setTextColor(getResources().getColor(R.color.color_white));
                bt_repeat_day.setTextColor(getResources().getColor(R.color.color_gray_2));
                rv_weekday.setVisibility(View.VISIBLE);
                ll_repeat_day.setVisibility(View.GONE);
                mTargetBean.setRepeatMode("0");
            }
        });
        // Selects mode "1": the day counter is shown in place of the weekday list. Only the mode
        // string changes here; the count itself is read from bt_day_count on save.
        bt_repeat_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_repeat_day.setBackgroundResource(R.drawable.rect_bg_repeat_checked);
                bt_repeat_constant.setBackground(null);
                bt_repeat_constant.setTextColor(getResources().getColor(R.color.color_gray_2));
                bt_repeat_day.setTextColor(getResources().getColor(R.color.color_white));
                rv_weekday.setVisibility(View.GONE);
                ll_repeat_day.setVisibility(View.VISIBLE);
                mTargetBean.setRepeatMode("1");
            }
        });


        ll_repeat_day = findViewById(R.id.ll_repeat_day);
        rv_weekday = findViewById(R.id.rv_weekday);

        iv_day_reduce = findViewById(R.id.iv_day_reduce);
        iv_day_plus = findViewById(R.id.iv_day_plus);
        bt_day_count = findViewById(R.id.bt_day_count);
        iv_day_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound of one day; pressing minus at 1 does nothing.
                if (dayCount > 1) {
                    dayCount--;
                    bt_day_count.setText(dayCount + "");
                }
            }
        });

        iv_day_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper bound of seven, the days in a week; pressing plus at 7 leaves the count
                // and text as they are.
                if (dayCount < 7) {
                    dayCount++;
                    bt_day_count.setText(dayCount + "");
                }
            }
        });


        // The whole parent row opens the picker. The picked Date is kept in the tag as well as the
        // "yyyy-MM-dd" text so the end-date dialog can start from it.
        tv_date_start = findViewById(R.id.tv_date_start);
        ((View) tv_date_start.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerBuilder(AddTargetActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        tv_date_start.setText(DateUtil.date2String(date, "yyyy-MM-dd"));
                        tv_date_start.setTag(date);
                    }
                }).build();
                pvTime.show();
            }
        });

        tv_date_end = findViewById(R.id.tv_date_end);
        ((View) tv_date_end.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end-date dialog starts from the picked start date if there is one, otherwise
                // from now. In edit mode the tag stays null until the user picks a start date, so
                // the dialog starts at the current date.
                Date currentTime = new Date();
                if (tv_date_start.getTag() != null) {
                    currentTime = (Date) tv_date_start.getTag();
                }

                EndDateSelectDialog dialog = new EndDateSelectDialog(AddTargetActivity.this, currentTime);
                dialog.setCallBack(new EndDateSelectDialog.OnTimeCallBack() {
                    @Override
                    public void call(Date date) {
                        tv_date_end.setText(DateUtil.date2String(date, "yyyy-MM-dd"));
                        tv_date_end.setTag(date);
                    }
                });
                dialog.show();
            }
        });


        tv_time_remind = findViewById(R.id.tv_time_remind);
        ((View) tv_time_remind.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type flags turn on only hours and minutes, matching the "HH:mm" text written
                // back.
                TimePickerView pvTime = new TimePickerBuilder(AddTargetActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        tv_time_remind.setText(DateUtil.date2String(date, "HH:mm"));
                        tv_time_remind.setTag(date);
                    }
                }).setType(new boolean[]{false, false, false, true, true, false})
                        .build();
                pvTime.show();
            }
        });


        tv_time_punch = findViewById(R.id.tv_time_punch);
        ((View) tv_time_punch.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClockTimeSelectDialog dialog = new ClockTimeSelectDialog(AddTargetActivity.this);
                dialog.setCallBack(new ClockTimeSelectDialog.OnTimeCallBack() {
                    @Override
                    public void call(String time) {
                        // The dialog returns "start-end". For example, "08:00-09:30" becomes
                        // "08:00" and "09:30". Any string that does not split into exactly two
                        // parts is ignored, so the previous text and fields stay.
                        String[] time2String = time.split("-");
                        if (time2String.length != 2) {
                            return;
                        }
                        tv_time_punch.setText(time);
                        punchTimeStart = time2String[0];
                        punchTimeEnd = time2String[1];
                    }
                });
                dialog.show();
            }
        });


        iv_icon = findViewById(R.id.iv_icon);
        et_name = findViewById(R.id.et_name);

        target_remark = findViewById(R.id.target_remark);

    }

    @Override
    protected void initData() {
        // Returns at once if et_name has not been bound, so this override does nothing unless
        // iniView has run.
        if (et_name == null) {
            return;
        }
        if (isEditMode) {
            et_name.setText(mTargetBean.getName());
            UtilsHelp.setImageBgTint(iv_icon, mTargetBean.getIconName());
            tv_date_start.setText(mTargetBean.getTargetStartDate());
            tv_date_end.setText(mTargetBean.getTargetEndDate());
            tv_time_remind.setText(mTargetBean.getRemindTime());
            punchTimeStart = mTargetBean.getPunchStartTime();
            punchTimeEnd = mTargetBean.getPunchEndTime();
            tv_time_punch.setText(punchTimeStart + "-" + punchTimeEnd);
            // The reminder switch reflects whether a calendar event already exists under the
            // bean's icon id.
            remindBtn.setChecked(CalendarReminderUtils.hasCalendarEvent(this,mTargetBean.getIconId()));
            repeatListBean = mTargetBean.getRepeatListBean();
            if (repeatListBean != null && repeatListBean.getList() != null) {
                // The stored list replaces repeatDateBeans and its items are also added to
                // weekDays. If the bean has no list, both stay empty and repeatDayCount stays 0.
                repeatDateBeans = repeatListBean.getList();
                weekDays.addAll(repeatDateBeans);
                UtilsHelp.log("update getRepeatListBean", mTargetBean.getRepeatListBean().toString());
            }
            //获取重复天数
            for (int i = 0; i < repeatDateBeans.size(); i++) {
                // Counts the checked days. For example, a stored list with Monday, Wednesday and
                // Friday checked gives repeatDayCount 3.
                if (repeatDateBeans.get(i).isChecked()) {
                    repeatDayCount++;
                }
            }
            // Restores the same styling and visibility as the two mode buttons' click handlers,
            // without calling them.
            if (mTargetBean.getRepeatMode().equals("0")) {//按星期重复
                rv_weekday.setVisibility(View.VISIBLE);
                ll_repeat_day.setVisibility(View.GONE);
                bt_repeat_constant.setBackgroundResource(R.drawable.rect_bg_repeat_checked);
                bt_repeat_day.setBackground(null);
                bt_repeat_constant.setTextColor(getResources().getColor(R.color.color_white));
                bt_repeat_day.setTextColor(getResources().getColor(R.color.color_gray_2));

            } else {
                rv_weekday.setVisibility(View.GONE);
                ll_repeat_day.setVisibility(View.VISIBLE);
                bt_repeat_day.setBackgroundResource(R.drawable.rect_bg_repeat_checked);
                bt_repeat_constant.setBackground(null);
                bt_repeat_constant.setTextColor(getResources().getColor(R.color.color_gray_2));
                bt_repeat_day.setTextColor(getResources().getColor(R.color.color_white));
                bt_day_count.setText(mTargetBean.getPunchRepeatDayCount());
                // Integer.parseInt throws NumberFormatException if the stored count is not a
                // decimal integer.
                dayCount = Integer.parseInt(mTargetBean.getPunchRepeatDayCount());
            }
            UtilsHelp.log("update repeatDayCount", repeatDayCount + "");
        } else {
            // A "custom" target opens with an empty name for the user to type.
            if (!"custom".equals(targetName)) {
                et_name.setText(targetName);
            }

            UtilsHelp.setImageBgTint(iv_icon, targetIcon);

            tv_date_start.setText(DateUtil.getCurrentDateStr("yyyy-MM-dd"));
            // The default end date is three calendar months after today, built from the current
            // time and formatted back to "yyyy-MM-dd".
            tv_date_end.setText(DateUtils.addDate(DateUtil.getCurrentDateStr("yyyy-MM-dd HH:mm"), 3, Calendar.MONTH, "yyyy-MM-dd"));
            tv_time_remind.setText("10:00");

            punchTimeStart = "00:00";
            punchTimeEnd = "23:59";
            tv_time_punch.setText(punchTimeStart + "-" + punchTimeEnd);
            mTargetBean.setRepeatMode("0");

            // All seven days start checked, so repeatDayCount starts at 7.
            weekDays.add(new WeekDayBean("周一", true));
            weekDays.add(new WeekDayBean("周二", true));
            weekDays.add(new WeekDayBean("周三", true));
            weekDays.add(new WeekDayBean("周四", true));
            weekDays.add(new WeekDayBean("周五", true));
            weekDays.add(new WeekDayBean("周六", true));
            weekDays.add(new WeekDayBean("周日", true));
            repeatDayCount = weekDays.size();
        }

        // The starting name is kept in the tag. saveTarget sends the typed name to analytics only
        // when it differs from this value.
        et_name.setTag(et_name.getText().toString());

        UtilsHelp.log("update weekDays", weekDays.toString());
        weedDayListAdapter = new WeedDayListAdapter(this, weekDays);
        rv_weekday.setAdapter(weedDayListAdapter);
        target_remark.setText(mTargetBean.getInfo());
        // Each tap flips one day and moves repeatDayCount by one, so the count always equals the
        // number of checked items. notifyItemChanged redraws only that row.
        weedDayListAdapter.setOnItemOnClick(new WeedDayListAdapter.OnItemOnClick() {
            @Override
            public void OnItemOnClick(int position) {
                if (weekDays.get(position).isChecked()) {
                    weekDays.get(position).setChecked(false);
                    repeatDayCount--;
                } else {
                    weekDays.get(position).setChecked(true);
                    repeatDayCount++;
                }
                weedDayListAdapter.notifyItemChanged(position);
                UtilsHelp.log("update repeatDayCount setOnItemOnClick", repeatDayCount + "");
            }
        });
    }


    List<String> mPermissionList = new ArrayList<>();
    /**
     * Both calendar permissions are requested together and checked together on save.
     */
    String[] permissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

    private void initPermission() {
        // The permission request is made only when UtilsHelp.checkNoGrantedPermissions returns
        // true for the calendar permissions.
        if (UtilsHelp.checkNoGrantedPermissions(this, mPermissionList, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, mRequestCode);
        }

    }

    /**
     * In edit mode this holds the stored weekday list and is used only to count the checked days.
     */
    List<WeekDayBean> repeatDateBeans = new ArrayList<>();

    private void saveTarget() {

        // The checks run in order: start date against end date, punch start against end time, a
        // non-empty name, then at least one weekday in mode "0". The first check that fails shows
        // a toast and returns before anything is saved.
        if (!DateUtils.dateBefore(tv_date_start.getText().toString(), tv_date_end.getText().toString())) {
            Toast.makeText(this, "开始日期不能大于结束日期！", Toast.LENGTH_SHORT).show();
            return;
        }

        if(!DateUtils.timeBefore(punchTimeStart,punchTimeEnd)){
            Toast.makeText(this, "开始时间不能大于结束时间！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            Toast.makeText(this, "目标名称不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }


        if (mTargetBean.getRepeatMode().equals("0")) {
            if (repeatDayCount == 0) {
                Toast.makeText(this, "至少选择一天！", Toast.LENGTH_SHORT).show();
                return;
            }

        }

        // Compares the name with the tag set in initData, so analytics fires only for an edited
        // name.
        if (!et_name.getText().toString().equals(et_name.getTag())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("input", et_name.getText().toString());
            MobclickAgent.onEvent(Utils.getApp(), "target_custom_data_list", map);
        }

        mTargetBean.setInfo(target_remark.getText().toString());
        mTargetBean.setName(et_name.getText().toString());
        mTargetBean.setTargetStartDate(tv_date_start.getText().toString());
        mTargetBean.setTargetEndDate(tv_date_end.getText().toString());
        mTargetBean.setRemindTime(tv_time_remind.getText().toString());
        mTargetBean.setPunchStartTime(punchTimeStart);
        mTargetBean.setPunchEndTime(punchTimeEnd);
        // The creation date, in yyyyMMdd form, is set only for new targets; edits keep the stored
        // value.
        if (!isEditMode) {
            mTargetBean.setCreateTime(DateUtil.getCurrentDateStr("yyyyMMdd"));
        }
        //距离达成目标的差值
        mTargetBean.setDistanceTargetAmount(DateUtils.differentDaysByMillisecond(tv_date_start.getText().toString(), tv_date_end.getText().toString()) + 1 - mTargetBean.getPunchDates().size());

        // The span counts both ends. For example, a start and end nine days apart give 10. The
        // distance amount set just above uses the same span minus the punch dates already
        // recorded.
        int totalDayCount = DateUtils.differentDaysByMillisecond(tv_date_start.getText().toString(), tv_date_end.getText().toString()) + 1;
        // The weekday list is saved in both modes, so switching modes keeps the chosen days.
        mTargetBean.setRepeatListBean(new RepeatListBean(weekDays));
        // For example, with 3 weekdays checked over a 10-day span: weekCount is 1 and the
        // remainder 3, so the total is 3*1+3=6.
        if (mTargetBean.getRepeatMode().equals("0")) {
            mTargetBean.setPunchWeekAmount(repeatDayCount);
            int weekCount = totalDayCount / 7;
            int dayCountRemain = totalDayCount % 7;
            mTargetBean.setPunchTotalAmount(mTargetBean.getPunchWeekAmount() * weekCount + dayCountRemain);
        } else {
            // Mode "1" reads the counter text. For example, "5" over a 20-day span gives 5*2+6=16.
            mTargetBean.setPunchRepeatDayCount(bt_day_count.getText().toString());
            mTargetBean.setPunchWeekAmount(Integer.parseInt(bt_day_count.getText().toString()));
            int weekCount = totalDayCount / 7;
            int dayCountRemain = totalDayCount % 7;
            mTargetBean.setPunchTotalAmount(Integer.parseInt(bt_day_count.getText().toString()) * weekCount + dayCountRemain);
        }
        // For spans under a week, if the day difference is below the weekly amount, the total
        // becomes the inclusive day count. For example, a difference of 2 with a weekly amount of
        // 5 gives a total of 3.
        if (DateUtils.differentDaysByMillisecond(tv_date_start.getText().toString(), tv_date_end.getText().toString()) < 7) {//当目标日期小于一周时候
            if (DateUtils.differentDaysByMillisecond(tv_date_start.getText().toString(), tv_date_end.getText().toString()) < mTargetBean.getPunchWeekAmount()) {
                mTargetBean.setPunchTotalAmount(DateUtils.differentDaysByMillisecond(tv_date_start.getText().toString(), tv_date_end.getText().toString()) + 1);
            }
        }
        // When the start and end text are identical, both the total and the weekly amount are
        // forced to 1, overriding the values above.
        if (tv_date_start.getText().toString().equals(tv_date_end.getText().toString())) {//只有一天时
            mTargetBean.setPunchTotalAmount(1);
            mTargetBean.setPunchWeekAmount(1);
        }

        // Edit mode updates the row. A new target is looked up by its current id: if no row is
        // found it is inserted and the returned row id is stored on the bean, otherwise the
        // existing row is updated.
        if (isEditMode) {
            DBRepository.getDaoSession().getTargetBeanDao().update(mTargetBean);
        } else {
            TargetBean targetBean = DBRepository.getDaoSession().getTargetBeanDao().load(mTargetBean.getId());
            if (targetBean == null) {
                long id = DBRepository.getDaoSession().getTargetBeanDao().insert(mTargetBean);
                mTargetBean.setId(id);
            } else {
                DBRepository.getDaoSession().getTargetBeanDao().update(mTargetBean);
            }
        }
        //添加日历提醒

        if (!UtilsHelp.checkNoGrantedPermissions(this, mPermissionList, permissions)) {
            //删除之前的事件
            CalendarReminderUtils.deleteCalendarEvent(this, mTargetBean.getIconId());
            // The deletion above runs whenever the permissions are held, so a switched-off
            // reminder leaves no calendar event. When the switch is on, a new event is built from
            // the bean and weekDays, and a remind_on analytics event is logged.
            if (remindBtn.isChecked()){
                //删除之前的事件
                CalendarReminderUtils.deleteCalendarEvent(this, mTargetBean.getIconId());
                CalendarReminderUtils.addCalendarEvent(AddTargetActivity.this, mTargetBean, weekDays);
                HashMap<String, String> map = new HashMap<>();
                map.put("bean", mTargetBean.toString());
                MobclickAgent.onEvent(Utils.getApp(), "remind_on", map);
            }
        }

        // The screen finishes first. The completion event is then logged and the saved bean is
        // posted as TargetUpdate for other subscribers.
        finish();
        HashMap<String, String> map = new HashMap<>();
        map.put("bean", mTargetBean.toString());
        MobclickAgent.onEvent(Utils.getApp(), "target_add_complete", map);

        AllEvent.TargetUpdate.post(mTargetBean);
    }

}
