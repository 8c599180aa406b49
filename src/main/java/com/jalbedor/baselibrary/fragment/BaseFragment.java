/*
 * Calls lazyLoad once the fragment is both visible and has a view, from whichever event comes
 * last: activity creation while the hint is already true, or the hint turning true after the view
 * exists.
 */
package com.jalbedor.baselibrary.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 懒加载：页面可见且视图已创建时调用 lazyLoad
 */
public abstract class BaseFragment extends Fragment {

    public abstract void lazyLoad();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView is null before the view is created, so an early hint waits for
        // onActivityCreated; each later switch to visible runs lazyLoad again.
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }
}
