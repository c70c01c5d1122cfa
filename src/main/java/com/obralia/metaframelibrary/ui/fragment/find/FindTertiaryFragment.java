/*
 * Shows the media of one album entry in a four-column grid with section headers. The entry and the
 * title come in through newInstance. onCreateView builds the grid and passes the entry to
 * AlbumPresenter, which answers through the AlbumView methods. loadMediaSuccess fills both the
 * adapter and the static localMedia list. Preview, video editing and person editing are started
 * from the host activity, so their results go back to it and not to this fragment.
 */
package com.obralia.metaframelibrary.ui.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.obralia.aiapplib.db.People;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.adapter.ItemDetailsPictureAdapter;
import com.obralia.metaframelibrary.databinding.FragmentFindTertiarySBinding;
import com.obralia.metaframelibrary.entity.ImageSection;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.model.PhaseThinModel;
import com.obralia.metaframelibrary.ui.PhotoAlbumActivity;
import com.obralia.metaframelibrary.ui.PicturePreviewActivity;
import com.obralia.metaframelibrary.ui.peopleEdit.EditItemPhotoActivity;

import java.util.ArrayList;
import java.util.List;

import presenter.AlbumPresenter;
import presenter.AlbumView;

/**
 * The photos of one person, place, thing or folder (ItemDetailsPictureAdapter). A person's page
 * offers editing the person (EditItemPhotoActivity).
 */
public class FindTertiaryFragment extends Fragment implements AlbumView, ItemDetailsPictureAdapter.Callback2 {
    /** The media shown here; the preview screen pages through it. */
    public static List<LocalMedia> localMedia = new ArrayList<>();
    private FragmentFindTertiarySBinding binding;
    private ItemDetailsPictureAdapter adapter;
    private AlbumPresenter presenter;
    /**
     * Holds a People, a PhaseThinModel or another album entry. Only a People shows the edit
     * button, and only a Parcelable that is not a PhaseThinModel is kept in the arguments.
     */
    private Object item;
    private String title;

    /**
     * Sets the fields directly so they can be used at once. It also stores the title, and a
     * Parcelable item, in the arguments so onCreateView can restore them after the system
     * recreates the fragment with empty fields.
     */
    public static FindTertiaryFragment newInstance(Object item, String title) {
        FindTertiaryFragment f = new FindTertiaryFragment();
        f.item = item;
        f.title = title;
        Bundle args = new Bundle();
        args.putString("title", title);
        // A folder carries its whole media list, so it stays out of the saved state.
        if (item instanceof Parcelable && !(item instanceof PhaseThinModel)) args.putParcelable("item", (Parcelable) item);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After the fragment is recreated, the fields are empty and are read back from the
        // arguments. Nothing was saved for a PhaseThinModel, so for one item stays null here.
        if (item == null && getArguments() != null) {
            item = getArguments().get("item");
            title = getArguments().getString("title");
        }
        binding = FragmentFindTertiarySBinding.inflate(inflater, container, false);
        binding.tvTitle.setText(title);
        // The adapter starts empty; its rows arrive later through loadMediaSuccess.
        adapter = new ItemDetailsPictureAdapter(R.layout.layout_picture_item, R.layout.layout_picture_header, new ArrayList<>(), requireContext());
        adapter.setCallback(this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        binding.recyclerView.setAdapter(adapter);
        // The edit button appears only when the item is a person.
        binding.tvEdit.setVisibility(item instanceof People ? View.VISIBLE : View.GONE);
        binding.tvEdit.setText(R.string.merge_sort);
        binding.tvEdit.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), EditItemPhotoActivity.class);
            intent.putExtra("o", (Parcelable) item);
            intent.putExtra("position", 0);
            // Started from the activity, so the result with request code 202 reaches the
            // activity's onActivityResult and not this fragment.
            requireActivity().startActivityForResult(intent, 202);
        });
        presenter = new AlbumPresenter(this);
        // The presenter reports back through this fragment's AlbumView methods, such as
        // loadMediaSuccess.
        presenter.loadItem(requireContext(), item);
        return binding.getRoot();
    }

    /** Leaves this page (after its person was edited) and refreshes the page below. */
    public void moveToBack() {
        // popBackStack runs asynchronously and is called only while the fragment is attached. The
        // parent is cleaned up whether or not the pop was requested.
        if (isAdded()) getParentFragmentManager().popBackStack();
        Fragment parent = getParentFragment();
        // At most one of the two parent types can match. The matching parent has its
        // findTertiaryFragment reference cleared before notifyData redraws it.
        if (parent instanceof FindSecondaryFragment) {
            ((FindSecondaryFragment) parent).findTertiaryFragment = null;
            ((FindSecondaryFragment) parent).notifyData();
        }
        if (parent instanceof com.obralia.metaframelibrary.ui.fragment.FindFragment) {
            ((com.obralia.metaframelibrary.ui.fragment.FindFragment) parent).findTertiaryFragment = null;
            ((com.obralia.metaframelibrary.ui.fragment.FindFragment) parent).notifyData();
        }
    }

    @Override
    public void loadMediaSuccess(List<ImageSection> groupData) {
        List<LocalMedia> list = new ArrayList<>();
        // Header rows are dropped, so localMedia holds only the media, in grid order.
        for (ImageSection s : groupData) if (!s.isHeader) list.add(s.t);
        localMedia = list;
        // localMedia is replaced even when no adapter exists yet.
        if (adapter != null) adapter.setNewData(groupData);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onItemClick(LocalMedia media) {
        // A tap on an item only calls onChange, which makes the host activity run setNum.
        onChange();
    }

    @Override
    public void onShowPromptDialog(String msg) {
        ((PhotoAlbumActivity) requireActivity()).showPromptDialog(requireContext(), msg);
    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {
        Intent intent = new Intent(requireContext(), PicturePreviewActivity.class);
        intent.putExtra("selectedpic", media);
        intent.putExtra("position", position);
        // The preview result comes back to the activity under request code 1913.
        requireActivity().startActivityForResult(intent, 1913);
    }

    @Override
    public void showPressTipDilaog(boolean isVideoSelected) {
    }

    @Override
    public void showPromptEditDialog(LocalMedia media) {
        Intent intent = new Intent(requireContext(), com.obralia.metaframelibrary.video.VideoEditActivity.class);
        intent.putExtra("videoPath", media);
        // Video editing returns its result to the activity as well, under request code 1001.
        requireActivity().startActivityForResult(intent, 1001);
    }

    @Override
    public void onChange() {
        ((PhotoAlbumActivity) requireActivity()).setNum();
    }
}
