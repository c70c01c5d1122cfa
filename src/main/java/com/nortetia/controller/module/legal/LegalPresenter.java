/*
 * Fetches agreement information from a remote service and passes it to the attached legal view.
 * The call is queued asynchronously, and its callback reports success or failure only while a view
 * is attached.
 */
package com.nortetia.controller.module.legal;

import com.nortetia.nebula.account.entity.AgreementInfo;
import com.nortetia.nebula.account.entity.GetAgreementInfoRequestData;
import com.nortetia.nebula.account.net.IJavaServiceNet;
import com.nortetia.nebula.base.log.AppLog;
import com.nortetia.nebula.base.net.IHttpCallback;
import com.nortetia.nebula.base.net.NetCallback;
import com.nortetia.nebula.base.net.NetManager;

public class LegalPresenter extends LegalContract.Presenter {

    public LegalPresenter(LegalContract.View view) {
        super(view);
    }
    @Override
    public void onStart() {

    }
    @Override
    public void getPrivacyPolicyFromService() {
        super.getPrivacyPolicyFromService();
        try {
            IJavaServiceNet javaServiceNet = NetManager.getInstance().getRetrofit().create(IJavaServiceNet.class);
            // The request carries a fixed identifier. The enqueue call returns at once and the
            // callback runs later, so this method never reports the outcome itself.
            javaServiceNet.getAgreementInfos(new GetAgreementInfoRequestData("nebula")).enqueue(new NetCallback<>(new IHttpCallback<AgreementInfo>() {
                @Override
                public void onError(int errorCode, String errorMsg, Throwable t) {
                    // Delivery is skipped if no view is attached when the reply arrives.
                    if (getView() != null) {
                        getView().getPrivacyPolicyFailed();
                    }
                }

                @Override
                public void onResult(AgreementInfo resp) {
                    if (getView() != null) {
                        getView().getPrivacyPolicySuccess(resp);
                    }
                }
            }));
        } catch (Exception e) {
            // Only exceptions thrown while building or queueing the call reach this point; they
            // are logged and the view is not told.
            AppLog.e("LegalPresenter", "getPrivacyPolicyFromService Exception = " + e.getMessage());
        }
    }
}
