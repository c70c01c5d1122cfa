/*
 * Shows a three-column grid of the shared people list (getPeopleList(true)). A person's photos
 * open as a child FindTertiaryFragment in child_frame with a back-stack entry. Renaming goes
 * through a NamePeopleDialog made once per view and takes two steps. First, onEidtPeopleName
 * stores the person in editing and opens the dialog. Then OnCallBack checks the new name against
 * the database, writes it and reloads the grid.
 */
package com.obralia.metaframelibrary.ui.fragment.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.obralia.aiapplib.db.DBAIManager;
import com.obralia.aiapplib.db.People;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.adapter.FindSceonDaryAdapter;
import com.obralia.metaframelibrary.databinding.FragmentFindSecondarySBinding;
import com.obralia.metaframelibrary.dialog.NamePeopleDialog;
import com.obralia.metaframelibrary.dialog.TipDialog;
import com.obralia.metaframelibrary.entity.ImagesItemAlbumObservable;

/**
 * All people found by the analysis (FindSceonDaryAdapter): a tap opens the person's photos, the
 * name opens the naming dialog.
 */
public class FindSecondaryFragment extends Fragment implements FindSceonDaryAdapter.OnPeopleActionListener, NamePeopleDialog.NameCallBack {
    public FindTertiaryFragment findTertiaryFragment;
    private FindSceonDaryAdapter adapter;
    private NamePeopleDialog nameDialog;
    /**
     * The person being renamed. It is set when the dialog opens and read by OnCallBack, which does
     * nothing while it is null.
     */
    private People editing;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentFindSecondarySBinding binding = FragmentFindSecondarySBinding.inflate(inflater, container, false);
        adapter = new FindSceonDaryAdapter(R.layout.item_people_frame, ImagesItemAlbumObservable.getInstance().getPeopleList(true), this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        binding.recyclerView.setAdapter(adapter);
        nameDialog = new NamePeopleDialog(requireActivity(), this);
        return binding.getRoot();
    }

    @Override
    public void onItemPosition(int position, Object bucket) {
        // An item that is not a People gets an empty title instead of a failed cast.
        findTertiaryFragment = FindTertiaryFragment.newInstance(bucket, bucket instanceof People ? ((People) bucket).getUserName() : "");
        getChildFragmentManager().beginTransaction().add(R.id.child_frame, findTertiaryFragment).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onEidtPeopleName(int position, String id) {
        Object item = adapter.getItem(position);
        // Positions whose item is not a People are ignored; id is not used.
        if (!(item instanceof People)) return;
        editing = (People) item;
        // Prefills the dialog with the person's current name.
        nameDialog.showDialog(false, -1, editing.getUserName());
    }

    @Override
    public void OnCallBack(String oldName, String newName, boolean isSortOperate) {
        if (editing == null) return;
        // Checked before anything is written, so a taken name leaves the object, the database and
        // the open dialog unchanged and only shows the tip.
        if (DBAIManager.getInstance().isPersonNameRepeat(newName, oldName)) {
            new TipDialog(requireContext(), getString(R.string.person_sort_name_repeat), false).show();
            return;
        }
        nameDialog.dismiss();
        // The new name is set on the held object before upDatePeople, which receives the old name
        // alongside it; isSortOperate is not used.
        editing.setUserName(newName);
        DBAIManager.getInstance().upDatePeople(oldName, editing);
        notifyData();
    }

    /** Reloads the people, after one was renamed here or edited or merged on the page above. */
    public void notifyData() {
        // Does nothing before onCreateView; otherwise the shared people list is read again.
        if (adapter != null) adapter.setNewData(ImagesItemAlbumObservable.getInstance().getPeopleList(true));
    }
}
