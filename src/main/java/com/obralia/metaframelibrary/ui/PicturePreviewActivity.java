/*
 * Pages full-screen through a list of local images and videos, picked from a shared source by
 * intent extras and the album's static display type, and lets the user mark the current item as
 * selected or as original. The selection lives in the DBManager local media store: each toggle
 * writes to or deletes from it, then rereads it to refresh the send count, the bottom strip of
 * selected items and that strip's highlight. initView must run before initData, because it loads
 * the list and creates both adapters that initData binds and uses. Leaving sets a result code and
 * an isFinish flag for the caller, and a 1001 result from the video editor marks the current item
 * selected.
 */
package com.obralia.metaframelibrary.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.obralia.metaframelibrary.AppConfig;
import com.obralia.metaframelibrary.BaseActivity2;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.adapter.PicturePreviewAdapter;
import com.obralia.metaframelibrary.adapter.SelectedMediaAdapter;
import com.obralia.metaframelibrary.databinding.ActivityPicturePreviewSBinding;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.dialog.DialogListeners;
import com.obralia.metaframelibrary.dialog.EditVideoDialog;
import com.obralia.metaframelibrary.entity.ImagesItemAlbumObservable;
import com.obralia.metaframelibrary.entity.ImagesObservable;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.model.PhaseThinModel;
import com.obralia.metaframelibrary.ui.fragment.find.FindTertiaryFragment;
import com.obralia.metaframelibrary.utils.Transfrom.MediaUtils;
import com.obralia.metaframelibrary.utils.LogUtils;
import com.obralia.metaframelibrary.utils.MediaIndexUtils;
import com.obralia.metaframelibrary.utils.MediaTypeUtils;
import com.obralia.metaframelibrary.video.VideoEditActivity;

import java.io.File;
import java.util.List;

/**
 * 预览大图  页面
 */
public class PicturePreviewActivity extends BaseActivity2 implements PicturePreviewAdapter.PicturePreviewListener {
    private ActivityPicturePreviewSBinding binding;
    private PicturePreviewAdapter mPicturePreviewAdapter;
    /**
     * Full list shown by the view pager; pager indexes are used directly as indexes into it, and
     * the bottom strip adapter is first built with it too.
     */
    private List<LocalMedia> mAllImages;
    /**
     * Item passed in as "selectedpic"; initData swaps it for the matching entry of mAllImages, so
     * later checks act on the list's own instance.
     */
    private LocalMedia media1;
    private int position;
    /**
     * Modal-in animation replayed on a check view each time it turns selected.
     */
    private Animation animation;
    private SelectedMediaAdapter mPicPreviewSelectedAdapter;
    /**
     * Sent by updateResult; stays 1 on a plain back and becomes 100 only through the send button.
     */
    private int resultCode = 1;
    /**
     * Sent as the "isFinish" extra; set to true only together with resultCode 100.
     */
    private boolean isFinishing = false;
    // 图片预览已选状态
    private List<LocalMedia> mSelectMedia;
    /**
     * Last page handled by the page listener; starting at -1 means the first page change always
     * stops video.
     */
    private int selectIndex = -1;
    /**
     * True while the store holds no selected media, as set by setSelectData.
     */
    private boolean isSelectedNo = true;
    /**
     * Created in initData, so showPromptEditDialog works only after initData has run.
     */
    private EditVideoDialog mEditVideoDialog;
    //存储旧临时得数据数量
    private int isOldSelectMediaSize0 = -1;

    /**
     * Wires the click handlers; initData calls it last because the handlers use both adapters, the
     * dialog and the animation.
     */
    private void clickView() {
        binding.originalLayout.setOnClickListener(new View.OnClickListener() {//点击原图
            @Override
            public void onClick(View v) {
                onOriginalCheckedComplete();
            }
        });
        //  确认回调
        binding.sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send is back plus a marker: onBackPressed calls updateResult, so these two
                // values must be set before it runs.
                resultCode = 100;
                isFinishing = true;
                onBackPressed();
            }
        });
        binding.titleBar.cutButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onClick(View v) {
                //如果大于100并且未选中状态
                if (mSelectMedia.size() >= 100 &&
                        !binding.checkView.isSelected()) {//到达上限
                    // The limit is checked before editing because a 1001 result from the editor
                    // selects the current item; e.g. with 100 stored and the current item
                    // unchecked, the editor is never opened.
                    showCustomDialog(PicturePreviewActivity.this, getString(R.string.notification), getString(R.string.picture_message_max_num, 100),
                            getString(R.string.Ok),
                            new DialogListeners.OkListener() {
                                @Override
                                public void onOk() {
                                }
                            });
                    return;
                }
                //视频，启动视频编辑
                startEditVideo();
            }
        });
        //点击左下角选择按钮
        binding.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckedComplete();
            }
        });
        //点击左上角返回按钮
        binding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * 选择后滚动到对应位置
     */
    private void moveGallery(LocalMedia media) {
        // Null media leaves the strip untouched.
        if (media == null) {
            return;
        }
        //滚动到被选中的item
        List<LocalMedia> media1 = DBManager.getInstance().queryAllLocalMedia();
        //被选中的index
        int index = MediaIndexUtils.indexOf(media1, media);
        //滚动到指定位置
        if (index >= 0) {
            // Scrolls only when the item is found; with index -1 the strip still gets -1 as its
            // selected position, which clears the highlight.
            binding.selectedRecyclerView.scrollToPosition(index);
        }
        //更改状态
        mPicPreviewSelectedAdapter.setSelectedPosition(index);
    }

    /**
     * 滑动改变相册预览列表的选中状态
     */
    private void onChangeMediaStatus(LocalMedia media) {
        // Sets each strip item's checked flag to whether it matches the media now shown, so at
        // most the matching entries stay checked.
        if (mPicPreviewSelectedAdapter != null) {
            int itemCount = mPicPreviewSelectedAdapter.getItemCount();
            if (itemCount > 0) {
                boolean isRefresh = false;
                for (int i = 0; i < itemCount; i++) {
                    //更改选择状态缓存
                    LocalMedia oldMedia = mPicPreviewSelectedAdapter.getItem(i);//返回指定索引处的元素
                    if (oldMedia == null || TextUtils.isEmpty(oldMedia.getPath())) {
                        continue;
                    }
                    boolean oldIsChecked = oldMedia.isChecked();//原选中状态
                    boolean isChecked;//判断选中相册和已选择相册是否相等
                    // An id of 0 counts as unknown, so only the path is compared then; otherwise
                    // two id-0 items would always match each other.
                    if (media.getId() != 0) {
                        isChecked = oldMedia.getPath().equals(media.getPath()) ||
                                oldMedia.getId() == media.getId();
                    } else {
                        isChecked = oldMedia.getPath().equals(media.getPath());
                    }
                    if (!isRefresh) {
                        // Latches true once any item flips; e.g. A was checked and B is now shown,
                        // so A turns off and the strip refreshes.
                        isRefresh = (oldIsChecked && !isChecked) || (!oldIsChecked && isChecked);
                    }
                    oldMedia.setChecked(isChecked);//判断当前被选中的选项被勾选
                }
                // Swiping between items that change no flag, such as two unselected ones, skips
                // the full refresh and the rescroll.
                if (isRefresh) {//选中状态有变化时刷新
                    mPicPreviewSelectedAdapter.notifyDataSetChanged();
                    moveGallery(media);//跳转到指定位置
                }
            }
        }
    }
    /**
     * Takes the media at the pager's current index from mAllImages and stops playback before the
     * editor opens; the result is handled in onActivityResult.
     */
    private void startEditVideo() {
        int currentItem = binding.viewPager.getCurrentItem();
        LocalMedia localMedia=mAllImages.get(currentItem);
        mPicturePreviewAdapter.stopVideo();
        VideoEditActivity.start2(this,localMedia,1001);
    }
    /**
     * Adjusts the title bar for the shown media: a cut button for long enough non-Dolby videos,
     * and a title that tells video from image.
     */
    private void setOriginalSize(@NonNull LocalMedia currentMedia) {
        if (MediaTypeUtils.isVideo(currentMedia.getMimeType())) {
            // The cut button appears only above 2999, matching the three-second note: 3000 shows
            // it, 2999 hides it, and Dolby video never shows it.
            if (currentMedia.getDuration() > 2999 && !currentMedia.getIsDolby()) {//>3 秒，并且不是杜比
                binding.titleBar.cutButton.setVisibility(View.VISIBLE);
            } else {
                binding.titleBar.cutButton.setVisibility(View.GONE);
            }
            // Videos get no original toggle.
            binding.originalLayout.setVisibility(View.GONE);
            binding.titleBar.titleText.setText(getString(R.string.view_photo_video));  //播放预览
        } else {
            binding.titleBar.cutButton.setVisibility(View.GONE);
            binding.titleBar.titleText.setText(getString(R.string.view_photo));  // 图片预览
        }
    }

    /**
     * Rereads the store and rebuilds the bottom strip from it, shown only when something is
     * stored, then highlights the current pager item in it.
     */
    private void setSelectData() {
        // 已选数据 处理游标
        mSelectMedia = DBManager.getInstance().queryAllLocalMedia();
        if (mSelectMedia.size() > 0) {
            isSelectedNo = false;
            binding.selectedRecyclerView.setVisibility(View.VISIBLE);
            mPicPreviewSelectedAdapter.setData(mSelectMedia);
            // Highlights whichever item the pager is on now, which is not always the item just
            // toggled.
            LocalMedia currentMedia = mPicturePreviewAdapter.getMedia(binding.viewPager.getCurrentItem());
            moveGallery(currentMedia);
        } else {
            isSelectedNo = true;
            binding.selectedRecyclerView.setVisibility(View.GONE);
        }
        //已选数量在0和1之间变化时停止视频并刷新
        if ((isOldSelectMediaSize0 == 1 && mSelectMedia.size() == 0) ||
                (isOldSelectMediaSize0 == 0 && mSelectMedia.size() == 1)) {
            // Example: one item stored before and none now, so playback stops and every page
            // rebinds; counts 3 to 4 do not trigger this.
            mPicturePreviewAdapter.stopVideo();
            mPicturePreviewAdapter.notifyDataSetChanged();
        }
        // Remembered for the next call's 0/1 comparison.
        isOldSelectMediaSize0 = mSelectMedia.size();
    }

    /**
     * Rereads the store and shows the count on the send button.
     */
    private void setSendNum() {
        //处理确认数量角标显示
        mSelectMedia = DBManager.getInstance().queryAllLocalMedia();
        // Seeded only on the first call, so the setSelectData call that follows in initData
        // compares equal counts and does not fire the 0/1 refresh.
        if (isOldSelectMediaSize0 == -1) {
            isOldSelectMediaSize0 = mSelectMedia.size();
        }
        String i = String.format(getString(R.string.send_next_step), mSelectMedia.size());
        // INVISIBLE rather than GONE, so the button keeps its layout space while nothing is
        // stored.
        if (mSelectMedia.size() == 0) {
            binding.sendText.setVisibility(View.INVISIBLE);
        } else {
            binding.sendText.setVisibility(View.VISIBLE);
            binding.sendText.setText(i);
        }
    }

    /**
     * 更新已预览过的数据状态
     */
    private void updateResult() {
        // Packs the current result code and finish flag into the result intent; it runs before
        // each finish that goes through onBackPressed.
        LogUtils.d(TAG,"updateResult: "+resultCode+"==="+isFinishing);
        Intent intent = new Intent();
        intent.putExtra("isFinish",isFinishing);
        setResult(resultCode,intent);
    }

    @Override
    public void finish() {
        // Playback stops on every finish path, not only back.
        if (mPicturePreviewAdapter != null) {
            mPicturePreviewAdapter.stopVideo();
        }
        super.finish();
        // The exit animation is set right after super.finish so it applies to this closing.
        overridePendingTransition(0, R.anim.picture_anim_exit);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData() {
        binding.titleBar.cutButton.setImageResource(R.mipmap.icon_cut_video);
        binding.titleBar.cutButton.setVisibility(View.GONE);
        binding.titleBar.titleText.setText(getString(R.string.view_photo));
        binding.titleBar.titleText.setVisibility(View.VISIBLE);
        binding.titleBar.titleText.setTextColor(getColor(R.color.white));
        binding.titleBar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //通过查找返回的index查找的媒体文件进行赋值
        position = MediaIndexUtils.indexOf(mAllImages, media1);
        // media1 must be present in mAllImages: a -1 index makes get throw here.
        media1 = mAllImages.get(position);
        //预览界面充值已选角标
        setSendNum();
        //预览界面重置已选
        setSelectData();
        //滚动到被选中的项
        moveGallery(media1);
        //对viewpager数据进行赋值
        mPicturePreviewAdapter.setData(mAllImages);
        // The adapter gets its data first and the pager is attached next, so setCurrentItem has
        // pages to move to.
        binding.viewPager.setAdapter(mPicturePreviewAdapter);
        binding.viewPager.setCurrentItem(position);
        //更改选中状态
        onImageChecked(media1);
        setOriginalSize(media1);
        // 初始化时，重置mSelectMedia的选中状态
        int size = mSelectMedia.size();
        // Clears every stored item's checked flag, then checks only the one matching media1, so
        // the strip starts with at most that item marked.
        for (int i = 0; i < size; i++) {
            LocalMedia localMedia = mSelectMedia.get(i);
            localMedia.setChecked(false);
        }
        int currentPosition = MediaIndexUtils.indexOf(mSelectMedia, media1);
        if (currentPosition >= 0) {
            LocalMedia currentMedia = mSelectMedia.get(currentPosition);
            currentMedia.setChecked(true);
        }
        //滑动监听
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Playback is stopped only when the page differs from the last one handled.
                if (mPicturePreviewAdapter != null) {
                    if (selectIndex != position) {
                        mPicturePreviewAdapter.stopVideo();
                    }
                }

                LocalMedia media = mPicturePreviewAdapter.getMedia(position);
                // A page with no media is ignored and selectIndex keeps its old value.
                if (media == null) {
                    return;
                }
                //更改选中状态
                onImageChecked(media);
                //原图
                setOriginalSize(media);
                //更新底部已选列表的选中状态
                onChangeMediaStatus(media);
                selectIndex = position;
            }
        });

        // The edit listener is empty, so the dialog only informs.
        mEditVideoDialog = new EditVideoDialog(PicturePreviewActivity.this);
        mEditVideoDialog.setEditClickListener(new EditVideoDialog.EditClickListener() {
            @Override
            public void onEditClickListener() {

            }
        });
        clickView();
    }

    /**
     * Inflates the layout, builds the horizontal strip and resolves mAllImages from intent extras
     * and the album type, then creates both adapters.
     */
    @SuppressLint("NewApi")
    @Override
    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_picture_preview_s);

        animation = AnimationUtils.loadAnimation(this, R.anim.picture_anim_modal_in);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.selectedRecyclerView.setLayoutManager(linearLayoutManager);
        //拿到下面传来得数据
        Intent intent = getIntent();
        // Starting item; initData looks it up in mAllImages.
        media1 = intent.getParcelableExtra("selectedpic");
        // The share flag takes precedence over the album type for choosing the list.
        boolean share= intent.getBooleanExtra("share",false);
        //得到上一个页面所有数据
        if(share)
        {
            mAllImages=ImagesObservable.getInstance().getShapeData();
        }
        else {
            // The list source follows PhotoAlbumActivity.showType; any value not listed leaves
            // mAllImages unset.
            switch (PhotoAlbumActivity.showType) {
                case 10001:
                case 10002:
                    mAllImages = ImagesObservable.getInstance().readPreviewMediaData();
                    break;
                case 10006:
                    // Case 10006 reads the "o" extra: a PhaseThinModel picks the group at the
                    // "position" extra (default 0), anything else is treated as a folder.
                    Parcelable item = getIntent().getParcelableExtra("o");
                    if (item instanceof PhaseThinModel) {
                        int position1 = intent.getIntExtra("position", 0);
                        List<PhaseThinModel> phaseThinModelList = (List) ImagesObservable.getInstance().getShowPhaswThinData();
                        mAllImages = phaseThinModelList.get(position1).getMediaList();
                    } else {
                        mAllImages = ImagesItemAlbumObservable.getInstance().getLocaMediaData(
                                ImagesItemAlbumObservable.getInstance().getMediaFolderList(item));
                    }

                    break;
                case 10007:
                    // Case 10007 shares the fragment's static list rather than a copy made here.
                    mAllImages = FindTertiaryFragment.localMedia;
                    break;
                default:
                    break;
            }
        }
        //初始化预览界面多选得适配器
        mPicPreviewSelectedAdapter = new SelectedMediaAdapter(this, null, mAllImages);
        binding.selectedRecyclerView.setAdapter(mPicPreviewSelectedAdapter);
        //初始化预览大图适配器
        mPicturePreviewAdapter = new PicturePreviewAdapter(this, this);
        //底部预览选中图片点击
        mPicPreviewSelectedAdapter.setOnItemClickListener(new SelectedMediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, LocalMedia media, View view) {
                //点击选中状态
                int index = MediaIndexUtils.indexOf(mAllImages, media);
                // An item missing from mAllImages gives -1, which ViewPager clamps to the first
                // page.
                binding.viewPager.setCurrentItem(index);

            }
        });
    }
    /**
     * Editor results are recognized by result code 1001, whatever the request code was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==1001)
        {
            int currentItem = binding.viewPager.getCurrentItem();
            //标记成选中
            onSelectedChange(true,mAllImages.get(currentItem));
            binding.checkView.setSelected(true);
            binding.checkView.startAnimation(animation);
            mPicturePreviewAdapter.stopVideo();
            // Refreshes the count after the editor adds to the selection.
            setSendNum();
            mPicPreviewSelectedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every exit, whether the back view, title back, send or an emptied selection, passes here, so
     * the result is set before finish.
     */
    @Override
    public void onBackPressed() {
        updateResult();
        finish();
    }

    /**
     * Toggles the current item in the store: it checks the limit, the Dolby length and file
     * presence, flips the check view, then inserts or deletes and refreshes.
     */
    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    protected void onCheckedComplete() {
        // Reread so the limit check uses the current store size.
        mSelectMedia = DBManager.getInstance().queryAllLocalMedia();
        int imagesCount = mPicturePreviewAdapter.getMediaCount();//预览媒体数量
        if (imagesCount > 0) {
            LocalMedia media = mPicturePreviewAdapter.getMedia(binding.viewPager.getCurrentItem());
            String url = media.getRealPath();
            //判断已选数量是否大于上限
            if (mSelectMedia.size() >= 100 && !binding.checkView.isSelected()) {
                showCustomDialog(this, getString(R.string.notification), getString(R.string.picture_message_max_num, 100),
                        getString(R.string.Ok),
                        new DialogListeners.OkListener() {
                            @Override
                            public void onOk() {

                            }
                        });
                return;
            }
            // Dolby videos longer than 60995 are refused with the edit dialog; e.g. 61000 is
            // blocked and 60995 passes.
            if (MediaTypeUtils.isVideo(media.getMimeType()) && media.getIsDolby() && media.getDuration() > 60995) {
                showPromptEditDialog();
                return;
            }
            //文件不存在时提示
            if (!TextUtils.isEmpty(url) && !new File(url).exists()) {
                showPromptDialog(this, MediaTypeUtils.getErrorTip(this, media.getMimeType()));
                return;
            }
            boolean isChecked = false;
            //是否选中
            if (!binding.checkView.isSelected()) {
                isChecked = true;
                binding.checkView.setSelected(true);
                binding.checkView.startAnimation(animation);
            } else {
                binding.checkView.setSelected(false);
                // Deselecting also clears the original mark shown.
                binding.originalCheckView.setSelected(false);
            }
            if (isChecked) {
                // Size is probed only when unknown, from a content URI or a file path by media
                // type; other types keep 0 by 0.
                if (media.getWidth() == 0 || media.getHeight() == 0) {
                    media.setOrientation(-1);
                    int width = 0, height = 0;
                    if (MediaTypeUtils.isContentUri(media.getPath())) {
                        if (MediaTypeUtils.isVideo(media.getMimeType())) {
                            int[] size = MediaUtils.getVideoSizeForUri(this, Uri.parse(media.getPath()));
                            width = size[0]; height = size[1];
                        } else if (MediaTypeUtils.isImage(media.getMimeType())) {
                            int[] size = MediaUtils.getImageSizeForUri(this, Uri.parse(media.getPath()));
                            width = size[0]; height = size[1];
                        }
                    } else {
                        if (MediaTypeUtils.isVideo(media.getMimeType())) {
                            int[] size = MediaUtils.getVideoSizeForUrl(media.getPath());
                            width = size[0]; height = size[1];
                        } else if (MediaTypeUtils.isImage(media.getMimeType())) {
                            int[] size = MediaUtils.getImageSizeForUrl(media.getPath());
                            width = size[0]; height = size[1];
                        }
                    }
                    media.setWidth(width);
                    media.setHeight(height);
                }
                // Stored before the refresh so setSelectData rereads a list that holds this media.
                DBManager.getInstance().insertOrUpdateLocalMedia(media);
                moveGallery(media);
                onSelectedChange(true, media);
            } else {
                // Deletes only a stored record, so repeated deselects do nothing.
                if (DBManager.getInstance().queryLocalMedia(media)) {
                    DBManager.getInstance().deleteLocalMedia(media);
                    onSelectedChange(false, media);
                    mPicPreviewSelectedAdapter.setSelectedPosition(-1);
                }
            }
            // Runs on every accepted toggle, after the store write.
            setSendNum();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Marks config changes to be ignored in the shared app config.
        AppConfig.getInstance().setIgnoreConfigChange(true);
    }

    /**
     * 记录选中状态
     */
    public void onImageChecked(LocalMedia media) {
        //原图按钮状态
        int imagesCount = mPicturePreviewAdapter.getMediaCount();
        if (imagesCount > 0) {
            if (media != null) {
                //判断预览相册在不在被选中状态
                LocalMedia localMedia = isSelected(media);
                binding.checkView.setSelected(localMedia != null);
                boolean isHasOriginal = false;
                if (localMedia != null) {
                    LogUtils.d(TAG,"onImageChecked: "+localMedia.getSize()+"----"+localMedia.getIsOriginal()+"---"+localMedia.isOriginal());
                    isHasOriginal = localMedia.isOriginal();
                }
                binding.originalCheckView.setSelected(isHasOriginal);
            }
        } else {
            // With no pages, both marks are cleared.
            binding.checkView.setSelected(false);
            binding.originalCheckView.setSelected(false);
        }
    }

    /**
     * 设置原图选中状态
     */
    @SuppressLint("StringFormatMatches")
    protected void onOriginalCheckedComplete() {
        mSelectMedia = DBManager.getInstance().queryAllLocalMedia();
        int imagesCount = mPicturePreviewAdapter.getMediaCount();//所有相册数量
        if (imagesCount > 0) {
            //拿到当前预览界面得相册
            LocalMedia media = mPicturePreviewAdapter.getMedia(binding.viewPager.getCurrentItem());
            String realPath = media.getRealPath();//当前地址
            int canSelectMaxSize = 100;
            //如果要大于最大数量并且不是选中状态
            if (mSelectMedia.size() >= canSelectMaxSize && !binding.checkView.isSelected()) {
                // This path shows a plain prompt instead of the custom dialog used by
                // onCheckedComplete.
                showPromptDialog(this, getString(R.string.picture_message_max_num, canSelectMaxSize));
                return;
            }
            if (MediaTypeUtils.isVideo(media.getMimeType()) && media.getIsDolby() && media.getDuration() > 60995) {
                showPromptEditDialog();
                return;
            }
            if (!TextUtils.isEmpty(realPath) && !new File(realPath).exists()) {
                showPromptDialog(this, MediaTypeUtils.getErrorTip(this, media.getMimeType()));
                return;
            }
            boolean isChecked = false;
            // Turning original on selects the item too if it was unselected, so an original can
            // never be stored without a selection.
            if (!binding.originalCheckView.isSelected()) {
                isChecked = true;
                if (!binding.checkView.isSelected()) {
                    //原图的同时也要选中图片
                    binding.checkView.setSelected(true);
                    binding.checkView.startAnimation(animation);
                }
                media.setOriginal(true);
                binding.originalCheckView.setSelected(true);
                binding.originalCheckView.startAnimation(animation);
            } else {
                media.setOriginal(false);
                binding.originalCheckView.setSelected(false);
            }
            if (isChecked) {
                // Same size probing as in onCheckedComplete, run only when the mark is turned on.
                if (media.getWidth() == 0 || media.getHeight() == 0) {
                    media.setOrientation(-1);
                    int width = 0, height = 0;
                    if (MediaTypeUtils.isContentUri(media.getPath())) {
                        if (MediaTypeUtils.isVideo(media.getMimeType())) {
                            int[] size = MediaUtils.getVideoSizeForUri(this, Uri.parse(media.getPath()));
                            width = size[0];
                            height = size[1];
                        } else if (MediaTypeUtils.isImage(media.getMimeType())) {
                            int[] size = MediaUtils.getImageSizeForUri(this, Uri.parse(media.getPath()));
                            width = size[0];
                            height = size[1];
                        }
                    } else {
                        if (MediaTypeUtils.isVideo(media.getMimeType())) {
                            int[] size = MediaUtils.getVideoSizeForUrl(media.getPath());
                            width = size[0];
                            height = size[1];
                        } else if (MediaTypeUtils.isImage(media.getMimeType())) {
                            int[] size = MediaUtils.getImageSizeForUrl(media.getPath());
                            width = size[0];
                            height = size[1];
                        }
                    }
                    media.setWidth(width);
                    media.setHeight(height);
                }
                DBManager.getInstance().insertOrUpdateLocalMedia(media);
                onSelectedChange(true, media);
            } else {
                //需要吧数据存起来
                DBManager.getInstance().insertOrUpdateLocalMedia(media);
            }
            setSendNum();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses all playback in the pager while the screen is in the background.
        if (mPicturePreviewAdapter != null) {
            mPicturePreviewAdapter.pauseAll();
        }
    }

    /**
     * Updates the item's flags and rebuilds the strip; removing the last item also leaves the
     * screen.
     */
    protected void onSelectedChange(boolean isAddRemove, LocalMedia currentMedia) {
        if (isAddRemove) {
            currentMedia.setChecked(true);
        } else {
            currentMedia.setChecked(false);
            currentMedia.setOriginal(false);

            // Checked before setSelectData reloads the strip, so it reflects the strip's earlier
            // data.
            if (mPicPreviewSelectedAdapter.isEmpty()) {
                onActivityBackPressed();
            }
        }
        // Count read before the reload; rescrolling is done only when it exceeds 5 items, e.g. 6.
        int size = mPicPreviewSelectedAdapter.getItemCount();
        setSelectData();
        if (size > 5) {
            moveGallery(currentMedia);
        }
    }

    /**
     * 判断当前相册是否被选中
     */
    protected LocalMedia isSelected(LocalMedia image) {
        // Returns the stored record, used as not selected when absent, so the store, not the
        // in-memory flag, decides.
        return DBManager.getInstance().getLocalMedia(image);
    }

    /**
     * Routes through onBackPressed so the result is set before finishing.
     */
    public void onActivityBackPressed() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //dolby weit60s dialog
    public void showPromptEditDialog() {
        // Needs initData to have created the dialog first.
        mEditVideoDialog.show();
    }
}
