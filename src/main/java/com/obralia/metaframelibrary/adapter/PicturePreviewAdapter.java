/*
 * Builds ViewPager pages on demand for a list of LocalMedia: each page is a FrameLayout holding an
 * ImageView and, for video MIME types, a VideoView stacked on top. Each VideoView created is kept
 * in a shared list until its page is destroyed, so stopVideo and pauseAll reach the players of
 * live pages. When the pager makes a page primary and autoPlay is on, any idle video on it starts.
 * getItemPosition returns POSITION_NONE, so setData followed by notifyDataSetChanged makes the
 * pager rebuild its pages instead of keeping stale ones.
 */
package com.obralia.metaframelibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.utils.ImageLoader;
import com.obralia.metaframelibrary.utils.MediaTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-size pages of the preview: a photo, or a video that plays when its page is shown
 * (unless auto play is off). A tap on a page goes back.
 */
public class PicturePreviewAdapter extends PagerAdapter {
    public interface PicturePreviewListener {
        void onActivityBackPressed();
    }

    private final Context context;
    private final PicturePreviewListener listener;
    /**
     * Starts empty, so the pager sees a count of 0 until setData is called.
     */
    private List<LocalMedia> data = new ArrayList<>();
    private boolean autoPlay = true;
    /**
     * Players on pages currently instantiated: added in instantiateItem and removed in
     * destroyItem.
     */
    private final List<VideoView> videos = new ArrayList<>();

    public PicturePreviewAdapter(Context context, PicturePreviewListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public PicturePreviewAdapter(Context context) {
        this(context, null);
    }

    public void setData(List<LocalMedia> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public LocalMedia getMedia(int position) {
        // Bounds-checked: position 3 on a three-item list returns null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public LocalMedia getItem(int position) {
        return getMedia(position);
    }

    public int getMediaCount() {
        return data.size();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LocalMedia media = data.get(position);
        FrameLayout page = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // For a video, the ImageView shows a frame loaded from getPath while the player is pointed
        // at getRealPath; the VideoView is added after the image, so the FrameLayout draws it
        // above.
        if (MediaTypeUtils.isVideo(media.getMimeType())) {
            ImageLoader.loadVideo(context, media.getPath(), image);
            VideoView video = new VideoView(context);
            video.setVideoPath(media.getRealPath());
            page.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videos.add(video);
        } else {
            ImageLoader.displayImage(context, media.getPath(), image);
        }
        // A tap anywhere on the page asks the listener to go back; without a listener the tap does
        // nothing.
        page.setOnClickListener(v -> {
            if (listener != null) listener.onActivityBackPressed();
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View page = (View) object;
        // The page's children are scanned for its player so it is stopped and dropped from the
        // list; otherwise stopVideo and pauseAll would keep reaching players whose pages are gone.
        for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) {
            View child = ((ViewGroup) page).getChildAt(i);
            if (child instanceof VideoView) {
                ((VideoView) child).stopPlayback();
                videos.remove(child);
            }
        }
        container.removeView(page);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // With auto play off, a page's video stays idle until other code starts it.
        if (!autoPlay) return;
        ViewGroup page = (ViewGroup) object;
        for (int i = 0; i < page.getChildCount(); i++) {
            // The pager may call this more than once for the same page, so the isPlaying check
            // keeps a running player from being started again.
            if (page.getChildAt(i) instanceof VideoView && !((VideoView) page.getChildAt(i)).isPlaying()) {
                ((VideoView) page.getChildAt(i)).start();
            }
        }
    }

    public void stopVideo() {
        // Stops every tracked player; the entries stay in the list until their pages are
        // destroyed.
        for (VideoView v : videos) v.stopPlayback();
    }

    public void pauseAll() {
        // Pauses only the players that are running, leaving stopped ones as they are.
        for (VideoView v : videos) if (v.isPlaying()) v.pause();
    }
}
