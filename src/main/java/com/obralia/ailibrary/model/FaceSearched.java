/*
 * A Face extended with a list of matches to other faces, built by copying an existing Face.
 */
package com.obralia.ailibrary.model;

import java.util.List;

/**
 * face search result
 */
public class FaceSearched extends Face {
    /**
     * Copies the ids, box and attributes but not peopleId, nameFromApp or either feature form, and
     * shares the same box object. faceMatches stays null until set, and a null face throws.
     */
    public static FaceSearched from(Face face){
        FaceSearched faceSearched = new FaceSearched();
        faceSearched.setFaceId(face.getFaceId());
        faceSearched.setBoundingBox(face.getBoundingBox());
        faceSearched.setConfidence(face.getConfidence());
        faceSearched.setImageId(face.getImageId());
        faceSearched.setAge(face.getAge());
        faceSearched.setBlur(face.getBlur());
        faceSearched.setQuality_score(face.getQuality_score());
        faceSearched.setGender(face.getGender());
        faceSearched.setEmotion(face.getEmotion());
        faceSearched.setYaw(face.getYaw());
        return faceSearched;

    }

    List<FaceMatch> faceMatches;

    public List<FaceMatch> getFaceMatches() {
        return faceMatches;
    }

    public void setFaceMatches(List<FaceMatch> faceMatches) {
        this.faceMatches = faceMatches;
    }
}
