/*
 * Shows a mixed list of People, Things and Loaction items as avatar cells, each with an image, a
 * name, a count capped at "999+" and an optional mark icon. convert fills one cell per bind and
 * attaches click handlers that look up the item at the bound position in the data field and pass
 * it to an AdapterItemListener. Tapping a People avatar also adds or removes its id in selectedIds
 * and rebinds the row, so the check background follows the selection. checkedStates holds one
 * false per item and is passed to ImageLoader with the position; the constructor, reloadData and
 * setNewData rebuild it to the list length.
 */
package com.obralia.metaframelibrary.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obralia.aiapplib.db.People;
import com.obralia.aiapplib.db.Things;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.db.Loaction;
import com.obralia.metaframelibrary.utils.ImageLoader;
import com.obralia.metaframelibrary.utils.LogUtils;

import config.AiAnalyzeConfig;

import java.util.ArrayList;
import java.util.List;

public class HeaderAdatper extends BaseQuickAdapter<Object, BaseViewHolder> {

    AdapterItemListener listener;
    List<Object> data;
    private boolean roundAvatar;//判断是否是人像圆形
    /**
     * When true, avatar taps toggle ids in and out of selectedIds; when false, a tap replaces the
     * selection with one id and rebinds the previously tapped row. No setter is shown, so it keeps
     * its initial value.
     */
    private boolean multiSelect = true; // 多选开关
    /**
     * Adapter position of the most recent People avatar tap, or -1 before the first tap;
     * single-select mode uses it to rebind the old row.
     */
    private int lastSelected = -1;
    /**
     * Binding checks this with contains to choose the check or uncheck background. Each id is
     * added only after a contains miss or a clear, so the list holds no duplicates.
     */
    private List<Long> selectedIds = new ArrayList<>(); // 记录选中的 ID
    private boolean selectable = false;//是够可选
    /**
     * One entry per data item, reset to all false on every rebuild, and passed to ImageLoader
     * together with the bound position.
     */
    private List<Boolean> checkedStates = new ArrayList<>();

    public HeaderAdatper(int layoutResId, @Nullable List<Object> data, AdapterItemListener listener,boolean  selectable,boolean roundAvatar) {
        super(layoutResId, data);
        this.listener = listener;
        this.data = data;
        this.selectable = selectable;
        this.roundAvatar = roundAvatar;
        // Reads data.size() directly, so the list passed in must not be null.
        for (int i = 0; i < data.size(); i++) {
            checkedStates.add(false);
        }
    }

    /**
     * Call after the adapter's list changes in place: it points data at getData() again and resets
     * checkedStates to all false with one entry per current item.
     */
    public void reloadData(){
        data = getData();
        checkedStates.clear();
        for (int i = 0; i < data.size(); i++) {
            checkedStates.add(false);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object obj) {

        LinearLayout ll_name = (LinearLayout) holder.getView(R.id.ll_name);
        ll_name.setGravity(Gravity.CENTER);
        ImageView iv_head_img = (ImageView) holder.getView(R.id.iv_head_img);
        ImageView iv_mark = (ImageView) holder.getView(R.id.iv_mark);

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_count = (TextView) holder.getView(R.id.tv_count);
        TextView tv_select_photo = (TextView) holder.getView(R.id.tvCheck);
        // Read once per bind and captured by both click handlers below; -1 means the holder has no
        // adapter position, and the handlers return early on it.
        int position = holder.getAdapterPosition();

        // Views are recycled, so the check box and mark are hidden first and each type branch
        // shows again only what applies to it.
        tv_select_photo.setVisibility(View.GONE);
        iv_mark.setVisibility(View.GONE);
        if (obj instanceof People) {
            tv_select_photo.setVisibility(selectable ? View.VISIBLE: View.GONE);
            People people = (People) obj;
            // Without selection, the mark shows the result of queryAiLocalMedia for the person's
            // id as a string; with selection, the check background shows whether the id is in
            // selectedIds.
            if(!selectable){
                boolean b = DBManager.getInstance().queryAiLocalMedia(10003, people.getId() + "");
                iv_mark.setVisibility(b?View.VISIBLE:View.GONE);
            }else {
                if (selectedIds.contains(people.getId())) {
                    holder.setBackgroundRes(R.id.tvCheck, R.mipmap.ic_photo_album_img_check);
                } else {
                    holder.setBackgroundRes(R.id.tvCheck, R.mipmap.ic_photo_album_img_uncheck);
                }
            }

            // roundAvatar chooses the round or the plain ImageLoader call; both receive the
            // person, the bound position and checkedStates.
            if(roundAvatar){
                ImageLoader.displayRoundImage(mContext, people.getImgPath(), iv_head_img,people,position,checkedStates);
            }else {
                ImageLoader.displayImageWithState(mContext, people.getImgPath(), iv_head_img,people,position,checkedStates);
            }
            iv_head_img.setTag(people.getFaceID());
            tv_name.setText(TextUtils.isEmpty(people.getUserName()) ?
                    mContext.getResources().getString(R.string.people_no_nickname) : people.getUserName());
            // Only People rows set the name's visibility from AiAnalyzeConfig; other rows leave it
            // as it is.
            boolean nameVisible = AiAnalyzeConfig.isNameVisible();
            tv_name.setVisibility(nameVisible ? View.VISIBLE : View.GONE);
            // Counts above 999 are capped: a count of 1000 shows "999+", while 999 shows "999".
            if (people.getCount() > 999) {
                tv_count.setText("999+");
            } else {
                tv_count.setText(people.getCount() + "");
            }
        } else if (obj instanceof Things) {
            Things people = (Things) obj;
            // Things rows get no check box; their mark comes from queryAiLocalMedia with code
            // 10005 and the category string.
            iv_mark.setVisibility(DBManager.getInstance().queryAiLocalMedia(10005, people.getCategory() + "")?View.VISIBLE:View.GONE);
            ImageLoader.displayImage(mContext, people.getImgPath(), iv_head_img);
            tv_name.setText(people.getCategory());
            if (people.getCount() > 999) {
                tv_count.setText("999+");
            } else {
                tv_count.setText(people.getCount() + "");
            }
        } else if (obj  instanceof Loaction){
            Loaction people = (Loaction) obj;
            // Location rows use code 10004 with the city string for the mark.
            iv_mark.setVisibility(DBManager.getInstance().queryAiLocalMedia(10004, people.getCity() + "")?View.VISIBLE:View.GONE);
            ImageLoader.displayImage(mContext, people.getImgPath(), iv_head_img);
            tv_name.setText(people.getCity());
            if (people.getCount() > 999) {
                tv_count.setText("999+");
            } else {
                tv_count.setText(people.getCount() + "");
            }
        }

        // Looks up the item by the position captured at bind time in the data field, not by the
        // obj that was bound.
        iv_head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == -1) return;
                if (data.get(position) instanceof People) {
                    if (position != -1) {
                        People people = (People) data.get(position);
                        LogUtils.debug("people", "===========" + people.getImgPath());

                        // In multi-select mode, two taps on the same person add and then remove
                        // the id, which leaves selectedIds as it was.
                        if (multiSelect) {
                            if (selectedIds.contains(people.getId())) {
                                selectedIds.remove(people.getId());
                            } else {
                                selectedIds.add(people.getId());
                            }
                        } else {
                            // Single-select mode empties the selection, rebinds the last tapped
                            // row so its check clears, and then records the new id.
                            selectedIds.clear();
                            // 单选模式清除旧选中
                            if (lastSelected != -1){
                                notifyItemChanged(lastSelected);
                            }
                            selectedIds.add(people.getId());
                        }
                        // The listener is called before the row rebinds; notifyItemChanged reruns
                        // convert so the check background matches selectedIds.
                        listener.onItemPosition(position, people);
                        notifyItemChanged(position);
                        lastSelected = position;
                    }
                } else if (data.get(position) instanceof Things) {
                    // Taps on Things and Loaction items only forward the item to the listener and
                    // change no selection state.
                    if (position != -1) {
                        Things people = (Things) data.get(position);
                        listener.onItemPosition(position, people);
                    }
                } else if (data.get(position)  instanceof  Loaction){
                    if (position != -1) {
                        Loaction people = (Loaction) data.get(position);
                        listener.onItemPosition(position, people);
                    }
                }

            }
        });
        // Only People names respond to taps: the person's id is passed as a string for renaming.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == -1) return;
                if (data.get(position) instanceof People) {
                    if (position != -1) {
                        People people = (People) data.get(position);
                        listener.onEidtPeopleName(position, people.getId() + "");
                    }
                }
            }
        });
    }

    /**
     * onEidtPeopleName receives the position and the person's id as text; onItemPosition receives
     * the position and the tapped item, which can be any of the three types.
     */
    public interface AdapterItemListener {
        void onEidtPeopleName(int pos, String i_type);
        void onItemPosition(int pos, Object position);
    }

    /**
     * The base adapter takes the new list, then data is pointed at getData() and checkedStates is
     * resized from the argument, so the argument must not be null. selectedIds is not cleared, so
     * people selected before a reload still show as checked.
     */
    @Override
    public void setNewData(@Nullable List<Object> data) {
        super.setNewData(data);
        this.data = getData();
        checkedStates.clear();
        for (int i = 0; i < data.size(); i++) {
            checkedStates.add(false);
        }
    }
}
