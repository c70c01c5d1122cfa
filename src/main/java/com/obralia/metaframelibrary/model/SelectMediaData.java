/*
 * Pairs a date string with a list of LocalMedia. The no-arg constructor leaves both null, and a
 * list passed in is stored as is, so later changes by the caller show here.
 */
package com.obralia.metaframelibrary.model;

import com.obralia.metaframelibrary.entity.LocalMedia;

import java.util.List;

public class SelectMediaData {
    private String date;
    private List<LocalMedia> data;

    public SelectMediaData() {
    }

    public SelectMediaData(String date, List<LocalMedia> data) {
        this.date = date;
        this.data = data;
    }

    public List<LocalMedia> getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public void setData(List<LocalMedia> data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
