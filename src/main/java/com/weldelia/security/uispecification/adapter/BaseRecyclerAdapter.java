/*
 * Keeps a list of items for a RecyclerView, plus helpers for resources and layout inflation that
 * use the context given at construction. The list starts as null. The add and addList methods
 * create an ArrayList on first use, and getItem and getItemCount treat null as empty. Most
 * mutators call notifyDataSetChanged afterwards, so every row rebinds. replace notifies only its
 * own position, and setList2 notifies nothing.
 */
package com.weldelia.security.uispecification.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler Adapter
 *
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * setList stores the caller's list reference itself, so later edits the caller makes to that
     * list reach the adapter without any notification.
     */
    protected List<T> mList;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Add a element at the end.
     *
     * @param activityBean element to be added.
     */
    public void add(T activityBean) {
        // The list is created lazily, so an adapter that never received data reports zero items
        // rather than failing.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.add(activityBean);
        notifyDataSetChanged();
    }

    /**
     * Add a element in the specific location.
     *
     * @param location      location where the element is added.
     * @param activityBean element to be added.
     */
    public void add(int location, T activityBean) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // location must lie in 0..size, or List.add throws IndexOutOfBoundsException.
        mList.add(location, activityBean);
        notifyDataSetChanged();
    }

    /**
     * Add a list in the specific location.
     *
     * @param list     the list
     * @param location location where the list is added.
     */
    public void addList(List<T> list, int location) {
        // A null list adds nothing but still triggers a full refresh.
        if (list != null) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            for (int i = 0; i < list.size(); i++) {
                // The post-increment keeps the inserted items in order: with [a,b], the list [x,y]
                // and location 1, the result is [a,x,y,b].
                mList.add(location++, list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void addList(T[] ts) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Unlike the List overloads, this one does not check ts for null, so callers must pass an
        // array.
        for (int i = 0; i < ts.length; i++) {
            mList.add(ts[i]);
        }
        notifyDataSetChanged();
    }

    /**
     * Add a list at the end.
     *
     * @param list the list to be added.
     */
    public void addList(List<T> list) {
        if (list != null) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            for (int i = 0; i < list.size(); i++) {
                mList.add(list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clear the list.
     */
    public void clear() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    protected int getColor(int i) {
        return mContext.getResources().getColor(i);
    }

    protected Context getContext() {
        return mContext;
    }

    protected Drawable getDrawable(int i) {
        return mContext.getResources().getDrawable(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public T getItem(int position) {
        // An out-of-range position returns null instead of throwing, so callers must check the
        // result.
        if (mList != null && position >= 0 && position < mList.size()) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    public List<T> getList() {
        return mList;
    }

    protected String getString(int i) {
        return mContext.getString(i);
    }

    public View layoutInflater(int layoutId) {
        // With a null root, LayoutInflater does not apply the layout_ parameters of the inflated
        // root element.
        return mInflater.inflate(layoutId, null);
    }

    public View layoutInflater(int layoutId, ViewGroup root) {
        // With a non-null root, the inflated view is attached to root and root is what gets
        // returned.
        return mInflater.inflate(layoutId, root);
    }

    public View layoutInflater(int layoutId, ViewGroup root, boolean attachToRoot) {
        return mInflater.inflate(layoutId, root, attachToRoot);
    }

    public void remove(T activityBean) {
        if (mList != null) {
            // Removes only the first element equal to activityBean by equals, if there is one.
            mList.remove(activityBean);
        }
        notifyDataSetChanged();
    }

    public void remove(int location) {
        if (mList != null) {
            // Throws for an out-of-range index. When T is Integer, a call such as remove(3) binds
            // to this overload and removes by index.
            mList.remove(location);
        }
        notifyDataSetChanged();
    }

    public void replace(int position, T t) {
        // An out-of-range position is ignored silently, and only the changed row is rebound.
        if (mList != null && position >= 0 && position < mList.size()) {
            mList.set(position, t);
            notifyItemChanged(position);
        }
    }

    /**
     * Set datas.
     */
    public void setList(List<T> datas) {
        mList = datas;
        notifyDataSetChanged();
    }

    /**
     * Set datas without notifying the adapter.
     */
    public void setList2(List<T> mList) {
        // The caller must notify the adapter itself before the new data shows.
        this.mList = mList;
    }

    public void setList(T[] datas) {
        // Copies the array so that later writes to it do not reach the adapter.
        List<T> list = new ArrayList<>(datas.length);
        for (T t : datas) {
            list.add(t);
        }
        setList(list);
    }
}
