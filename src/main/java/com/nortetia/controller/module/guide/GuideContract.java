/*
 * Pairs the guide screen's view, which adds nothing to IBaseView, with an abstract presenter. The
 * presenter keeps its view through BasePresenter and must supply the guide images as a list of
 * ImageViews.
 */
package com.nortetia.controller.module.guide;

import android.widget.ImageView;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;

import java.util.ArrayList;

public interface GuideContract {
    interface View extends IBaseView {

    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * 获取引导页面的图片
         */
        public abstract ArrayList<ImageView> getGuidePage();
    }
}
