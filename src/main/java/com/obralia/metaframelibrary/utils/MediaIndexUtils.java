package com.obralia.metaframelibrary.utils;

import android.text.TextUtils;

import com.obralia.metaframelibrary.entity.LocalMedia;

import java.util.List;

/**
 * Finds a media item in a list by path, else by id; -1 when absent.
 */
public class MediaIndexUtils {
    public static int indexOf(List<LocalMedia> list, LocalMedia media) {
        if (list == null || media == null) return -1;
        for (int i = 0; i < list.size(); i++) {
            LocalMedia m = list.get(i);
            if (!TextUtils.isEmpty(m.getPath()) && m.getPath().equals(media.getPath())) return i;
            if (m.getId() != 0 && m.getId() == media.getId()) return i;
        }
        return -1;
    }
}
