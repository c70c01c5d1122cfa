/*
 * Binds a list of LocalMedia to thumbnail rows. Each row shows the image, a border on the one
 * position marked selected, and a check mark whose state is read from and written to the DBManager
 * singleton instead of being kept in the adapter. A tap on a row goes to the listener's
 * onItemClick. A tap on the check mark toggles the item's database record, rebinds that row, then
 * calls selectItemClick so the caller can react to the changed selection. setNewData and
 * setSelected replace state and redraw every row.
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
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnails of the items about to be sent: a tap shows the item, its check mark takes it out of
 * (or back into) the selection.
 */
public class PicSelectAdapter extends RecyclerView.Adapter<PicSelectAdapter.Holder> {
    /**
     * Row callbacks; the listener may be null, since the adapter checks it before every call.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, LocalMedia media, View view);

        void selectItemClick();
    }

    private final Context context;
    private OnItemClickListener listener;
    private List<LocalMedia> data;
    /**
     * Position that gets the visible border; it starts at 0, so the first row is framed before
     * setSelected is called, and a value outside the list frames no row.
     */
    private int selected = 0;

    public PicSelectAdapter(Context context, OnItemClickListener listener, List<LocalMedia> data) {
        this.context = context;
        this.listener = listener;
        // A null list becomes an empty one, so getItemCount and binding never see null.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void setNewData(List<LocalMedia> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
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
        holder.border.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        // The check state comes from a database lookup on every bind, so a change made elsewhere
        // shows up the next time this row is bound.
        boolean checked = DBManager.getInstance().queryLocalMedia(media);
        holder.check.setImageResource(checked ? R.mipmap.ic_photo_album_img_check : R.mipmap.ic_photo_album_img_uncheck);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time instead of using the bound position, because the
            // row may have moved since binding; it is RecyclerView.NO_POSITION (-1) while an
            // update is pending.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition(), media, v);
        });
        holder.check.setOnClickListener(v -> {
            // Toggle: a record found in the database is deleted and a missing one is inserted, so
            // two taps return the item to where it started.
            if (DBManager.getInstance().queryLocalMedia(media)) {
                DBManager.getInstance().deleteLocalMedia(media);
            } else {
                DBManager.getInstance().insertOrUpdateLocalMedia(media);
            }
            // Only this row is rebound, which reruns the database lookup and flips the check icon.
            notifyItemChanged(holder.getAdapterPosition());
            if (listener != null) listener.selectItemClick();
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final ImageView check;
        final View border;

        Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumb);
            check = itemView.findViewById(R.id.iv_select);
            border = itemView.findViewById(R.id.view_border);
        }
    }
}
