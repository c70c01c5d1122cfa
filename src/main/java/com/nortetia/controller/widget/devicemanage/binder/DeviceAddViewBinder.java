package com.nortetia.controller.widget.devicemanage.binder;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortetia.controller.R;
import com.nortetia.controller.base.binder.BaseItemViewBinder;
import com.nortetia.controller.widget.devicemanage.bean.DeviceOptionInfo;

/**
 * The type Device add view binder
 */
public class DeviceAddViewBinder extends BaseItemViewBinder<DeviceOptionInfo, DeviceAddViewBinder.ViewHolder> {

    /**
     * Instantiates a new Device add view binder.
     *
     * @param listener the listener
     */
    public DeviceAddViewBinder(OnItemClickListener<DeviceOptionInfo> listener) {
        super(listener);
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated against the parent only for its layout params and not attached; the
        // RecyclerView adds the holder's view itself.
        View view = inflater.inflate(R.layout.recycler_item_device_add, parent, false);
        // The binder's listener is handed to every holder, so all rows report clicks to the same
        // listener.
        return new ViewHolder(view, mOnItemClickListener);
    }

    /**
     * The type View holder.
     */
    public static class ViewHolder extends BaseViewHolder<DeviceOptionInfo> {

        /**
         * Instantiates a new View holder.
         *
         * @param itemView    the item view
         * @param clickListener the listener
         */
        public ViewHolder(View itemView, OnItemClickListener<DeviceOptionInfo> clickListener) {
            super(itemView, clickListener);
        }

        /**
         * The add row shows only what its layout holds; the item is not read.
         */
        @Override
        public void bindData(DeviceOptionInfo item) {

        }
    }
}
