package com.nortetia.controller.module.legal;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;

public interface LegalContract {

    interface View extends IBaseView {

    }

    abstract  class Presetner extends BasePresenter<LegalContract.View> {

        public Presetner(LegalContract.View view) {
            super(view);
        }
    }
}
