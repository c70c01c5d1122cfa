/*
 * Pairs a category string with a boxed Float confidence, which is null until set, so unboxing it
 * before it is set throws NullPointerException.
 */
package com.obralia.metaframelibrary.model;

public class SendFrameThingsInfoModel {
    private String category;
    private Float confidence;

    public String getCategory() {
        return category;
    }

    public Float getConfidence() {
        return confidence;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setConfidence(Float confidence) {
        this.confidence = confidence;
    }
}
