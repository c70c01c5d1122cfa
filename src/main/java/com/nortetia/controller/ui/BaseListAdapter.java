/*
 * Generic RecyclerView adapter base that holds a list of items, inflates rows from a layout and
 * view holder supplied by subclasses, and routes click, long-click and selection events from
 * holders back to optional listeners. Subclasses implement getLayout and createViewHolder, and
 * holders extending ListItemViewHolder receive their item through onBindViewHolder. The list
 * setters notify RecyclerView in different ways: most refresh everything, setItems skips the
 * focused row, and resetItems and insertItems report insertions at the top. A focused position and
 * the size of the latest supplied batch are kept for subclasses and callers.
 */
package com.nortetia.controller.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A value of -1 means no row is focused; setItems reads this field to avoid redrawing that
     * row, and resetItems sets it to 0.
     */
    protected int focusedItemPosition = -1;
    protected List<T> items = new ArrayList<>();
    protected String TAG = getClass().getSimpleName();
    protected OnItemLongClickListener onLongItemClickListener;
    protected OnItemClickListener onItemClickListener;
    protected OnItemSelectListener onItemSelectListener;
    /**
     * Size of the most recent list passed in, not of the whole list held; addItems with 5 new
     * items on top of 20 existing ones sets it to 5.
     */
    private int preCount = 0;

    public int getFocusedItemPosition() {
        return focusedItemPosition;
    }

    public void setFocusedItemPosition(int focusedItemPosition) {
        this.focusedItemPosition = focusedItemPosition;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Empties the held list in place, so a list the caller handed to setItems is emptied as well.
     */
    public void clear() {
        if (items == null) {
            return;
        }
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up in the adapter.
     */
    public void setItems(List<T> items) {
        if (items == null) {
            return;
        }
        this.items = items;
        //焦点项本身不刷新
        if (focusedItemPosition >= getItemCount() || focusedItemPosition == -1 || focusedItemPosition == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(0, focusedItemPosition);
            notifyItemRangeChanged(focusedItemPosition + 1, getItemCount() - focusedItemPosition - 1);
        }
        preCount = items == null ? 0 : items.size();
    }

    public void updateItems(List<T> items) {
        if (items == null) {
            return;
        }
        // Here preCount takes the new list's size; the two local counts are only written to the
        // log.
        preCount = items == null ? 0 : items.size();
        int preCount_ = ListUtil.isEmpty(this.items) ? 0 : this.items.size();
        int nowCount_ = ListUtil.isEmpty(items) ? 0 : items.size();
        MLog.d(TAG, "preCount :" + preCount_);
        MLog.d(TAG, "nowCount :" + nowCount_);
        this.items = items;
        notifyDataSetChanged();
    }

    public void resetItems(List<T> items) {
        if (items == null) {
            return;
        }
        // Focus and preCount both go back to 0, and every item is reported as inserted starting at
        // position 0.
        focusedItemPosition = 0;
        preCount = 0;
        this.items = items;
        notifyItemRangeInserted(0, items.size());
    }

    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }
        // Appends into the list object currently held, which must support addAll.
        this.items.addAll(items);
        preCount = items == null ? 0 : items.size();
        notifyDataSetChanged();
    }

    public void insertItems(List<T> items) {
        if (items == null) {
            return;
        }
        // Prepends the batch, so existing rows shift down by its size; inserting 3 above 10
        // reports positions 0 to 2 as inserted, and the old rows move to 3 to 12.
        this.items.addAll(0, items);
        preCount = items == null ? 0 : items.size();
        notifyItemRangeInserted(0, items.size());
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the list; the holder callbacks check
     * bounds before calling it.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongItemClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onLongItemClickListener = onItemLongClickListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public int getPreCount() {
        return preCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ListItemViewHolder subclasses are bound here; other holder types get no data from
        // this method.
        if (holder instanceof BaseListAdapter.ListItemViewHolder) {
            ((BaseListAdapter.ListItemViewHolder) holder).bind(getItem(position), position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView adds the row itself, while the parent still
        // supplies its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayout(viewType), parent, false);
        RecyclerView.ViewHolder holder = createViewHolder(itemView, viewType);
        return holder;
    }

    protected abstract RecyclerView.ViewHolder createViewHolder(View itemView, int viewType);
    protected abstract int getLayout(int viewType);


    /**
     * Dispatches only when a listener is set; the listener interfaces are used as raw types, so
     * the item is passed unchecked.
     */
    protected void onItemSelect(int position, T item, View view) {
        if (onItemSelectListener == null) return;
        onItemSelectListener.onItemSelect(position, item, view);
    }

    protected void onItemClick(int position, T item, View view) {
        if (onItemClickListener == null) return;
        onItemClickListener.onClickItem(position, item, view);
    }

    /**
     * Returns false when no listener is set, so the long press is not consumed.
     */
    protected boolean onItemLongClick(int position, T item, View view) {
        if (onLongItemClickListener == null) {
            return false;
        }
        return onLongItemClickListener.onLongClickItem(position, item, view);
    }
    public interface OnItemClickListener<T> {
        void onClickItem(int position, T obj, View view);
    }
    public interface OnItemLongClickListener<T> {
        boolean onLongClickItem(int position, T obj, View view);
    }
    public interface OnItemSelectListener<T> {
        void onItemSelect(int position, T obj, View view);
    }

    /**
     * Inner class, so holders can reach the adapter's items and dispatch helpers; the constructor
     * binds annotated views and makes the whole row clickable and long-clickable.
     */
    protected abstract class ListItemViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        protected View view;
        public ListItemViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, view);
            view.setClickable(true);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }
        public abstract void bind(T item, int index);
        @Override
        public void onClick(@NonNull View v) {
            // getAdapterPosition gives -1 while a holder is being removed or before a layout pass,
            // so such clicks, and stale positions past the end, are ignored.
            int position = getAdapterPosition();
            if (position < 0 || position >= getItemCount()) return;
            onItemClick(position, getItem(position), v);
        }
        @Override
        public boolean onLongClick(@NonNull View v) {
            int position = getAdapterPosition();
            if (position < 0 || position >= getItemCount()) return false;
            return onItemLongClick(position, getItem(position), v);
        }

        /**
         * No view calls this here; subclasses call it to report a selection through onItemSelect.
         */
        public void itemSelect(@NonNull View v){
            int position = getAdapterPosition();
            if (position < 0 || position >= getItemCount()) return;
            onItemSelect(position, getItem(position), v);
        }
    }
}
