/*
 * Binds People, Things and Loaction items into avatar cells for choosing people, with a count
 * capped at "999+" and a mark or check box for each cell. convert fills each cell and attaches
 * click handlers; tapping a People avatar updates selectedIds and rebinds the row, and every
 * avatar tap reports the item to a PersonItemListener. Callers read the selection through
 * getSelectedIds and switch between multi-select and single-select with setMultiSelect.
 * checkedStates is kept at one false per item and handed to ImageLoader.
 */
package com.obralia.metaframelibrary.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.List;

public class HeaderEditPersonAdatper extends BaseQuickAdapter<Object, BaseViewHolder> {

    PersonItemListener listener;
    List<Object> data;
    /**
     * Set through setMultiSelect. When true, taps toggle ids; when false, each tap leaves exactly
     * one id selected.
     */
    private boolean multiSelect = true; // 多选开关
    /**
     * Position of the last People avatar tap, or -1 before the first; single-select mode rebinds
     * it to clear the old check.
     */
    private int lastSelected = -1;
    private List<Long> selectedIds = new ArrayList<>(); // 记录选中的 ID
    private boolean selectable = false;//是够可选
    /**
     * Rebuilt to all false, one entry per item, in the constructor and in setNewData.
     */
    private List<Boolean> checkedStates = new ArrayList<>();
    public HeaderEditPersonAdatper(int layoutResId, @Nullable List<Object> data, PersonItemListener listener, boolean  selectable) {
        super(layoutResId, data);
        this.listener = listener;
        this.data = data;
        this.selectable = selectable;
        // The constructor reads data.size(), so the initial list must not be null.
        for (int i = 0; i < data.size(); i++) {
            checkedStates.add(false);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object obj) {

        ImageView iv_head_img = (ImageView) holder.getView(R.id.iv_head_img);
        ImageView iv_mark = (ImageView) holder.getView(R.id.iv_mark);

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_count = (TextView) holder.getView(R.id.tv_count);
        TextView tv_select_photo = (TextView) holder.getView(R.id.tvCheck);


        // Captured by the click handlers below; -1 marks a holder without an adapter position.
        int position = holder.getAdapterPosition();

        // Resets visibility on recycled views before the type branch decides what to show.
        tv_select_photo.setVisibility(View.GONE);
        iv_mark.setVisibility(View.GONE);

        if (obj instanceof People) {
            tv_select_photo.setVisibility(selectable ? View.VISIBLE: View.GONE);
            People people = (People) obj;
            // In the selectable case, the background follows selectedIds; otherwise the mark
            // follows queryAiLocalMedia for the person's id.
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

            ImageLoader.displayImageWithState(mContext, people.getImgPath(), iv_head_img,people,position,checkedStates);
            iv_head_img.setTag(people.getFaceID());
            tv_name.setText(TextUtils.isEmpty(people.getUserName()) ?
                    mContext.getResources().getString(R.string.people_no_nickname) : people.getUserName());

            // Values above 999 collapse to "999+", for example 1500 shows "999+".
            if (people.getCount() > 999) {
                tv_count.setText("999+");
            } else {
                tv_count.setText(people.getCount() + "");
            }
        } else if (obj instanceof Things) {
            Things people = (Things) obj;
            // The mark for Things comes from code 10005 with the category; for Loaction it comes
            // from code 10004 with the city.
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
            iv_mark.setVisibility(DBManager.getInstance().queryAiLocalMedia(10004, people.getCity() + "")?View.VISIBLE:View.GONE);
            ImageLoader.displayImage(mContext, people.getImgPath(), iv_head_img);
            tv_name.setText(people.getCity());
            if (people.getCount() > 999) {
                tv_count.setText("999+");
            } else {
                tv_count.setText(people.getCount() + "");
            }
        }

        iv_head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == -1) return;
                if (data.get(position) instanceof People) {
                    People people = (People) data.get(position);
                    LogUtils.debug("people", "===========" + people.getImgPath());
                    // Tapping the same person twice in multi-select mode adds the id and then
                    // removes it again.
                    if (multiSelect) {
                        if (selectedIds.contains(people.getId())) {
                            selectedIds.remove(people.getId());
                        } else {
                            selectedIds.add(people.getId());
                        }
                    } else {
                        // The previous row is rebound after the clear, so it draws unchecked
                        // before the new id is added.
                        selectedIds.clear();
                        // 单选模式清除旧选中
                        if (lastSelected != -1){
                            notifyItemChanged(lastSelected);
                        }
                        selectedIds.add(people.getId());
                    }
                    // Reports the tap first, then rebinds this row and remembers it for the next
                    // single-select tap.
                    listener.onItemPosition(position, people);
                    notifyItemChanged(position);
                    lastSelected = position;
                } else if (data.get(position) instanceof Things) {
                    Things people = (Things) data.get(position);
                    listener.onItemPosition(position, people);
                } else if (data.get(position)  instanceof  Loaction){
                    Loaction people = (Loaction) data.get(position);
                    listener.onItemPosition(position, people);
                }

            }
        });
        // Name taps on People pass the position and the id as text to onEidtPeopleName; other
        // types ignore the tap.
        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == -1) return;
                if (data.get(position) instanceof People) {
                    People people = (People) data.get(position);
                    listener.onEidtPeopleName(position, people.getId() + "");
                }
            }
        });
    }

    public interface PersonItemListener {
        void onEidtPeopleName(int pos, String i_type);
        void onItemPosition(int pos, Object position);
    }

    /**
     * The loop sizes checkedStates from the argument, so it must not be null; selectedIds carries
     * over to the new list.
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

    /**
     * Returns the adapter's own list rather than a copy, so later taps change what the caller
     * holds.
     */
    public List<Long> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Changing the mode neither clears selectedIds nor rebinds rows; in single-select mode the
     * next tap clears the selection.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }
}
