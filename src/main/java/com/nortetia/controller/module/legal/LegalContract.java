/*
 * Groups the view callbacks and two abstract presenter bases for the legal screens. The view's
 * methods have empty defaults, so an implementer overrides only the results it handles.
 */
package com.nortetia.controller.module.legal;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.nebula.account.entity.AgreementInfo;

public interface LegalContract {

    interface View extends IBaseView {

        /** The privacy agreement that LegalPresenter loads; the terms screen shows its own text. */
        default void getPrivacyPolicySuccess(AgreementInfo info) {
        }

        /**
         * Failure callback; empty unless a view overrides it.
         */
        default void getPrivacyPolicyFailed() {
        }
    }

    abstract  class Presetner extends BasePresenter<LegalContract.View> {

        public Presetner(LegalContract.View view) {
            super(view);
        }
    }

    abstract class Presenter extends BasePresenter<LegalContract.View> {

        public Presenter(LegalContract.View view) {
            super(view);
        }

        /**
         * Does nothing here; a subclass supplies the request and reports back through the view
         * callbacks.
         */
        public void getPrivacyPolicyFromService() {
        }
    }
}
