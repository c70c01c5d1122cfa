/*
 * Shows Loaction items as avatar cells with a city name, an image, a count capped at "999+" and a
 * mark that comes from a local media query. A tap on the avatar passes the current Loaction to a
 * PlaceItemListener; no selection state is kept.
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
import com.obralia.metaframelibrary.db.Loaction;
import com.obralia.metaframelibrary.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeaderPlacesAdatper extends BaseQuickAdapter<Object, BaseViewHolder> {

    PlaceItemListener listener;
    public HeaderPlacesAdatper(int layoutResId, @Nullable List<Object> data, PlaceItemListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    private List<Integer> selectedIds = new ArrayList<>();

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object obj) {
        ImageView iv_head_img = (ImageView) holder.getView(R.id.iv_head_img);
        ImageView iv_mark = (ImageView) holder.getView(R.id.iv_mark);

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_count = (TextView) holder.getView(R.id.tv_count);
        TextView tv_select_photo = (TextView) holder.getView(R.id.tvCheck);



        // The check box never shows here, and the mark starts hidden so that recycled views do not
        // keep a stale icon.
        tv_select_photo.setVisibility(View.GONE);
        iv_mark.setVisibility(View.GONE);

        if (obj instanceof Loaction) {
            Loaction people = (Loaction) obj;
            // The mark shows when queryAiLocalMedia with code 10004 finds the city.
            iv_mark.setVisibility(DBManager.getInstance().queryAiLocalMedia(10004, people.getCity() + "")?View.VISIBLE:View.GONE);
            ImageLoader.displayImage(mContext, people.getImgPath(), iv_head_img);
            tv_name.setText(people.getCity());
            // A count of 1000 shows "999+"; a count of 999 or less shows the number itself.
            if (people.getCount() > 999) {
                tv_count.setText("999+");
            } else {
                tv_count.setText(people.getCount() + "");
            }
            // Name and count are forced visible for location rows.
            tv_name.setVisibility(View.VISIBLE);
            tv_count.setVisibility(View.VISIBLE);
        }

        iv_head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter's list and the holder's position as they are at tap time.
                int pos = holder.getAdapterPosition();
                // The bounds check guards against a list that shrank after binding, and only
                // Loaction items reach the listener.
                if (pos != -1 && pos < getData().size()) {
                    if (getData().get(pos) instanceof Loaction) {
                        Loaction people = (Loaction) getData().get(pos);
                        listener.onItemPosition(pos, people);
                    }
                }
            }
        });
    }

    /**
     * onItemPosition receives the tapped position and the Loaction item itself.
     */
    public interface PlaceItemListener {
        void onItemPosition(int pos, Object position);
    }
}
