/*
 * Saves a connected device through greenDAO, keyed by its address. If rows with that address
 * exist, only the last-connected time is copied onto the first one and that row is updated.
 * Otherwise the whole object is inserted as a new row.
 */
package com.nortetia.controller.module.search.connect.select;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.greendao.gen.SmartDeviceInfoDao;
import com.nortetia.greendao.utils.DaoManager;

import java.util.List;

public class DeviveSelectedModel {
    private static final String TAG = DeviveSelectedModel.class.getSimpleName();
    public void saveConnectedDeviceInfo(SmartDeviceInfo smartDeviceInfo) {
        SmartDeviceInfoDao dao = DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao();
        List<SmartDeviceInfo> infosList = dao.queryBuilder().where(SmartDeviceInfoDao.Properties.DeviceAddress.
                eq(smartDeviceInfo.getDeviceAddress())).build().list();
        MLog.d(TAG, infosList.toString());
        // A match keeps the stored row's other fields. For example, a stored device reconnecting
        // gets a new last-connected time but keeps its saved fields, while an unknown address is
        // inserted in full.
        if (null != infosList && infosList.size() > 0) {
            SmartDeviceInfo infoToSave = infosList.get(0);
            infoToSave.setLastConnectedTime(smartDeviceInfo.getLastConnectedTime());
            dao.update(infoToSave);
        } else {
            dao.insert(smartDeviceInfo);
        }
    }
}
