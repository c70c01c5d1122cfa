/*
 * Tells RecyclerView's DiffUtil how two lists of Things differ: items match by category, contents
 * by image path, count and category, and a changed pair can yield a Bundle holding the new item
 * for a partial rebind.
 */
package com.obralia.metaframelibrary.utils.Transfrom;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.obralia.aiapplib.db.Things;
import com.obralia.metaframelibrary.utils.LogUtils;

import java.util.List;

public class DiffThingsCallback  extends DiffUtil.Callback {
    private List<Object> newList;
    private List<Object> oldList;
    /**
     * Both lists are read here for the size log, so neither may be null; they are kept by
     * reference, not copied.
     */
    public DiffThingsCallback(List<Object> newList, List<Object>  oldList){
        this.newList=newList;
        this.oldList=oldList;
        LogUtils.d( "DiffThingsCallback","newlist size:"+newList.size()+"=========oldlist size:"+oldList.size());
    }
    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Every element must be a Things, or this cast throws ClassCastException.
        Things oldBean = (Things) oldList.get(oldItemPosition);
        Things newBean = (Things) newList.get(newItemPosition);
        // The category of the old item must be non-null. It alone names the item; the contents
        // compare the rest.
        return oldBean.getCategory().equals(newBean.getCategory());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Things oldBean = (Things) oldList.get(oldItemPosition);
        Things newBean = (Things) newList.get(newItemPosition);
        // Called only for pairs that areItemsTheSame matched; returning false makes DiffUtil ask
        // getChangePayload for that pair.
        return  oldBean.getImgPath().equals(newBean.getImgPath()) &&
                oldBean.getCount() == newBean.getCount() && oldBean.getCategory().equals(newBean.getCategory());
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        LogUtils.d("getChangePayload","发生变化否");
        Bundle payload = new Bundle();
        Things oldBean = (Things) oldList.get(oldItemPosition);
        Things newBean = (Things) newList.get(newItemPosition);
        if (oldBean.getImgPath().equals(newBean.getImgPath()) ||
                oldBean.getCount() != newBean.getCount() ||!oldBean.getCategory().equals(newBean.getCategory())) {
            // The whole new item goes under "key"; if the condition fails the bundle stays empty.
            payload.putParcelable("key",newBean);
        }
        // An empty bundle becomes null, a change with no payload, so the adapter rebinds the row
        // fully.
        if (payload.size() == 0)
            return null;
        return payload;
    }

}
