/*
 * Describes one detected face: its ids, bounding box, attributes such as age, blur and yaw, and a
 * feature vector kept both as a float array and as comma-separated text. The string setter fills
 * both forms, while the array setter replaces only the array, so the two can then differ. The
 * array field is transient, so Java serialization and Gson's default handling skip it.
 */
package com.obralia.ailibrary.model;

/**
 * face
 */
public class Face extends BaseData {


    /**
     * Boxed fields such as this one stay null until set, unlike confidence, which starts at 0.0.
     */
    private Long peopleId;
    private double confidence;
    // --id--
    private String faceId;
    // --boundingBox--
    private FaceBoundingBox boundingBox;
    private String imageId;
    // --person_name--
    private String nameFromApp;
    //--age--
    private Float age;
    //--blur--
    private Float blur;
    //--quality_score--
    private Float quality_score;
    //--gender--
    private Float gender;
    //--emotion--
    private Float emotion;

    private transient float[] characteristic;
    private Float yaw;
    private String stringCharacteristic;


    /**
     * Stores the given array reference itself, so later changes by the caller show through
     * getCharacteristic; stringCharacteristic is left as it was.
     */
    public void setCharacteristic(float[] feature) {
        this.characteristic = feature;
    }

    // 逗号分隔的特征字符串，同时解析为 float 数组
    public void setCharacteristic(String feature) {
        // The text is stored before parsing, so it is kept even when parsing fails.
        this.stringCharacteristic = feature;

            try {
                // A null feature throws here and is caught below; an empty string gives one empty
                // entry whose parse fails, leaving the array unchanged. For example, "0.5,1.25"
                // yields {0.5f, 1.25f}.
                String[] featureInfo = feature.split(",");
                if(featureInfo !=null && featureInfo.length > 0){
                    // The array is replaced only after every entry parses, so a bad entry
                    // leaves characteristic untouched.
                    float[] parsed = new float[featureInfo.length];
                    for(int i = 0; i < featureInfo.length; i++){
                        parsed[i] = Float.parseFloat(featureInfo[i]);
                    }
                    characteristic = parsed;
                }
            }catch (Exception e){
                // A parse error is only printed, so the caller gets no signal.
                e.printStackTrace();
            }


    }

    public Float getAge() {
        return age;
    }

    public Float getBlur() {
        return blur;
    }

    public FaceBoundingBox getBoundingBox() {
        return boundingBox;
    }

    public float[] getCharacteristic(){
        return characteristic;
    }

    public double getConfidence() {
        return confidence;
    }

    public Float getEmotion() {
        return emotion;
    }

    public String getFaceId() {
        return faceId;
    }

    public Float getGender() {
        return gender;
    }

    public String getImageId() {
        return imageId;
    }


    public String getNameFromApp() {
        return nameFromApp;
    }

    public Long getPeopleId(){
        return peopleId;
    }

    public Float getQuality_score() {
        return quality_score;
    }

    public String getStringCharacteristic() {
        return stringCharacteristic;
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

    public void setBoundingBox(FaceBoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public void setEmotion(Float emotion) {
        this.emotion = emotion;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setGender(Float gender) {
        this.gender = gender;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setNameFromApp(String nameFromApp) {
        this.nameFromApp = nameFromApp;
    }

    public void setPeopleId(Long peopleId){
        this.peopleId = peopleId;
    }

    public void setQuality_score(Float quality_score) {
        this.quality_score = quality_score;
    }

    /**
     * Sets only the text; characteristic is not parsed from it, unlike setCharacteristic(String).
     */
    public void setStringCharacteristic(String stringCharacteristic) {
        this.stringCharacteristic = stringCharacteristic;
    }

    public void setYaw(Float yaw) {
        this.yaw = yaw;
    }
}
