/*
 * Screen for organizing people groups in one of two modes picked by the "type" extra: merging
 * several selected groups under one name, or moving the photos selected in PhotoSelector to
 * another person or to a new one. initView builds the binding, the button handlers and the name
 * dialog, and initData must run after it because it uses both to read the mode and load the people
 * list into a HeaderEditPersonAdatper. Taps arrive in onItemPosition, which drives the bottom
 * buttons, and typed names come back through OnCallBack. Each database change runs through
 * ThreadUtils.execute, reloads the list, sets result 201 (merge or remove) or 202 (move or new
 * person) and finishes.
 */
package com.obralia.metaframelibrary.ui.peopleEdit;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obralia.aiapplib.db.DBAIManager;
import com.obralia.aiapplib.db.People;
import com.obralia.metaframelibrary.AppConfig;
import com.obralia.metaframelibrary.BaseActivity2;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.adapter.HeaderEditPersonAdatper;
import com.obralia.metaframelibrary.databinding.ActivityEditPhotoSBinding;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.dialog.NamePeopleDialog;
import com.obralia.metaframelibrary.dialog.TipDialog;
import com.obralia.metaframelibrary.dialog.VerifyDialog;
import com.obralia.metaframelibrary.entity.ImagesItemAlbumObservable;
import com.obralia.metaframelibrary.utils.PhotoSelector;
import com.obralia.metaframelibrary.utils.ThreadUtils;
import com.obralia.metaframelibrary.widget.MyContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册整理页面
 */
public class EditPhotoActivity extends BaseActivity2 implements HeaderEditPersonAdatper.PersonItemListener, NamePeopleDialog.NameCallBack {

    private ActivityEditPhotoSBinding binding;
    private NamePeopleDialog mNamePeopleDialog;
    private VerifyDialog mVerifyDialog;
    private HeaderEditPersonAdatper mHeaderAdapter;
    /**
     * True selects the merge flow and false the move-to flow; initData overwrites it from the
     * intent.
     */
    private boolean mIsMergeSort = true;
    /**
     * Last person tapped in move-to mode; the Move To button moves the selected photos to it.
     */
    private People checkedPeopleMoveTo;
    /**
     * Person the photos come from, read from the "people" extra; it stays null in merge mode and
     * is left out of the list of targets.
     */
    private Object oPeople;

    /**
     * Renaming from a list item does nothing on this screen.
     */
    @Override
    public void onEidtPeopleName(int position, String name) {

    }

    @Override
    public void OnCallBack(String view, final String newName, boolean isSortOperate) {
        // A repeated name shows a tip and returns before the dialog is dismissed, so the user can
        // type another name; the check takes the selected ids and the mode flag into account.
        if (DBAIManager.getInstance().isPersonNameRepeat(newName, mHeaderAdapter.getSelectedIds(), isSortOperate)) {
            TipDialog tipDialog = new TipDialog(EditPhotoActivity.this, getString(R.string.person_sort_name_repeat), false);
            tipDialog.show();
            return;
        }
        DBAIManager.getInstance().upOrInsertPeopleKeyWord(view, newName);
        mNamePeopleDialog.dismiss();
        ThreadUtils.execute(new ThreadUtils.ThreadTask<List<Object>>() {
            @Override
            public List<Object> doInBackground() {
                // Merge joins the selected groups under the new name; otherwise a new person is
                // created from the selected photos, taken from oPeople.
                if (mIsMergeSort) {
                    DBManager.getInstance().mergePersonSort(mHeaderAdapter.getSelectedIds(), newName);
                } else {
                    DBManager.getInstance().newPeople(PhotoSelector.getInstance().getSelectedPhotos(), newName, oPeople);
                }
                return ImagesItemAlbumObservable.getInstance().getPeopleList(false);
            }

            @Override
            public void onSuccess(List<Object> result) {
                mHeaderAdapter.getSelectedIds().clear();
                mHeaderAdapter.setNewData(result);
                // The result code tells the caller which flow finished: 201 for merge, 202 for a
                // new person.
                if(mIsMergeSort)
                    setResult(201);
                else
                    setResult(202);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The "type" extra must be present; any value other than ALBUM_MERGE_SORT selects the
        // move-to flow.
        mIsMergeSort = getIntent().getStringExtra("type").equals("ALBUM_MERGE_SORT");
        binding.tvTitle.setText(getString(mIsMergeSort ? R.string.merge_sort : R.string.move_to));
        // In move-to mode this visibility is replaced below by the photo-count check.
        binding.ivAdd.setVisibility(mIsMergeSort ? View.GONE : View.VISIBLE);
        if(!mIsMergeSort) {
            oPeople = getIntent().getParcelableExtra("people");
        }

        List<Object> headers = new ArrayList<>();
        headers.addAll(ImagesItemAlbumObservable.getInstance().getPeopleList(false));

        // The source person is removed so photos cannot be moved to the person they already belong
        // to; the match uses equals.
        if(headers.contains(oPeople)) {
            headers.remove(oPeople);
        }

        mHeaderAdapter = new HeaderEditPersonAdatper(R.layout.layout_header_recy, headers, this, true);
        mHeaderAdapter.setEmptyView(R.layout.layout_move_to_empty, (ViewGroup) getWindow().getDecorView());
        mHeaderAdapter.setHasStableIds(true);
        // Only merge mode allows several people to be selected at once.
        mHeaderAdapter.setMultiSelect(mIsMergeSort);

        // For example, 4 selected photos hide the add button and 5 show it.
        if(!mIsMergeSort) { //如果是Move to 流程，图片数量达到5才显示
            binding.ivAdd.setVisibility(PhotoSelector.getInstance().getSelectedPhotos().size() >= 5 ?
                    View.VISIBLE : View.GONE);
        }

        MyContentLinearLayoutManager layoutManager =
                new MyContentLinearLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(mHeaderAdapter);
        // With no target people, the empty view offers a new person, but only at the same
        // threshold of 5 photos used for the add button.
        if (headers.size() == 0) {
            View v = mHeaderAdapter.getEmptyView();
            TextView tvNewMoveToSrot = v.findViewById(R.id.tv_new_move_to_srot);
            TextView tvOrMoveToSrot = v.findViewById(R.id.tv_or_move_to_srot);

            if (PhotoSelector.getInstance().getSelectedPhotos().size() >= 5) {
                tvNewMoveToSrot.setVisibility(View.VISIBLE);
                tvOrMoveToSrot.setVisibility(View.VISIBLE);
            }


            tvNewMoveToSrot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same dialog call as the add button; the entered name returns through
                    // OnCallBack.
                    mNamePeopleDialog.showDialog(true,-1,"");
                }
            });
        }


    }

    @Override
    public void initView() {
        // The binding must exist before any listener below is attached or before initData touches
        // the views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_photo_s);

        binding.btnBack.setOnClickListener(view -> finish());

        binding.btnMerge.setOnClickListener(view -> {
            // The dialog is prefilled with the name returned for the selected ids and is told how
            // many groups are being merged.
            String getMaxUserName = DBAIManager.getInstance().getMaxPhotoName(mHeaderAdapter.getSelectedIds());
            mNamePeopleDialog.showDialog(true,mHeaderAdapter.getSelectedIds().size(), getMaxUserName);
        });

        binding.btnRemove.setOnClickListener(view -> removePerson());

        binding.ivAdd.setOnClickListener(view -> mNamePeopleDialog.showDialog(true,-1,""));

        // The button is shown only after a target is tapped in onItemPosition, so
        // checkedPeopleMoveTo has been set by the time it can be clicked.
        binding.btnMoveTo.setOnClickListener(view -> {
            ThreadUtils.execute(new ThreadUtils.ThreadTask<Map<String, Object>>() {
                @Override
                public Map<String, Object> doInBackground() {
                    int moveCount = DBManager.getInstance().moveToPerson(checkedPeopleMoveTo, PhotoSelector.getInstance().getSelectedPhotos(), (People)oPeople);
                    List<Object> data = ImagesItemAlbumObservable.getInstance().getPeopleList(false);
                    // Both results go back in one map: key "1" holds the moved count and key "2"
                    // the reloaded list; onSuccess reads them with the same keys.
                    Map<String, Object> map = new HashMap<>();
                    map.put("1", moveCount);
                    map.put("2", data);
                    return map;
                }

                @Override
                public void onSuccess(Map<String, Object> result) {
                    mHeaderAdapter.getSelectedIds().clear();
                    mHeaderAdapter.setNewData((List)result.get("2"));
                    int moveCount = (int)result.get("1");
                    setResult(202);
                    finish();
                }
            });
        });

        // The dialog is created last; the handlers above only use it later, when they are clicked.
        mNamePeopleDialog = new NamePeopleDialog(this, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Flags the shared config so that other screens reload after a rotation or other
        // configuration change.
        AppConfig.getInstance().setNeedRefresh(true);
    }

    @Override
    protected void onDestroy() {
        // The adapter is given the latest people list before the screen is torn down.
        List<Object> data = ImagesItemAlbumObservable.getInstance().getPeopleList(false);
        mHeaderAdapter.setNewData(data);
        super.onDestroy();
    }

    /**
     * Called by the adapter after a tap; the state of the bottom controls is rebuilt from the
     * current selection.
     */
    @Override
    public void onItemPosition(int position, Object object) {
        List<Long> selectedIds = mHeaderAdapter.getSelectedIds();
        if (selectedIds.size() > 0) {
            if(mIsMergeSort) {
                binding.layoutBottom.setVisibility(View.VISIBLE);
                // For example, one selection shows the bar with Merge at half opacity and not
                // clickable, and two or more enable it.
                if (selectedIds.size() > 1) { //至少两个才可合并
                    binding.btnMerge.setClickable(true);
                    binding.btnMerge.setAlpha(1.0f);
                } else {
                    binding.btnMerge.setClickable(false);
                    binding.btnMerge.setAlpha(0.5f);
                }

                String text = String.format(getString(R.string.select_person), selectedIds.size());
                binding.tvTitle.setText(text);
            } else {
                // In move-to mode only the tapped person matters; a person with no name gets the
                // generic button text.
                checkedPeopleMoveTo = (People) object;
                binding.btnMoveTo.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(checkedPeopleMoveTo.getUserName())) {
                    binding.btnMoveTo.setText(getString(R.string.verify_move_to));
                } else {
                    String txt = String.format(getString(R.string.move_to_name), checkedPeopleMoveTo.getUserName());
                    binding.btnMoveTo.setText(txt);
                }

            }
        } else {
            // With nothing selected, the bottom controls are hidden and the title shows the mode
            // name again.
            binding.layoutBottom.setVisibility(View.GONE);
            binding.tvTitle.setText(getString(mIsMergeSort ? R.string.merge_sort : R.string.move_to));
            binding.btnMoveTo.setVisibility(View.GONE);
        }
    }


    public void removePerson() {
        // A dialog still showing from an earlier call is closed, so only one confirm dialog is
        // visible at a time.
        if (mVerifyDialog != null && mVerifyDialog.isShowing()) {
            mVerifyDialog.dismiss();
        }
        String message = String.format(getString(R.string.remove_person_verify_tip), mHeaderAdapter.getSelectedIds().size());
        mVerifyDialog = new VerifyDialog(EditPhotoActivity.this,
                message, getString(R.string.remove_person_no_analy),
                new VerifyDialog.DoneClickListener() {
                    @Override
                    public void onDoneClickListener() {
                        ThreadUtils.execute(new ThreadUtils.ThreadTask<List<Object>>() {
                            @Override
                            public List<Object> doInBackground() {
                                // Removal runs off the confirm click; the selection is cleared and
                                // the screen closes with 201 once the list has been reloaded.
                                DBManager.getInstance().removePerson(mHeaderAdapter.getSelectedIds());
                                return ImagesItemAlbumObservable.getInstance().getPeopleList(false);

                            }

                            @Override
                            public void onSuccess(List<Object> result) {
                                mHeaderAdapter.getSelectedIds().clear();
                                mHeaderAdapter.setNewData(result);
                                setResult(201);
                                finish();
                            }
                        });
                    }
                });
        mVerifyDialog.show();
    }

}
