/*
 * Holds the strip's frames in arrival order and shows each as a fixed-width, full-height,
 * center-cropped image whose file Glide loads on bind.
 */
package com.obralia.metaframelibrary.video;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames of the trimming strip, each itemWidth pixels wide, added as they are extracted.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.Holder> {
    private final Context context;
    private final int itemWidth;
    private final List<VideoEditInfo> items = new ArrayList<>();

    public ThumbnailAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    public void addItem(VideoEditInfo info) {
        items.add(info);
        // Announcing only the appended position lets the list add the new frame without rebinding
        // the frames already shown.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Every frame gets the same width, so the strip's total width grows with the frame count.
        image.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Glide loads the path asynchronously, and on a recycled view it replaces the earlier
        // request for that view.
        Glide.with(context).load(items.get(position).path).into((ImageView) holder.itemView);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }
}
