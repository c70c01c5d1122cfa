/*
 * Loads the device categories from the bundled asset devices_category, parsed as a JSON list of
 * SmartDeviceTypeInfo, and returns null when reading or parsing fails.
 */
package com.nortetia.controller.module.home.add;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DeviceAddModel {

    /**
     * 读取assets文件中devices_category内的内容，转换成Json字符串后转换为设备类别List<SmartDeviceTypeInfo>
     */
    public List<SmartDeviceTypeInfo> getDevicesCategory(Context context) {
        InputStream input = null;
        ByteArrayOutputStream output = null;
        List<SmartDeviceTypeInfo> list;
        try {
            input = context.getAssets().open("devices_category");
            output = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n = 0;
            // Copies the asset in 4096-byte chunks until read returns -1, so the whole asset ends
            // up in memory.
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
            }
            // Decodes the bytes with the platform default charset.
            String content = new String(output.toByteArray());
            Gson gson = new Gson();
            //必须定义个类，继承TypeToken
            class MyTypeToken extends TypeToken<List<SmartDeviceTypeInfo>> {
            }
            list = gson.fromJson(content, new MyTypeToken().getType());
            return list;
        } catch (Exception e) {
            // 读取或解析失败时返回 null
        } finally {
            // Both streams are closed even after a failure, and close errors are ignored.
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
            }
        }
        // Reached only after an exception, so callers must handle null.
        return null;
    }

}
