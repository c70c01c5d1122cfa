/*
 * Defines the two sides of the help screen's MVP pair. The presenter receives web view events
 * (toolbar status strings, intercepted URLs and native-info requests) and drives the view through
 * its four toolbar and page-loading methods.
 */
package com.nortetia.controller.module.help;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;

public interface HelpContract {
    interface View extends IBaseView {
        void setToolBarTitle(String title);

        void setToolBarVisibility(boolean visible);

        void toolBarBackOperation(int count);

        void loadNewUrl(String url);
    }

    abstract class Presenter extends BasePresenter<HelpContract.View> {

        public Presenter(HelpContract.View view) {
            super(view);
        }

        public abstract void handleToolBarStatusChange(String status);

        public abstract void intercepUrl(String url);

        public abstract String getNativeInfo();
    }
}
