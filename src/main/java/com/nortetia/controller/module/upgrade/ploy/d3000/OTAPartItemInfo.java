/*
 * Holds one parsed 16-byte part entry of the upgrade header, together with its raw bytes and the
 * path its data is saved to; OTAFileHandleUtil fills it while parsing and rewrites its offset and
 * raw bytes while merging.
 */
package com.nortetia.controller.module.upgrade.ploy.d3000;

import com.nortetia.controller.base.news.BaseModel;

import java.util.Arrays;

public class OTAPartItemInfo extends BaseModel {
    private int partId;                                                         //部件ID
    /**
     * Size in bytes, read from bytes 4-7 of the entry; merging chains offsets from it and divides
     * it by 512.
     */
    private int partSize;                                                       //部件大小
    /**
     * Holds the value from the original header until a merge replaces it with the part's position
     * in the merged image.
     */
    private int partOffset;                                                     //部件偏移
    private short checkSum;                                                      //校验和
    private short partMaxSize;                                                   //最大长度
    /**
     * The raw entry array is kept by reference, so the merge's offset rewrite changes this array
     * itself.
     */
    private byte[] partItem;                                                    //部件项信息(用于MERGE OTA文件)
    private String partItemSavePath;                                            //部件文件存储路径

    public String getPartItemSavePath() {
        return partItemSavePath;
    }

    public void setPartItemSavePath(String partItemSavePath) {
        this.partItemSavePath = partItemSavePath;
    }

    public byte[] getPartItem() {
        return partItem;
    }

    public void setPartItem(byte[] partItem) {
        this.partItem = partItem;
    }

    public int getPartId() {
        return partId;
    }

    public void setPartId(int partId) {
        this.partId = partId;
    }

    public int getPartSize() {
        return partSize;
    }

    public void setPartSize(int partSize) {
        this.partSize = partSize;
    }

    public int getPartOffset() {
        return partOffset;
    }

    public void setPartOffset(int partOffset) {
        this.partOffset = partOffset;
    }

    public short getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(short checkSum) {
        this.checkSum = checkSum;
    }

    /**
     * The getter widens the stored short to int, so stored values from 0x8000 up come out
     * negative.
     */
    public int getPartMaxSize() {
        return partMaxSize;
    }

    public void setPartMaxSize(short partMaxSize) {
        this.partMaxSize = partMaxSize;
    }

    @Override
    public String toString() {
        // Prints the raw entry bytes but not the save path.
        return "OTAPartItemInfo{" +
                "partId=" + partId +
                ", partSize=" + partSize +
                ", partOffset=" + partOffset +
                ", checkSum=" + checkSum +
                ", partMaxSize=" + partMaxSize +
                ", partItem=" + Arrays.toString(partItem) +
                '}';
    }
}
