/*
 * Loads the device's photos and videos on a background thread, builds every grouping the album
 * screens read from the shared ImagesObservable store, then reverse-geocodes located photos into
 * DBManager. loadAlbumData runs the steps in order: query both MediaStore tables into one list,
 * sort it newest first, fill the store, then locate. The result goes to onSuccess, which refreshes
 * the activity and tells the view. The sort must come before fill, since every grouping keeps list
 * order and takes its first item as cover.
 */
package mvp;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.db.Places;
import com.obralia.metaframelibrary.entity.ImagesObservable;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.entity.LocalMediaFolder;
import com.obralia.metaframelibrary.model.AllPictureModel;
import com.obralia.metaframelibrary.model.PhaseThinModel;
import com.obralia.metaframelibrary.ui.PhotoAlbumActivity;
import com.obralia.metaframelibrary.utils.DateUtils;
import com.obralia.metaframelibrary.utils.ErrorLog;
import com.obralia.metaframelibrary.utils.MediaTypeUtils;
import com.obralia.metaframelibrary.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Loads the phone's photos and videos from MediaStore into ImagesObservable (by day, month, year,
 * folder, and the videos alone), then looks up the place of each photo that has a location
 * (Geocoder) into DBManager's places, refreshes the album page on screen and tells the view.
 */
public class PhotoAlbumPresenter {
    private final PhotoAlbumView view;

    public PhotoAlbumPresenter(PhotoAlbumView view) {
        this.view = view;
    }

    /**
     * ThreadUtils.execute runs the whole load: doInBackground returns whether every step ran
     * without throwing, and onSuccess receives that flag.
     */
    public void loadAlbumData(Activity activity) {
        ThreadUtils.execute(new ThreadUtils.ThreadTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                try {
                    List<LocalMedia> all = new ArrayList<>();
                    query(activity.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, all);
                    query(activity.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, all);
                    // The comparator compares b with a, so larger add times come first; items at
                    // 1000 and 2000 sort as 2000, 1000. This merged order of photos and videos is
                    // what the date groups and covers depend on.
                    Collections.sort(all, (a, b) -> Long.compare(b.getAddTime(), a.getAddTime()));
                    fill(all);
                    locate(activity, all);
                    return true;
                } catch (Exception e) {
                    ErrorLog.error("PhotoAlbumPresenter", "load " + e);
                    return false;
                }
            }

            @Override
            public void onSuccess(Boolean ok) {
                // A finishing activity gets no refresh, and the view is not told about success or
                // failure.
                if (activity.isFinishing()) return;
                // Only a PhotoAlbumActivity refreshes its selection data, while the view hears of
                // success either way; on failure the view gets code -1.
                if (ok) {
                    if (activity instanceof PhotoAlbumActivity) ((PhotoAlbumActivity) activity).refreshSelectData();
                    view.loadPlaceListSuccess();
                }
                else view.onError(-1);
            }
        });
    }

    /**
     * Appends one LocalMedia per row of the given MediaStore table to out. Columns are read by
     * position, so every getter's index must match its place in cols.
     */
    private static void query(ContentResolver resolver, Uri uri, List<LocalMedia> out) {
        // One method serves both tables; the uri decides whether the twelfth column is the
        // duration or the latitude, followed by the longitude.
        boolean video = uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        String[] cols = video
                ? new String[]{"_id", "_data", "mime_type", "width", "height", "_size", "_display_name", "bucket_id", "bucket_display_name", "date_added", "datetaken", "duration"}
                : new String[]{"_id", "_data", "mime_type", "width", "height", "_size", "_display_name", "bucket_id", "bucket_display_name", "date_added", "datetaken", "latitude", "longitude"};
        // The cursor is closed by try-with-resources; a null cursor adds nothing.
        try (Cursor c = resolver.query(uri, cols, null, null, "date_added DESC")) {
            if (c == null) return;
            while (c.moveToNext()) {
                LocalMedia m = new LocalMedia();
                long id = c.getLong(0);
                String data = c.getString(1);
                m.setId(id);
                m.setRealPath(data);
                // From Android 10 on, the display path is a content URI made of the table URI and
                // the row id; before that it is the file path in _data. The real path always keeps
                // _data.
                m.setPath(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ContentUris.withAppendedId(uri, id).toString() : data);
                String mime = c.getString(2);
                // An empty mime type falls back to one derived from the file path.
                m.setMimeType(TextUtils.isEmpty(mime) ? MediaTypeUtils.getMimeType(data) : mime);
                m.setWidth(c.getInt(3));
                m.setHeight(c.getInt(4));
                m.setSize(c.getLong(5));
                m.setFileName(c.getString(6));
                m.setBucketId(c.getLong(7));
                m.setParentFolderName(c.getString(8));
                // datetaken is in milliseconds and date_added in seconds, so the fallback
                // multiplies by 1000: 1700000000 becomes 1700000000000. A taken time of 0 or less
                // uses the fallback.
                long taken = c.getLong(10);
                m.setAddTime(taken > 0 ? taken : c.getLong(9) * 1000);
                // Creation time, image date and day header all copy the chosen add time, so the
                // later date grouping agrees with the header.
                m.setCreateTime(m.getAddTime());
                m.setImgDate(m.getAddTime());
                m.setHeader(DateUtils.getHeader(m.getAddTime()));
                if (video) {
                    m.setDuration(c.getLong(11));
                } else {
                    m.setLatitude(c.getDouble(11));
                    m.setLongitude(c.getDouble(12));
                }
                // Checked state comes from one DBManager lookup per row.
                m.setIsChecked(DBManager.getInstance().queryLocalMedia(m));
                out.add(m);
            }
        }
    }

    /**
     * Buckets items by their add time formatted with pattern, keeping first-seen order of keys and
     * items; with the list newest first, groups also come out newest first. Under "yyyy MM", two
     * items from the same month share one key.
     */
    private static Map<String, List<LocalMedia>> group(List<LocalMedia> list, String pattern) {
        Map<String, List<LocalMedia>> map = new LinkedHashMap<>();
        // Locale.US keeps the digits the same whatever the device language, so keys from separate
        // calls compare equal; the default time zone applies.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat(pattern, Locale.US);
        for (LocalMedia m : list) {
            String key = f.format(new java.util.Date(m.getAddTime()));
            List<LocalMedia> l = map.get(key);
            if (l == null) map.put(key, l = new ArrayList<>());
            l.add(m);
        }
        return map;
    }

    /**
     * Wraps each group as a LocalMediaFolder, with an empty first argument and the group key
     * second, in map order.
     */
    private static List<LocalMediaFolder> folders(Map<String, List<LocalMedia>> map) {
        List<LocalMediaFolder> out = new ArrayList<>();
        for (Map.Entry<String, List<LocalMedia>> e : map.entrySet()) {
            out.add(new LocalMediaFolder("", e.getKey(), e.getValue()));
        }
        return out;
    }

    /**
     * Writes every grouping to ImagesObservable: flat folder lists by day, month and year, a day
     * list of videos alone, a year, month and day tree, and per-folder day lists with one summary
     * for each source folder.
     */
    private static void fill(List<LocalMedia> all) {
        ImagesObservable store = ImagesObservable.getInstance();
        List<LocalMedia> videos = new ArrayList<>();
        // Videos are picked by mime type, and their day groups use the same key format as the full
        // list.
        for (LocalMedia m : all) if (MediaTypeUtils.isVideo(m.getMimeType())) videos.add(m);
        store.saveMediaData(folders(group(all, "yyyy MM dd")));
        store.saveMediaDataYYMM(folders(group(all, "yyyy MM")));
        store.saveMediaDataYY(folders(group(all, "yyyy")));
        store.saveMediaVideoData(folders(group(videos, "yyyy MM dd")));

        // The tree regroups each year's items by month and each month's by day; because grouping
        // keeps order, the first and newest item of each level becomes its cover.
        AllPictureModel model = new AllPictureModel();
        for (Map.Entry<String, List<LocalMedia>> y : group(all, "yyyy").entrySet()) {
            AllPictureModel.YearModel year = new AllPictureModel.YearModel();
            year.setTime(y.getKey());
            // get(0) cannot fail, since group only creates a key when it adds an item to it.
            year.setYearMedia(y.getValue().get(0));
            for (Map.Entry<String, List<LocalMedia>> mo : group(y.getValue(), "yyyy MM").entrySet()) {
                AllPictureModel.YearModel.MonthModel month = new AllPictureModel.YearModel.MonthModel();
                month.setTime(mo.getKey());
                month.setMonMedia(mo.getValue().get(0));
                for (Map.Entry<String, List<LocalMedia>> d : group(mo.getValue(), "yyyy MM dd").entrySet()) {
                    AllPictureModel.YearModel.MonthModel.DayModel day = new AllPictureModel.YearModel.MonthModel.DayModel();
                    day.setTime(d.getKey());
                    day.setDayMedia(d.getValue().get(0));
                    day.setDayList(d.getValue());
                    month.getDayModel().add(day);
                }
                year.getMonthModel().add(month);
            }
            model.getYearModel().add(year);
        }
        store.setAllPictureModel(model);

        // Buckets by source folder name, with a null name counted as the empty name, so items
        // without a folder share one bucket.
        Map<String, List<LocalMediaFolder>> byFolder = new LinkedHashMap<>();
        List<Object> shown = new ArrayList<>();
        Map<String, List<LocalMedia>> buckets = new LinkedHashMap<>();
        for (LocalMedia m : all) {
            String name = m.getParentFolderName() == null ? "" : m.getParentFolderName();
            List<LocalMedia> l = buckets.get(name);
            if (l == null) buckets.put(name, l = new ArrayList<>());
            l.add(m);
        }
        for (Map.Entry<String, List<LocalMedia>> b : buckets.entrySet()) {
            byFolder.put(b.getKey(), folders(group(b.getValue(), "yyyy MM dd")));
            PhaseThinModel p = new PhaseThinModel();
            p.folderName = b.getKey();
            // The folder's thumbnail is its newest item's display path, and count covers photos
            // and videos together.
            p.imgPath = b.getValue().get(0).getPath();
            p.count = b.getValue().size();
            p.mediaList = b.getValue();
            shown.add(p);
        }
        store.saveMediaPhaseThinData(byFolder);
        store.saveShowPhaseThinData(shown);
    }

    /** Reverse-geocodes each located photo once (or records that it has no address). */
    private static void locate(Activity activity, List<LocalMedia> all) {
        // Without a geocoder backend nothing is looked up, and the load still reports success.
        if (!Geocoder.isPresent()) return;
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        DBManager db = DBManager.getInstance();
        for (LocalMedia m : all) {
            // A position of exactly 0,0 counts as no location.
            if (m.getLatitude() == 0 && m.getLongitude() == 0) continue;
            String path = m.getRealPath();
            // Paths already in places or in the no-address list are skipped, so each photo is
            // geocoded once across loads.
            if (db.isContainsPath(path) || db.isNoAddresscontainPath(path)) continue;
            try {
                // A blocking lookup for each new photo, asking for at most one address.
                List<Address> list = geocoder.getFromLocation(m.getLatitude(), m.getLongitude(), 1);
                String city = list == null || list.isEmpty() ? null : list.get(0).getLocality();
                // A null or empty result, or a missing locality, records the path as having no
                // address, so it is not asked about again.
                if (TextUtils.isEmpty(city)) {
                    db.insertNoAddressPic(path);
                    continue;
                }
                // The city fills both the city argument and the last argument of Places.
                Places places = new Places(null, path, city, m.getAddTime(), m.getLatitude(), m.getLongitude(), city);
                db.addPlaces(places, m.getAddTime());
            } catch (Exception e) {
                // A failed lookup is only logged and the photo stays unrecorded, so the next load
                // tries it again.
                ErrorLog.error("PhotoAlbumPresenter", "geocode " + e);
            }
        }
    }
}
