/*
 * Builds four horizontal rows, each filled from the shared ImagesItemAlbumObservable or
 * ImagesObservable lists. Detail pages open as child fragments added to the find_child container
 * with back-stack entries, so Back pops them. The host refreshes the tab through notifyData
 * (reload every list), notifyIcloudData (redraw only), loadPeopleData, loadPlacesData and
 * setProgressSchedule during the analysis. Every public method returns quietly until onCreateView
 * has set the binding.
 */
package com.obralia.metaframelibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obralia.aiapplib.db.People;
import com.obralia.aiapplib.db.Things;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.adapter.FindPhaseThinAdapter;
import com.obralia.metaframelibrary.adapter.HeaderAdatper;
import com.obralia.metaframelibrary.adapter.HeaderPlacesAdatper;
import com.obralia.metaframelibrary.adapter.HeaderThingsAdatper;
import com.obralia.metaframelibrary.databinding.FragmentFindSdkBinding;
import com.obralia.metaframelibrary.db.Loaction;
import com.obralia.metaframelibrary.entity.ImagesItemAlbumObservable;
import com.obralia.metaframelibrary.entity.ImagesObservable;
import com.obralia.metaframelibrary.model.PhaseThinModel;
import com.obralia.metaframelibrary.ui.fragment.find.FindSecondaryFragment;
import com.obralia.metaframelibrary.ui.fragment.find.FindTertiaryFragment;
import com.obralia.metaframelibrary.utils.ToastUtils2;

import java.util.ArrayList;

import config.AiAnalyzeConfig;

/**
 * The "find" tab: people, places, things (from the analysis and the photos' places) and the
 * phone's folders. An entry opens its photos (FindTertiaryFragment); a person's name opens the
 * list of all people (FindSecondaryFragment).
 */
public class FindFragment extends Fragment {
    /**
     * Public, so other code can reach the last page opened. A new open overwrites the reference,
     * while the earlier pages stay on the back stack.
     */
    public FindSecondaryFragment peopleFragment;
    public FindTertiaryFragment findTertiaryFragment;
    private FragmentFindSdkBinding binding;
    private HeaderAdatper peopleAdapter;
    private HeaderPlacesAdatper placesAdapter;
    private HeaderThingsAdatper thingsAdapter;
    private FindPhaseThinAdapter folderAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFindSdkBinding.inflate(inflater, container, false);
        // Adapters start with empty lists; notifyData at the end of onCreateView fills them once
        // the rows are attached.
        peopleAdapter = new HeaderAdatper(R.layout.layout_header_recy, new ArrayList<>(), new HeaderAdatper.AdapterItemListener() {
            @Override
            public void onEidtPeopleName(int pos, String type) {
                openPeople();
            }

            @Override
            public void onItemPosition(int pos, Object item) {
                // An item that is not a People gets an empty title instead of a failed cast.
                open(item, item instanceof People ? ((People) item).getUserName() : "");
            }
        }, false, true);
        // Each row's click casts to that row's own item type, so a row must only ever hold that
        // type or the click throws ClassCastException.
        placesAdapter = new HeaderPlacesAdatper(R.layout.item_people_frame, new ArrayList<>(), (pos, item) -> open(item, ((Loaction) item).getCity()));
        thingsAdapter = new HeaderThingsAdatper(R.layout.item_people_frame, new ArrayList<>(),
                (pos, item) -> open(item, getString(ToastUtils2.getCategoryNameRes(requireContext(), ((Things) item).getCategory()))), false);
        folderAdapter = new FindPhaseThinAdapter(R.layout.item_people_frame, new ArrayList<>(), (pos, item) -> open(item, ((PhaseThinModel) item).getFolderName()));
        row(binding.rvPeople, peopleAdapter);
        row(binding.rvPlaces, placesAdapter);
        row(binding.rvThings, thingsAdapter);
        row(binding.rvFolders, folderAdapter);
        notifyData();
        return binding.getRoot();
    }

    private void row(RecyclerView rv, RecyclerView.Adapter<?> adapter) {
        rv.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        rv.setAdapter(adapter);
    }

    private void open(Object item, String title) {
        findTertiaryFragment = FindTertiaryFragment.newInstance(item, title);
        // The page is added, not replaced, so the rows stay underneath it. commitAllowingStateLoss
        // lets a tap after onSaveInstanceState still open the page, though that transaction is not
        // kept if the state is later restored.
        getChildFragmentManager().beginTransaction().add(R.id.find_child, findTertiaryFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    private void openPeople() {
        peopleFragment = new FindSecondaryFragment();
        getChildFragmentManager().beginTransaction().add(R.id.find_child, peopleFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    /** Reloads every row. */
    public void notifyData() {
        if (binding == null) return;
        loadPeopleData();
        loadPlacesData();
        thingsAdapter.setNewData(ImagesItemAlbumObservable.getInstance().getThingsList());
        // Copies the shared folder list into a new ArrayList, so the adapter gets a separate list
        // rather than the shared one.
        folderAdapter.setNewData(new ArrayList<>(ImagesObservable.getInstance().getShowPhaswThinData()));
        // Visibility is rechecked on every reload, so switching the analysis on or off takes
        // effect at the next notifyData.
        isShowAiAnalyData();
    }

    public void notifyIcloudData() {
        if (binding == null) return;
        // Redraws with the lists the adapters already hold; nothing is re-read from the shared
        // sources.
        peopleAdapter.notifyDataSetChanged();
        placesAdapter.notifyDataSetChanged();
        thingsAdapter.notifyDataSetChanged();
        folderAdapter.notifyDataSetChanged();
    }

    public void frequentRefreshOptimization() {
        notifyData();
    }

    public void refreshPeople() {
        loadPeopleData();
    }

    public void loadPeopleData() {
        if (binding == null) return;
        peopleAdapter.setNewData(ImagesItemAlbumObservable.getInstance().getPeopleList(false));
        // reloadData runs after the new list is set, so it works on the current people.
        peopleAdapter.reloadData();
    }

    public void loadPlacesData() {
        if (binding != null) placesAdapter.setNewData(ImagesItemAlbumObservable.getInstance().getPlacesList());
    }

    /** Analysis progress in percent (number of size photos done). */
    public void setProgressSchedule(int percent, boolean faceRefresh, int number, int size) {
        if (binding == null) return;
        // Only the percentage is clamped to 0..100; number and size are shown as given. For
        // example, (120, false, 30, 25) shows "30/25 (100%)".
        binding.tvProgress.setText(number + "/" + size + " (" + Math.max(0, Math.min(100, percent)) + "%)");
        // When faceRefresh is true, the people row is also reloaded from the shared list.
        if (faceRefresh) refreshPeople();
    }

    /** People and things rows show only while the analysis is on. */
    public void isShowAiAnalyData() {
        if (binding == null) return;
        // The places and folders rows stay visible either way.
        int v = AiAnalyzeConfig.isEnabled() ? View.VISIBLE : View.GONE;
        binding.rvPeople.setVisibility(v);
        binding.rvThings.setVisibility(v);
        binding.tvProgress.setVisibility(v);
    }

    public void setShowPlaceholder(boolean show) {
        if (binding != null) binding.findContent.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
