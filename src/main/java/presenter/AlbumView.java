package presenter;

import com.obralia.metaframelibrary.entity.ImageSection;

import java.util.List;

/**
 * A screen that shows the photos of one person, place, thing or folder (AlbumPresenter).
 */
public interface AlbumView {
    void loadMediaSuccess(List<ImageSection> groupData);

    void onError();
}
