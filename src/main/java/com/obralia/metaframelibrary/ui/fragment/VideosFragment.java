/*
 * Shows a four-column grid from the shared ImagesObservable grid data for key 10002 and answers
 * the adapter's callbacks. A tap or the play button opens PicturePreviewActivity, and the edit
 * prompt opens VideoEditActivity. Selection changes go to the host PhotoAlbumActivity's setNum.
 * refreshData re-reads the list from the shared source, refreshDataNotify only redraws it, and
 * setSelectDate scrolls by videoDateMap.
 */
package com.obralia.metaframelibrary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.adapter.PictureVideoGridAdapter;
import com.obralia.metaframelibrary.databinding.FragmentVideoBinding;
import com.obralia.metaframelibrary.entity.ImagesObservable;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.ui.PhotoAlbumActivity;
import com.obralia.metaframelibrary.ui.PicturePreviewActivity;
import com.obralia.metaframelibrary.video.VideoEditActivity;

import java.util.Map;

/**
 * The video tab: the phone's videos by day (PictureVideoGridAdapter); a long video opens the
 * trimming screen.
 */
public class VideosFragment extends Fragment implements PictureVideoGridAdapter.OnPictureActionListener {
    private FragmentVideoBinding binding;
    private PictureVideoGridAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentVideoBinding.inflate(inflater, container, false);
        adapter = new PictureVideoGridAdapter(R.layout.item_video_grid_frame, R.layout.layout_picture_header,
                ImagesObservable.getInstance().getGridData(10002), requireContext(), false);
        adapter.setCallback(this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    /**
     * The cast holds only while the fragment sits in a PhotoAlbumActivity, and requireActivity
     * throws once the fragment is detached.
     */
    private PhotoAlbumActivity album() {
        return (PhotoAlbumActivity) requireActivity();
    }

    public void refreshData() {
        // Does nothing before onCreateView; otherwise the shared grid data is read again on each
        // call.
        if (adapter != null) adapter.setNewData(ImagesObservable.getInstance().getGridData(10002));
    }

    public void refreshDataNotify() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void setSelectDate(String date) {
        for (Map.Entry<String, Integer> e : ImagesObservable.getInstance().videoDateMap.entrySet()) {
            // Substring match: the first key in the map's iteration order that contains date wins,
            // and with no match the grid does not move.
            if (e.getKey().contains(date)) {
                binding.recyclerView.scrollToPosition(e.getValue());
                return;
            }
        }
    }

    @Override
    public void onChange() {
        album().setNum();
    }

    @Override
    public void onPictureClick(LocalMedia media, int position) {
        Intent intent = new Intent(requireContext(), PicturePreviewActivity.class);
        intent.putExtra("selectedpic", media);
        intent.putExtra("position", position);
        startActivityForResult(intent, 1913);
    }

    @Override
    public void onShowPromptDialog(String message) {
        album().showPromptDialog(requireContext(), message);
    }

    @Override
    public void showPressTipDilaog(boolean isVideo) {
    }

    @Override
    public void showPromptEditDialog(LocalMedia localMedia) {
        Intent intent = new Intent(requireContext(), VideoEditActivity.class);
        // The extra is named videoPath but carries the whole LocalMedia object, so the editor has
        // to read it as that type.
        intent.putExtra("videoPath", localMedia);
        // Uses a different request code from the preview's 1913, so the two results can be told
        // apart.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void stopVideoClick() {
    }

    @Override
    public void videoImgBtnClick(int position) {
        // A missing row or a row without media is ignored instead of opening the preview.
        LocalMedia media = adapter.getItem(position) == null ? null : adapter.getItem(position).t;
        if (media != null) onPictureClick(media, position);
    }
}
