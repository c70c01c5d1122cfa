/*
 * DiffUtil callback for an adapter list of People. Items match through People.equals, and contents
 * match when the image path, count and user name agree. getChangePayload returns a Bundle holding
 * the new People under "key" when any of those three differ, and null otherwise. The positions
 * DiffUtil passes index into the two lists given at construction, which getOldList and getNewList
 * return.
 */
package com.obralia.metaframelibrary.utils.Transfrom;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.obralia.aiapplib.db.People;
import com.obralia.metaframelibrary.utils.LogUtils;

import java.util.List;

public class Diff extends BaseQuickDiffCallback {
    private List<Object> oldList;
    private List<Object> newList;

    /**
     * Both lists must be non-null, because their sizes are logged; newData also goes to the
     * superclass.
     */
    public Diff(@Nullable List newData, List<Object> oldList) {

        super(newData);
        LogUtils.d("payload_newItem_diff_size","newList size:"+newData.size()+"====oldList size:"+oldList.size());
        this.oldList = oldList;
        this.newList = newData;
    }

    @Override
    protected boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
        // Every element must be a People, or the cast throws ClassCastException.
        People p1 = (People) oldItem;
        People p2 =(People) newItem;

        // Identity is the person's row id (People.equals); content uses all three fields.
        return  p1.equals(p2);
    }

    @Override
    protected boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {

        People p1 = (People) oldItem;
        People p2 =(People) newItem;

        // The old item's image path must be non-null because equals is called on it; user names
        // are compared null-safely through TextUtils.equals.
        return  p1.getImgPath().equals(p2.getImgPath())
                && p1.getCount() == p2.getCount()
                && TextUtils.equals(p1.getUserName(), p2.getUserName());
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        LogUtils.d("getChangePayload","发生变化否");
        Bundle bundle = new Bundle();

        // DiffUtil positions index the stored old and new lists directly.
        People oldItem = (People)oldList.get(oldItemPosition);
        People newItem = (People)newList.get(newItemPosition);

        if(!oldItem.getImgPath().equals(newItem.getImgPath())
                || oldItem.getCount()!=newItem.getCount()
                || !TextUtils.equals(oldItem.getUserName(), newItem.getUserName())){
            bundle.putParcelable("key", newItem);
        }

        // A null payload tells the adapter to rebind the item without partial-update data.
        if(bundle.size() == 0){
            return null;
        }
        return bundle;
    }

    @Override
    public List getNewList() {
        return newList;
    }

    @Override
    public List getOldList() {
        return oldList;
    }
}
