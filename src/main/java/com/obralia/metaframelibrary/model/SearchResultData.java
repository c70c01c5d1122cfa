/*
 * Serves as one row of a multi-type list: getItemType returns itemType, which the MultiItemEntity
 * contract of the adapter library uses to choose the row's layout. A row can carry a Places,
 * People or Things record, a PhaseThinModel, a single LocalMedia, or an image path with a media
 * list, count and name. Nothing here ties which fields are filled to a given type. showType and
 * isShowPic are separate values that only callers set.
 */
package com.obralia.metaframelibrary.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obralia.aiapplib.db.People;
import com.obralia.aiapplib.db.Things;
import com.obralia.metaframelibrary.db.Places;
import com.obralia.metaframelibrary.entity.LocalMedia;

import java.util.List;

public class SearchResultData implements MultiItemEntity {
    public Places places;
    public People people;
    public Things things;

    public PhaseThinModel phaseThinModel;
    public LocalMedia localMedia;
    public String imgPath;
    public List<LocalMedia> mediaList;
    /**
     * Set on its own and not computed from mediaList, so it can differ from mediaList.size().
     */
    public int count;
    public String name;
    /**
     * Starts false. The accessor pair is isShowPic and setShowPic, and the field is also public.
     */
    public boolean isShowPic = false;
    /**
     * Defaults to 0, so a row never given setItemType reports type 0 to the adapter.
     */
    public int itemType;
    public int showType;

    public int getCount() {
        return count;
    }

    public String getImgPath() {
        return imgPath;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public List<LocalMedia> getMediaList() {
        return mediaList;
    }

    public String getName() {
        return name;
    }

    public People getPeople() {
        return people;
    }

    public PhaseThinModel getPhaseThinModel() {
        return phaseThinModel;
    }

    public Places getPlaces() {
        return places;
    }

    public int getShowType() {
        return showType;
    }

    public Things getThings() {
        return things;
    }

    public boolean isShowPic() {
        return isShowPic;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeople(People people) {
        this.people = people;
    }

    public void setPhaseThinModel(PhaseThinModel phaseThinModel) {
        this.phaseThinModel = phaseThinModel;
    }

    public void setPlaces(Places places) {
        this.places = places;
    }

    public void setShowPic(boolean showPic) {
        isShowPic = showPic;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setThings(Things things) {
        this.things = things;
    }
}
