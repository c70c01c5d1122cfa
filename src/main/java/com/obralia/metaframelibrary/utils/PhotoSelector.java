/*
 * One shared, in-memory list. One screen fills it with setSelected and the next screen reads it
 * with getSelectedPhotos.
 */
package com.obralia.metaframelibrary.utils;

import com.obralia.metaframelibrary.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the photos selected on one screen to the next one.
 */
public class PhotoSelector {
    private static final PhotoSelector INSTANCE = new PhotoSelector();
    /**
     * The same list object lives for the whole process; setSelected and clear change its contents
     * rather than replacing it.
     */
    private final List<LocalMedia> selected = new ArrayList<>();

    public static PhotoSelector getInstance() {
        return INSTANCE;
    }

    public void setSelected(List<LocalMedia> list) {
        selected.clear();
        if (list != null) selected.addAll(list);
    }

    public List<LocalMedia> getSelectedPhotos() {
        // Returns the live list, not a copy, so a later setSelected or clear also changes what an
        // earlier caller holds.
        return selected;
    }

    public void clear() {
        selected.clear();
    }
}
