/*
 * Binds one grid for four item kinds, telling them apart by type: PhaseThinModel folders, People,
 * Things and Loaction. Every kind shows a cover, a name and a count capped at "999+", with a mark
 * icon decided by a DBManager lookup. Taps on the image hand the item and its position to
 * OnPeopleActionListener. Taps on a person also update selectedIds and refresh rows, and taps on a
 * person's name ask the listener to edit it. selectStates keeps one Boolean per item for
 * ImageLoader.loadPeopleHead and is rebuilt by setNewData.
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
import com.obralia.metaframelibrary.model.PhaseThinModel;
import com.obralia.metaframelibrary.utils.ImageLoader;
import com.obralia.metaframelibrary.utils.LogUtils;
import com.obralia.metaframelibrary.utils.ToastUtils2;
import config.AiAnalyzeConfig;

import java.util.ArrayList;
import java.util.List;

public class FindSceonDaryAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * The click handlers read the tapped item from this list; setNewData and resetSelectStates
     * point it at getData().
     */
    List<Object> dataList;
    private OnPeopleActionListener listener;

    private Object extra;

    //跟踪每个item的选择状态
    private List<Boolean> selectStates = new ArrayList<>();
    /**
     * Chooses how a tap on a person updates selectedIds. When true, each tap toggles that id, so
     * several can be held. When false, the list is cleared and only the tapped id is kept.
     */
    private boolean singleSelect = true;
    /**
     * Row of the last tapped person. When singleSelect is false, the next tap refreshes this row
     * after clearing selectedIds.
     */
    private int lastSelectedPosition = -1;
    private List<Long> selectedIds = new ArrayList<>();

    public FindSceonDaryAdapter(int layoutResId, @Nullable List<Object> data, OnPeopleActionListener listener, Object extra) {
        // This constructor leaves selectStates empty; resetSelectStates or setNewData fills it.
        super(layoutResId, data);
        this.listener = listener;
        dataList = data;
        this.extra = extra;
    }

    public void resetSelectStates() {
        // Appends one false entry per current item and keeps any existing entries, so it suits a
        // selectStates list that is still empty.
        dataList = this.getData();
        for (int i = 0; i < dataList.size(); i++) {
            selectStates.add(false);
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        ImageView imageView = helper.getView(R.id.iv_head_img);
        ImageView ivMark = helper.getView(R.id.iv_mark);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCount = helper.getView(R.id.tv_count);
        TextView mCheckView = helper.getView(R.id.tvCheck);
        // Captured at bind time and used by both click handlers; -1 means no adapter position, and
        // such taps do nothing.
        final int position = helper.getAdapterPosition();
        // The check view and mark start hidden on every bind, since rows are recycled across item
        // kinds.
        mCheckView.setVisibility(View.GONE);
        ivMark.setVisibility(View.GONE);

        if (item instanceof PhaseThinModel) {
            final PhaseThinModel model = (PhaseThinModel) item;
            ivMark.setVisibility(View.GONE);
            ImageLoader.loadCoverImage(mContext, model.getImgPath(), imageView);
            tvName.setText(model.getFolderName());
            // Counts above 999 are shown as "999+", and the same cap applies to the other kinds.
            if (model.getCount() > 999) {
                tvCount.setText("999+");
            } else {
                tvCount.setText(model.getCount() + "");
            }

            //是否显示标记
            if (this.isFolderMarked(model.folderName)) {
                helper.setVisible(R.id.iv_mark, true);

            } else {
                helper.setVisible(R.id.iv_mark, false);
            }

        } else if (item instanceof People) {
            mCheckView.setVisibility(View.GONE);
            final People people = (People) item;
            // Mark lookups pass a kind code with a key: the person id here, the category for
            // Things and the city for Loaction.
            ivMark.setVisibility(DBManager.getInstance().queryAiLocalMedia(10003, people.getId() + "") ? View.VISIBLE : View.GONE);

            ImageLoader.loadPeopleHead(mContext, people.getImgPath(), imageView, people, position, selectStates);

            imageView.setTag(people.getFaceID());
            tvName.setText(TextUtils.isEmpty(people.getUserName()) ? mContext.getResources().getString(R.string.people_no_nickname) : people.getUserName());
            // The name is shown only when AiAnalyzeConfig allows it, and an empty user name shows
            // people_no_nickname instead.
            tvName.setVisibility(AiAnalyzeConfig.isShowPeopleName() ? View.VISIBLE : View.GONE);
            // Name and count get wrap-content params centred horizontally.
            LinearLayout.LayoutParams nameTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            nameTextView.gravity = Gravity.CENTER_HORIZONTAL;
            tvName.setLayoutParams(nameTextView);

            LinearLayout.LayoutParams countTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            countTextView.gravity = Gravity.CENTER_HORIZONTAL;
            tvCount.setLayoutParams(countTextView);

            if (people.getCount() > 999) {
                tvCount.setText("999+");
            } else {
                tvCount.setText(people.getCount() + "");
            }
        } else if (item instanceof Things) {
            final Things things = (Things) item;
            //是否显示标记
            ivMark.setVisibility(DBManager.getInstance().queryAiLocalMedia(10005, things.getCategory() + "") ? View.VISIBLE : View.GONE);

            ImageLoader.loadCoverImage(mContext, things.getImgPath(), imageView);

            tvName.setText(mContext.getString(ToastUtils2.getCategoryNameRes(mContext, things.getCategory())));

            if (things.getCount() > 999) {
                tvCount.setText("999+");
            } else {
                tvCount.setText(things.getCount() + "");
            }

        } else if (item instanceof Loaction) {
            final Loaction loaction = (Loaction) item;
            //是否显示标记
            ivMark.setVisibility(DBManager.getInstance().queryAiLocalMedia(10004, loaction.getCity() + "") ? View.VISIBLE : View.GONE);

            ImageLoader.loadCoverImage(mContext, loaction.getImgPath(), imageView);

            tvName.setText(loaction.getCity());

            if (loaction.getCount() > 999) {
                tvCount.setText("999+");
            } else {
                tvCount.setText(loaction.getCount() + "");
            }

        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataList == null || position == -1) return;

                if (dataList.get(position) instanceof People && position != -1) {

                    People people = (People) dataList.get(position);
                    LogUtils.d("people", "===========" + people.getImgPath());
                    // selectedIds changes before the listener hears the tap.
                    if (singleSelect) {
                        if (selectedIds.contains(people.getId())) {
                            selectedIds.remove(people.getId());
                        } else selectedIds.add(people.getId());
                    } else {
                        selectedIds.clear();
                        if (lastSelectedPosition != -1) {
                            notifyItemChanged(lastSelectedPosition);
                        }

                        selectedIds.add(people.getId());
                    }
                    // The listener is called before the row is refreshed and before
                    // lastSelectedPosition moves to this row.
                    listener.onItemPosition(position, people);
                    notifyItemChanged(position);
                    lastSelectedPosition = position;
                } else if (dataList.get(position) instanceof Things && position != -1) {

                    Things things = (Things) dataList.get(position);
                    listener.onItemPosition(position, things);

                } else if (dataList.get(position) instanceof Loaction && position != -1) {

                    Loaction loaction = (Loaction) dataList.get(position);
                    listener.onItemPosition(position, loaction);

                } else if (getData().get(position) instanceof PhaseThinModel && position != -1) {

                    PhaseThinModel thinModel = (PhaseThinModel) getData().get(position);
                    listener.onItemPosition(position, thinModel);

                }
            }
        });

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only people names can be edited, and the person's id is passed as a string.
                if (position != -1 && dataList.get(position) instanceof People) {

                    People people = (People) dataList.get(position);
                    listener.onEidtPeopleName(position, people.getId() + "");

                }
            }
        });

    }

    /**
     * 判断相册是否被标记了
     */

    private boolean isFolderMarked(String folderName) {
        if (DBManager.getInstance().queryLocalMediaFolderName(folderName))
            return true;
        return false;
    }


    @Override
    public void setNewData(@Nullable List<Object> data) {
        super.setNewData(data);
        // Resets dataList and selectStates to match the new items, with one false entry each. The
        // loop reads data.size(), so data is expected to be non-null.
        dataList = getData();
        selectStates.clear();
        for (int i = 0; i < data.size(); i++) {
            selectStates.add(false);
        }
    }

    public FindSceonDaryAdapter(int layoutResId, @Nullable List<Object> data, OnPeopleActionListener listener) {
        super(layoutResId, data);
        this.listener = listener;
        dataList = data;
        // This constructor fills selectStates right away and reads data.size(), so it expects a
        // non-null list.
        for (int i = 0; i < dataList.size(); i++) {
            selectStates.add(false);
        }
    }

    public interface OnPeopleActionListener {
        void onItemPosition(int position, Object bucket);

        void onEidtPeopleName(int position, String bucket);

    }
}
