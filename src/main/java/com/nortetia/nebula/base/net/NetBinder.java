/*
 * Registering an instance links two KeyValueStore entries. Changes to the network entry
 * reconfigure NetManager and store auth info and keys in NetworkClient. Login changes copy the
 * user's token, ids, email and keys into the stored network config and write it back, which makes
 * the network listener run again with the new values. The login listener edits the netData object
 * kept by the network listener, so it depends on that listener having run first with a non-null
 * netConfigBean.
 */
package com.nortetia.nebula.base.net;

import com.weldelia.security.network.NetworkClient;
import com.weldelia.security.network.entity.NetConfigBean;
import com.nortetia.nebula.base.AppContextHolder;
import com.nortetia.nebula.base.KeyValueStore;
import com.nortetia.nebula.base.entity.LoginBean;
import com.nortetia.nebula.base.entity.LoginData;
import com.nortetia.nebula.base.entity.NetData;
import com.nortetia.nebula.base.entity.SecretInfoModel;
import com.nortetia.nebula.base.log.AppLog;

import common.DeviceUtil;
import common.HashUtil;

/**
 * 对NetManager 进行初始化，并将数据回调给 NetManager 供 ClientConfigImpl 使用
 */
public class NetBinder {
    private static final String TAG = "NetBinder";

    /**
     * This field is set only by the network listener, and the login listener edits this same
     * object.
     */
    private NetData netData;

    {
        //保存netData
        KeyValueStore.getInstance().addListener("key_sp_net", new IDataModel.IDataListener<NetData>() {
            @Override
            public void onData(NetData data) {
                AppLog.info(TAG, "onData: " + data);
                netData = data;
                // Without a netConfigBean the data is only kept, and nothing is reconfigured.
                if (netData.netConfigBean != null) {
                    AppLog.info(TAG, "save net config: " + data.netConfigBean.toString());
                    // configure rebuilds the network client each time the network entry changes,
                    // so every login update also rebuilds it.
                    NetManager.getInstance().configure(AppContextHolder.INSTANCE, data.netConfigBean);
                    NetConfigBean configBean = data.netConfigBean;
                    NetworkClient.saveAuthInfo(AppContextHolder.INSTANCE, configBean.encryptKey, configBean.authToken);
                    NetworkClient.updateSecretKeys(configBean.encryptKey, configBean.publicKey, false);
                }


            }
        });

        //当用户有登陆数据后，去更新netData
        KeyValueStore.getInstance().addListener("key_sp_login", new IDataModel.IDataListener<LoginData>() {
            @Override
            public void onData(LoginData data) {
                // Login data without a loginBean is ignored, and the network config is left as it
                // was.
                if (data.loginBean == null)
                    return;
                netData.netConfigBean.authToken = data.loginBean.auth_token;
                netData.netConfigBean.deviceId = DeviceUtil.getDeviceId();
                netData.netConfigBean.userId = data.loginBean.user_id;
                netData.netConfigBean.userIdHash = HashUtil.hash(data.loginBean.user_id);
                netData.netConfigBean.email = data.loginBean.email;
                // This overwrites publicKey with null when the login has no server secret info.
                netData.netConfigBean.publicKey = extractPublicKey(data.loginBean);
                netData.netConfigBean.encryptKey = data.encryptKey;
                // Writing the changed netData back to the store is what sends the new token and
                // keys to NetManager and NetworkClient, through the network listener above.
                KeyValueStore.getInstance().setData("key_sp_net", netData);
            }
        });
    }

    /**
     * 从 LoginBean 中取出服务端下发的认证公钥，不存在时返回 null
     * */
    private String extractPublicKey(LoginBean loginBean) {
        // A null is returned when either the bean or its secret info is missing, and no exception
        // is raised.
        if (loginBean == null) {
            return null;
        }
        SecretInfoModel secretInfo = loginBean.server_secret_info;
        if (secretInfo == null) {
            return null;
        }

        return secretInfo.public_key;
    }

    public NetData getNetData() {
        return netData;
    }
}
