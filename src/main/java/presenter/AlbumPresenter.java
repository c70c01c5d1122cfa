/*
 * Loads the photos of one album item on a background thread. The item's database rows give image
 * paths, which are matched against the full media list in ImagesObservable; the matches are
 * grouped by day header, saved in ImagesItemAlbumObservable under the item, and turned into grid
 * sections for the view.
 */
package presenter;

import android.content.Context;

import com.obralia.aiapplib.db.DBAIManager;
import com.obralia.aiapplib.db.Face;
import com.obralia.aiapplib.db.People;
import com.obralia.aiapplib.db.Things;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.db.Loaction;
import com.obralia.metaframelibrary.db.Places;
import com.obralia.metaframelibrary.entity.ImageSection;
import com.obralia.metaframelibrary.entity.ImagesItemAlbumObservable;
import com.obralia.metaframelibrary.entity.ImagesObservable;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.entity.LocalMediaFolder;
import com.obralia.metaframelibrary.model.PhaseThinModel;
import com.obralia.metaframelibrary.utils.DateUtils;
import com.obralia.metaframelibrary.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects the album photos of one item (a person's faces, a place's or thing's photos, a
 * folder), keeps them in ImagesItemAlbumObservable by day and hands the sections to the view.
 * data is the item's cover (a Face, Things or Places).
 */
public class AlbumPresenter {
    private final AlbumView view;
    /**
     * Set during each load to the first row found for the item, or to null when none is found or
     * the item is a folder.
     */
    public Object data;

    public AlbumPresenter(AlbumView view) {
        this.view = view;
    }

    public void loadItem(Context context, Object item) {
        ThreadUtils.execute(new ThreadUtils.ThreadTask<List<ImageSection>>() {
            @Override
            public List<ImageSection> doInBackground() {
                try {
                    return load(item);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public void onSuccess(List<ImageSection> result) {
                if (result == null) view.onError();
                else view.loadMediaSuccess(result);
            }
        });
    }

    private List<ImageSection> load(Object item) {
        // The linked set drops duplicate paths, so a person with two faces in one photo still
        // yields that photo once.
        Set<String> paths = new LinkedHashSet<>();
        List<LocalMedia> media = new ArrayList<>();
        Object cover = null;
        if (item instanceof People) {
            List<Face> faces = DBAIManager.getInstance().getItemPeopleFaceList(((People) item).getId());
            for (Face f : faces) paths.add(f.getImgPath());
            if (!faces.isEmpty()) cover = faces.get(0);
        } else if (item instanceof Things) {
            List<Things> things = DBAIManager.getInstance().getThingsItem(((Things) item).getCategory());
            for (Things t : things) paths.add(t.getImgPath());
            if (!things.isEmpty()) cover = things.get(0);
        } else if (item instanceof Loaction || item instanceof Places) {
            String city = item instanceof Loaction ? ((Loaction) item).getCity() : ((Places) item).getCity();
            List<Places> places = DBManager.getInstance().queryPlacesCityDetailed(city);
            for (Places p : places) paths.add(p.getPath());
            if (!places.isEmpty()) cover = places.get(0);
        } else if (item instanceof PhaseThinModel) {
            media.addAll(((PhaseThinModel) item).getMediaList());
        }
        // Matches follow the order of the full store list, not the path set, and a path with no
        // matching item is dropped.
        if (!paths.isEmpty()) {
            for (LocalMedia m : ImagesObservable.getInstance().getAllPicMediaData()) {
                if (paths.contains(m.getRealPath())) media.add(m);
            }
        }
        // The cover is set even when no rows were found, which replaces an earlier item's cover
        // with null.
        data = cover;
        // Groups by the same day header the album page uses, keeping first-seen order.
        Map<String, List<LocalMedia>> days = new LinkedHashMap<>();
        for (LocalMedia m : media) {
            String day = DateUtils.getHeader(m.getAddTime());
            List<LocalMedia> l = days.get(day);
            if (l == null) days.put(day, l = new ArrayList<>());
            l.add(m);
        }
        List<LocalMediaFolder> folders = new ArrayList<>();
        for (Map.Entry<String, List<LocalMedia>> e : days.entrySet()) folders.add(new LocalMediaFolder("", e.getKey(), e.getValue()));
        // A map with the item as its only key is saved under the item's type; Loaction and Places
        // items, and any other type, go to the places store.
        Map<Object, List<LocalMediaFolder>> map = new HashMap<>();
        map.put(item, folders);
        ImagesItemAlbumObservable store = ImagesItemAlbumObservable.getInstance();
        if (item instanceof People) store.saveMediaPeopleData(map, item);
        else if (item instanceof Things) store.saveMediaThingsData(map, item);
        else if (item instanceof PhaseThinModel) store.saveMediaPhaseThanData(map, item);
        else store.saveMediaPlacesData(map, item);
        // The sections come from ImagesObservable.getGridData applied to the day folders.
        return ImagesObservable.getInstance().getGridData(folders);
    }
}
