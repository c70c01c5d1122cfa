/*
 * Plain holder for a KEY_WORDS row. The four-argument constructor and the setters fill the stored
 * fields, while count exists only in memory.
 */
package com.obralia.aiapplib.db;

/**
 * One search keyword (KEY_WORDS table). keyType: 1 person name, 2 thing category, 3 city, 5 date.
 * count is not stored; the search queries fill it.
 */
public class KeyWords {
    Long id;

    String keyWord;

    /**
     * Because keyType is a primitive int, an object made with the empty constructor reads 0, which
     * matches none of the listed kinds.
     */
    int keyType;

    String imgPath;

    /**
     * The constructor does not take count, so it stays 0 until setCount runs.
     */
    private int count;

    public KeyWords(Long id, String keyWord, int keyType, String imgPath) {
        this.id = id;
        this.keyWord = keyWord;
        this.keyType = keyType;
        this.imgPath = imgPath;
    }

    public KeyWords() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
