/*
 * Binds each history DeviceOptionInfo into a list row that shows the device icon, a name-and-id
 * label and a connection status line, and reports long presses on a row. The binder keeps the
 * click listener, long-click listener and Context it was built with, and hands them to every
 * holder it creates. Each holder looks up its views and subscribes to long clicks once, when it is
 * created. After that, bindData rewrites the views each time the row is bound to an item.
 */
package com.nortetia.controller.widget.devicemanage.binder;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nortetia.controller.R;
import com.nortetia.controller.base.binder.BaseItemViewBinder;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.utils.AndroidSystemHelper;
import com.nortetia.controller.widget.devicemanage.bean.DeviceOptionInfo;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The type History device view binder
 */
public class HistoryDeviceViewBinder extends BaseItemViewBinder<DeviceOptionInfo, HistoryDeviceViewBinder.ViewHolder> {

    /**
     * Used only to turn icon names into mipmap resource ids inside the holder.
     */
    private Context mContext;

    /**
     * May be null, in which case holders ignore long presses.
     */
    private OnItemLongClickListener<DeviceOptionInfo> mItemLongClickListener;

    /**
     * Instantiates a new History device view binder.
     *
     * @param listener the listener
     */
    public HistoryDeviceViewBinder(OnItemClickListener<DeviceOptionInfo> listener,
                                   OnItemLongClickListener<DeviceOptionInfo> itemLongClickListener,
                                   Context context) {
        super(listener);
        mContext = context;
        mItemLongClickListener = itemLongClickListener;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.recycler_item_history_device, parent, false);
        // Each holder takes its own reference to these listeners and the Context, so reassigning
        // the binder's fields later does not reach holders that already exist.
        return new ViewHolder(view, mOnItemClickListener, mItemLongClickListener, mContext);
    }

    /**
     * The type View holder.
     */
    public class ViewHolder extends BaseViewHolder<DeviceOptionInfo> {

        private OnItemLongClickListener<DeviceOptionInfo> mItemLongClickListener;
        private ImageView mIvDeviceIcon;
        private ImageView mIvConectedIcon;
        private TextView mTvDeviceName;
        private TextView mTvDeviceConnectionStatus;
        private Context mContext;

        /**
         * Instantiates a new View holder.
         *
         * @param itemView    the item view
         * @param clickListener the listener
         */
        public ViewHolder(View itemView,
                   OnItemClickListener<DeviceOptionInfo> clickListener,
                   OnItemLongClickListener<DeviceOptionInfo> longClickListener,
                   Context context) {
            super(itemView, clickListener);
            mContext = context;
            mItemLongClickListener = longClickListener;
            mIvDeviceIcon = itemView.findViewById(R.id.iv_item_history_device_icon);
            mIvConectedIcon = itemView.findViewById(R.id.iv_item_history_device_connected_icon);
            mTvDeviceName = itemView.findViewById(R.id.iv_item_history_device_device_id);
            mTvDeviceConnectionStatus = itemView.findViewById(R.id.iv_item_history_device_connection_status);

            // The subscription is made once per holder rather than once per bind, so a press
            // reports whichever item is bound at that moment.
            RxView.longClicks(itemView)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Both checks are needed because a press can arrive before the first
                            // bindData call or when no long-click listener was given.
                            if (null != mItemLongClickListener && null != model) {
                                mItemLongClickListener.onItemLongClick(model);
                            }
                        }
                    });
        }

        @Override
        public void bindData(DeviceOptionInfo item) {
            SmartDeviceInfo deviceInfo = item.getDeviceInfo();

			// An empty icon name leaves the image untouched, so a recycled row keeps the icon of
			// the item it showed before.
			if (!TextUtils.isEmpty(deviceInfo.getDeviceIcon())) {
				// The icon string is used as a resource name of the mipmap type and resolved to an
				// id through the helper.
				int resourceIdForDevice = AndroidSystemHelper.getResourceId(mContext, deviceInfo.getDeviceIcon(), "mipmap");
				mIvDeviceIcon.setImageResource(resourceIdForDevice);
			}

            String deviceName = deviceInfo.getDeviceTypeInfo().getDisplayName();
            String mac = deviceInfo.getDeviceId();
            // Joins the display name and the device id with a hyphen; for example, "Lamp" and
            // "AA:BB" become "Lamp-AA:BB".
            mTvDeviceName.setText(deviceName+ "-" +mac);

            // Each listed connect-state value sets the status text, and only state 4 makes the
            // connected icon visible. States 0 and 5 clear the text. A value not listed here
            // leaves both views as the previous bind set them.
            if (deviceInfo.getConnectState() == 4) {
                mIvConectedIcon.setVisibility(View.VISIBLE);
                mTvDeviceConnectionStatus.setText(R.string.connected);
            } else if (deviceInfo.getConnectState() == 3) {
                mIvConectedIcon.setVisibility(View.INVISIBLE);
                mTvDeviceConnectionStatus.setText(R.string.connecting);
            } else if (deviceInfo.getConnectState() == 0) {
                mIvConectedIcon.setVisibility(View.INVISIBLE);
                mTvDeviceConnectionStatus.setText("");
            } else if (deviceInfo.getConnectState() == 1) {
                mIvConectedIcon.setVisibility(View.INVISIBLE);
                mTvDeviceConnectionStatus.setText(R.string.preparing);
            } else if (deviceInfo.getConnectState() == 5) {
                mIvConectedIcon.setVisibility(View.INVISIBLE);
                mTvDeviceConnectionStatus.setText("");
            } else if (deviceInfo.getConnectState() == 2) {
                // This branch sets only the text, so the connected icon keeps the visibility left
                // by the previous bind.
                mTvDeviceConnectionStatus.setText(R.string.scanning);
            }
        }
    }
}
