/*
 * Binds each SmartDeviceTypeInfo to one tile of the device category list. onCreateViewHolder
 * inflates the item layout and passes it to a ViewHolder, together with the binder's click
 * listener and Context. bindData then fills in the display name and the icon, and adds the Chinese
 * name only when the device locale is Chinese.
 */
package com.nortetia.controller.module.home.add.binder;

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
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.utils.AndroidSystemHelper;

import java.util.Locale;

public class DeviceCategoryBinder extends BaseItemViewBinder<SmartDeviceTypeInfo, DeviceCategoryBinder.ViewHolder> {

    private Context mContext;

    public DeviceCategoryBinder(Context context) {
        this.mContext = context;
    }


    @Override
    @NonNull
    protected DeviceCategoryBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.recycler_item_device_category, parent, false);
        // The holder gets the listener inherited from the base binder plus the binder's Context,
        // which bindData later needs to resolve icon names into resource ids.
        return new ViewHolder(root, mOnItemClickListener, mContext);
    }


    public static class ViewHolder extends BaseItemViewBinder.BaseViewHolder<SmartDeviceTypeInfo> {
        private TextView mDeviceName;
        private TextView mDeviceChineseName;
        private ImageView mIvDeviceIcon;
        private Context mContext;

        public ViewHolder(@NonNull View itemView, OnItemClickListener<SmartDeviceTypeInfo> onItemClickListener, Context context) {
            super(itemView, onItemClickListener);
            this.mDeviceName = itemView.findViewById(R.id.tv_item_device_category_name);
            this.mDeviceChineseName = itemView.findViewById(R.id.tv_item_device_category_chinese_name);
            this.mIvDeviceIcon = itemView.findViewById(R.id.iv_item_device_category_icon);
            this.mContext = context;
        }

        @Override
        public void bindData(SmartDeviceTypeInfo smartDeviceTypeInfo) {
            // The display name is set on every bind, with no empty check.
            mDeviceName.setText(smartDeviceTypeInfo.getDisplayName());
            String deviceIconName = smartDeviceTypeInfo.getDeviceIconName();
            // With an empty or null icon name nothing is set, so the ImageView keeps the image it
            // already holds.
            if (!TextUtils.isEmpty(deviceIconName)) {
                // The icon is found by its resource name under the mipmap type, not by a resource
                // id stored in the model.
                int resourceId = AndroidSystemHelper.getResourceId(mContext, deviceIconName, "mipmap");
                mIvDeviceIcon.setImageResource(resourceId);
            }
            String chineseName = smartDeviceTypeInfo.getChineseName();
            if (!(TextUtils.isEmpty(chineseName))) {
                // The language code is upper-cased before the comparison, so "zh" and "ZH" both
                // match.
                String language = Locale.getDefault().getLanguage().toUpperCase();
                if (language.equals("ZH")) {
                    mDeviceChineseName.setText(chineseName);
                }
            }
        }
    }
}
