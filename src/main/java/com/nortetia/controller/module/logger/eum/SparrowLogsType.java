/*
 * Lists the categories of device log entries, each with a fixed type number from 1 to 8 that
 * getKeyType returns.
 */
package com.nortetia.controller.module.logger.eum;

public enum SparrowLogsType {

    // 输入源
    SparrowLogsTypeSource(1),
    // 设置EQ
    SparrowLogsTypeEQ(2),
    // 写数据
    SparrowLogsTypeEPWrite(3),
    // 底层呼吸灯状态
    SparrowLogsTypeEPStatus(4),
    // 遥控器按键
    SparrowLogsTypeKey(5),
    // DSP状态
    SparrowLogsTypeDsp(6),
    // 触摸操作
    SparrowLogsTypeTouch(7),
    // 蓝牙连接状态
    SparrowLogsTypeBTStatus(8);

    /**
     * No constant uses 0, and each number equals ordinal() plus one.
     */
    private final int keyType;

    SparrowLogsType(int type) {
        keyType = type;
    }

    public int getKeyType() {
        return keyType;
    }
}
