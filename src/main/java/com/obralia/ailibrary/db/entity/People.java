/*
 * Plain record for a registered person, holding a row id, a user name, a face id, an image path, a
 * face box string and a reserved text field. PoepleManager queries these rows by faceID and by id.
 */
package com.obralia.ailibrary.db.entity;

public class People {
    /**
     * The fields have no access modifier, so classes in this package can read or write them
     * without the accessors.
     */
    Long id;

    String userName;

    String faceID;

    String imgPath;

    String faceBox;

    String reserved;

    public People(Long id, String userName, String faceID, String imgPath,
            String faceBox, String reserved) {
        this.id = id;
        this.userName = userName;
        this.faceID = faceID;
        this.imgPath = imgPath;
        this.faceBox = faceBox;
        this.reserved = reserved;
    }

    /**
     * Leaves every field null, including id.
     */
    public People() {
    }

    public String getFaceBox() {
        return this.faceBox;
    }

    public String getFaceID() {
        return this.faceID;
    }

    public Long getId() {
        return this.id;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public String getReserved() {
        return this.reserved;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setFaceBox(String faceBox) {
        this.faceBox = faceBox;
    }

    public void setFaceID(String faceID) {
        this.faceID = faceID;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
