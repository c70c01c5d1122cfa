/*
 * Wraps a LocalMedia item, or a header title with no item, as one section entry for a sectioned
 * list.
 */
package com.obralia.metaframelibrary.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ImageSection extends SectionEntity<LocalMedia> {

    public ImageSection(boolean isHeader, String header) {//标题需要
        super(isHeader, header);
    }

    public ImageSection(LocalMedia t) {//传入内容数据
        super(t);
    }
}
