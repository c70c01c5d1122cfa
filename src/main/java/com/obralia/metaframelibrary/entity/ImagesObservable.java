/*
 * Holds one shared store of album data and turns it into the flat header-and-item section lists
 * that the album grids show. Loaders hand in folder lists, maps and models through the save and
 * set methods, and the getters and builders then read that shared state, so each builder must run
 * after the data it reads has been saved. getAllPictureDate walks the year, month and day tree of
 * allPictureModel to rebuild the day, month and year section lists, dayDateMap and the path maps.
 * getGridData(int) lays saved folders out under headers and fills videoDateMap. Header titles
 * recorded through saveMarkUnfoldHead, filed under the current PhotoAlbumActivity.showType, change
 * how both builders split shown and hidden items.
 */
package com.obralia.metaframelibrary.entity;

import android.text.TextUtils;

import com.obralia.metaframelibrary.MetaSDKInit;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.model.AllPictureModel;
import com.obralia.metaframelibrary.ui.PhotoAlbumActivity;
import com.obralia.metaframelibrary.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.obralia.metaframelibrary.utils.MediaTypeUtils;

/**
 * Every field is per instance, but getInstance hands out one shared instance, so all callers read
 * and overwrite the same state.
 */
public class ImagesObservable {

    /**
     * 需要折叠的标签
     */
    private Map<Integer, List<String>> markUnFoldData = new HashMap<>();
    private static ImagesObservable sObserver;

    /**
     * clearPreviewMediaData empties this list in place, so the very list object the caller saved
     * is emptied too.
     */
    private List<LocalMediaFolder> folderData;
    //预览界面数据需要使用
    private List<LocalMediaFolder> folderVideoData;
    private List<LocalMediaFolder> folderDataYY;  //年份分组
    private List<LocalMediaFolder> folderDataYYMM; //月份分组
   /**
    * Public and also replaced wholesale by saveMediaPhaseThinData; getMediaFolderList can flatten
    * such a map into one list.
    */
   public Map<String, List<LocalMediaFolder>> folderList=new HashMap<>();
    public List<Object> phaseThinModelList=new ArrayList<>();
    private List<LocalMedia> shapeData;
    public AllPictureModel allPictureModel =  new AllPictureModel();
    /**
     * Day header title to a position in imageSections; cleared and refilled by getAllPictureDate,
     * which also re-keys entries when days are joined under one title.
     */
    public Map<String,Integer> dayDateMap = new LinkedHashMap<>();
    /**
     * Header title to its index in the list returned by getGridData(int); filled in photo and
     * video modes alike.
     */
    public  Map<String,Integer> videoDateMap = new LinkedHashMap<>();
    /**
     * The day, month and year lists are replaced with new lists on each getAllPictureDate call, so
     * references taken earlier keep the old content.
     */
    public ArrayList<ImageSection> imageSections;
    public ArrayList<ImageSection> imageSectionsMon;
    public ArrayList<ImageSection> imageSectionsYear;
    /**
     * Header title to the trailing day items left out of imageSections; getAllPictureDate adds,
     * moves and removes entries but never clears the map, while clearPreviewMediaData and
     * getGridData(10001) do.
     */
    public Map<String,List<ImageSection>> moreImg = new HashMap<>();
    /**
     * Real path to each day item whose path was folded into a shown first item through
     * moreShowPath rather than shown itself.
     */
    public Map<String, LocalMedia> moreDayLocalMediaList;
    /**
     * Year header to the month cover copies listed under that year.
     */
    public Map<String, List<LocalMedia>> moreYearLocalMediaList;
    /**
     * Real path to each month item folded into a month cover instead of being shown.
     */
    public Map<String, LocalMedia> moreMonthLocalMediaList;
    /**
     * Header titles written by getGridData(List), cleared at the start of each call.
     */
    public List<String> itemDateList = new ArrayList<>();



    /**
     * Creates the instance lazily; the second null check inside the lock keeps two threads that
     * both saw null from each creating one, and later calls return the same object.
     */
    public static ImagesObservable getInstance() {
        if (sObserver == null) {
            synchronized (ImagesObservable.class) {
                if (sObserver == null) {
                    sObserver = new ImagesObservable();
                }
            }
        }
        return sObserver;
    }

    /**
     * The save and set methods store the caller's collection by reference rather than copying it,
     * so later changes through either reference are shared.
     */
    public void saveShowPhaseThinData(List<Object> data) {
        this.phaseThinModelList = data;
    }

    public List<Object> getShowPhaswThinData() {
        return phaseThinModelList;
    }
    public void saveMediaData(List<LocalMediaFolder> data) {
        this.folderData = data;
    }
    public void saveMediaDataYY(List<LocalMediaFolder> data) {
        this.folderDataYY = data;
    }
    public void saveMediaDataYYMM(List<LocalMediaFolder> data) {
        this.folderDataYYMM = data;
    }
    public void saveMediaPhaseThinData(Map<String, List<LocalMediaFolder>> data) {
        this.folderList = data;
    }

    public void saveMediaVideoData(List<LocalMediaFolder> data) {
        this.folderVideoData = data;
    }

    public void setShapeData(List<LocalMedia> shapeData) {
        this.shapeData = shapeData;
    }

    /**
     * Never returns null: a missing list yields a fresh empty list that is not stored, so items
     * added to it are lost. The other list getters below follow the same rule.
     */
    public List<LocalMediaFolder> getFolderData() {
        return folderData == null ? new ArrayList<>() : folderData;
    }
    public List<LocalMediaFolder> getFolderDataYY() {
        return folderDataYY == null ? new ArrayList<>() : folderDataYY;
    }
    public List<LocalMediaFolder> getFolderDataYYMM() {
        return folderDataYYMM == null ? new ArrayList<>() : folderDataYYMM;
    }
    public List<LocalMediaFolder> getFolderVideoData() {
        return folderVideoData == null ? new ArrayList<>() : folderVideoData;

    }
    /**
     * Returns the stored map itself, which starts as an empty HashMap and is null only if null was
     * saved.
     */
    public synchronized Map<String, List<LocalMediaFolder>> getPhaseThinFolderData() {
        return folderList;

    }
    public List<LocalMedia> getShapeData() {
        return shapeData == null ? new ArrayList<>() : shapeData;
    }
    /**
     * Tips：可以保存一个列表下被折叠的Item
     *
     * @param headTag item tag
     */
    public void saveMarkUnfoldHead(String headTag) {
        // Marks are filed under the mode in effect now, so a mark made in one mode is not seen in
        // another; the same title can be added more than once.
        if (markUnFoldData.containsKey(PhotoAlbumActivity.showType)) {
            markUnFoldData.get(PhotoAlbumActivity.showType).add(headTag);
        } else {
            List<String> header = new ArrayList<>();
            header.add(headTag);
            markUnFoldData.put(PhotoAlbumActivity.showType, header);
        }

    }

    public void setAllPictureModel( AllPictureModel obj) {
        allPictureModel = obj;
    }
    /**
     * Tips：获取一个列表下被折叠的Item
     *
     */
    public List<String> getMarkUnfoldHead() {
        // Returns the stored list itself, so changes by the caller alter the marks; the empty list
        // returned for a mode with no marks is not stored.
        if (markUnFoldData.containsKey(PhotoAlbumActivity.showType)) {
            return markUnFoldData.get(PhotoAlbumActivity.showType);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Tips ： 刷新预览数据
     *
     */
    public void clearPreviewMediaData() {
        // Only photo and video folders, the marks and moreImg are reset; the year, month and
        // phase-thin data, the section lists and the date maps stay as they are.
        if (folderData != null) {
            folderData.clear();
        }
        if (folderVideoData != null) {
            folderVideoData.clear();
        }
        markUnFoldData.clear();
        moreImg.clear();
    }


    /**
     * Tips : 读取预览数据
     *
     */
    public synchronized List<LocalMedia> readPreviewMediaData() {
        // Flattens the media of every folder, in folder order, into a new list: video folders when
        // PhotoAlbumActivity.showType is 10002, photo folders otherwise. The media objects are
        // added by reference, not copied.
        List<LocalMedia> mediaAll = new ArrayList<>();
        List<LocalMediaFolder> localMediaFolders;
        switch (PhotoAlbumActivity.showType) {
            case 10001:
                localMediaFolders = getFolderData();
                break;
            case 10002:
                localMediaFolders = getFolderVideoData();
                break;
            default:
                localMediaFolders = getFolderData();
                break;
        }
        for (LocalMediaFolder localMediaFolder : localMediaFolders) {
            List<LocalMedia> media = localMediaFolder.getData();
            mediaAll.addAll(media);
        }
        return mediaAll;
    }
    public List<LocalMediaFolder> getMediaFolderList(Map<String, List<LocalMediaFolder>> mediaData) {
        // Concatenates every value list of the map; the order follows the map's key iteration,
        // which a HashMap does not fix, and a key mapped to null makes addAll throw
        // NullPointerException.
        List<LocalMediaFolder> songCount = new ArrayList<>();
        for (String key : mediaData.keySet()) {
            List<LocalMediaFolder> list = mediaData.get(key);
            songCount.addAll(list);
        }
        return songCount;
    }
    public List<ImageSection> getAllPictureDate() {
        // Rebuilds all three section lists and the path maps from allPictureModel and returns the
        // day list. Each day adds a header and then items, but a day that follows a header holding
        // only one or two slots is joined into it instead. Within a header the first three slots
        // collapse into one shown item whose moreShowPath lists the others, and trailing items
        // that leave a row of three unfilled or pass a cap near thirty go into moreImg.
        imageSections = new ArrayList<>();
        imageSectionsMon = new ArrayList<>();
        imageSectionsYear = new ArrayList<>();
        moreYearLocalMediaList = new HashMap<>();
        moreMonthLocalMediaList  = new HashMap<>();
        moreDayLocalMediaList = new HashMap<>();
        // dayDateMap is cleared here, but moreImg is not, so entries from earlier runs stay unless
        // this run rewrites or removes them.
        dayDateMap.clear();
        // Collects the comma-separated real paths folded into the current header's first item;
        // replaced at each fresh header and set to null once flushed.
        StringBuffer stringBuffer = null;
        // itemCount counts slots used since the last header and is not reset per day, month or
        // year, so a short day's count carries into the next day and drives the join below.
        int itemCount = 0;
        for (AllPictureModel.YearModel yearModel : allPictureModel.getYearModel()) {
            // A copy is made so that setting the year text as its header leaves the media held by
            // the model unchanged; the year list registered here is filled with month covers
            // below.
            LocalMedia yearMedia = modifyField(yearModel.yearMedia,yearModel.time);
            ImageSection imageSection = new ImageSection(yearMedia);
            imageSectionsYear.add(imageSection);
            List<LocalMedia> yearList = new ArrayList<LocalMedia>();
            moreYearLocalMediaList.put(yearMedia.getHeader(),yearList);
                for (AllPictureModel.YearModel.MonthModel monthModel : yearModel.getMonthModel()) {
                    // The cover's header is one space-separated token of the month text, picked by
                    // an index read from a string resource; a non-numeric value or an index past
                    // the token count throws here, outside any catch.
                    LocalMedia monthMedia = modifyField(monthModel.monMedia,monthModel.time.split(" ")[Integer.valueOf(MetaSDKInit.getInstance().mContext.getString(R.string.month_mon_idx)).intValue()]);
                    yearList.add(monthMedia);
                    for (AllPictureModel.YearModel.MonthModel.DayModel dayModel : monthModel.getDayModel()) {

                        // tip is the title under which this day's hidden items are filed, more
                        // collects them, and other_flag set means the title is marked, so nothing
                        // of this day is hidden.
                        String tip = "";
                        ArrayList<ImageSection> more = new  ArrayList<ImageSection>();
                        boolean other_flag = false;
                        try {
                            // The two branches differ only in the new title: the Today string when
                            // the day's time is today, else the day's own time text. If the check
                            // throws, the exception is printed, no header is added, tip stays
                            // empty and itemCount keeps its old value.
                            if (DateUtils.isToday(dayModel.getTime())) {
                                ImageSection sectionHead = new ImageSection(true, MetaSDKInit.getInstance().mContext.getString(R.string.Today));
                                // A count of 1 or 2 means the previous header holds fewer than
                                // three slots; only its first item is in the list (the rest sit in
                                // stringBuffer), so that header is second from the end and this
                                // day is joined into it.
                                if (itemCount < 3 && itemCount > 0) {
                                    if (imageSections.get(imageSections.size() - 1 - 1).isHeader) {
                                        List<ImageSection> moved = null;
                                        // A title that already holds '-' keeps only its text
                                        // before the first '-': joining B into A gives 'A-B', and
                                        // joining C afterwards gives 'A-C'. The old title's
                                        // dayDateMap and moreImg entries are moved to the new
                                        // title.
                                        if (imageSections.get(imageSections.size() - 1 - 1).header.contains("-")) {
                                            if (dayDateMap.containsKey(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                dayDateMap.remove(imageSections.get(imageSections.size() - 1 - 1).header);
                                            }
                                            if (moreImg.containsKey(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                moved = moreImg.remove(imageSections.get(imageSections.size() - 1 - 1).header);
                                            }
                                            StringBuilder sb = new StringBuilder();
                                            // 拼接拆分后的首段并写回标题
                                            String[] parts = imageSections.get(imageSections.size() - 1 - 1).header.split("-");
                                            parts[0] = sb.append(parts[0]).append("-").append(sectionHead.header).toString();
                                            imageSections.get(imageSections.size() - 1 - 1).header = parts[0];
                                            dayDateMap.put(imageSections.get(imageSections.size() - 1 - 1).header, imageSections.size() - 1);
                                            tip = imageSections.get(imageSections.size() - 1 - 1).header;
                                            if (moved != null) {
                                                moreImg.put(imageSections.get(imageSections.size() - 1 - 1).header, moved);
                                            }
                                            // A marked joined title shows all its items, so its
                                            // saved hidden list is dropped and other_flag keeps
                                            // this day from hiding more.
                                            if (getMarkUnfoldHead().contains(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                if (moreImg.containsKey(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                    moreImg.remove(imageSections.get(imageSections.size() - 1 - 1).header);
                                                }
                                                other_flag = true;
                                            }
                                        } else {
                                            // A plain title gets '-' and the new day's title
                                            // appended, then its map entries are re-filed as in
                                            // the branch above.
                                            if (dayDateMap.containsKey(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                dayDateMap.remove(imageSections.get(imageSections.size() - 1 - 1).header);
                                            }
                                            if (moreImg.containsKey(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                moved = moreImg.remove(imageSections.get(imageSections.size() - 1 - 1).header);
                                            }
                                            ImageSection section = imageSections.get(imageSections.size() - 1 - 1);
                                            section.header = section.header + "-" + sectionHead.header;
                                            dayDateMap.put(imageSections.get(imageSections.size() - 1 - 1).header, imageSections.size() - 1);
                                            tip = imageSections.get(imageSections.size() - 1 - 1).header;
                                            if (moved != null) {
                                                moreImg.put(imageSections.get(imageSections.size() - 1 - 1).header, moved);
                                            }
                                            if (getMarkUnfoldHead().contains(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                if (moreImg.containsKey(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                    moreImg.remove(imageSections.get(imageSections.size() - 1 - 1).header);
                                                }
                                                other_flag = true;
                                            }
                                        }
                                    }
                                } else {
                                    // Fresh header: register its index, start a new path buffer
                                    // and restart the slot count.
                                    imageSections.add(sectionHead);
                                    tip = sectionHead.header;
                                    dayDateMap.put(tip, imageSections.size() - 1);
                                    stringBuffer = new StringBuffer();
                                    itemCount = 0;
                                    // A marked title shows all its items, so any hidden list saved
                                    // for it in an earlier run is removed.
                                    if (getMarkUnfoldHead().contains(sectionHead.header)) {
                                        if (moreImg.containsKey(sectionHead.header)) {
                                            moreImg.remove(sectionHead.header);
                                        }
                                        other_flag = true;
                                    }
                                }
                            } else {
                                // Same steps as the today branch, with the day's own time text as
                                // the new title.
                                ImageSection sectionHead = new ImageSection(true,dayModel.time);
                                if (itemCount < 3 && itemCount > 0) {
                                    if (imageSections.get(imageSections.size() - 1 - 1).isHeader) {
                                        List<ImageSection> moved = null;
                                        if (imageSections.get(imageSections.size() - 1 - 1).header.contains("-")) {
                                            if (dayDateMap.containsKey(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                dayDateMap.remove(imageSections.get(imageSections.size() - 1 - 1).header);
                                            }
                                            if (moreImg.containsKey(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                moved = moreImg.remove(imageSections.get(imageSections.size() - 1 - 1).header);
                                            }
                                            StringBuilder sb = new StringBuilder();
                                            // Keeps the text before the first '-' and appends the
                                            // new day's title.
                                            sb.append(imageSections.get(imageSections.size() - 1 - 1).header.split("-")[0]).append("-").append(sectionHead.header);
                                            imageSections.get(imageSections.size() - 1 - 1).header = sb.toString();
                                            dayDateMap.put(imageSections.get(imageSections.size() - 1 - 1).header, imageSections.size() - 1);
                                            tip = imageSections.get(imageSections.size() - 1 - 1).header;
                                            if (moved != null) {
                                                moreImg.put(imageSections.get(imageSections.size() - 1 - 1).header, moved);
                                            }
                                            if (getMarkUnfoldHead().contains(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                if (moreImg.containsKey(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                    moreImg.remove(imageSections.get(imageSections.size() - 1 - 1).header);
                                                }
                                                other_flag = true;
                                            }
                                        } else {
                                            if (dayDateMap.containsKey(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                dayDateMap.remove(imageSections.get(imageSections.size() - 1 - 1).header);
                                            }
                                            if (moreImg.containsKey(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                moved = moreImg.remove(imageSections.get(imageSections.size() - 1 - 1).header);
                                            }
                                            ImageSection section = imageSections.get(imageSections.size() - 1 - 1);
                                            section.header = section.header + "-" + sectionHead.header;
                                            dayDateMap.put(imageSections.get(imageSections.size() - 1 - 1).header, imageSections.size() - 1);
                                            tip = imageSections.get(imageSections.size() - 1 - 1).header;
                                            if (moved != null) {
                                                moreImg.put(imageSections.get(imageSections.size() - 1 - 1).header, moved);
                                            }
                                            if (getMarkUnfoldHead().contains(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                if (moreImg.containsKey(imageSections.get(imageSections.size() - 1 - 1).header)) {
                                                    moreImg.remove(imageSections.get(imageSections.size() - 1 - 1).header);
                                                }
                                                other_flag = true;
                                            }
                                        }
                                    }
                                } else {
                                    // Same fresh-header steps as in the today branch.
                                    imageSections.add(sectionHead);
                                    dayDateMap.put(sectionHead.header, imageSections.size() - 1);
                                    tip = sectionHead.header;
                                    stringBuffer = new StringBuffer();
                                    itemCount = 0;
                                    if (getMarkUnfoldHead().contains(sectionHead.header)) {
                                        if (moreImg.containsKey(sectionHead.header)) {
                                            moreImg.remove(sectionHead.header);
                                        }
                                        other_flag = true;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        int size;
                        // size counts the slots the header holds once this day is added: on a
                        // join, the carried slots plus the day's items. Example: a carried count
                        // of 1 and a day of 5 items give 6.
                        if (itemCount < 3 && itemCount > 0) {
                            size = (dayModel.getDayList().size() + itemCount);
                        } else {
                            size = dayModel.getDayList().size();
                        }
                        // 倍数模块
                        int yu = size % 3;
                        int yu2 = (size - 1) % 3;
                        // ju30 and ju28 switch on the cap on shown items for days without and with
                        // an image first.
                        boolean ju30 = false;
                        boolean ju28 = false;
                        if (size > 30) {
                            ju30 = true;
                        }
                        if (size > 28) {
                            ju28 = true;
                        }
                        // aintersetc moves the cap earlier when the buffer is flushed before index
                        // 3, which happens on a join; t records that the first item was an image.
                        int aintersetc = 0;
                        boolean t = false;
                        for (int i = 0; i < dayModel.getDayList().size(); i++) {
                            LocalMedia data = dayModel.getDayList().get(i);
                            // First three slots. An image that is the first item after a header
                            // takes all three at once (itemCount jumps to 2, then 3), so nothing
                            // is folded into it. Any other first item is shown, and the next two
                            // are not shown; their real paths go to stringBuffer and
                            // moreDayLocalMediaList.
                            if (itemCount <= 2) {
                                if (MediaTypeUtils.isImage(data.getMimeType()) && itemCount == 0 && imageSections.get(imageSections.size() - 1).isHeader) {
                                    ImageSection section = new ImageSection(data);
                                    imageSections.add(section);
                                    itemCount = 2;
                                    t = true;
                                } else {
                                    if (itemCount == 0 && imageSections.get(imageSections.size() - 1).isHeader) {
                                        ImageSection section = new ImageSection(data);
                                        imageSections.add(section);
                                    } else {
                                        moreDayLocalMediaList.put(data.getRealPath(), data);
                                        if (TextUtils.isEmpty(stringBuffer)) {
                                            stringBuffer.append(data.getRealPath());
                                        } else {
                                            stringBuffer.append("," + data.getRealPath());
                                        }
                                    }
                                    // If the day ends on the third slot, the paths are written
                                    // onto the shown first item now, since the flush below is
                                    // never reached; the buffer is then null.
                                    if (itemCount == 2 && i == (dayModel.getDayList().size() - 1)) {
                                        data.setMoreShowPath(stringBuffer.toString());
                                        imageSections.get(imageSections.size() - 1).t.setMoreShowPath(stringBuffer.toString());
                                        stringBuffer = null;
                                    }
                                }

                            } else {
                                // First item past three slots: copy the folded paths onto the
                                // shown first item. aintersetc = 3 - i, so on a fresh header (i is
                                // 3) it is 0, and with one slot carried over (i is 2) it is 1.
                                if (!TextUtils.isEmpty(stringBuffer) && stringBuffer != null) {
                                    imageSections.get(imageSections.size() - 1).t.setMoreShowPath(stringBuffer.toString());
                                    aintersetc = (3 - i);
                                    stringBuffer = null;
                                }
                                //结尾显示按钮
                                if (t && ju28 && i > (27 - aintersetc) && !other_flag) {
                                    imageSections.get(imageSections.size() - 1).t.setIsEndImg(true);
                                    ImageSection section = new ImageSection(data);
                                    more.add(section);
                                    moreImg.put(tip, more);
                                } else if (!t && ju30 && i > (29 - aintersetc) && !other_flag) {
                                    imageSections.get(imageSections.size() - 1).t.setIsEndImg(true);
                                    ImageSection section = new ImageSection(data);
                                    more.add(section);
                                    moreImg.put(tip, more);
                                } else if (t && yu2 != 0 && (dayModel.getDayList().size() - i) <= yu2 && !other_flag) {
                                    imageSections.get(imageSections.size() - 1).t.setIsEndImg(true);
                                    ImageSection section = new ImageSection(data);
                                    more.add(section);
                                    moreImg.put(tip, more);
                                } else if (!t && yu != 0 && (dayModel.getDayList().size() - i) <= yu && !other_flag) {
                                    imageSections.get(imageSections.size() - 1).t.setIsEndImg(true);
                                    ImageSection section = new ImageSection(data);
                                    more.add(section);
                                    moreImg.put(tip, more);
                                } else {
                                    // A shown item clears the end flag on the current last item
                                    // before being appended, so the flag ends on the last item
                                    // before any hidden ones.
                                    imageSections.get(imageSections.size() - 1).t.setIsEndImg(false);
                                    ImageSection section = new ImageSection(data);
                                    imageSections.add(section);
                                }
                            }
                            itemCount++;
                        }

                    }

                    // Month grid: one header per month with its full time text, then a cover copy
                    // of the month's first item; the next items, from the same or later days, are
                    // not shown but folded into the cover's moreShowPath and
                    // moreMonthLocalMediaList.
                    ImageSection sectionHead = new ImageSection(true,monthModel.time);
                    imageSectionsMon.add(sectionHead);
                    int monCount = 0;
                    StringBuffer stringBuffer1 = new StringBuffer();
                    for (AllPictureModel.YearModel.MonthModel.DayModel dayModel : monthModel.getDayModel()) {
                        // monCount counts the cover and the folded items; at 3 both loops stop, so
                        // at most two paths are ever folded into one month cover.
                        if (monCount > 2) {
                            break;
                        }
                        // The buffer is shared by the month's days, so the path list holds the
                        // hidden paths of every day.
                        for (LocalMedia data : dayModel.getDayList()) {
                            if (imageSectionsMon.get(imageSectionsMon.size() - 1).isHeader) {
                                // The cover is a copy built like modifyField's, so the
                                // setMoreShowPath calls below touch the copy and not the media
                                // held in the day grid.
                                LocalMedia fl = new LocalMedia(
                                        data.get_id(),
                                        data.getAddTime(),
                                        data.taskTime,
                                        data.getId(),
                                        data.getPath(),
                                        data.getRealPath(),
                                        data.getOriginalPath(),
                                        data.getCompressPath(),
                                        data.getCutPath(),
                                        data.getAndroidQToPath(),
                                        data.getDuration(),
                                        data.isChecked(),
                                        data.isCut(),
                                        data.getPosition(),
                                        data.getNum(),
                                        data.getMimeType(),
                                        data.getChooseModel(),
                                        data.isCompressed(),
                                        data.getWidth(),
                                        data.getHeight(),
                                        data.getSize(),
                                        data.isOriginal(),
                                        data.getFileName(),
                                        data.getParentFolderName(),
                                        data.getFolderTime(),
                                        data.getOrientation(),
                                        data.getBucketId(),
                                        data.isCloud(),
                                        data.isMaxSelectEnabledMask(),
                                        data.getCreateTime(),
                                        data.getLatitude(),
                                        data.getLongitude(),
                                        data.getMarginLeft(),
                                        data.getMarginTop(),
                                        data.getMarginRatio(),
                                        data.getCropInfoData(),
                                        data.getImageCount(),
                                        data.getIsShowHideImg(),
                                        data.getIsEndImg(),
                                        data.getHeader(),
                                        data.getUrl(),
                                        data.getImgDate(),
                                        data.getPeopleID(),
                                        data.getPlacesCity(),
                                        data.getThingsCategory(),
                                        data.getFaceId(),
                                        "",
                                        data.getIsDolby()
                                );
                                imageSectionsMon.add(new ImageSection(fl));
                                monCount++;
                            } else {
                                if (TextUtils.isEmpty(stringBuffer1)) {
                                    stringBuffer1.append(data.getRealPath());
                                } else {
                                    stringBuffer1.append("," + data.getRealPath());
                                }
                                moreMonthLocalMediaList.put(data.getRealPath(), data);
                                monCount++;
                                imageSectionsMon.get(imageSectionsMon.size() - 1).t.setMoreShowPath(stringBuffer1.toString());
                            }
                            if (monCount > 2) {
                                break;
                            }
                        }
                    }
                }
        }
        // Only the day list is returned; the month and year lists are read from the public fields.
        return imageSections;
    }

    /**
     * 读取预览数据
     */
    public List<LocalMedia> getAllPicMediaData() {
        // Same flattening as readPreviewMediaData, but always over photo folders and without
        // taking the lock.
        List<LocalMedia> mediaAll = new ArrayList<>();
        for (LocalMediaFolder localMediaFolder : getFolderData()) {
            List<LocalMedia> media = localMediaFolder.getData();
            mediaAll.addAll(media);
        }
        return mediaAll;
    }

    /**
     * 数据整合合并数据
     *
     * @param showType 10001：相册数据，10002：视频数据; any other value reads the photo folders too
     */
    public synchronized List<ImageSection> getGridData(int showType) {
        // Lays the chosen folders out as a header followed by that folder's media, recording each
        // new header's index in videoDateMap. The media objects in the saved folders are changed
        // in place: their image count, end flag and header are overwritten.
        List<ImageSection> list = new ArrayList<>();
        videoDateMap.clear();
        List<LocalMediaFolder> localMediaFolders=null;
        switch (showType) {
            case 10001:
                // Only photo mode clears moreImg.
                moreImg.clear();
                localMediaFolders = getFolderData();
                break;
            case 10002:
                localMediaFolders = getFolderVideoData();
                break;
            default:
                localMediaFolders = getFolderData();
                break;
        }
        // tip holds the previous folder's head; m == 0 means the last header still holds fewer
        // than three items, and flg counts items since that header.
        String tip = "";
        int m = 1;
        int flg = 0;
        for (int i = 0; i < localMediaFolders.size(); i++) {
            boolean t=false;
            String cp="";
            ArrayList<ImageSection> more=new ArrayList<>();
            LocalMediaFolder blogArray = localMediaFolders.get(i);
            try {
                if (DateUtils.isToday(blogArray.getTime())) {
                    // The title is the date part, the Today string or the folder time, after a
                    // head prefix: none when the head is empty, the head plus '&&&' when it
                    // differs from the previous head, and the head plus '---' when it repeats.
                    // Example: heads X, X, Y with times T1, T2, T3 give 'X&&&T1', 'X---T2',
                    // 'Y&&&T3'.
                    ImageSection section = new ImageSection(true, (TextUtils.isEmpty(blogArray.getHead())?"":tip.equals(blogArray.getHead())?tip+"---":blogArray.getHead()+"&&&")+MetaSDKInit.getInstance().mContext.getString(R.string.Today));
                    cp = section.header;
                    // In photo mode, while the last header holds fewer than three items, this
                    // folder gets no header: its title is appended after '-' to the header found
                    // flg items back from the end, and videoDateMap gets no entry for it. The
                    // media still carry the unjoined title cp.
                    if(m==0&&showType==10001){
                        int index = list.size() - flg - 1;
                        if(list.get(index).isHeader) {
                            ImageSection isection = list.get(index);
                            isection.header = isection.header + "-" + section.header;
                        }
                    }else {
                        videoDateMap.put(cp, list.size());
                        list.add(section);
                        flg = 0;
                    }
                    // t is set when the title is among the marks; only the capped layout for other
                    // modes reads it.
                    if (getMarkUnfoldHead().contains(section.header)) {
                        t = true;
                    }
                } else {
                    ImageSection section = new ImageSection(true, (TextUtils.isEmpty(blogArray.getHead())?"":tip.equals(blogArray.getHead())?tip+"---":blogArray.getHead()+"&&&")+blogArray.getTime());
                    cp = section.header;
                    if(m==0&&showType==10001){
                        int index = list.size() - flg - 1;
                        if(list.get(index).isHeader){
                            ImageSection isection = list.get(index);
                            isection.header = isection.header + "-" + section.header;
                        }
                    }else {
                        videoDateMap.put(cp, list.size());
                        list.add(section);
                        flg = 0;
                    }
                    if (getMarkUnfoldHead().contains(section.header)) {
                        t = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tip = blogArray.getHead();
            int j = 0;
            for (LocalMedia media : blogArray.getData()) {
                media.setImageCount(blogArray.getData().size());
                media.setIsEndImg(false);
                media.setHeader(cp);
                // Photo and video modes show every item. Any other mode shows at most three,
                // flagging the third with setIsEndImg when the folder has more, or with
                // setIsShowHideImg instead when the title is marked, and puts the rest in more
                // unless marked.
                if(showType==10002||showType==10001){
                    list.add(new ImageSection(media));
                }else {
                    if (j < 3) {
                        if (j == 2 && blogArray.getData().size() > 3) {
                            media.setIsEndImg(true);
                            if(t) {
                                media.setIsEndImg(false);
                                media.setIsShowHideImg(true);
                            }
                        }
                        list.add(new ImageSection(media));
                    } else {
                        media.setIsEndImg(false);
                        if(t) {
                            list.add(new ImageSection(media));
                        }else{
                            more.add(new ImageSection(media));
                        }
                    }
                    j++;
                    if(more.size()>0&&showType==10001) {
                        moreImg.put(cp, more);
                    }
                }
            }

            // Walks back from the end to update flg. With m != 0 it counts items until it meets a
            // header or reaches 3; with m == 0 it skips headers and adds to the carried flg,
            // stopping at 3. Example: a header and 2 items give flg 2, so m becomes 0 and the next
            // folder joins that header; its first item lifts flg to 3 and m returns to 1.
            for (int l = list.size()-1;l>=0;l--) {
                if(!list.get(l).isHeader||m!=0){
                    if((list.get(l).isHeader&&m!=0)||flg>=3){
                        break;
                    }
                    flg += 1;
                }
            }
            m=flg<3?0:1;
        }
        return list;
    }

    public List<ImageSection> getGridData(List<LocalMediaFolder> folders) {
        // Builds a header and item list straight from the given folders, without reading or
        // changing the stored folders, the marks or moreImg; itemDateList receives each header
        // title in order.
        itemDateList.clear();
        List<ImageSection> list = new ArrayList<>();
        if(folders==null)
        return list;
        String tip = "";
        for (int i = 0; i < folders.size(); i++) {
            LocalMediaFolder blogArray = folders.get(i);
            // A folder whose first image path equals that of the last folder shown is skipped
            // together with its media.
            if (!tip.equals(blogArray.getFirstImagePath())) {
                try {
                    // Only the first folder can be titled with the Today string; later folders
                    // dated today keep their time text.
                    if(i==0&&DateUtils.isToday(blogArray.getTime())){
                        list.add(new ImageSection(true,MetaSDKInit.getInstance().mContext.getString(R.string.Today)));
                        itemDateList.add(MetaSDKInit.getInstance().mContext.getString(R.string.Today));
                    }else {
                        list.add(new ImageSection(true, blogArray.getTime()));
                        itemDateList.add(blogArray.getTime());
                    }
                } catch (Exception e) {
                    // On failure the header is still added with the time text, but itemDateList
                    // gets no entry for it.
                    e.printStackTrace();
                    list.add(new ImageSection(true, blogArray.getTime()));
                }
                tip = blogArray.getFirstImagePath();
                for (LocalMedia media : blogArray.getData()) {
                    list.add(new ImageSection(media));
                }
            }
        }
        return list;
    }

    /**
     * Builds a new LocalMedia from the source's values, passing an empty string in one argument,
     * then sets the given text as its header, so the source object's header stays unchanged.
     */
    private LocalMedia modifyField(LocalMedia media,String tiem ) {
        LocalMedia fl = new LocalMedia(
                media.get_id(),
                media.getAddTime(),
                media.taskTime,
                media.getId(),
                media.getPath(),
                media.getRealPath(),
                media.getOriginalPath(),
                media.getCompressPath(),
                media.getCutPath(),
                media.getAndroidQToPath(),
                media.getDuration(),
                media.isChecked(),
                media.isCut(),
                media.getPosition(),
                media.getNum(),
                media.getMimeType(),
                media.getChooseModel(),
                media.isCompressed(),
                media.getWidth(),
                media.getHeight(),
                media.getSize(),
                media.isOriginal(),
                media.getFileName(),
                media.getParentFolderName(),
                media.getFolderTime(),
                media.getOrientation(),
                media.getBucketId(),
                media.isCloud(),
                media.isMaxSelectEnabledMask(),
                media.getCreateTime(),
                media.getLatitude(),
                media.getLongitude(),
                media.getMarginLeft(),
                media.getMarginTop(),
                media.getMarginRatio(),
                media.getCropInfoData(),
                media.getImageCount(),
                media.getIsShowHideImg(),
                media.getIsEndImg(),
                media.getHeader(),
                media.getUrl(),
                media.getImgDate(),
                media.getPeopleID(),
                media.getPlacesCity(),
                media.getThingsCategory(),
                media.getFaceId(),
                "",
                media.getIsDolby()
        );
        fl.setHeader(tiem);
        return fl;
    }
    public AllPictureModel getAllPictureModel(){
        return allPictureModel;
    }
}
