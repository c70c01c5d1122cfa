/*
 * Provides a fragment base with no presenter and an empty event hook, and runs loadData only once
 * per instance, on its first onResume.
 */
package com.nortetia.controller.module.home.me;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.news.BaseFragment;

public abstract class BaseDefaultFragment extends BaseFragment {
    private boolean mDataLoaded;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEvent() {

    }

    /**
     * 首次显示时加载数据
     */
    protected void loadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mDataLoaded) {
            // The flag is a plain instance field, so a recreated fragment instance starts false
            // and loads again.
            mDataLoaded = true;
            loadData();
        }
    }
}
