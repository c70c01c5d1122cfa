package com.obralia.ailibrary.model;

/**
 * One image label from the AI engine; the engine fills the fields. confidence is on a 0 to 1
 * scale.
 */
public class Label {
    public String category;
    public String subCategory;
    public String name;
    public double confidence;

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getName() {
        return name;
    }

    public double getConfidence() {
        return confidence;
    }
}
