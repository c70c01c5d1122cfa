/*
 * Mutable description of a single file to flash: its path, its type code, the order byte of its
 * partition and whether it carries partition information.
 */
package com.nortetia.controller.module.upgrade.bean;

import com.nortetia.controller.base.news.BaseModel;

public class UpgradeTask extends BaseModel {
    private String upgradeFilePath;//升级文件在sd卡中的路径
    private int fileType;//升级文件的类型，具体区分参考厂商提供的含义
    private byte partNumber;//该分区的顺序，具体参考厂商提供的接口文档
    private boolean isPartfile;//该文件是否带有分区信息，默认false，如果带有，执行具体的逻辑操作

    /**
     * New tasks always start with isPartfile set to false. Call setPartfile(true) afterwards for
     * files that carry partition data.
     */
    public UpgradeTask(String upgradeFilePath, int fileType, byte partNumber) {
        this.upgradeFilePath = upgradeFilePath;
        this.fileType = fileType;
        this.partNumber = partNumber;
        isPartfile = false;
    }

    public String getUpgradeFilePath() {
        return upgradeFilePath;
    }


    public void setUpgradeFilePath(String upgradeFilePath) {
        this.upgradeFilePath = upgradeFilePath;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Byte-typed, so part numbers range from -128 to 127.
     */
    public byte getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(byte partNumber) {
        this.partNumber = partNumber;
    }

    public boolean isPartfile() {
        return isPartfile;
    }

    public void setPartfile(boolean partfile) {
        isPartfile = partfile;
    }

    /**
     * Debug text that lists all four fields. The path is quoted, and a null path prints as null.
     */
    @Override
    public String toString() {
        return "UpgradeTask{" +
                "upgradeFilePath='" + upgradeFilePath + '\'' +
                ", fileType=" + fileType +
                ", partNumber=" + partNumber +
                ", isPartfile=" + isPartfile +
                '}';
    }
}
