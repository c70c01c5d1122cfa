/*
 * Shows folder entries as cells with a cover image, folder name and item count, and reports taps
 * to the listener passed in at construction. Each item is cast to PhaseThinModel, and a mark icon
 * appears when DBManager finds the folder name.
 */
package com.obralia.metaframelibrary.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.model.PhaseThinModel;
import com.obralia.metaframelibrary.utils.ImageLoader;

import java.util.List;

public class FindPhaseThinAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private OnItemPositionListener listener;

    public FindPhaseThinAdapter(int layoutResId, @Nullable List<Object> data, OnItemPositionListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCount = helper.getView(R.id.tv_count);
        final PhaseThinModel model = (PhaseThinModel) item;

        ImageLoader.loadCoverImage(mContext, model.imgPath, imageView);

        tvName.setText(model.folderName);
        tvCount.setText(model.count + "");

        // The position is captured when the row is bound. A value of -1 means the holder had no
        // adapter position at that time, and taps on it are ignored.
        final int position = helper.getAdapterPosition();

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != -1) {
                    listener.onItemPosition(position, item);
                }
            }
        });

        // 相册被标记时显示标记
        if (hasFolderMark(model.folderName)) {
            helper.setVisible(R.id.iv_mark, true);
        } else {
            helper.setVisible(R.id.iv_mark, false);
        }
    }

    /**
     * 判断相册是否被标记了
     */

    public boolean hasFolderMark(String folderName) {

        // Answers from DBManager on each call, so every bind of a row performs one lookup.
        if (DBManager.getInstance().queryLocalMediaFolderName(folderName)) {
            //查询到了显示标
            return true;
        } else {
            return false;
        }
    }

    public interface OnItemPositionListener {
        void onItemPosition(int position, Object bucket);
    }
}
