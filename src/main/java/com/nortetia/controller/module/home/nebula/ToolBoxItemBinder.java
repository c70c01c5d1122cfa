/*
 * Builds tool-box list rows from ToolBoxItem objects. onCreateViewHolder inflates one row layout
 * and hands the holder the shared item-click listener and the context given to the constructor.
 * bindData then sets the name and, when an icon name exists, resolves it to a drawable id and
 * loads it with Glide.
 */
package com.nortetia.controller.module.home.nebula;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.nortetia.controller.R;
import com.nortetia.controller.base.binder.BaseItemViewBinder;
import com.nortetia.controller.utils.AndroidSystemHelper;

public class ToolBoxItemBinder extends BaseItemViewBinder<ToolBoxItem, ToolBoxItemBinder.ViewHolder> {
    private static final String TAG = ToolBoxItemBinder.class.getSimpleName();
    private Context mContext;

    public ToolBoxItemBinder(Context context) {
        mContext = context;
    }

    @Override
    @NonNull
    protected ToolBoxItemBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false for attachToRoot lets the RecyclerView attach the row itself.
        View view = inflater.inflate(R.layout.recycler_item_tool_box, parent, false);
        return new ToolBoxItemBinder.ViewHolder(view, mOnItemClickListener, mContext);
    }

    public static class ViewHolder extends BaseViewHolder<ToolBoxItem> {
        private TextView mTvItemName;
        private ImageView mIvItenIcon;
        private Context mContext;

        public ViewHolder(View view, OnItemClickListener<ToolBoxItem> onItemClickListener, Context context) {
            super(view, onItemClickListener);
            mTvItemName = (TextView) view.findViewById(R.id.tv_item_name);
            mIvItenIcon = (ImageView) view.findViewById(R.id.iv_item_icon);
            mContext = context;
        }

        @Override
        public void bindData(ToolBoxItem info) {
            String icon = info.getDeviceIcon();
            Log.d(TAG, "full name " + info.getItemFullName() + "," + icon);
            if (!TextUtils.isEmpty(icon)) {
                // The icon string is used as a drawable resource name, for example an icon value
                // of "tool_light" resolves against drawable resources.
                int id = AndroidSystemHelper.getResourceId(mContext, icon, "drawable");
                // RoundedCorners takes its radius in pixels, so the rounding looks different
                // across screen densities.
                Glide.with(mContext).load(id).transform(new RoundedCorners(30)).into(mIvItenIcon);
            }
            mTvItemName.setText(info.getItemFullName());

        }
    }
}
