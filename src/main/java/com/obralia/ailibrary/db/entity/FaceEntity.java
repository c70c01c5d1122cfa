/*
 * Holds one stored face: its ids, image path, detection confidence, bounding box text, attribute
 * scores such as age, gender, emotion, blur, quality and yaw, a link to a People row, and two
 * float feature vectors. The nested converter turns each float array to and from a byte array
 * through FloatArrayCodec. toFace copies the identifying and attribute fields into a Face model.
 * toString prints only the ids, paths, confidence, box, detail, timestamp and peopleId.
 */
package com.obralia.ailibrary.db.entity;

import com.obralia.ailibrary.model.Face;
import com.obralia.ailibrary.model.FaceBoundingBox;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.obralia.ailibrary.db.FloatArrayCodec;

/**
 * 人脸库
 */
public class FaceEntity {
    private Long id;

    private String faceId;

    private String imageId;

    private String imagePath;


    private Float confidence;

    private float[] faceFeatureArray;

    /**
     * Neither string form of the features is set by the full constructor; both stay null until
     * their setters run.
     */
    private String faceFeatureStr;

    private String boundingBox;

    //保存扩展信息
    private String detail;

    private Long createdAt;//人脸创建时间戳

    /**
     * The attribute scores are all boxed and may be null; toFace passes them on as they are.
     */
    private Float age;
    private Float emotion;
    private Float gender;
    private Float blur;
    private Float quality_score;//采集的质量分数
    private Float yaw;

    private String name;//人脸的名称
    /**
     * Starts at -1 for the no-arg constructor, but the full constructor overwrites it with
     * whatever it receives, including null.
     */
    private Long peopleId = -1L;//对应人口表中的id

    private float[] faceFeatureArray2;

    private String faceFeatureStr2;

    @Override
    public String toString() {
        // Leaves out both feature arrays, their string forms, name and the attribute scores.
        return "FaceEntity{" +
                "id=" + id +
                ", faceId='" + faceId + '\'' +
                ", imageId='" + imageId + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", confidence=" + confidence +
                ", boundingBox='" + boundingBox + '\'' +
                ", detail='" + detail + '\'' +
                ", createdAt=" + createdAt +
                ", peopleId=" + peopleId +
                '}';
    }

    /**
     * There are two setConfidence overloads: this primitive one boxes its argument, and the Float
     * one below also accepts null.
     */
    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    /**
     * Builds a new Face on each call. imagePath, detail, createdAt, name, peopleId and both
     * feature vectors are not carried over, and the box string is handed to FaceBoundingBox.of.
     */
    public Face toFace() {
        Face face = new Face();
        face.setFaceId(faceId);
        face.setImageId(imageId);
        face.setConfidence(confidence);
        face.setBoundingBox(FaceBoundingBox.of(boundingBox));
        face.setAge(getAge());
        face.setYaw(getYaw());
        face.setGender(getGender());
        face.setQuality_score(getQuality_score());
        face.setEmotion(getEmotion());
        face.setBlur(getBlur());
        return face;
    }

    /**
     * A null value in either direction yields null without calling FloatArrayCodec, so an absent
     * vector round-trips as null.
     */
    public static class FloatArrayByteArrayConverter implements PropertyConverter<float[], byte[]> {
        @Override
        public float[] convertToEntityProperty(byte[] databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return FloatArrayCodec.toFloats(databaseValue);
            }
        }

        @Override
        public byte[] convertToDatabaseValue(float[] entityProperty) {
            if (entityProperty == null) {
                return null;
            } else {
                return FloatArrayCodec.toBytes(entityProperty);
            }
        }
    }

    public void setConfidence(Float confidence) {
        this.confidence = confidence;
    }

    /**
     * Arguments are stored as given and the arrays are not copied, so later changes to a passed
     * array show through the getters.
     */
    public FaceEntity(Long id, String faceId, String imageId, String imagePath,
                      Float confidence, float[] faceFeatureArray, String boundingBox, String detail, Long createdAt,
                      Long peopleId, Float age, Float emotion, Float gender, Float blur, Float quality_score,
                      Float yaw, String name, float[] faceFeatureArray2) {
        this.id = id;
        this.faceId = faceId;
        this.imageId = imageId;
        this.imagePath = imagePath;
        this.confidence = confidence;
        this.faceFeatureArray = faceFeatureArray;
        this.boundingBox = boundingBox;
        this.detail = detail;
        this.createdAt = createdAt;
        this.peopleId = peopleId;
        this.age = age;
        this.emotion = emotion;
        this.gender = gender;
        this.blur = blur;
        this.quality_score = quality_score;
        this.yaw = yaw;
        this.name = name;
        this.faceFeatureArray2 = faceFeatureArray2;
    }

    /**
     * Leaves every field null except peopleId, which starts at -1.
     */
    public FaceEntity() {
    }

    public Float getAge() {
        return this.age;
    }

    public Float getBlur() {
        return this.blur;
    }

    public String getBoundingBox() {
        return this.boundingBox;
    }

    /**
     * Unboxes confidence, so it throws NullPointerException when the field is null, for example
     * after the no-arg constructor with no setConfidence call.
     */
    public float getConfidence() {
        return this.confidence;
    }

    public Long getCreatedAt() {
        return this.createdAt;
    }

    public String getDetail() {
        return this.detail;
    }

    public Float getEmotion() {
        return this.emotion;
    }

    /**
     * Returns the stored array itself, so a caller that edits it changes this entity's vector.
     */
    public float[] getFaceFeatureArray() {
        return this.faceFeatureArray;
    }

    public float[] getFaceFeatureArray2() {
        return this.faceFeatureArray2;
    }

    public String getFaceFeatureStr() {
        return faceFeatureStr;
    }

    public String getFaceFeatureStr2() {
        return faceFeatureStr2;
    }

    public String getFaceId() {
        return this.faceId;
    }

    public Float getGender() {
        return this.gender;
    }

    public Long getId() {
        return this.id;
    }

    public String getImageId() {
        return this.imageId;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getName() {
        return this.name;
    }

    public Long getPeopleId() {
        return this.peopleId;
    }

    public Float getQuality_score() {
        return this.quality_score;
    }

    public Float getYaw() {
        return this.yaw;
    }

    public void setAge(Float age) {
        this.age = age;
    }

    public void setBlur(Float blur) {
        this.blur = blur;
    }

    public void setBoundingBox(String boundingBox) {
        this.boundingBox = boundingBox;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEmotion(Float emotion) {
        this.emotion = emotion;
    }

    public void setFaceFeatureArray(float[] faceFeatureArray) {
        this.faceFeatureArray = faceFeatureArray;
    }

    public void setFaceFeatureArray2(float[] faceFeatureArray2) {
        this.faceFeatureArray2 = faceFeatureArray2;
    }

    public void setFaceFeatureStr(String faceFeatureStr) {
        this.faceFeatureStr = faceFeatureStr;
    }

    public void setFaceFeatureStr2(String faceFeatureStr2) {
        this.faceFeatureStr2 = faceFeatureStr2;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setGender(Float gender) {
        this.gender = gender;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Accepts null, which replaces the -1 default.
     */
    public void setPeopleId(Long peopleId) {
        this.peopleId = peopleId;
    }

    public void setQuality_score(Float quality_score) {
        this.quality_score = quality_score;
    }

    public void setYaw(Float yaw) {
        this.yaw = yaw;
    }
}
