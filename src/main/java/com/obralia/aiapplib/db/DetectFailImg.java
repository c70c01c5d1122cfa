/*
 * Holds one row of the DETECTFAILIMG table: an image path with a failure count and a failure
 * reason, which DetectFailImgDao fills from cursors and binds into statements.
 */
package com.obralia.aiapplib.db;

public class DetectFailImg {
    /**
     * Stays null until insert; the DAO then writes the generated row id back here.
     */
    Long id;

    String imgPath;
    //检测失败次数
    int askCount;
    //检测失败原因
    String askFailureType;
    //预留字段
    String reserve;

    /**
     * Argument order matches the column order 0 to 4 used by DetectFailImgDao.readEntity.
     */
    public DetectFailImg(Long id, String imgPath, int askCount,
            String askFailureType, String reserve) {
        this.id = id;
        this.imgPath = imgPath;
        this.askCount = askCount;
        this.askFailureType = askFailureType;
        this.reserve = reserve;
    }

    public DetectFailImg() {
    }

    public int getAskCount() {
        return askCount;
    }

    public String getAskFailureType() {
        return askFailureType;
    }

    public Long getId() {
        return id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getReserve() {
        return reserve;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    public void setAskFailureType(String askFailureType) {
        this.askFailureType = askFailureType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

}
