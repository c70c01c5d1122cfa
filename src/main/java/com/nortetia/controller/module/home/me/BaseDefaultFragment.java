package com.nortetia.controller.module.home.me;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.news.BaseFragment;

/**
 * Base for fragments that use no presenter and register no events.
 */
public abstract class BaseDefaultFragment extends BaseFragment {
    @Override
    protected BasePresenter initPresenter() {
        // Subclasses get a null presenter and must not call into it.
        return null;
    }

    @Override
    protected void initEvent() {

    }
}
