/*
 * Each search saves the typed text to history and looks it up in the analysis database as plain
 * and date keywords. Each keyword is turned into a set of image paths according to its type: 1
 * uses a person's faces, 2 uses things, 3 uses places, and any other type uses date images. Those
 * paths are matched against the shared list of all media by real path. Each keyword with matches
 * becomes a full-width header row followed by one cell per media, and all found media are stored
 * in the static FindTertiaryFragment.localMedia. Tapping a history entry or a result name reruns
 * the search with that text.
 */
package com.obralia.metaframelibrary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obralia.aiapplib.db.DBAIManager;
import com.obralia.aiapplib.db.Face;
import com.obralia.aiapplib.db.KeyWords;
import com.obralia.aiapplib.db.Things;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.adapter.SearchDataAdapter;
import com.obralia.metaframelibrary.adapter.SearchHistoryAdapter;
import com.obralia.metaframelibrary.databinding.FragmentSearchSdkBinding;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.db.Places;
import com.obralia.metaframelibrary.db.SearchHistory;
import com.obralia.metaframelibrary.entity.ImagesObservable;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.model.SearchResultData;
import com.obralia.metaframelibrary.ui.PhotoAlbumActivity;
import com.obralia.metaframelibrary.ui.PicturePreviewActivity;
import com.obralia.metaframelibrary.ui.fragment.find.FindTertiaryFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The search tab: finds photos by a place, person or thing keyword (the search keywords of the
 * analysis and the places), lists the matches with their photos, and keeps the search history.
 */
public class SearchFragment extends Fragment implements SearchDataAdapter.SearchActionListener {
    private FragmentSearchSdkBinding binding;
    private SearchDataAdapter adapter;
    private SearchHistoryAdapter historyAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchSdkBinding.inflate(inflater, container, false);
        adapter = new SearchDataAdapter(new ArrayList<>(), requireContext(), this);
        GridLayoutManager grid = new GridLayoutManager(requireContext(), 4);
        // Cells of itemType 4 take one of the 4 columns, and every other row, a null item
        // included, spans all 4. Media therefore sit four to a line under a full-width header.
        adapter.setSpanSizeLookup((manager, position) -> adapter.getItem(position) != null && adapter.getItem(position).getItemType() == 4 ? 1 : 4);
        binding.recyclerView.setLayoutManager(grid);
        binding.recyclerView.setAdapter(adapter);
        // A tapped history entry is put in the search box and the search runs again, which also
        // records it again.
        historyAdapter = new SearchHistoryAdapter(R.layout.item_search_history_frame, DBManager.getInstance().getSearchHistory(), (text, position) -> {
            binding.etSearch.setText(text);
            runSearchResultData();
        });
        binding.rvHistory.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.rvHistory.setAdapter(historyAdapter);
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the Search or Done action or an Enter key event; returning true consumes the
            // event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                runSearchResultData();
                return true;
            }
            return false;
        });
        return binding.getRoot();
    }

    /** Runs the search for the typed text and shows the places, people, things and dates found. */
    public void runSearchResultData() {
        if (binding == null) return;
        String key = binding.etSearch.getText().toString().trim();
        // Blank or whitespace-only input clears the results and is not written to history.
        if (TextUtils.isEmpty(key)) {
            adapter.setNewData(new ArrayList<>());
            return;
        }
        // Every non-empty search is recorded, even one that finds nothing, and the history list is
        // reloaded right after.
        DBManager.getInstance().insertSearchHistory(new SearchHistory(null, key));
        historyAdapter.setNewData(DBManager.getInstance().getSearchHistory());
        List<SearchResultData> rows = new ArrayList<>();
        List<LocalMedia> found = new ArrayList<>();
        List<KeyWords> words = DBAIManager.getInstance().queryKeyWorks(key);
        // Date keywords are appended after the plain ones, so plain-keyword rows come first.
        words.addAll(DBAIManager.getInstance().queryDateKeyWorks(key));
        for (KeyWords word : words) {
            SearchResultData head = new SearchResultData();
            // A set, so the contains check below is a hash lookup and a path repeated by several
            // faces or things counts once.
            Set<String> paths = new LinkedHashSet<>();
            if (word.getKeyType() == 1) {
                head.people = DBAIManager.getInstance().getPeopleFaceCount(word.getKeyWord());
                // A person keyword with no matching person record produces no row.
                if (head.people == null) continue;
                for (Face f : DBAIManager.getInstance().getPeopleIDFaceList(head.people.getId())) paths.add(f.getImgPath());
            } else if (word.getKeyType() == 2) {
                // Things are looked up by the keyword's image path, not by its text.
                head.things = DBAIManager.getInstance().getItemThings(word.getImgPath());
                for (Things t : DBAIManager.getInstance().getThingsItem(word.getImgPath())) paths.add(t.getImgPath());
            } else if (word.getKeyType() == 3) {
                for (Places p : DBManager.getInstance().querySearchKey(word.getKeyWord())) paths.add(p.getPath());
            } else {
                paths.addAll(DBAIManager.getInstance().queryDateKeyWorksImgList(word.getKeyWord()));
            }
            List<LocalMedia> media = new ArrayList<>();
            // Only media in the shared all-media list are shown, compared by real path, so the
            // result order follows that list, not the path set.
            for (LocalMedia m : ImagesObservable.getInstance().getAllPicMediaData()) {
                if (paths.contains(m.getRealPath())) media.add(m);
            }
            // A keyword whose paths match no current media produces no header.
            if (media.isEmpty()) continue;
            head.itemType = 1;
            head.showType = word.getKeyType();
            head.name = word.getKeyWord();
            // count is the number of matched media; a person found in 3 listed images gives count
            // 3 and 3 cells after the header.
            head.count = media.size();
            head.mediaList = media;
            rows.add(head);
            // Media matched by several keywords appear under each of them and are added to found
            // once per keyword.
            for (LocalMedia m : media) {
                SearchResultData cell = new SearchResultData();
                cell.itemType = 4;
                cell.localMedia = m;
                rows.add(cell);
                found.add(m);
            }
        }
        // Set even when empty, so a search with no hits replaces the list left by the previous
        // search.
        FindTertiaryFragment.localMedia = found;
        // The keyword is set before the new rows, so they are drawn with the current keyword.
        adapter.setKeyword(key);
        adapter.setNewData(rows);
    }

    public void notifyDataSetChanged() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onChange() {
        ((PhotoAlbumActivity) requireActivity()).setNum();
    }

    @Override
    public void onShowPromptDialog(String text) {
        ((PhotoAlbumActivity) requireActivity()).showPromptDialog(requireContext(), text);
    }

    @Override
    public void OnItemClicklistener(int type, int position, SearchResultData data, String name) {
        // The tapped name becomes the new query; type, position and data are not used.
        binding.etSearch.setText(name);
        runSearchResultData();
    }

    @Override
    public void showPromptEditDialog(LocalMedia media) {
        Intent intent = new Intent(requireContext(), PicturePreviewActivity.class);
        intent.putExtra("selectedpic", media);
        // Unlike the grid tabs, only the media is sent, with no position extra.
        startActivityForResult(intent, 1913);
    }
}
