/*
 * Plain data holder for one face collection record, holding a row id, the creator id, the
 * collection id string, a face count, a model version and a creation timestamp.
 */
package com.obralia.ailibrary.db.entity;

public class CollectionEntity {
    /**
     * Boxed Long, so it stays null until it is set.
     */
    private Long id;
    private Long userId;//创建者id
    private String collectionId;//人库id
    private Long faceCount;//人库人脸数
    private String modelVersion;//model版本
    private Long createdAt;//人库创建时间戳

    /**
     * Stores every argument as given with no checks, so any of them may be null.
     */
    public CollectionEntity(Long id, Long userId, String collectionId,
            Long faceCount, String modelVersion, Long createdAt) {
        this.id = id;
        this.userId = userId;
        this.collectionId = collectionId;
        this.faceCount = faceCount;
        this.modelVersion = modelVersion;
        this.createdAt = createdAt;
    }

    /**
     * Leaves every field null; the setters fill it in afterwards.
     */
    public CollectionEntity() {
    }

    public String getCollectionId() {
        return this.collectionId;
    }

    public Long getCreatedAt() {
        return this.createdAt;
    }

    public Long getFaceCount() {
        return this.faceCount;
    }

    public Long getId() {
        return this.id;
    }

    public String getModelVersion() {
        return this.modelVersion;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setFaceCount(Long faceCount) {
        this.faceCount = faceCount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
