/*
 * Shows Things items as avatar cells, each labeled with a localized category name and showing a
 * count capped at "999+". While binding, it also makes sure a search keyword exists for each
 * category name and inserts one through DBAIManager the first time a name is seen. A tap on the
 * avatar passes the current Things item to a ThingItemListener.
 */
package com.obralia.metaframelibrary.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obralia.aiapplib.db.DBAIManager;
import com.obralia.aiapplib.db.KeyWords;
import com.obralia.aiapplib.db.Things;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.utils.ImageLoader;
import com.obralia.metaframelibrary.utils.ToastUtils2;

import java.util.List;

public class HeaderThingsAdatper extends BaseQuickAdapter<Object, BaseViewHolder> {

    ThingItemListener listener;

    public HeaderThingsAdatper(int layoutResId, @Nullable List<Object> data, ThingItemListener listener, boolean selectAlbum2) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object obj) {
        ImageView iv_head_img = (ImageView) holder.getView(R.id.iv_head_img);
        ImageView iv_mark = (ImageView) holder.getView(R.id.iv_mark);

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_count = (TextView) holder.getView(R.id.tv_count);
        TextView tv_select_photo = (TextView) holder.getView(R.id.tvCheck);



        // The check box stays hidden, and the mark is reset before the type branch because cells
        // are recycled.
        tv_select_photo.setVisibility(View.GONE);
        iv_mark.setVisibility(View.GONE);

        if (obj instanceof Things) {
            Things people = (Things) obj;
            // The mark shows when queryAiLocalMedia with code 10005 finds the category.
            iv_mark.setVisibility(DBManager.getInstance().queryAiLocalMedia(10005, people.getCategory() + "")?View.VISIBLE:View.GONE);
            ImageLoader.displayImage(mContext, people.getImgPath(), iv_head_img);
            // getCategoryNameRes maps the raw category to a string resource id; the resolved text
            // is used both as the label and as the keyword below.
            String name = mContext.getString( ToastUtils2.getCategoryNameRes(mContext,people.getCategory()));
            tv_name.setText(name);
            tv_name.setVisibility(View.VISIBLE);
            tv_count.setVisibility(View.VISIBLE);
            // The database is queried on each bind; only a name with no keyword yet leads to an
            // insert with type 2, the name as the keyword and the raw category in the image-path
            // field, so later binds skip it.
            if(!DBAIManager.getInstance().existKeyWork(name)){
                KeyWords keyWords = new KeyWords();
                keyWords.setKeyType(2);
                keyWords.setKeyWord(name);
                keyWords.setImgPath(people.getCategory() );
                DBAIManager.getInstance().insertSearchData(keyWords);
            }
            // A count of 1200 shows "999+"; a count of 999 or less shows the number itself.
            if (people.getCount() > 999) {
                tv_count.setText("999+");
            } else {
                tv_count.setText(people.getCount() + "");
            }
        }

        iv_head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the list and the holder's position as they are at tap time.
                int pos = holder.getAdapterPosition();
                // Skips the tap if the holder has lost its position, the list has shrunk, or the
                // item is not a Things.
                if (pos != -1 && pos < getData().size() && getData().get(pos) instanceof Things) {
                    Things people = (Things) getData().get(pos);
                    listener.onItemPosition(pos, people);
                }
            }
        });
    }

    /**
     * onItemPosition receives the tapped position and the Things item itself.
     */
    public interface ThingItemListener {
        void onItemPosition(int pos, Object position);
    }
}
