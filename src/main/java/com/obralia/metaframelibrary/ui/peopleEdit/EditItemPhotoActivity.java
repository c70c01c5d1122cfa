/*
 * Shows the photos grouped under one People entry and lets the user select some of them to remove
 * from that entry or move to another. AlbumPresenter loads the sections and calls back into
 * loadMediaSuccess; EditItemPictureAdapter tracks the selection and reports it through onChange,
 * which enables or disables the bottom buttons. Selection works by tap and by horizontal drag via
 * DragSelectTouchListener. A People entry must keep at least 5 photos: an action that would leave
 * fewer asks for extra confirmation, and a load returning fewer than 5 closes the screen. Every
 * successful change ends with result code 202, which this activity also passes on when it gets 202
 * back from EditPhotoActivity.
 */
package com.obralia.metaframelibrary.ui.peopleEdit;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obralia.aiapplib.db.Face;
import com.obralia.aiapplib.db.People;
import com.obralia.aiapplib.db.Things;
import com.obralia.metaframelibrary.AppConfig;
import com.obralia.metaframelibrary.BaseActivity2;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.adapter.EditItemPictureAdapter;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.db.Places;
import com.obralia.metaframelibrary.entity.ImageSection;
import com.obralia.metaframelibrary.entity.ImagesItemAlbumObservable;
import com.obralia.metaframelibrary.databinding.ActivityEditItemPhotoSBinding;
import com.obralia.metaframelibrary.dialog.TipDialog;
import com.obralia.metaframelibrary.utils.ClickUtils;
import com.obralia.metaframelibrary.utils.ImageLoader;
import com.obralia.metaframelibrary.utils.LogUtils;
import com.obralia.metaframelibrary.utils.PhotoSelector;
import com.obralia.metaframelibrary.utils.ThreadUtils;
import com.obralia.metaframelibrary.widget.DragSelectTouchListener;
import com.obralia.metaframelibrary.widget.MyContentLinearLayoutManager;

import java.util.List;

import presenter.AlbumPresenter;
import presenter.AlbumView;

public class EditItemPhotoActivity extends BaseActivity2 implements AlbumView, EditItemPictureAdapter.OnSelectChangeListener {
    private ImageView mIvAdapterHead;
    private EditItemPictureAdapter mItemPictureAdapter;
    private ActivityEditItemPhotoSBinding binding;

    private List<ImageSection> mediaList;
    /**
     * The Parcelable passed as "o"; it is used as the key into ImagesItemAlbumObservable's folder
     * map and as the target of database removals.
     */
    private Object object;
    private TipDialog mVerifyDialog;

    private AlbumPresenter mItemAlbumPresenter;
    /**
     * Where the current touch began; it is reset to (-1, -1) on release so a later move without a
     * fresh down is measured from there.
     */
    private PointF startPoint = new PointF();
    private DragSelectTouchListener touchListener;
    private int position;

    /**
     * Stores the selection in the PhotoSelector singleton before starting EditPhotoActivity with
     * request code 202. The cast is needed because object is declared as Object.
     */
    private void moveToOtherPeopleCategory() {
        PhotoSelector.getInstance().setSelected(mItemPictureAdapter.getSelectedMedia());
        Intent intent = new Intent(this, EditPhotoActivity.class);
        intent.putExtra("type", "PHOTO_MOVE_SORT");
        intent.putExtra("people", (Parcelable) object);
        startActivityForResult(intent, 202);
    }

    /**
     * 删除或移动Item项的确认弹窗
     */
    private void showRemoveItem(String msg, boolean isRemove) {
        // Dismisses any open confirmation so dialogs never stack.
        if (mVerifyDialog != null && mVerifyDialog.isShowing()) {
            mVerifyDialog.dismiss();
        }
        mVerifyDialog = new TipDialog(this, msg, new TipDialog.OnDoneClickListener() {
            @Override
            public void onDoneClickListener() {
                if (isRemove) {
                    // Photos left after removal = all photos for this entry minus the selected
                    // ones. For example, 7 photos with 3 selected leaves 4, which is below 5 and
                    // shows a second warning before anything is deleted.
                    int hidePhoto = ImagesItemAlbumObservable.getInstance().getLocaMediaData(ImagesItemAlbumObservable.getInstance().getFolderPeopleData().get(object)).size() - mItemPictureAdapter.getSelectedMedia().size();
                    if (hidePhoto < 5) {
                        new TipDialog(EditItemPhotoActivity.this, String.format(getString(R.string.remove_person_one_hide_photo_tips_2), 5), new TipDialog.OnDoneClickListener() {
                            @Override
                            public void onDoneClickListener() {
                                // Deletion runs off the main thread. onSuccess reloads the entry,
                                // returns 202 and closes the screen.
                                ThreadUtils.execute(new ThreadUtils.ThreadTask<Void>() {
                                    @Override
                                    public Void doInBackground() {
                                        PhotoSelector.getInstance().setSelected(mItemPictureAdapter.getSelectedMedia());
                                        DBManager.getInstance().removeItemPhoto(mItemPictureAdapter.getSelectedMedia(), object);
                                        return null;
                                    }

                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        mItemAlbumPresenter.loadItem(EditItemPhotoActivity.this, object);
                                        setResult(202);
                                        finish();
                                    }
                                });
                            }
                        }).show();
                    } else {
                        if (mItemPictureAdapter.getSelectedMedia().size() - mItemPictureAdapter.getSelectedMedia().size() == 0) {
                            PhotoSelector.getInstance().setSelected(mItemPictureAdapter.getSelectedMedia());
                        }
                        ThreadUtils.execute(new ThreadUtils.ThreadTask<Void>() {
                            @Override
                            public Void doInBackground() {
                                DBManager.getInstance().removeItemPhoto(mItemPictureAdapter.getSelectedMedia(), object);
                                return null;
                            }

                            @Override
                            public void onSuccess(Void aVoid) {
                                mItemAlbumPresenter.loadItem(EditItemPhotoActivity.this, object);
                                setResult(202);
                                finish();
                            }
                        });
                    }

                } else {
                    // With isRemove false, this dialog was opened by the move button only after it
                    // found fewer than 5 photos would remain, so confirming carries on with the
                    // move.
                    moveToOtherPeopleCategory();
                }

            }
        });

        mVerifyDialog.show();

    }

    private void touchSelectImg() {
        touchListener = new DragSelectTouchListener();
        binding.recyclerView.addOnItemTouchListener(touchListener);
        touchListener.setSelectListener(new DragSelectTouchListener.SelectListener() {
            @Override
            public void onSelectChange(int start, int end, boolean isSelected) {
                // Applies drag selection to a whole range of adapter positions at once.
                mItemPictureAdapter.toggleRange(start, end, isSelected);
            }

            @Override
            public void onActionUp() {
            }
        });

        mItemPictureAdapter.setItemTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startPoint.set(motionEvent.getX(), motionEvent.getY());
                        LogUtils.d(TAG, "onTouch: Down" + startPoint.toString());
                        break;
                    case MotionEvent.ACTION_UP:
                        startPoint.set(-1, -1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtils.d(TAG, "onTouch: now" + motionEvent.getX() + "---" + motionEvent.getY());
                        // A drag selection starts only on a mostly horizontal move: more than 20
                        // px sideways and under 20 px up or down. For example, a down at (100, 50)
                        // followed by a move to (130, 55) gives dx 30 and dy 5, so the item is
                        // toggled and becomes the drag start.
                        if (Math.abs(startPoint.x - motionEvent.getX()) > 20 && Math.abs(startPoint.y - motionEvent.getY()) < 20) {
                            int childAdapterPosition = binding.recyclerView.getChildAdapterPosition(view);
                            mItemPictureAdapter.toggleItem(childAdapterPosition, true);
                            touchListener.setStartSelectPosition(childAdapterPosition);
                        }
                        break;
                }
                // Returning false lets the item's normal click and scroll handling still receive
                // the event.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        object = getIntent().getParcelableExtra("o");
        position = getIntent().getIntExtra("position", 0);
        mItemAlbumPresenter = new AlbumPresenter(this);
        // Clears presenter data so the header in loadMediaSuccess reflects only this load.
        mItemAlbumPresenter.data = null;
        // Only People entries are handled; anything else closes the screen at once.
        if (object instanceof People) {
            mItemAlbumPresenter.loadItem(this, object);
        } else {
            finish();
        }
    }

    @Override
    public void initView() {
        binding = (ActivityEditItemPhotoSBinding) DataBindingUtil.setContentView(this, R.layout.activity_edit_item_photo_s);
        // mediaList is still null here; the sections arrive later through setNewData in
        // loadMediaSuccess.
        mItemPictureAdapter = new EditItemPictureAdapter(R.layout.layout_picture_item, R.layout.layout_picture_header, mediaList, this);
        View headView = getLayoutInflater().inflate(R.layout.layout_item_album_top, null);
        mIvAdapterHead = headView.findViewById(R.id.iv_item_top);

        // Sets the header's height to the value returned by getWidth().
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getWidth()));
        mItemPictureAdapter.addHeaderView(headView);

        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_picture_footerview, null, false);
        mItemPictureAdapter.setFooterView(footerView);


        binding.recyclerView.setLayoutManager(new MyContentLinearLayoutManager(this , 3 , LinearLayoutManager.VERTICAL , false));
        binding.recyclerView.setAdapter(mItemPictureAdapter);
        binding.moveButton.setImageInView(1, getResources().getDrawable(R.mipmap.ic_not_person));

        mItemPictureAdapter.setSelectChangeListener(this);

        touchSelectImg();

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickUtils.isFastClick filters repeated taps so only one dialog or move starts.
                if (!ClickUtils.isFastClick()) {
                    showRemoveItem(getString(R.string.remove_person_tips), true);
                }
            }
        });

        binding.moveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isFastClick()) {
                    int hidePhoto = ImagesItemAlbumObservable.getInstance().getLocaMediaData(ImagesItemAlbumObservable.getInstance().getFolderPeopleData().get(object)).size() - mItemPictureAdapter.getSelectedMedia().size();
                    // Moving also counts as taking photos away, so the 5-photo rule applies before
                    // EditPhotoActivity opens.
                    if (hidePhoto < 5) {
                        showRemoveItem(String.format(getString(R.string.remove_person_one_hide_photo_tips_2), 5), false);
                    } else {
                        moveToOtherPeopleCategory();
                    }
                }
            }
        });

        // Both action buttons start disabled and dimmed until onChange reports a selection.
        binding.removeButton.setClickable(false);
        binding.moveButton.setClickable(false);
        binding.removeButton.setAlpha(0.5f);
        binding.moveButton.setAlpha(0.5f);

    }

    @Override
    public void loadMediaSuccess(List<ImageSection> groupData) {
        // The load is asynchronous, so the callback is ignored once the activity is closing.
        if (isFinishing()) {
            return;
        }
        mediaList = groupData;
        // The header image is chosen by the runtime type of the loaded data: Face is loaded with
        // its face information, while Things and Places load from their paths.
        if (mItemAlbumPresenter.data instanceof Face) {
            Face face = (Face) mItemAlbumPresenter.data;
            ImageLoader.loadFace(this, face.getImgPath(), mIvAdapterHead, face);
        } else if (mItemAlbumPresenter.data instanceof Things) {
            Things things = (Things) mItemAlbumPresenter.data;
            ImageLoader.loadImage(this, things.getImgPath(), mIvAdapterHead);
        } else if (mItemAlbumPresenter.data instanceof Places) {
            Places places = (Places) mItemAlbumPresenter.data;
            ImageLoader.loadImage(this, places.getPath(), mIvAdapterHead);
        }

        int item =  ImagesItemAlbumObservable.getInstance().getLocaMediaData(ImagesItemAlbumObservable.getInstance().getFolderPeopleData().get(object)).size();

        // After a removal or move, fewer than 5 remaining photos closes the screen with 202
        // instead of showing the list again.
        if (ImagesItemAlbumObservable.getInstance().getLocaMediaData(ImagesItemAlbumObservable.getInstance().getFolderPeopleData().get(object)).size() < 5) {
            setResult(202);
            finish();
        } else {
            // Clears the previous shared selection before new data is shown.
            PhotoSelector.getInstance().clear();
            mItemPictureAdapter.setNewData(groupData);
        }

    }

    @Override
    public void onClickHead(String s, int position) {

    }

    @Override
    public void onError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a 202 from EditPhotoActivity up the chain so the caller also refreshes.
        if (resultCode == 202) {
            setResult(202);
            finish();
        }

    }

    @Override
    public void onChange() {
        // The buttons respond and show full opacity only while at least one photo is selected; the
        // bottom bar is made visible either way.
        if (mItemPictureAdapter.getSelectedMedia().size() > 0) {
            binding.bottomBar.setVisibility(View.VISIBLE);
            binding.removeButton.setClickable(true);
            binding.moveButton.setClickable(true);
            binding.removeButton.setAlpha(1.0f);
            binding.moveButton.setAlpha(1.0f);
        } else {
            binding.bottomBar.setVisibility(View.VISIBLE);
            binding.removeButton.setClickable(false);
            binding.moveButton.setClickable(false);
            binding.removeButton.setAlpha(0.5f);
            binding.moveButton.setAlpha(0.5f);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change sets the shared AppConfig flag.
        AppConfig.getInstance().setFlag(true);
    }

}
