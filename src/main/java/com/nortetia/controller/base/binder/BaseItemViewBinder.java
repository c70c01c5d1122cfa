/*
 * Base for MultiType item binders, where each bound item is stored on its view holder so that
 * clicks can report it. onBindViewHolder first writes the item into holder.model and then calls
 * the subclass's bindData. A holder built with the listener constructor subscribes to throttled
 * clicks on its item view and passes the stored model to that listener. The binder's own listener
 * field reaches holders only if a subclass passes it to the holder constructor.
 */
package com.nortetia.controller.base.binder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class BaseItemViewBinder<T, VH extends BaseItemViewBinder.BaseViewHolder<T>>
        extends ItemViewBinder<T, VH> {

    public OnItemClickListener<T> mOnItemClickListener;

    public BaseItemViewBinder() {
        super();
    }

    public BaseItemViewBinder(OnItemClickListener<T> listener){
        super();
        mOnItemClickListener = listener;
    }

    public void setItemOnClickListener(OnItemClickListener<T> listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    protected void onBindViewHolder(@NonNull VH holder, @NonNull T model) {
        // The model is assigned before bindData so a recycled holder reports its new item on the
        // next click, not the one it showed before.
        holder.model = model;
        holder.bindData(model);
    }

    public static abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder{

        public T model;
        public OnItemClickListener<T> mItemClickListener;

        /**
         * A holder built this way has no click subscription, so taps on it are never reported.
         */
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public BaseViewHolder(View itemView, OnItemClickListener<T> listener){
            super(itemView);
            mItemClickListener = listener;
            // throttleFirst lets the first click in each 500 ms window through and drops the rest;
            // taps at 0 ms and 300 ms give one callback, and a tap at 600 ms gives a second.
            RxView.clicks(itemView)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Clicks before the first bind (model still null) or with no listener
                            // set are ignored.
                            if(mItemClickListener != null && model != null)
                                mItemClickListener.onItemClick(model);
                        }
                    });
        }

        public abstract void bindData(@NonNull T model);
    }

    public interface OnItemClickListener<T>{
        void onItemClick(@NonNull T model);
    }

    public interface OnItemLongClickListener<T>{
        void onItemLongClick(@NonNull T model);
    }
}
