/*
 * Holds one detected face: ids linking it to a People row and an image, the image path, a box
 * string, a match confidence, an add time, and float measurements such as age, blur and yaw. Two
 * Face objects are equal when both faceID and imgPath match, and hashCode combines the same two
 * fields, so hash-based collections group faces by face and image rather than by database id.
 * equals and hashCode read faceID and imgPath without null checks, so both must be set on any Face
 * used that way.
 */
package com.obralia.aiapplib.db;

import androidx.annotation.Nullable;

public class Face {
    /**
     * Database id, separate from faceID and ignored by equals.
     */
    Long id;

    Long peopleID;//对应People表的id

    String faceID;

    String ImageID;//图片id

    String imgPath;

    String peopleBox;

    Double confidence;//表示人脸匹配时的准确度

    //添加时间
    Long addTime;

    //预留字段
    String reserve;

    /**
     * Equality ignores id, so a stored Face and a new one with the same faceID and imgPath compare
     * equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if(this == obj){
            return true;
        }
        if (obj instanceof Face){
            return  getFaceID().equals(((Face) obj).faceID)&&getImgPath().equals(((Face) obj).getImgPath());
        }
        // Reached only for non-Face objects or null; Object.equals tests identity, which the first
        // check already ruled out, so this returns false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // 527 is 17*31. With imgPath "a" (hash 97) and faceID "b" (hash 98) the result is
        // (527+97)*31+98 = 19442; larger hashes wrap around in int arithmetic.
        return (527+imgPath.hashCode())*31+faceID.hashCode();
    }

    //年龄
    private Float age;
    //情绪
    private Float emotion;
    //性别
    private Float gender;
    //模糊度
    private Float blur ;
    //质量分数
    private Float quality_score  ;
    //偏航角
    private Float yaw ;

    /**
     * Parameter order differs from field declaration order: reserve comes before addTime, followed
     * by the six floats.
     */
    public Face(Long id, Long peopleID, String faceID, String ImageID,
            String imgPath, String peopleBox, Double confidence, String reserve,
            Long addTime, Float age, Float emotion, Float gender, Float blur,
            Float quality_score, Float yaw) {
        this.id = id;
        this.peopleID = peopleID;
        this.faceID = faceID;
        this.ImageID = ImageID;
        this.imgPath = imgPath;
        this.peopleBox = peopleBox;
        this.confidence = confidence;
        this.reserve = reserve;
        this.addTime = addTime;
        this.age = age;
        this.emotion = emotion;
        this.gender = gender;
        this.blur = blur;
        this.quality_score = quality_score;
        this.yaw = yaw;
    }

    public Face() {
    }

    public Long getAddTime() {
        return addTime;
    }

    public Float getAge() {
        return age;
    }

    public Float getBlur() {
        return blur;
    }

    public Double getConfidence() {
        return confidence;
    }

    public Float getEmotion() {
        return emotion;
    }

    public String getFaceID() {
        return faceID;
    }

    public Float getGender() {
        return gender;
    }

    public Long getId() {
        return id;
    }

    public String getImageID() {
        return ImageID;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getPeopleBox() {
        return peopleBox;
    }

    public Long getPeopleID() {
        return peopleID;
    }

    public Float getQuality_score() {
        return quality_score;
    }

    public String getReserve() {
        return reserve;
    }

    public Float getYaw() {
        return yaw;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public void setAge(Float age) {
        this.age = age;
    }

    public void setBlur(Float blur) {
        this.blur = blur;
    }

    public void setConfidence(Double confidence) {
        this.confidence = confidence;
    }

    public void setEmotion(Float emotion) {
        this.emotion = emotion;
    }

    public void setFaceID(String faceID) {
        this.faceID = faceID;
    }

    public void setGender(Float gender) {
        this.gender = gender;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageID(String ImageID) {
        this.ImageID = ImageID;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setPeopleBox(String peopleBox) {
        this.peopleBox = peopleBox;
    }

    public void setPeopleID(Long peopleID) {
        this.peopleID = peopleID;
    }

    public void setQuality_score(Float quality_score) {
        this.quality_score = quality_score;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    public void setYaw(Float yaw) {
        this.yaw = yaw;
    }

    /**
     * Leaves out addTime and the six float measurements.
     */
    @Override
    public String toString() {
        return "Face{" +
                "id=" + id +
                ", peopleID=" + peopleID +
                ", faceID='" + faceID + '\'' +
                ", ImageID='" + ImageID + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", peopleBox='" + peopleBox + '\'' +
                ", confidence=" + confidence +
                ", reserve='" + reserve + '\'' +
                '}';
    }
}
