/*
 * Provides data access for device management. Saved devices are read from and deleted through the
 * greenDAO SmartDeviceInfo table, and device categories are parsed with Gson from a JSON asset.
 */
package com.nortetia.controller.module.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.widget.devicemanage.bean.DeviceOptionInfo;
import com.nortetia.greendao.gen.SmartDeviceInfoDao;
import com.nortetia.greendao.utils.DaoManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DeviceManageModel {

    @Deprecated
    public List<SmartDeviceInfo> getHistoryConnectedDevicesInfo() {
        // Returns the newest devices first, sorted by LastConnectedTime in descending order.
        return DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao().queryBuilder().orderDesc(SmartDeviceInfoDao.Properties.LastConnectedTime).build().list();
    }

    /**
     * Returns null instead of throwing if the asset cannot be opened, read or parsed, so callers
     * must check for null.
     */
    public List<SmartDeviceTypeInfo> getDevicesCategory(Context context) {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = context.getAssets().open("devices_category");
            out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1, so a 10,000-byte asset arrives as
            // 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bytes are decoded with the platform default charset.
            String json = new String(out.toByteArray());
            Gson gson = new Gson();
            List<SmartDeviceTypeInfo> devices = gson.fromJson(json, new TypeToken<List<SmartDeviceTypeInfo>>() {
            }.getType());
            return devices;
        } catch (Exception e) {
            // unreadable asset: fall through and return null
        } finally {
            // Both streams are closed on success and on failure alike, and any close error is
            // ignored.
            try {
                if (null != in) {
                    in.close();
                }
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    public void deleteSpecificHistoricalDevice(DeviceOptionInfo deviceOptionInfo) {
        // greenDAO deletes the row whose key matches the device info's key.
        DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao().delete(deviceOptionInfo.getDeviceInfo());
    }


}
