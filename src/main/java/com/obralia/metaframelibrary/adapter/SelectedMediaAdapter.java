/*
 * Binds a list of LocalMedia to thumbnail rows built from the same item layout as the selection
 * adapter, showing each image with a border only on selectedPosition. A tap on a row goes to the
 * listener with the position read at click time. There is no check mark, and the only state the
 * adapter holds besides the list is which row is framed. setData and setSelectedPosition replace
 * that state and redraw every row.
 */
package com.obralia.metaframelibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of selected items under the preview; the item on screen is framed.
 */
public class SelectedMediaAdapter extends RecyclerView.Adapter<SelectedMediaAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(int position, LocalMedia media, View view);
    }

    private final Context context;
    private OnItemClickListener listener;
    private List<LocalMedia> data;
    /**
     * -1 matches no row, so nothing is framed until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public SelectedMediaAdapter(Context context, OnItemClickListener listener, List<LocalMedia> data) {
        this.context = context;
        this.listener = listener;
        // A null list becomes an empty one, so isEmpty and getItemCount work before any data
        // arrives.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void setData(List<LocalMedia> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public LocalMedia getItem(int position) {
        // No bounds check: callers must pass 0 to size-1, and any other position throws
        // IndexOutOfBoundsException.
        return data.get(position);
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_selected_media_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LocalMedia media = data.get(position);
        ImageLoader.loadImage(context, media.getPath(), holder.thumb);
        holder.border.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The adapter position is taken when the tap happens, since the bound position can be
            // stale after inserts or moves.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition(), media, v);
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final View border;

        Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumb);
            // The layout's iv_select view is not looked up, so whatever that view shows is left as
            // the layout defines it.
            border = itemView.findViewById(R.id.view_border);
        }
    }
}
