/*
 * Shows a four-column grid built from the shared ImagesObservable grid data for key 10001 and
 * answers the adapter's callbacks. Taps open PicturePreviewActivity, while selection changes and
 * prompts go to the host PhotoAlbumActivity. The host drives the tab through refreshData (new
 * list), refreshDataIcloud (redraw of the same list), setSelectDate (scroll) and the year-label
 * methods. refreshData, refreshDataIcloud and the year-label methods return quietly before
 * onCreateView has run.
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
import com.obralia.metaframelibrary.adapter.PictureGridAdapter;
import com.obralia.metaframelibrary.databinding.FragmentAllPictureSdkBinding;
import com.obralia.metaframelibrary.entity.ImageSection;
import com.obralia.metaframelibrary.entity.ImagesObservable;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.ui.PhotoAlbumActivity;
import com.obralia.metaframelibrary.ui.PicturePreviewActivity;

import java.util.List;
import java.util.Map;

/**
 * The "recents" tab: every photo and video by day (PictureGridAdapter), with the year shown
 * over the grid while it is idle.
 */
public class AllPictureFragment extends Fragment implements PictureGridAdapter.PictureGridListener {
    private FragmentAllPictureSdkBinding binding;
    private PictureGridAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAllPictureSdkBinding.inflate(inflater, container, false);
        adapter = new PictureGridAdapter(R.layout.item_picture_grid_frame, R.layout.layout_picture_header,
                ImagesObservable.getInstance().getGridData(10001), requireContext(), false);
        adapter.setListener(this);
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

    /**
     * Replaces the adapter's list with a fresh read of the shared grid data. refreshDataIcloud, by
     * contrast, only redraws the list the adapter already has.
     */
    public void refreshData() {
        if (adapter == null) return;
        adapter.setNewData(ImagesObservable.getInstance().getGridData(10001));
    }

    public void refreshDataIcloud() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void startYearAnim() {
        if (binding == null || adapter == null || adapter.getData().isEmpty()) return;
        // If row 0 carries no media (t is null), row 1 is tried; if neither has media, or the
        // media has no header, the label is left as it was.
        LocalMedia first = adapter.getData().get(0).t;
        if (first == null && adapter.getData().size() > 1) first = adapter.getData().get(1).t;
        if (first == null || first.getHeader() == null) return;
        // Shows the text before the first space of the header, e.g. a header "X Y Z" shows "X"; a
        // header with no space is shown whole.
        binding.tvYear.setText(first.getHeader().split(" ")[0]);
        binding.tvYear.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 before fading to 1 over 300 ms, so every call replays the fade even
        // when the label is already visible.
        binding.tvYear.setAlpha(0f);
        binding.tvYear.animate().alpha(1f).setDuration(300).start();
    }

    public void stopYearAnim() {
        if (binding == null) return;
        // Cancels a running fade first, so it can't keep animating the hidden label.
        binding.tvYear.animate().cancel();
        binding.tvYear.setVisibility(View.GONE);
    }

    /** The grid plays no video inline; there is nothing to take down. */
    public void removeVideoView() {
        stopYearAnim();
    }

    /** Scrolls to the section of a date picked in the date picker. */
    public void setSelectDate(String date) {
        // This is the same videoDateMap that VideosFragment scrolls by; each value is used
        // directly as an adapter position.
        Map<String, Integer> sections = ImagesObservable.getInstance().videoDateMap;
        for (Map.Entry<String, Integer> e : sections.entrySet()) {
            // Matches by substring, so the first entry in the map's iteration order whose key
            // contains date wins; with no match the list stays where it is.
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
        // Started from the fragment, so the result for request code 1913 is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(intent, 1913);
    }

    @Override
    public void onShowPromptDialog(String msg) {
        album().showPromptDialog(requireContext(), msg);
    }

    @Override
    public void videoImgBtnClick(int pos) {
        List<ImageSection> data = adapter.getData();
        // Positions outside the list and rows without media are ignored, so a stale position after
        // a data change does not throw.
        if (pos >= 0 && pos < data.size() && data.get(pos).t != null) onPictureClick(data.get(pos).t, pos);
    }

    @Override
    public void stopVideoClick() {
    }

    @Override
    public void onClickYearToMonth(int pos, String time) {
        // Only the adapter's display mode changes; pos and time are not used, and the whole list
        // is redrawn.
        adapter.setDisplayMode(2);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickMonthToDay(int pos, String time) {
        // Same as above with mode 3, again redrawing the whole list.
        adapter.setDisplayMode(3);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showPressTipDilaog(boolean isVideo) {
    }
}
