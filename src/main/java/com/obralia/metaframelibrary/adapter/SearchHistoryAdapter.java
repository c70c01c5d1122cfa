package com.obralia.metaframelibrary.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.db.SearchHistory;

import java.util.List;

/**
 * Search history list. Each row shows one past search text, and a click passes that text and the
 * row's position to the listener.
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<SearchHistory, BaseViewHolder> {

    private HistoryClickListener listener;

    public interface HistoryClickListener {
        void onItemClick(String text, int position); // Callback for item click
    }

    public SearchHistoryAdapter(int layoutResId, @Nullable List<SearchHistory> data, HistoryClickListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SearchHistory history) {
        TextView textView = holder.getView(R.id.tv_history_text);
        textView.setText(history.getSearchText()); // Set the text to the TextView

        // Set an OnClickListener on the itemView to handle item clicks
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the row is clicked, so it follows rows added or removed
            // after binding.
            listener.onItemClick(history.getSearchText(), holder.getAdapterPosition()); // Trigger the callback with the item's text and position
        });
    }
}
