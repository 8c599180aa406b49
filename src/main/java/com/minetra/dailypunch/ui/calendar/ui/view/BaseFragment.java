/*
 * Base for calendar fragments. It records visibility from setUserVisibleHint and calls lazyLoad
 * each time the fragment becomes visible to the user. isPrepared is not set in this class.
 */
package com.minetra.dailypunch.ui.calendar.ui.view;

import android.support.v4.app.Fragment;

/**
 * 日历页的基类：isPrepared 表示视图已就绪，isVisible 表示页面可见
 */
public abstract class BaseFragment extends Fragment {
    protected boolean isPrepared;
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public abstract void lazyLoad();
}
