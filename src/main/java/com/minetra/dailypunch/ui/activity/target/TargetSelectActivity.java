/*
 * Lets the user pick a new target from five fixed categories, each shown as a pager page with a
 * custom-styled tab. onCreate registers for target events, wires the views and pager in iniView,
 * then fills the five preset lists in initData; the pager adapter hands each page the list for its
 * category. Choosing a tab restyles all tabs so only the chosen one is highlighted and logs the
 * category to analytics. The custom entry opens AddTargetActivity, a delivered TargetBean closes
 * the screen, and the registration made in onCreate is undone in onDestroy.
 */
package com.minetra.dailypunch.ui.activity.target;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.base.BaseActivity;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.event.AllEvent;
import com.minetra.dailypunch.ui.fragment.TargetSelectListFragment;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TargetSelectActivity extends BaseActivity {
    /**
     * Tab titles in page order. getCount returns this array's length, and the switches in getItem
     * and setStatus pair position 0 with studyTargetBeans, 1 with health, 2 with life, 3 with
     * sport and 4 with work, so adding a title needs a matching case in both.
     */
    public String[] titles = {"学习", "健康", "生活", "运动", "工作"};

    /**
     * Preset targets per category, filled by initData and handed to pages by getItem; their
     * declaration order differs from the page order in titles.
     */
    List<TargetBean> sportTargetBeans = new ArrayList<>();
    List<TargetBean> studyTargetBeans = new ArrayList<>();
    List<TargetBean> healthTargetBeans = new ArrayList<>();
    List<TargetBean> lifeTargetBeans = new ArrayList<>();
    List<TargetBean> workTargetBeans = new ArrayList<>();

    ViewPager viewPager;

    Context mContext;
    TabLayout tabLayout;
    private TabPageIndicatorAdapter mAdapter;
    TextView tv_top_center;
    ImageView iv_left;

    View rl_custom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_target_select);
        mContext = this;
        // Registered before the views are built and paired with the unregister in onDestroy.
        AllEvent.TargetUpdate.register(this);
        iniView();
        initData();
    }

    @Override
    protected void initData() {
        Thread.dumpStack();

        // Each preset takes a display name and an icon address.
        sportTargetBeans.add(new TargetBean("跑步", "http://cdnstore.h5data.com/27a359dd-8771-42ce-8474-f32ce70442dc.webp"));
        sportTargetBeans.add(new TargetBean("单车", "http://cdnstore.h5data.com/018c0863-e08c-48c6-a532-4da36ead327e.webp"));
        sportTargetBeans.add(new TargetBean("瑜伽", "http://cdnstore.h5data.com/5ce93e22-9d5e-4a40-a2ea-8b8bc28579a6.webp"));
        sportTargetBeans.add(new TargetBean("羽毛球", "http://cdnstore.h5data.com/7e8e9aea-92c2-4e11-b227-b79f59c4beee.webp"));
        sportTargetBeans.add(new TargetBean("篮球", "http://cdnstore.h5data.com/6cb07d79-687f-445b-9724-9b027b7ce0e1.webp"));
        sportTargetBeans.add(new TargetBean("俯卧撑", "http://cdnstore.h5data.com/71e978f5-8ae4-42c2-93ea-23ecea1df6fe.webp"));

        studyTargetBeans.add(new TargetBean("看书", "http://cdnstore.h5data.com/d80afacd-fdb7-469b-8d3e-6e74ef138eda.webp"));
        studyTargetBeans.add(new TargetBean("背单词", "http://cdnstore.h5data.com/7da1a697-76ae-4caa-9116-d30ccc4d9f7a.webp"));
        studyTargetBeans.add(new TargetBean("复习", "http://cdnstore.h5data.com/0424a1c2-2f40-4640-8ca8-cdfa4e480a90.webp"));
        studyTargetBeans.add(new TargetBean("做题", "http://cdnstore.h5data.com/edaacb89-8639-48ae-8dfd-aa1026d4a668.webp"));
        studyTargetBeans.add(new TargetBean("上网课", "http://cdnstore.h5data.com/78443160-319d-4eb9-8dbc-6b5395b4a45e.webp"));
        studyTargetBeans.add(new TargetBean("学习", "http://cdnstore.h5data.com/bb8d3451-6df0-4118-b50f-21712153899f.webp"));

        healthTargetBeans.add(new TargetBean("刷牙", "http://cdnstore.h5data.com/7a0ba541-a408-4ed3-9d7e-7cfe62682cbb.webp"));
        healthTargetBeans.add(new TargetBean("早睡", "http://cdnstore.h5data.com/cc999f64-ee5f-4d72-888e-1e870dcca4e9.webp"));
        healthTargetBeans.add(new TargetBean("早起", "http://cdnstore.h5data.com/412014b3-859a-4e91-9714-aefe8f0463d4.webp"));
        healthTargetBeans.add(new TargetBean("健身", "http://cdnstore.h5data.com/58b4a36f-72f3-47a1-8bc2-5d08e79fc6e7.webp"));
        healthTargetBeans.add(new TargetBean("戒烟", "http://cdnstore.h5data.com/a0f6df20-9646-47d3-a583-da6c4ae39d1d.webp"));
        healthTargetBeans.add(new TargetBean("吃早餐", "http://cdnstore.h5data.com/700bde75-b602-4be8-bfc9-974fa9922411.webp"));
        healthTargetBeans.add(new TargetBean("吃水果", "http://cdnstore.h5data.com/2bb36a62-e074-4b1a-92b0-6bd3e7eb907f.webp"));
        healthTargetBeans.add(new TargetBean("减肥", "http://cdnstore.h5data.com/a91d7451-db56-4eaa-8a45-7d8d4488dfa4.webp"));

        lifeTargetBeans.add(new TargetBean("记账", "http://cdnstore.h5data.com/de108605-2e45-4759-8d03-f1b6d8410ff8.webp"));
        lifeTargetBeans.add(new TargetBean("存钱", "http://cdnstore.h5data.com/b9394deb-a6e5-4f5d-9510-cb7f563154f5.webp"));
        lifeTargetBeans.add(new TargetBean("写日记", "http://cdnstore.h5data.com/aae09c25-adcd-4bcc-a367-0f63fc7ad61c.webp"));
        lifeTargetBeans.add(new TargetBean("做家务", "http://cdnstore.h5data.com/4e8dac9d-6a33-40e5-9ca5-0c5ef34cc795.webp"));

        workTargetBeans.add(new TargetBean("每日总结", "http://cdnstore.h5data.com/8428b6f9-3ebc-4307-a08c-2f56a2bc5f71.webp"));
        workTargetBeans.add(new TargetBean("上班", "http://cdnstore.h5data.com/508575c1-2fd2-45e0-b39f-fb5ad39abc33.webp"));
        workTargetBeans.add(new TargetBean("例会", "http://cdnstore.h5data.com/4849dcb5-0668-49f4-8d1e-f08c62277a4e.webp"));
        workTargetBeans.add(new TargetBean("写报告", "http://cdnstore.h5data.com/9913b781-9b45-4f05-8f5b-4ba9fc89518b.webp"));

    }

    /**
     * The tab steps must run in this order: iniTabView reads the tabs that setupWithViewPager
     * creates from the adapter.
     */
    private void iniView() {
        tv_top_center = findViewById(com.jalbedor.dailypunch.mj.R.id.tv_top_center);
        tv_top_center.setText("新建目标");
        iv_left = findViewById(com.jalbedor.dailypunch.mj.R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_custom = findViewById(R.id.rl_custom);
        rl_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes fixed name and icon values rather than a preset's, then records a
                // custom-target analytics event.
                Intent intent = new Intent(mContext, AddTargetActivity.class);
                intent.putExtra("target_name", "custom");
                intent.putExtra("target_icon", "icon_default");
                startActivity(intent);
                MobclickAgent.onEvent(Utils.getApp(), "target_custom");
            }
        });
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        mAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Creates one tab per adapter page, five here, titled from getPageTitle; iniTabView then
        // replaces each tab's default look with a custom view.
        tabLayout.setupWithViewPager(viewPager);
        iniTabView();
        // Selected and reselected both call setStatus, so tapping the current tab again restyles
        // it and logs the category again; unselect needs nothing because setStatus resets every
        // other tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setStatus(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                setStatus(tab);
            }
        });

    }

    private void iniTabView() {
        // Runs once per tab and indexes titles with the tab index, so the tab count must not
        // exceed titles.length. Tab 0 starts highlighted because the pager opens on page 0; the
        // rest start white with black text.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.tab_item_select_target, null);
            TextView tv = view.findViewById(R.id.tv);
            tv.setText(titles[i]);
            tabLayout.getTabAt(i).setCustomView(view);
            if (i == 0) {
                // setBackground(Drawable) exists from API 16 on; below that the custom views keep
                // their layout defaults and no highlight is applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tabLayout.getTabAt(i).getCustomView().findViewById(R.id.rl_root).setBackground(getResources().getDrawable(R.drawable.main_bg_));
                    ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv)).setTextColor(Color.WHITE);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tabLayout.getTabAt(i).getCustomView().findViewById(R.id.rl_root).setBackgroundColor(Color.WHITE);
                    ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv)).setTextColor(Color.BLACK);
                }
            }
        }


    }

    /**
     * Restyles every tab, not just the changed ones, so exactly one ends highlighted. For example,
     * selecting position 2 gives tab 2 the main background and white text, turns tabs 0, 1, 3 and
     * 4 white with black text, and logs a target_type event for position 2.
     */
    private void setStatus(TabLayout.Tab tab) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (i == tab.getPosition()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tabLayout.getTabAt(i).getCustomView().findViewById(R.id.rl_root).setBackground(getResources().getDrawable(R.drawable.main_bg_));
                    ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv)).setTextColor(Color.WHITE);
                    HashMap<String, String> map = new HashMap<>();
                    // Positions map to the same titles as the array; the "NULL" case is reached
                    // only by a position outside 0..4, which five pages don't produce. Logging
                    // sits inside the API check, so below API 16 no event is sent.
                    switch (tab.getPosition()) {
                        case 0:
                            map.put("page", "学习");
                            break;
                        case 1:
                            map.put("page", "健康");
                            break;
                        case 2:
                            map.put("page", "生活");
                            break;
                        case 3:
                            map.put("page", "运动");
                            break;
                        case 4:
                            map.put("page", "工作");
                            break;
                        default:
                            map.put("page", "NULL");
                            break;
                    }
                    MobclickAgent.onEvent(Utils.getApp(), "target_type", map);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tabLayout.getTabAt(i).getCustomView().findViewById(R.id.rl_root).setBackgroundColor(Color.WHITE);
                    ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv)).setTextColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * Any TargetBean delivered here closes the screen on the main thread; the payload itself is
     * not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TargetBean targetBean) {
        finish();
    }


    /**
     * FragmentPagerAdapter calls getItem only when a page's fragment does not yet exist in the
     * fragment manager, and keeps created fragments attached.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside titles; for positions 0..4 it returns
            // titles[position] unchanged, while 7 would give titles[2].
            return titles[position % titles.length];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Holds the fragment last built by getItem; each case assigns a new one before it is
         * returned.
         */
        Fragment fragment;

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new list fragment with two arguments: its title under
            // "target_category", and its preset list under a key equal to that same title, so the
            // fragment can look the list up with the category string. Position 1, for example,
            // stores healthTargetBeans under titles[1]. The cast to Serializable holds because the
            // lists are ArrayList instances.
            switch (position) {
                case 0:
                    fragment = new TargetSelectListFragment();
                    Bundle bundle0 = new Bundle();
                    bundle0.putString("target_category", titles[position]);
                    bundle0.putSerializable(titles[position], (Serializable) studyTargetBeans);
                    fragment.setArguments(bundle0);
                    break;
                case 1:
                    fragment = new TargetSelectListFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("target_category", titles[position]);
                    bundle1.putSerializable(titles[position], (Serializable) healthTargetBeans);
                    fragment.setArguments(bundle1);
                    break;
                case 2:
                    fragment = new TargetSelectListFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("target_category", titles[position]);
                    bundle2.putSerializable(titles[position], (Serializable) lifeTargetBeans);
                    fragment.setArguments(bundle2);
                    break;
                case 3:
                    fragment = new TargetSelectListFragment();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("target_category", titles[position]);
                    bundle3.putSerializable(titles[position], (Serializable) sportTargetBeans);
                    fragment.setArguments(bundle3);
                    break;
                case 4:
                    fragment = new TargetSelectListFragment();
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("target_category", titles[position]);
                    bundle4.putSerializable(titles[position], (Serializable) workTargetBeans);
                    fragment.setArguments(bundle4);
                    break;
                default:
                    break;
            }

            return fragment;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        AllEvent.TargetUpdate.unregister(this);
    }
}
