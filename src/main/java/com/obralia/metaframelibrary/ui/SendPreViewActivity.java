/*
 * Previews every media item stored in the database and lets the user send them or trim a video. A
 * full-size ViewPager and a horizontal thumbnail strip share the mAllImages list; paging the pager
 * updates the thumbnail highlight, the crop button and selectIndex, and tapping a thumbnail pages
 * the pager. initView must run before initData because initData uses the binding. Results go back
 * to the caller with code 1913, plus an "isSend" extra only when the send button was pressed. A
 * result code of 1001 from the video editor reloads the list from the database.
 */
package com.obralia.metaframelibrary.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.BaseActivity2;
import com.obralia.metaframelibrary.adapter.PicSelectAdapter;
import com.obralia.metaframelibrary.adapter.PicturePreviewAdapter;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.databinding.ActivitySendPreViewBinding2;
import com.obralia.metaframelibrary.utils.MediaIndexUtils;
import com.obralia.metaframelibrary.utils.MediaTypeUtils;
import com.obralia.metaframelibrary.video.VideoEditActivity;

import java.util.List;

public class SendPreViewActivity extends BaseActivity2 {
    private ActivitySendPreViewBinding2 binding;
    private PicturePreviewAdapter mPicturePreviewAdapter;
    private PicSelectAdapter mPicSelectAadapter;
    private List<LocalMedia> mAllImages;

    private Intent intent;

    /**
     * Index of the page last reported by onPageSelected; starting at -1 means the first page
     * change always stops video playback.
     */
    private int selectIndex = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows the cut button only for a video longer than 2999 duration units that is not flagged
     * Dolby; images and short videos hide it.
     */
    private void isVideoCrop(LocalMedia image) {
        if (MediaTypeUtils.isVideo(image.getMimeType())) {
            if (image.getDuration() > 3000 - 1 && !image.getIsDolby()) {
                binding.titleBar.cutButton.setVisibility(View.VISIBLE);
            } else {
                binding.titleBar.cutButton.setVisibility(View.GONE);
            }
        } else {
            binding.titleBar.cutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls to and highlights selectIndex rather than anything derived from image, so callers
     * must set selectIndex first.
     */
    private void moveGallery(LocalMedia image) {
        if (image == null) {
            return;
        }
        binding.thumbnailList.scrollToPosition(selectIndex);
        mPicSelectAadapter.setSelected(selectIndex);
    }

    @Override
    public void initView() {

        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_pre_view);

        intent = new Intent();

        binding.titleBar.titleText.setVisibility(View.VISIBLE);
        binding.titleBar.titleText.setText(getString(R.string.send_preview));
        binding.titleBar.titleText.setTextColor(getColor(R.color.white));

        binding.titleBar.cutButton.setImageResource(R.mipmap.icon_cut_video);
        binding.titleBar.cutButton.setVisibility(View.GONE);
        binding.titleBar.cutButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onClick(View view) {
                startEditVideo();
            }
        });

        binding.titleBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back returns 1913 without an intent, so the caller gets no "isSend" extra.
                setResult(1913);
                finish();
            }
        });

        binding.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("isSend", true);
                setResult(1913, intent);
                finish();
            }
        });
        setNum();

    }

    /**
     * 开始编辑视频
     */
    private void startEditVideo() {
        // The media to edit is the one the pager shows; playback is stopped before the editor
        // opens with request code 1001.
        int currentItem = binding.viewPager.getCurrentItem();
        LocalMedia image = mAllImages.get(currentItem);
        LocalMedia toEditImage = image;
        mPicturePreviewAdapter.stopVideo();
        VideoEditActivity.start2(SendPreViewActivity.this, toEditImage, 1001);
    }

    @Override
    public void initData() {

        // The same list instance feeds both adapters and every position lookup in this activity.
        mAllImages = DBManager.getInstance().queryAllLocalMedia();
        //初始化缩略图
        mPicSelectAadapter = new PicSelectAdapter(this, null, mAllImages);
        LinearLayoutManager selectImgeManage = new LinearLayoutManager(this);
        selectImgeManage.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.thumbnailList.setLayoutManager(selectImgeManage);
        binding.thumbnailList.setAdapter(mPicSelectAadapter);
        mPicSelectAadapter.setNewData(mAllImages);

        //初始化预览大图
        mPicturePreviewAdapter = new PicturePreviewAdapter(this);
        mPicturePreviewAdapter.setAutoPlay(false);
        mPicturePreviewAdapter.setData(mAllImages);
        binding.viewPager.setAdapter(mPicturePreviewAdapter);

        // The page-change listener is added further down, so onPageSelected never fires for this
        // first page; the crop button state for item 0 is therefore set by hand.
        binding.viewPager.setCurrentItem(0);
        isVideoCrop(mAllImages.get(0));

        mPicSelectAadapter.setOnItemClickListener(new PicSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LocalMedia localMedia, View view) {
                // The pager index is found by looking the media up in mAllImages, while the
                // highlight uses the thumbnail position. setCurrentItem also triggers
                // onPageSelected, which scrolls the strip.
                int index = MediaIndexUtils.indexOf(mAllImages, localMedia);
                binding.viewPager.setCurrentItem(index);
                mPicSelectAadapter.setSelected(position);


            }

            @Override
            public void selectItemClick() {
                setNum();
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (mPicturePreviewAdapter != null && selectIndex != position) {
                    mPicturePreviewAdapter.stopVideo();

                }

                LocalMedia media = mPicturePreviewAdapter.getItem(position);
                // A null item leaves selectIndex and the crop button unchanged.
                if (media == null) {
                    return;
                }
                isVideoCrop(mAllImages.get(position));
                // selectIndex must be updated before moveGallery, which reads it.
                selectIndex = position;
                moveGallery(mAllImages.get(position));

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list from the database so the edited video replaces the old entry, then
        // refreshes both adapters and the send count.
        if (resultCode == 1001) {
            int currentItem = binding.viewPager.getCurrentItem();
            LocalMedia image = mAllImages.get(currentItem);

            mPicturePreviewAdapter.stopVideo();
            mAllImages = DBManager.getInstance().queryAllLocalMedia();
            mPicturePreviewAdapter.setData(mAllImages);
            mPicSelectAadapter.setNewData(mAllImages);
            setNum();
            mPicturePreviewAdapter.notifyDataSetChanged();
            mPicSelectAadapter.notifyItemChanged(currentItem);

        }
    }


    public void setNum() {
        // The count comes from the database rather than mAllImages, so it also reflects changes
        // made through the thumbnail adapter.
        int selectImageSize = DBManager.getInstance().queryAllLocalMediaSize();

        binding.sendButton.setText(String.format(getString(R.string.send_number), selectImageSize));
    }


}
