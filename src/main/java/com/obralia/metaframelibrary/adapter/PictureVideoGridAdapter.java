/*
 * Binds a sectioned grid of local photos and videos under date headers, where selection is not
 * held in the adapter but read from and written to the DBManager store, so every rebind re-derives
 * the tick from that store. convert lays out each cell in one of two layouts (a compact cell in
 * single mode, a full-width rounded card otherwise), loads its thumbnail and duration label, and
 * wires its tick, cell and play buttons, while convertHead only writes the header text. Ticking
 * goes through toggleSelect, and selectItem and selectRange serve programmatic selection; all are
 * capped at 100 stored items and send Dolby videos longer than 60995 ms to an edit prompt. A
 * collapsed section keeps its remaining items in hiddenSections, and its last visible cell unfolds
 * them on click.
 */
package com.obralia.metaframelibrary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.db.CropInfoBean;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.entity.ImageSection;
import com.obralia.metaframelibrary.entity.ImagesObservable;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.utils.CheckAnimUtils;
import com.obralia.metaframelibrary.utils.DateUtils;
import com.obralia.metaframelibrary.utils.DensityUtils;
import com.obralia.metaframelibrary.utils.ErrorLog;
import com.obralia.metaframelibrary.utils.ImageLoader;
import com.obralia.metaframelibrary.utils.MediaTypeUtils;
import com.obralia.metaframelibrary.utils.ToastUtils2;
import com.obralia.metaframelibrary.utils.Transfrom.MediaUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

public class PictureVideoGridAdapter extends BaseSectionQuickAdapter<ImageSection, BaseViewHolder> {
    /**
     * Receives dialogs, tips and clicks. Several paths call it without a null check, so
     * setCallback must run before the user can interact.
     */
    private OnPictureActionListener callback;
    private Context context;
    /**
     * True for the compact layout; false switches convert to full-width rounded cards with a video
     * preview layer. Changing it through setSingleMode takes effect only as cells are rebound.
     */
    private boolean singleMode;
    /**
     * Records whether the last media selected was a video; written by toggleSelect and selectItem
     * and read by flushPendingTip.
     */
    private boolean isVideo = false;
    /**
     * Set by selectItem to queue a tip, and cleared once flushPendingTip has shown it.
     */
    private boolean pendingTip = false;
    /**
     * Hidden items of collapsed sections, keyed by header text. It is package-visible and read on
     * every binding by bindEndImage, so it must be assigned before data is shown. An entry is
     * removed when its section is unfolded.
     */
    Map<String, List<ImageSection>> hiddenSections;
    /**
     * Attached to each cell's root view in convert; leaving it null sets no touch listener.
     */
    private View.OnTouchListener touchListener;


    /**
     * @param layoutResId      普通子视图的资源id
     * @param sectionHeadResId 分组头视图的资源id
     * @param data             实体类数据的集合
     */
    public PictureVideoGridAdapter(int layoutResId, int sectionHeadResId, List<ImageSection> data,
                                   Context context, boolean singleMode) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
        this.singleMode = singleMode;

    }

    //状态0 非勾选   1 勾选    2 云朵
    private synchronized void updateCheckState(BaseViewHolder helper, int status, LocalMedia item) {
        // Maps the status to the tick icon and also writes the status digit into tvCheck.
        // toggleSelect reads that digit back to learn whether the cell is ticked.
        int select = -1;
        switch (status) {
            case 0:
                select = R.mipmap.ic_photo_album_img_uncheck;
                break;
            case 1:
                select = R.mipmap.ic_photo_album_img_check;
                break;
            case 2:
                select = R.mipmap.ic_photo_album_img_cloud;
                break;
        }
        try {
            helper.setText(R.id.tvCheck, status + "");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The icon is set in finally so it changes even if writing the text throws.
            ImageButton ibCheck = helper.getView(R.id.iv_check);
            ibCheck.setBackgroundResource(select);
            ImageView ivPicture = helper.getView(R.id.ivPicture);
        }
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    private void toggleSelect(BaseViewHolder helper, LocalMedia media) {//点击勾选按钮时
        TextView mTvCheck = helper.getView(R.id.tvCheck);
        ImageView ivPicture = helper.getView(R.id.ivPicture);
        // The checked state comes from the view's text ("1" from updateCheckState), not from the
        // store, so it reflects the last binding.
        boolean isChecked = mTvCheck.getText().toString().equals("1");
        // The cap counts every stored item, so adding is refused at 100 while removing is still
        // allowed.
        int allSize = DBManager.getInstance().queryAllLocalMedia().size();
        if (allSize >= 100 && !isChecked) {

            showPromptDialog(context.getString(R.string.picture_message_max_num, 100));
        } else {
            // Only when adding: a Dolby video over 60995 ms is not stored. The listener shows the
            // edit prompt instead, and the cell is left as it was.
            if (MediaTypeUtils.isVideo(media.getMimeType()) && media.getIsDolby() && !isChecked && media.getDuration() > 60995L) {
                showEditDialog(media);
                return;
            }
            if (isChecked) {
                //移除已选
                if (DBManager.getInstance().queryLocalMedia(media)) {
                    DBManager.getInstance().deleteLocalMedia(media);
                    CheckAnimUtils.animateCheck(ivPicture, true);
                }
            } else {//add
                // Fills in missing dimensions before storing. Content URIs are measured through
                // the URI helpers and anything else as a path; media that is neither image nor
                // video is stored as 0 by 0. Orientation is set to -1 whenever measuring is
                // needed.
                if (media.getWidth() == 0 || media.getHeight() == 0) {
                    media.setOrientation(-1);
                    int[] size;
                    int width = 0, height = 0;
                    if (MediaTypeUtils.isContent(media.getPath())) {
                        if (MediaTypeUtils.isVideo(media.getMimeType())) {
                            size = MediaUtils.getVideoSizeForUri(context, Uri.parse(media.getPath()));
                            width = size[0];
                            height = size[1];
                        } else if (MediaTypeUtils.isImage(media.getMimeType())) {
                            size = MediaUtils.getImageSizeForUri(context, Uri.parse(media.getPath()));
                            width = size[0];
                            height = size[1];
                        }
                    } else {
                        if (MediaTypeUtils.isVideo(media.getMimeType())) {
                            size = MediaUtils.getVideoSizeForUrl(media.getPath());
                            width = size[0];
                            height = size[1];
                        } else if (MediaTypeUtils.isImage(media.getMimeType())) {
                            size = MediaUtils.getImageSizeForUrl(media.getPath());
                            width = size[0];
                            height = size[1];
                        }
                    }
                    media.setWidth(width);
                    media.setHeight(height);
                }
                DBManager.getInstance().insertOrUpdateLocalMedia(media);
                isVideo = MediaTypeUtils.isVideo(media.getMimeType());
                // This call has no null check, so adding a tick needs the listener set.
                callback.showPressTipDilaog(isVideo);
            }
            helper.getView(R.id.tv_cloud).setVisibility(media.isCloud() ? View.VISIBLE : View.GONE);
            // Flips the icon at once from the old state. notifyItemChanged then rebinds, and
            // convert re-derives the tick from the store.
            updateCheckState(helper, isChecked ? 0 : 1, media);
            if (callback != null) {
                callback.onChange();
            }
            notifyItemChanged(helper.getAdapterPosition());
        }
    }

    /**
     * Both dialog helpers do nothing when no listener is set.
     */
    private void showPromptDialog(String message) {
        if (callback != null) {
            callback.onShowPromptDialog(message);
        }
    }

    private void showEditDialog(LocalMedia localMedia) {
        if (callback != null) {
            callback.showPromptEditDialog(localMedia);
        }
    }

    /**
     * Turns the last visible cell of a collapsed section into an unfold button. Only when the cell
     * is flagged as the end image and its header still has hidden items does the count overlay
     * replace the tick and duration. It runs last in convert so these visibilities override the
     * ones set earlier.
     */
    private void bindEndImage(final BaseViewHolder helper, ImageSection item) {

        final LocalMedia media = item.t;
        final ImageView imageView = helper.getView(R.id.ivPicture);
        if (media.getIsEndImg() && hiddenSections.containsKey(media.getHeader())) {
            helper.setVisible(R.id.tvCheck, false);
            helper.setVisible(R.id.tvImgCount, true);
            helper.setVisible(R.id.tv_duration, false);
            helper.setOnClickListener(R.id.tvImgCount, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //显示收回的时候保存当前点击的位置
                    ImageSection imageSection = getItem(helper.getPosition() - 3);
                    ImagesObservable.getInstance().saveMarkUnfoldHead(imageSection.header);
                    // Clears the end flag so a rebind shows a normal tick and does not offer the
                    // overlay again.
                    media.setIsShowHideImg(true);
                    media.setIsEndImg(false);
                    helper.setVisible(R.id.tvImgCount, false);
                    helper.setVisible(R.id.tvCheck, true);
                    if (MediaTypeUtils.isVideo(media.getMimeType())) {
                        helper.setVisible(R.id.tv_duration, true);
                    }
                    // Removing the entry makes unfolding one-shot. The hidden items go right after
                    // this cell, so a cell at position 8 gets them from position 9 on.
                    List<ImageSection> images = hiddenSections.remove(media.getHeader());
                    addData(helper.getPosition() + 1, images);
                    // Resets the tint to the same transparent colour that convert applies.
                    imageView.setColorFilter(ContextCompat.getColor(context, R.color.transparent), PorterDuff.Mode.SRC_ATOP);
                }
            });


        }
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @SuppressLint("StringFormatMatches")
    public void selectRange(int startIndex, int endIndex, boolean isSelected) {
        // Toggles each item from startIndex to endIndex, inclusive, against the store: stored
        // items are removed and the others are added. The whole call is dropped if either end is
        // out of range, and header rows (t null) are skipped.
        if (startIndex < 0 || endIndex >= getData().size()) return;
        for (int i = startIndex; i <= endIndex; i++) {
            ImageSection item = getItem(i);
            if (item.t != null) {
                if (DBManager.getInstance().queryLocalMedia(item.t)) {
                    DBManager.getInstance().deleteLocalMedia(item.t);
                    notifyItemChanged(i);
                } else {
                    // Reaching the cap or a long Dolby video ends the loop. Items earlier in the
                    // range keep their new state.
                    int selectSize = DBManager.getInstance().queryAllLocalMediaSize();
                    if (selectSize >= 100) {
                        callback.onShowPromptDialog(context.getString(R.string.picture_message_max_num, 100));
                        return;
                    }

                    if (MediaTypeUtils.isVideo(item.t.getMimeType()) && item.t.getIsDolby() && item.t.getDuration() > 60995L) {
                        showEditDialog(item.t);
                        return;
                    }
                    ErrorLog.log("视频的音频格式：", "isDolby:" + item.t.getIsDolby());
                    // A collapsed end-image cell (end flag set, hidden image not shown) is not
                    // stored; any other item is. The row is refreshed either way.
                    if (item.t.getIsShowHideImg() && item.t.getIsEndImg()) {
                        DBManager.getInstance().insertOrUpdateLocalMedia(item.t);
                    } else {
                        if (!item.t.getIsEndImg()) {
                            DBManager.getInstance().insertOrUpdateLocalMedia(item.t);
                        }
                    }
                    notifyItemChanged(i);

                }
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    public void selectItem(int position, boolean isSelected) {
        // Toggles one cell against the store and returns early for header rows. After a toggle in
        // either direction, a tip is queued for flushPendingTip instead of being shown at once.
        // The cap and Dolby returns queue nothing.
        ImageSection item = getItem(position);
        LocalMedia media = item.t;
        if (media == null) return;

        if (DBManager.getInstance().queryLocalMedia(media)) {
            DBManager.getInstance().deleteLocalMedia(media);
            notifyItemChanged(position);
        } else {
            int selectSize = DBManager.getInstance().queryAllLocalMediaSize();
            if (selectSize >= 100) {
                callback.onShowPromptDialog(context.getString(R.string.picture_message_max_num, 100));
                return;
            }

            if (MediaTypeUtils.isVideo(media.getMimeType()) && media.getIsDolby() && media.getDuration() > 60995L) {
                showEditDialog(media);
                return;
            }
            ErrorLog.log("视频的音频格式：", "isDolby:" + media.getIsDolby());
            DBManager.getInstance().insertOrUpdateLocalMedia(media);
            notifyItemChanged(position);
        }
        pendingTip = true;
        isVideo = MediaTypeUtils.isVideo(media.getMimeType());
    }

    @SuppressLint("NewApi")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ImageSection item) {
        int index = R.id.tvImgCount;
        // Hides the unfold overlay by default, because a recycled view may still carry it from an
        // end-image cell. bindEndImage shows it again where needed.
        helper.setVisible(index, false);
        helper.itemView.setOnTouchListener(touchListener);

        final LocalMedia media = item.t;
        // Stores the bound position on the media object itself.
        item.t.position = helper.getAdapterPosition();
        String path = media.getRealPath();
        final String mimeType = media.getMimeType();
        helper.setVisible(R.id.tvCheck, true);
        final ImageView imageView = helper.getView(R.id.ivPicture);
        // Computes cell heights in dp from the screen width in dp. On a 360 dp screen, single mode
        // gives (360-16)/3+1 = 115 dp and the card layout gives 360-30 = 330 dp. The picture,
        // overlay and video layers share one params object, so they stack at the same size.
        int widthPutHeight = (getScreenWidth() - 16) / 3 + 1;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, !singleMode ? (getScreenWidth() - 30) : widthPutHeight));
        imageView.setLayoutParams(layoutParams);
        helper.getView(R.id.tvImgCount).setLayoutParams(layoutParams);
        RelativeLayout rl_video_play = helper.getView(R.id.rl_video_play);
        rl_video_play.setVisibility(View.GONE);
        rl_video_play.setLayoutParams(layoutParams);
        CardView srlView = (CardView) helper.getView(R.id.srl);
        ImageView videoPlayIc = (ImageView) helper.getView(R.id.iv_video_play);
        ImageView ivVideoImg = (ImageView) helper.getView(R.id.iv_video_img);
        // Default frame of 2 dp margins and 1 dp padding with square corners; card mode overrides
        // it below.
        int padding = DensityUtils.dp2px(context, 1);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int px20 = DensityUtils.dp2px(context, 2);
        cardParams.setMargins(px20, px20, px20, px20);

        srlView.setLayoutParams(cardParams);
        srlView.setRadius(0);
        srlView.setPadding(padding, padding, padding, padding);
        if (!singleMode) {
            int dp20 = 0;
            // In card mode, a 20 dp bottom gap is added only when the next row is another cell.
            // The last card before a header, or at the end of the list, gets no gap.
            if (helper.getAdapterPosition() + 1 < getData().size()) {
                if (!getData().get(helper.getAdapterPosition() + 1).isHeader) {
                    dp20 = DensityUtils.dp2px(context, 20);
                }
            }
            cardParams.setMargins(DensityUtils.dp2px(context, 15), 0, DensityUtils.dp2px(context, 15), dp20);
            srlView.setLayoutParams(cardParams);
            srlView.setRadius(DensityUtils.dp2px(context, 20));
            int horizontalPadding = DensityUtils.dp2px(context, 0);
            srlView.setPadding(horizontalPadding, padding, horizontalPadding, padding);
            ImageView selectedShadow = helper.getView(R.id.iv_checked_shadow);
            selectedShadow.setLayoutParams(layoutParams);

            rl_video_play.setVisibility(View.VISIBLE);
            LinearLayout ll_surview = helper.getView(R.id.ll_surview);
            // Card mode always shows the preview layer and loads the path into it with Glide, for
            // images as well as videos. The play icon reports the current position to the
            // listener.
            RequestBuilder<Drawable> builder = Glide.with(context)
                    .load(path)
                    .centerCrop();
            builder.into(ivVideoImg);
            videoPlayIc.setVisibility(View.VISIBLE);
            ivVideoImg.setVisibility(View.VISIBLE);
            ll_surview.setLayoutParams(layoutParams);

            videoPlayIc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.videoImgBtnClick(helper.getPosition());
                }
            });
        }
        // Clears any tint a previous binding or an unfold left on the recycled view.
        imageView.setColorFilter(ContextCompat.getColor(context, R.color.transparent), PorterDuff.Mode.SRC_ATOP);

        if (MediaTypeUtils.isVideo(mimeType)) {
            // Videos draw in the picture view only in single mode; in card mode the preview layer
            // shows them.
            if (singleMode) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // Crop settings are read from the store as JSON, and a blank string means there are
            // none.
            String json = DBManager.getInstance().quertLocalMedia(media);
            CropInfoBean cropInfo = null;
            if (!TextUtils.isEmpty(json.trim())) {
                cropInfo = new Gson().fromJson(json, CropInfoBean.class);
            }

            int tvDuration = R.id.tv_duration;
            helper.setText(tvDuration, DateUtils.formatDuration(media.getDuration()));
            // For a selected video with a crop, the label shows end minus start, so 5000 to 35000
            // ms shows 30000 ms. A selected video without a crop is capped at 60000 ms, so a 90000
            // ms clip shows 60000. An unselected video shows its full length.
            if (cropInfo != null && DBManager.getInstance().queryLocalMedia(media)) {
                long videoStartPosition = cropInfo.videoStartPosition;
                long videoEndPosition = cropInfo.videoEndPosition;
                long duration = videoEndPosition - videoStartPosition;
                helper.setText(tvDuration, DateUtils.formatTime(duration));
                helper.setVisible(tvDuration, true);
            } else if (!DBManager.getInstance().queryLocalMedia(media)) {
                helper.setVisible(tvDuration, true);
                helper.setText(tvDuration, DateUtils.formatDuration(media.getDuration()));
            } else {
                helper.setVisible(tvDuration, true);
                if (media.getDuration() > 60 * 1000) {
                    helper.setText(tvDuration, DateUtils.formatTime(60 * 1000));
                } else {
                    helper.setText(tvDuration, DateUtils.formatTime(media.getDuration()));
                }

            }

            helper.setVisible(R.id.iv_video_play, true);
            ImageLoader.loadVideo(context, path, imageView);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, path, imageView);
            helper.setVisible(R.id.tv_duration, false);
            helper.setVisible(R.id.iv_video_play, false);
        }
        helper.setOnClickListener(R.id.tvCheck, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = media.getRealPath();
                // The existence check runs only for a non-empty path. A missing file gets a toast,
                // and the tick is left unchanged.
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (!file.exists()) {
                        ToastUtils2.show(context, MediaTypeUtils.getNotExistTip(context, mimeType), 0);
                        return;
                    }
                }
                //更改勾选状态，以及相应动画显示
                ErrorLog.log("视频的音频格式：", "isDolby:" + media.getIsDolby());
                toggleSelect(helper, media);
                // In card mode, ticking also asks the listener to stop video playback.
                if (!singleMode) {
                    callback.stopVideoClick();
                }
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Reports the position at click time, which can differ from the one at binding
                    // if rows were inserted since.
                    callback.onPictureClick(media, helper.getAdapterPosition());
                }
            }
        });
        helper.getView(R.id.tv_cloud).setVisibility(media.isCloud() ? View.VISIBLE : View.GONE);
        // Ticks come from the store, so convert never sets the cloud state 2 here.
        updateCheckState(helper, isSelected(media) ? 1 : 0, media);
        bindEndImage(helper, item);
    }

    /**
     * Shows the tip queued by selectItem once, then clears it. It calls the listener directly, so
     * the listener must be set.
     */
    public void flushPendingTip() {
        if (pendingTip) {
            callback.showPressTipDilaog(isVideo);
            pendingTip = false;
        }
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Returns the width in dp, truncated; 1080 px at density 3.0 gives 360.
        int widthPixels = (int) (dm.widthPixels / dm.density);
        Resources resources = context.getResources();
        DisplayMetrics dm1 = resources.getDisplayMetrics();
        int screenWidth = dm1.widthPixels;
        int screenHeight = dm1.heightPixels;
        return widthPixels;
    }


    public void setCallback(OnPictureActionListener callback) {
        this.callback = callback;
    }


    public void setSingleMode(boolean single) {
        this.singleMode = single;
    }

    /**
     * Selection is membership in the DBManager store, not adapter state.
     */
    public boolean isSelected(LocalMedia image) {
        return DBManager.getInstance().queryLocalMedia(image);
    }

    @SuppressLint("NewApi")
    @Override
    protected void convertHead(BaseViewHolder helper, ImageSection item) {
        // Header rows only show their header string in tv_date.
        int index = R.id.tv_date;
        helper.setText(index, item.header);
    }

    /**
     * Implemented by the host. showPressTipDilaog receives whether the media that triggered it was
     * a video.
     */
    public interface OnPictureActionListener {
        void onChange();

        void onPictureClick(LocalMedia media, int position);

        void onShowPromptDialog(String message);

        void showPressTipDilaog(boolean isVideo);

        void showPromptEditDialog(LocalMedia localMedia);

        void stopVideoClick();

        void videoImgBtnClick(int position);
    }
}
