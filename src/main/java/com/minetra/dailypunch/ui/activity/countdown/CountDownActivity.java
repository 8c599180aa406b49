/*
 * Focus timer screen. The user enters a name and a number of minutes, picks a notification sound,
 * and starts a CountDownView. When the view reports completion, the activity stores one
 * CountDownBean row, plays the chosen sound and refreshes the pause button. Name, minutes and
 * sound are kept in shared preferences under the KEY_ constants, which carries the last choices
 * across visits. The pause button toggles between pausing and resuming, depending on the view's
 * paused state and on whether CACHE_TIME is stored.
 */
package com.minetra.dailypunch.ui.activity.countdown;

import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPStaticUtils;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.base.BaseActivity;
import com.minetra.dailypunch.bean.CountDownBean;
import com.minetra.dailypunch.bean.RingBean;
import com.minetra.dailypunch.bean.RingSelectItem;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.ui.adapter.RingSelectAdapter;
import com.minetra.dailypunch.ui.view.CountDownView;
import com.minetra.dailypunch.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 专注倒计时：名称、分钟、铃声；每次完成存一条 CountDownBean 并响铃
 */
public class CountDownActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preference key that this activity checks before resuming and removes on finish; a paused
     * timer is resumable from here only while the key is present.
     */
    private static final String CACHE_TIME = "CountDownView_cache_time";
    private static final String KEY_MINUTES = "CountDown_minutes";
    private static final String KEY_NAME = "CountDown_name";
    private static final String KEY_RING_NAME = "ring_name";
    private static final String KEY_RING_URL = "ring_url";

    private EditText etName;
    private EditText etMinutes;
    private TextView tvRing;
    private CountDownView countDownView;
    private Button btnPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_down);
        initData();
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_top_center)).setText("专注");
        TextView tvRight = findViewById(R.id.tv_top_right);
        tvRight.setText("统计");
        etName = findViewById(R.id.et_count_down_name);
        etMinutes = findViewById(R.id.et_count_down_minutes);
        tvRing = findViewById(R.id.tv_count_down_ring);
        countDownView = findViewById(R.id.count_down_view);
        btnPause = findViewById(R.id.btn_count_down_pause);
        for (int id : new int[]{R.id.iv_left, R.id.tv_top_right, R.id.tv_count_down_ring,
                R.id.btn_count_down_start, R.id.btn_count_down_pause, R.id.btn_count_down_stop}) {
            findViewById(id).setOnClickListener(this);
        }

        etName.setText(SPStaticUtils.getString(KEY_NAME));
        // Falls back to 25 minutes when no value has been saved yet.
        etMinutes.setText(String.valueOf(SPStaticUtils.getInt(KEY_MINUTES, 25)));
        // 上次选的铃声
        String ringName = SPStaticUtils.getString(KEY_RING_NAME);
        // Restores the last chosen sound into the shared RingSelectItem so that playRing can use
        // it even if the dialog is not opened this time.
        RingSelectItem.getInstance().setName(ringName);
        RingSelectItem.getInstance().setUrl(SPStaticUtils.getString(KEY_RING_URL));
        if (!TextUtils.isEmpty(ringName)) tvRing.setText("铃声：" + ringName);
        countDownView.setCallBack(new CountDownView.CallBack() {
            @Override
            public void onFinish() {
                // Removing the cached time first makes updatePauseText show "暂停" afterwards, since
                // "继续" requires CACHE_TIME to be present.
                SPStaticUtils.remove(CACHE_TIME);
                saveSession();
                playRing();
                updatePauseText();
            }
        });
        updatePauseText();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_top_right) {
            startActivity(new Intent(this, CountDownStatisticsActivity.class));
        } else if (id == R.id.tv_count_down_ring) {
            showRingDialog();
        } else if (id == R.id.btn_count_down_start) {
            // Stays 0 when the text is empty or not a whole number, such as "2.5", so both cases
            // fall through to the toast below.
            int minutes = 0;
            try {
                minutes = Integer.parseInt(etMinutes.getText().toString().trim());
            } catch (NumberFormatException ignored) {
            }
            // Also rejects negative input such as "-5".
            if (minutes <= 0) {
                Toast.makeText(this, "请输入分钟数", Toast.LENGTH_SHORT).show();
                return;
            }
            // 完成时按这里记下的名称和分钟存记录
            SPStaticUtils.put(KEY_MINUTES, minutes);
            SPStaticUtils.put(KEY_NAME, etName.getText().toString().trim());
            // Converts minutes to milliseconds: 25 becomes 25 * 60 * 1000 = 1,500,000 ms. The
            // 1000L makes the final multiplication produce a long.
            countDownView.setTime(minutes * 60 * 1000L);
            countDownView.start();
        } else if (id == R.id.btn_count_down_pause) {
            // A running timer is paused. A paused one resumes only while CACHE_TIME is stored;
            // otherwise the click leaves the view unchanged.
            if (!countDownView.isPause()) {
                countDownView.pause();
            } else if (SPStaticUtils.contains(CACHE_TIME)) {
                // 从暂停时保存的剩余时间继续
                countDownView.resume();
            }
        } else if (id == R.id.btn_count_down_stop) {
            countDownView.stop();
        }
        // Runs after every click, including clicks that left the timer as it was, so the label
        // follows the state the click produced.
        updatePauseText();
    }

    private void updatePauseText() {
        // Shows "继续" only when the view is paused and a cached time exists, since only then does a
        // click resume it.
        btnPause.setText(countDownView.isPause() && SPStaticUtils.contains(CACHE_TIME) ? "继续" : "暂停");
    }

    private void saveSession() {
        String name = SPStaticUtils.getString(KEY_NAME);
        CountDownBean bean = new CountDownBean();
        // A missing or empty saved name is recorded as "专注".
        bean.setName(TextUtils.isEmpty(name) ? "专注" : name);
        // Reads the minutes stored at start, falling back to 25, so editing the field during a run
        // does not change the record.
        bean.setDuration(SPStaticUtils.getInt(KEY_MINUTES, 25));
        // createTime keeps hours and minutes, while createDate keeps only the day part of the same
        // moment.
        bean.setCreateTime(DateUtil.getCurrentDateStr("yyyy-MM-dd HH:mm"));
        bean.setCreateDate(DateUtil.getCurrentDateStr("yyyy-MM-dd"));
        bean.setColor("#FF3B95DA");
        // Goes through the process-wide session, so DBRepository.init must have run before a timer
        // finishes.
        DBRepository.getDaoSession().getCountDownBeanDao().insert(bean);
    }

    private void playRing() {
        String url = RingSelectItem.getInstance().getUrl();
        // With no saved URL, for example before any sound was picked, falls back to the system
        // default notification sound.
        Uri uri = TextUtils.isEmpty(url) ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(url);
        Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
        // getRingtone can return null for a URI it cannot resolve; in that case no sound plays.
        if (ringtone != null) ringtone.play();
    }

    private void showRingDialog() {
        final List<RingBean> rings = new ArrayList<>();
        RingtoneManager manager = new RingtoneManager(this);
        // Lists notification sounds only, matching the default that playRing falls back to.
        manager.setType(RingtoneManager.TYPE_NOTIFICATION);
        Cursor cursor = manager.getCursor();
        // A null cursor skips the loop and leaves the list empty.
        while (cursor != null && cursor.moveToNext()) {
            // getRingtoneUri takes the cursor position, so each URI is read while the cursor sits
            // on that row.
            rings.add(new RingBean(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX),
                    manager.getRingtoneUri(cursor.getPosition()).toString()));
        }
        // The saved sound name marks which row starts out selected.
        final RingSelectAdapter adapter = new RingSelectAdapter(this, rings, SPStaticUtils.getString(KEY_RING_NAME));
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RingBean ring = adapter.getItem(position);
                // Moves the selection mark to the tapped sound and redraws the list.
                adapter.updateSelection(ring.getName());
                adapter.notifyDataSetChanged();
                // Saves the choice immediately. The dialog's OK button has no listener and only
                // closes the dialog.
                SPStaticUtils.put(KEY_RING_NAME, ring.getName());
                SPStaticUtils.put(KEY_RING_URL, ring.getUrl());
                tvRing.setText("铃声：" + ring.getName());
            }
        });
        new AlertDialog.Builder(this).setTitle("选择铃声").setView(listView).setPositiveButton("确定", null).show();
    }
}
