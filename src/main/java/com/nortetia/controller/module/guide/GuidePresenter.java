/*
 * Supplies the guide images by passing the work to a GuideModel created in onStart. getGuidePage
 * relies on onStart having run, because the model is null until then.
 */
package com.nortetia.controller.module.guide;

import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 功能描述: 向开机引导界面提供图片
 */
public class GuidePresenter extends GuideContract.Presenter{

    private GuideModel mModel;

    public GuidePresenter(GuideContract.View view) {
        super(view);
    }

    @Override
    public void onStart() {
        mModel = new GuideModel();
    }

    @Override
    public ArrayList<ImageView> getGuidePage() {
        return mModel.getGuidePage(getContext());
    }
}
