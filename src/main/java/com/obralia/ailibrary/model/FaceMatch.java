/*
 * Pairs a matched face with its similarity score; until set, the face is null and the score is
 * 0.0.
 */
package com.obralia.ailibrary.model;

/**
 * face match
 */
public class FaceMatch {
    private Face face;
    private double similarity;

    public Face getFace() {
        return face;
    }

    public double getSimilarity() {
        return similarity;
    }

    public void setFace(Face face) {
        this.face = face;
    }

    public void setSimilarity(double similarity) {
        this.similarity = similarity;
    }
}
