/*
 * Callback that receives a list position and the DeviceOptionInfo tied to it.
 */
package com.nortetia.controller.widget.devicemanage;

import com.nortetia.controller.widget.devicemanage.bean.DeviceOptionInfo;

public interface OnItemDeletedClickListener {
    void onItemClick(int pos, DeviceOptionInfo info);
}
