/*
 * Holds one shared instance that caches album folder lists for people, places, things, search
 * results and phase-than data, each map keyed by its category object. Callers store whole maps
 * through the save methods and read one key's folders through getMediaFolderList. getLocaMediaData
 * then flattens those folders into one media list for display. The people, places and things list
 * getters query the two database managers on every call and keep the latest copy in a field. A
 * stored map stays in place until the next save or a clear.
 */
package com.obralia.metaframelibrary.entity;

import com.obralia.aiapplib.db.DBAIManager;
import com.obralia.aiapplib.db.People;
import com.obralia.aiapplib.db.Things;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.db.Loaction;
import com.obralia.metaframelibrary.db.Places;
import com.obralia.metaframelibrary.model.SearchResultData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImagesItemAlbumObservable {

    /**
     * 单例
     */
    private static ImagesItemAlbumObservable sObserver;

    /**
     * These start as insertion-ordered maps; a save method swaps in the caller's map, which then
     * keeps its own ordering.
     */
    private Map<Object, List<LocalMediaFolder>> folderPeopleData = new LinkedHashMap<>();
    private Map<Object, List<LocalMediaFolder>> folderPlacesData = new LinkedHashMap<>();
    private Map<Object, List<LocalMediaFolder>> folderThingsData = new LinkedHashMap<>();
    private Map<Object, List<LocalMediaFolder>> folderSearchData = new LinkedHashMap<>();
    private Map<Object, List<LocalMediaFolder>> folderPhaseThanData = new LinkedHashMap<>();

    /**
     * Created on first call; every later call returns that same instance and its cached maps.
     */
    public static ImagesItemAlbumObservable getInstance() {
        if (sObserver == null) {
            sObserver = new ImagesItemAlbumObservable();
        }
        return sObserver;
    }

    /**
     * 清理预览图集数据
     */
    public void clearPreviewMediaData() {
        // Only the people, places and things maps are emptied; search and phase-than data stay.
        if (folderPeopleData != null) {
            folderPeopleData.clear();
        }
        if (folderPlacesData != null) {
            folderPlacesData.clear();
        }
        if (folderThingsData != null) {
            folderThingsData.clear();
        }
    }

    /**
     * 转成list
     */
    public List<LocalMedia> getLocaMediaData(List<LocalMediaFolder> folders) {
        // A null input gives null, not an empty list.
        if (folders == null) {
            return null;
        }
        List<LocalMedia> data = new ArrayList<>();
        for (int i = 0; i < folders.size(); i++) {
            LocalMediaFolder folder = folders.get(i);
            List<LocalMedia> images = folder.getData();
            // The items are changed in place, so objects still held by the folders see the new
            // count, flag and header too. For example, folders of 3 and 2 images give a list of 5:
            // the first three get count 3, the last two get count 2.
            for (LocalMedia localMedia : images) {
                localMedia.setImageCount(folder.getData().size());
                localMedia.setIsEndImg(false);
                localMedia.setHeader("");
                data.add(localMedia);
            }
        }

        return data;
    }

    /**
     * 获取数据
     */
    public List<LocalMediaFolder> getMediaFolderList(Object location) {
        List<LocalMediaFolder> list = null;
        // Loaction and Places keys are both looked up in the places map. A key of another type, or
        // one not stored, gives a new empty list rather than null.
        if (location instanceof People && getFolderPeopleData().containsKey(location)) {
            list = getFolderPeopleData().get(location);
        } else if (location instanceof Things && getFolderThingsData().containsKey(location)) {
            list = getFolderThingsData().get(location);
        } else if (location instanceof Loaction && getFolderPlacesData().containsKey(location)) {
            list = getFolderPlacesData().get(location);
        } else if (location instanceof Places && getFolderPlacesData().containsKey(location)) {
            list = getFolderPlacesData().get(location);
        } else if (location instanceof SearchResultData && getFolderSearchData().containsKey(location)) {
            list = getFolderSearchData().get(location);
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    private List<Object> peopleList;

    public List<Object> getPeopleList(boolean show) {
        // Each call queries again and replaces peopleList with a fresh list, so earlier returned
        // lists are not updated.
        List<People> peoples = DBAIManager.getInstance().getPeopleList(show);
        peopleList = new ArrayList<>();
        peopleList.addAll(peoples);
        // The list from the database manager is emptied after its rows are copied; only the
        // returned copy keeps them.
        peoples.clear();
        return peopleList;
    }

    private List<Object> placesList;

    public List<Object> getPlacesList() {
        // Places come from DBManager as Loaction rows, while people and things come from
        // DBAIManager.
        List<Loaction> loactions = DBManager.getInstance().queryLoaction();
        placesList = new ArrayList<>();
        placesList.addAll(loactions);
        loactions.clear();
        return placesList;
    }

    private List<Object> thingsList;

    public List<Object> getThingsList() {
        List<Things> things = DBAIManager.getInstance().getThingsList();
        thingsList = new ArrayList<>();
        thingsList.addAll(things);
        things.clear();
        return thingsList;
    }


    public Map<Object, List<LocalMediaFolder>> getFolderPeopleData() {
        return folderPeopleData;
    }

    public Map<Object, List<LocalMediaFolder>> getFolderPhaseThanData() {
        return folderPhaseThanData;
    }

    public Map<Object, List<LocalMediaFolder>> getFolderPlacesData() {
        return folderPlacesData;
    }

    public Map<Object, List<LocalMediaFolder>> getFolderSearchData() {
        return folderSearchData;
    }

    public Map<Object, List<LocalMediaFolder>> getFolderThingsData() {
        return folderThingsData;
    }


    /**
     * Replaces the whole map reference instead of merging, so earlier entries are dropped. Later
     * getters return the caller's own map, and a clear empties that map as well.
     */
    public void saveMediaPeopleData(Map<Object, List<LocalMediaFolder>> newFolderData, Object location) {
        this.folderPeopleData = newFolderData;
    }

    public void saveMediaPhaseThanData(Map<Object, List<LocalMediaFolder>> newFolderData, Object location) {
        this.folderPhaseThanData = newFolderData;
    }

    public void saveMediaPlacesData(Map<Object, List<LocalMediaFolder>> newFolderData, Object location) {
        this.folderPlacesData = newFolderData;
    }

    public void saveMediaSearchData(Map<Object, List<LocalMediaFolder>> newFolderData, Object location) {
        this.folderSearchData = newFolderData;
    }

    public void saveMediaThingsData(Map<Object, List<LocalMediaFolder>> newFolderData, Object location) {
        this.folderThingsData = newFolderData;
    }

}
