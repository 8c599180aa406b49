/*
 * Main screen that pages between three fragments in a ViewPager, with tabs supplied by a
 * TabLayout. Each title in titles sits at the same index as its page in pages, so the two arrays
 * must keep the same length and order.
 */
package com.minetra.dailypunch.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.minetra.dailypunch.R;
import com.minetra.dailypunch.base.BaseActivity;
import com.minetra.dailypunch.ui.fragment.PersonFragment;
import com.minetra.dailypunch.ui.fragment.PunchPageFragment;
import com.minetra.dailypunch.ui.fragment.TargetPageFragment;

/**
 * 主页：打卡、目标、我的 三个页面
 */
public class MainActivity extends BaseActivity {
    private final String[] titles = {"打卡", "目标", "我的"};
    /**
     * The fragments are created once for each activity instance, and getItem hands out these same
     * objects rather than building new ones.
     */
    private final Fragment[] pages = {new PunchPageFragment(), new TargetPageFragment(), new PersonFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.main_pager);
        // A limit of pages.length - 1, which is 2 here, keeps every page alive while any one is
        // shown, so switching tabs does not rebuild their views.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.main_tabs)).setupWithViewPager(viewPager);
    }
}
