/*
 * Shows each selected SmartDeviceInfo in a list row with its device id and, when one is named, an
 * icon found by name among the mipmap resources. onCreateViewHolder inflates the row layout and
 * gives the binder's click listener and context to a new ViewHolder. The holder looks up its two
 * views once, when it is built, and bindData fills them again each time the row is bound.
 */
package com.nortetia.controller.module.search.connect.select.binder;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetia.controller.R;
import com.nortetia.controller.base.binder.BaseItemViewBinder;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.utils.AndroidSystemHelper;

/**
 * @Description:智能设备信息展示
 */
public class SmartDeviceSelectedItemBinder extends BaseItemViewBinder<SmartDeviceInfo, SmartDeviceSelectedItemBinder.ViewHolder> {
    private Context mContext;

    /**
     * The context is kept so that each holder can turn an icon name into a resource id.
     */
    public SmartDeviceSelectedItemBinder(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    protected SmartDeviceSelectedItemBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.recycler_item_smart_device_selected, parent, false);
        return new SmartDeviceSelectedItemBinder.ViewHolder(root, mOnItemClickListener, mContext);
    }

    public static class ViewHolder extends BaseViewHolder<SmartDeviceInfo> {
        private TextView mDeviceid;
        private ImageView mIvDeviceIcon;
        private Context mContext;

        /**
         * Both views are found once here, so bindData can reuse them each time a recycled row is
         * bound.
         */
        public ViewHolder(View root, OnItemClickListener onItemClickListener, Context context) {
            super(root, onItemClickListener);
            mDeviceid = (TextView) root.findViewById(R.id.tv_item_device_selected_id);
            mIvDeviceIcon = (ImageView) root.findViewById(R.id.iv_item_device_selected_icon);
            this.mContext = context;
        }

        @Override
        public void bindData(SmartDeviceInfo smartDeviceInfo) {
            //设设备id
            mDeviceid.setText(smartDeviceInfo.getDeviceId());
            //获取设备Icon
            String deviceIcon = smartDeviceInfo.getDeviceIcon();
            // A null or empty icon name skips the lookup and leaves the image view as it is.
            if (!TextUtils.isEmpty(deviceIcon)) {
                //如果不为null 默认硬编码
                int drawableResId = AndroidSystemHelper.getResourceId(mContext, deviceIcon, "mipmap");
                // The id comes from looking up the icon name under the mipmap resource type with
                // the given context.
                mIvDeviceIcon.setImageResource(drawableResId);
            }

        }
    }
}
