/*
 * Holds one group of media with a header label and a time string, and gives the path of its first
 * item as the group's cover, or null when it has no items.
 */
package com.obralia.metaframelibrary.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of media for one date or folder: its header text, its date and its items.
 */
public class LocalMediaFolder {
    private String head;
    private String time;
    /**
     * Starts as an empty list, so a folder made with the no-argument constructor can take items at
     * once. The other constructor and setData may replace it, even with null.
     */
    private List<LocalMedia> data = new ArrayList<>();

    public LocalMediaFolder() {
    }

    public LocalMediaFolder(String head, String time, List<LocalMedia> data) {
        this.head = head;
        this.time = time;
        this.data = data;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<LocalMedia> getData() {
        return data;
    }

    public void setData(List<LocalMedia> data) {
        this.data = data;
    }

    /**
     * Null when the list is null or empty, otherwise the path of the item at index 0, in list
     * order.
     */
    public String getFirstImagePath() {
        return data == null || data.isEmpty() ? null : data.get(0).getPath();
    }
}
