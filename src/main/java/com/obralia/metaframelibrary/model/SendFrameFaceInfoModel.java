/*
 * Carries face attributes (quality score, yaw, blur, gender, age, confidence and emotion) as boxed
 * Floats, along with a name, two feature strings and a bounding box kept as a string. Boxed Floats
 * stay null until set, which keeps "unset" apart from 0. Unboxing a null getter result into a
 * float throws NullPointerException. setName is the only setter that changes its input.
 */
package com.obralia.metaframelibrary.model;

import android.text.TextUtils;

public class SendFrameFaceInfoModel {
    private Float quality_score;
    private Float yaw;
    private Float blur;
    private Float gender;
    private Float age;
    private String name;
    private String faceFeatureStr;
    private String faceFeatureStr2;
    private String boundingBox;
    private Float confidence;
    private Float emotion;

    public void setName(String name) {
        // && binds tighter than ||, so the test reads as empty, or non-empty and equal to "null".
        // setName(null), setName("") and setName("null") all store "", while setName("abc") stores
        // "abc". Until setName is called, name is still null.
        if (TextUtils.isEmpty(name) || !TextUtils.isEmpty(name) && name.equals("null")) {
            this.name = "";
        } else {
            this.name = name;
        }
    }

    public Float getAge() {
        return age;
    }

    public Float getBlur() {
        return blur;
    }

    public String getBoundingBox() {
        return boundingBox;
    }

    public Float getConfidence() {
        return confidence;
    }

    public Float getEmotion() {
        return emotion;
    }

    public String getFaceFeatureStr() {
        return faceFeatureStr;
    }

    public String getFaceFeatureStr2() {
        return faceFeatureStr2;
    }

    public Float getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public Float getQuality_score() {
        return quality_score;
    }

    public Float getYaw() {
        return yaw;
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

    public void setConfidence(Float confidence) {
        this.confidence = confidence;
    }

    public void setEmotion(Float emotion) {
        this.emotion = emotion;
    }

    public void setFaceFeatureStr(String faceFeatureStr) {
        this.faceFeatureStr = faceFeatureStr;
    }

    public void setFaceFeatureStr2(String faceFeatureStr2) {
        this.faceFeatureStr2 = faceFeatureStr2;
    }

    public void setGender(Float gender) {
        this.gender = gender;
    }

    public void setQuality_score(Float quality_score) {
        this.quality_score = quality_score;
    }

    public void setYaw(Float yaw) {
        this.yaw = yaw;
    }
}
