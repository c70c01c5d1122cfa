/*
 * Shows D3000LogcatInfo entries as RecyclerView rows. onCreateViewHolder inflates the row layout,
 * and ViewHolder.bindData copies the original data and its description into two text views.
 */
package com.nortetia.controller.module.logger.binder;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortetia.controller.R;
import com.nortetia.controller.base.binder.BaseItemViewBinder;
import com.nortetia.controller.module.logger.bean.D3000LogcatInfo;

public class LogcatPrintItemBinder extends BaseItemViewBinder<D3000LogcatInfo, LogcatPrintItemBinder.ViewHolder> {


    @NonNull
    @Override
    protected LogcatPrintItemBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.recycler_item_logcat_print, parent, false);
        return new LogcatPrintItemBinder.ViewHolder(view);
    }

    public static class ViewHolder extends BaseItemViewBinder.BaseViewHolder<D3000LogcatInfo> {
        private TextView mTvOrinalData;
        private TextView mTvDescription;

        /**
         * Each holder looks up the two TextViews once and reuses them every time the row is
         * rebound to another entry.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTvOrinalData = itemView.findViewById(R.id.tv_item_logcat_print_original_data);
            mTvDescription = itemView.findViewById(R.id.tv_item_logcat_print_data_description);
        }

        @Override
        public void bindData(D3000LogcatInfo model) {
            mTvOrinalData.setText(model.getOriginalData());
            mTvDescription.setText(model.getDataDescription());
        }


    }
}
