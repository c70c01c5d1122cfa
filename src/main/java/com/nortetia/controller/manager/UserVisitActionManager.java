/*
 * Asks the service for a visit-action user list, tagged with a locally stored version number. A
 * lazily created singleton gives all callers one shared instance. The asynchronous reply goes to
 * Network.NetworkCallBack together with a UserVisitActionVo that carries the user id.
 */
package com.nortetia.controller.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortetia.controller.api.IServiceApi;
import com.nortetia.controller.base.network.Network;
import com.nortetia.controller.config.AnkerAction;
import com.nortetia.controller.request.VisitActionRequest;
import com.nortetia.controller.review.vo.UserVisitActionVo;

public class UserVisitActionManager {
    private volatile static UserVisitActionManager nInstance = null;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see only a fully
     * built instance, and the second check inside the lock stops two threads from each creating
     * one.
     */
    public static UserVisitActionManager getInstance() {
        if (nInstance == null) {
            synchronized (UserVisitActionManager.class) {
                if (nInstance == null) {
                    nInstance = new UserVisitActionManager();
                }
            }
        }
        return nInstance;
    }

    public void checkUserInAction(Context context, String userId, String sn) {
        SharedPreferences settings = context.getSharedPreferences("prefer_user_visit_action", 0);
        // Falls back to 0 when nothing is stored under this key; this method only reads the value.
        int oldVersion = settings.getInt("prefer_user_visit_old_version", 0);

        VisitActionRequest request = new VisitActionRequest(sn);
        String romName;
        // The debug flag picks the test rom name; the display serial set below is a fixed literal,
        // not the sn argument.
        if (AnkerAction.IS_AD_DEBUG) {
            romName = "NBUI_VISIT_TEST";
        } else {
            romName = "NBUI_VISIT";
        }
        request.setDisplay_sn("NEBULA_D2311_D2312");
        request.setRom_name(romName);
        request.setRom_version(oldVersion);

        Network.getRetrofit()
                .create(IServiceApi.class)
                .getVisitActionUserList(request)
                .enqueue(new Network.NetworkCallBack<>(request, new UserVisitActionVo(userId)));


    }
}
