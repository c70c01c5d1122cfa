/*
 * Shows a grid of photo and video cells under section headers, and lets the user select up to 100
 * items. The selection is stored through DBManager's local-media records, and every redraw reads
 * it back from there; selectedMedia is an in-memory copy that follows it. A cell's check marker
 * runs handleSelect, while toggleItem and toggleRange apply the same add/remove rules to 1-based
 * adapter positions set from outside. Videos flagged by getIsDolby() that run longer than 60995 ms
 * are never added; they are handed to showPromptEditDialog instead. Results go to the Callback2
 * listener, which must be set before cells are clicked or toggled, since several calls use it
 * without a null check.
 */
package com.obralia.metaframelibrary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.db.CropInfoBean;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.entity.ImageSection;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.utils.CheckAnimUtils;
import com.obralia.metaframelibrary.utils.DateUtils;
import com.obralia.metaframelibrary.utils.DensityUtils;
import com.obralia.metaframelibrary.utils.ImageLoader;
import com.obralia.metaframelibrary.utils.LogUtils;
import com.obralia.metaframelibrary.utils.MediaTypeUtils;
import com.obralia.metaframelibrary.utils.ToastUtils2;
import com.obralia.metaframelibrary.utils.Transfrom.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ItemDetailsPictureAdapter extends BaseSectionQuickAdapter<ImageSection, BaseViewHolder> {
    /**
     * Items are added when selected and removed when deselected, with remove relying on
     * LocalMedia.equals. convert adds any item the database reports as selected, and its contains
     * check keeps repeated rebinds from adding duplicates.
     */
    private final List<LocalMedia> selectedMedia = new ArrayList<>();
    private Context context;
    private Callback2 callback;
    /**
     * convert attaches this listener to each cell's itemView, so it must be set before cells are
     * bound; cells bound earlier keep the old listener until they are bound again.
     */
    private View.OnTouchListener touchListener;
    /**
     * A one-shot flag. Selection sets it, and notifyPressTip clears it after showing the tip, so
     * one pending selection gives one tip.
     */
    private boolean needPressTip = false;
    /**
     * Holds whether the most recent item selected was a video; it is passed to showPressTipDilaog.
     */
    private boolean isVideoSelected;

    public ItemDetailsPictureAdapter(int layoutResId, int sectionHeadResId, List<ImageSection> data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    /**
     * Callers pass only 0 (unchecked) or 1 (checked); 2 picks the cloud icon without marking the
     * cell selected.
     */
    private synchronized void setItemCheckState(BaseViewHolder contentHolder, int selectState, LocalMedia media) {
        int backRes = -1;
        boolean isSelect = false;

        switch (selectState) {
            case 0:
                backRes = R.mipmap.ic_photo_album_img_uncheck;
                isSelect = false;
                break;
            case 1: {
                backRes = R.mipmap.ic_photo_album_img_check;
                isSelect = true;
                break;
            }
            case 2:
                backRes = R.mipmap.ic_photo_album_img_cloud;
                break;
        }

        // The state number is written into tvCheck as text. handleSelect later reads that text
        // ("1" means checked) to find the cell's current state, so this text must stay in step
        // with the icon.
        contentHolder.setText(R.id.tvCheck, selectState + "");
        ImageButton mImageButton = contentHolder.getView(R.id.iv_check);
        mImageButton.setBackgroundResource(backRes);

        ImageView ivPicture = contentHolder.getView(R.id.ivPicture);
        // Selected cells are tinted with picture_color_80. Unselected cells get a transparent
        // filter, which clears a tint left on a recycled view.
        if (isSelect) {
            ivPicture.setColorFilter(ContextCompat.getColor(context, R.color.picture_color_80), PorterDuff.Mode.SRC_ATOP);
        } else {
            ivPicture.setColorFilter(ContextCompat.getColor(context, R.color.transparent), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    private void handleSelect(BaseViewHolder helper, LocalMedia media) {
        TextView tvCheck = helper.getView(R.id.tvCheck);
        ImageView ivPicture = helper.getView(R.id.ivPicture);

        final boolean isCheck = tvCheck.getText().toString().equals("1");
        // 刚好选满图片
        // 判断是否达到最大值
        int allSize = DBManager.getInstance().queryAllLocalMedia().size();
        // Example: with 100 stored items, tapping an unchecked cell only shows the prompt. A
        // checked cell can still be unchecked at the limit.
        if (allSize >= 100 && !isCheck) {
            String str = context.getString(R.string.picture_message_max_num, 100);
            showPrompt(str);
            return;
        }

        // 杜比视频超过时长时提示编辑
        if (MediaTypeUtils.isVideo(media.getMimeType()) && media.getIsDolby()) {
            if (!isCheck) {
                // A flagged video of 61000 ms goes to the edit prompt and stays unselected; one of
                // exactly 60995 ms is accepted.
                if(media.getDuration() > 60995L){
                    showDolbyEditPrompt(media);
                    return;
                }
            }
        }

        if (!isCheck) {
            // 如果图片未选中,却宽高为0
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                int image[];
                media.setOrientation(-1);
                if (MediaTypeUtils.isLocalUri(media.getPath())) {
                    if (MediaTypeUtils.isVideo(media.getMimeType())) {
                        image = MediaUtils.getVideoSizeForUri(context, Uri.parse(media.getPath()));
                        media.setWidth(image[0]);
                        media.setHeight(image[1]);
                    } else if (MediaTypeUtils.isImage(media.getMimeType())) {
                        image = MediaUtils.getImageSizeForUri(context, Uri.parse(media.getPath()));
                        media.setWidth(image[0]);
                        media.setHeight(image[1]);
                    } else {
                        media.setWidth(0);
                        media.setHeight(0);
                    }
                } else {
                    if (MediaTypeUtils.isVideo(media.getMimeType())) {
                        image = MediaUtils.getVideoSizeForUrl(media.getPath());
                        media.setWidth(image[0]);
                        media.setHeight(image[1]);
                    } else if (MediaTypeUtils.isImage(media.getMimeType())) {
                        image = MediaUtils.getImageSizeForUrl(media.getPath());
                        media.setWidth(image[0]);
                        media.setHeight(image[1]);
                    } else {
                        media.setWidth(0);
                        media.setHeight(0);
                    }
                }
            }

            DBManager.getInstance().insertOrUpdateLocalMedia(media);

            selectedMedia.add(media);

            //选中的时候做一个动画 效果
            CheckAnimUtils.playCheckAnim(ivPicture, true);
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.picture_anim_modal_in);
            tvCheck.startAnimation(animation);

            // Setting the flag and then calling notifyPressTip right away shows the tip right
            // after a tap selection.
            needPressTip = true;
            isVideoSelected = MediaTypeUtils.isVideo(media.getMimeType());
            notifyPressTip();
        } else {
            //取消 选择
            if (DBManager.getInstance().queryLocalMedia(media)) {
                DBManager.getInstance().deleteLocalMedia(media);
                selectedMedia.remove(media);
                CheckAnimUtils.playUncheckAnim(ivPicture, true);
            }
        }

        View cloudIcon = helper.getView(R.id.tv_cloud);
        cloudIcon.setVisibility(media.isCloud() ? View.VISIBLE : View.GONE);

        //更新选中状态
        setItemCheckState(helper, !isCheck ? 1 : 0, media);
        if (callback != null) {
            callback.onChange();
        }
        // Rebinding runs convert, which reads the selection from the database again.
        notifyItemChanged(helper.getAdapterPosition());
    }

    /**
     * The message is dropped when no callback is set.
     */
    private void showPrompt(String str) {
        if (callback != null) {
            callback.onShowPromptDialog(str);
        }
    }

    private void showDolbyEditPrompt(LocalMedia media) {
        if (callback != null) {
            callback.showPromptEditDialog(media);
        }
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @SuppressLint("StringFormatMatches")
    public void toggleRange(int startSelectId, int endSelectId, boolean isChecked) {

        startSelectId = startSelectId - 1;
        endSelectId = endSelectId - 1;

        if (startSelectId < 0 || endSelectId >= getData().size()) {
            return;
        }

        // Each item in the range flips on its own, so a mixed range stays mixed. The 100 limit is
        // checked before every item that would be added, and hitting it ends the loop. Items
        // already handled keep their new state.
        for (int i = startSelectId; i <= endSelectId; i++) {
            // The limit blocks only items that would be added. Already stored items and sections
            // with no media pass through.
            int allSize = DBManager.getInstance().queryAllLocalMediaSize();
            if (allSize >= 100 && getItem(i).t != null && !DBManager.getInstance().queryLocalMedia(getItem(i).t)) {
                callback.onShowPromptDialog(
                        context.getString(R.string.picture_message_max_num,
                                100));

                return;
            }
            ImageSection section = getItem(i);
            LocalMedia temp = section.t;
            if (temp == null) {
                // Sections with no media, such as headers, are skipped.
                continue;
            }

            final int secPosition = i + 1;//从1开始
            if (DBManager.getInstance().queryLocalMedia(temp)) {
                //这个item已经选择，就取消掉
                DBManager.getInstance().deleteLocalMedia(temp);
                selectedMedia.remove(temp);

                notifyItemChanged(secPosition);

            } else {
                // 杜比视频超过时长时提示编辑
                if (MediaTypeUtils.isVideo(temp.getMimeType()) && temp.getIsDolby()) {
                    if(temp.getDuration() > 60995L){
                        showDolbyEditPrompt(temp);
                        // An over-length flagged video also ends the whole loop, so the items
                        // before it keep their changes.
                        return;
                    }
                }
                DBManager.getInstance().insertOrUpdateLocalMedia(temp);
                selectedMedia.add(temp);

                notifyItemChanged(secPosition);
            }

        }
    }

    /**
     * 切换第几个 item 的选中状态（从1开始）
     */
    @SuppressLint("StringFormatMatches")
    public void toggleItem(int myAdapterPosition, boolean isChecked) {

        // The position is converted from 1-based to a data index; secPosition below converts it
        // back for the refresh.
        myAdapterPosition = myAdapterPosition - 1;

        ImageSection section = getItem(myAdapterPosition);
        LocalMedia temp = section.t;
        if (temp == null) {
            return;
        }

        final int secPosition = myAdapterPosition + 1;//从1开始
        if (DBManager.getInstance().queryLocalMedia(temp)) {
            //这个item已经选择，就取消掉
            DBManager.getInstance().deleteLocalMedia(temp);
            selectedMedia.remove(temp);

            notifyItemChanged(secPosition);
        } else {
            // The limit is checked only when adding, so a stored item can always be removed.
            int allSize = DBManager.getInstance().queryAllLocalMediaSize();
            if (allSize >= 100) {
                callback.onShowPromptDialog(
                        context.getString(R.string.picture_message_max_num,
                                100));

                return;
            }

            // 杜比视频超过时长时提示编辑
            if (MediaTypeUtils.isVideo(temp.getMimeType()) && temp.getIsDolby()) {
                if(temp.getDuration() > 60995L){
                     showDolbyEditPrompt(temp);
                    return;
                }
            }

            DBManager.getInstance().insertOrUpdateLocalMedia(temp);
            selectedMedia.add(temp);

            notifyItemChanged(secPosition);
        }

        // These fields are set after a removal as well as after an addition, but the tip is not
        // shown here. It appears only when notifyPressTip is called later. The early returns above
        // leave both fields unchanged.
        needPressTip = true;
        isVideoSelected = MediaTypeUtils.isVideo(temp.getMimeType());

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, final ImageSection section) {
        //设置item内边距
        int padding = DensityUtils.dp2px(context, 2);
        holder.getView(R.id.srl).setPadding(padding, padding, padding, padding);

        holder.setVisible(R.id.tvImgCount, false);

        holder.itemView.setOnTouchListener(touchListener);

        final LocalMedia media = section.t;
        media.position = holder.getAdapterPosition();//当前在有多少item 的位置
        final String realPath = media.getRealPath();
        final String mimeType = media.getMimeType();
        holder.setVisible(R.id.tvCheck, true);

        ImageView ivPicture = holder.getView(R.id.ivPicture);

        // The cell side is a third of the screen width in dp after 16 dp are taken off, plus 1.
        // Example: 360 dp gives 344 / 3 = 114, + 1 = 115 dp, converted to pixels for both the
        // container and the image.
        int length = (getScreenWidthDp() - 16) / 3 + 1;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, length));

        holder.getView(R.id.srl).setLayoutParams(lp);
        ivPicture.setLayoutParams(lp);
        ivPicture.setColorFilter(ContextCompat.getColor(context, R.color.transparent), PorterDuff.Mode.SRC_ATOP);

        if (MediaTypeUtils.isVideo(mimeType)) {
            holder.setVisible(R.id.tv_duration, true);

            // If the stored crop info is non-empty JSON and the item is selected, the label shows
            // end minus start. Example: 5000 and 35000 give 30000 ms. Otherwise an unselected
            // video shows its full duration, and a selected one shows at most 60000 ms.
            String dbBean = DBManager.getInstance().quertLocalMedia(media);
            CropInfoBean dataBean = null;
            if (!TextUtils.isEmpty(dbBean.trim())) {
                dataBean = new Gson().fromJson(dbBean, CropInfoBean.class);
            }

            holder.setText(R.id.tv_duration, DateUtils.formatDuration(media.getDuration()));
            if (dataBean != null && DBManager.getInstance().queryLocalMedia(media)) {
                long startTime = dataBean.videoStartPosition;
                long endTime = dataBean.videoEndPosition;
                long duration = endTime - startTime;
                holder.setText(R.id.tv_duration, DateUtils.formatTime(duration));
                holder.setVisible(R.id.tv_duration, true);
            } else {
                holder.setVisible(R.id.tv_duration, true);
                if (!DBManager.getInstance().queryLocalMedia(media)) {
                    holder.setText(R.id.tv_duration, DateUtils.formatDuration(media.getDuration()));
                } else if(media.getDuration() > 60000L){
                    holder.setText(R.id.tv_duration, DateUtils.formatTime(60000L));
                }else {
                    holder.setText(R.id.tv_duration, DateUtils.formatTime(media.getDuration()));
                }
            }

            ImageLoader.loadVideo(context, realPath, ivPicture);
        } else {
            ImageLoader.loadImage(context, realPath, ivPicture);
            holder.setVisible(R.id.tv_duration, false);
        }

        // If a non-empty real path names no existing file, a toast is shown and the tap is
        // ignored; an empty path skips this check. onItemClick runs after handleSelect, whether or
        // not the selection changed.
        holder.setOnClickListener(R.id.tvCheck, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String realPath = media.getRealPath();
                if (!TextUtils.isEmpty(realPath)) {
                    if (!new File(realPath).exists()) {
                        ToastUtils2.showToast(context,
                                MediaTypeUtils.getErrorTip(context,
                                        mimeType), Toast.LENGTH_SHORT);
                        return;
                    }
                }

                handleSelect(holder, media);

                callback.onItemClick(media);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (callback != null) {
                    // The position is read at click time, so it follows any moves made after
                    // binding.
                    callback.onPictureClick(media, holder.getAdapterPosition());
                }
            }
        });

        // Brings the in-memory list back in line with the database for items selected outside this
        // adapter.
        if (isSelected(media)) {
            if (!selectedMedia.contains(media)) {
                selectedMedia.add(media);
            }
        }

        View cloudIcon = holder.getView(R.id.tv_cloud);
        cloudIcon.setVisibility(media.isCloud() ? View.VISIBLE : View.GONE);

        boolean isSelected = isSelected(media);
        setItemCheckState(holder, isSelected ? 1 : 0, media);
    }

    /**
     * Shows the press tip at most once per raised flag.
     */
    public void notifyPressTip() {
        if (needPressTip) {
            callback.showPressTipDilaog(isVideoSelected);
            needPressTip = false;
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final ImageSection item) {

        helper.getView(R.id.ll_pic_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.debug("VVVPPP", item.header + "=====");
            }
        });
        helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);

        if (item.header.contains("-")) {
            String yMonth = context.getString(R.string.date_separator);
            helper.setText(R.id.tv_date, item.header.split("-")[0] + yMonth + item.header.split("-")[1]);
        } else {
            helper.setText(R.id.tv_date, item.header);
        }

    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidthDp() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = (int) (dm.widthPixels / dm.density);

        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        return screenWidth;
    }

    public void setCallback(Callback2 listener) {
        this.callback = listener;
    }

    /**
     * Queries the database on every call; convert calls it twice for each bind.
     */
    public boolean isSelected(LocalMedia image) {
        boolean re = DBManager.getInstance().queryLocalMedia(image);
        return re;
    }


    public interface Callback2 {
        void onItemClick(LocalMedia localMedia);

        void onShowPromptDialog(String msg);

        /**
         * Called from notifyPressTip, with whether the last selected item was a video.
         */
        void showPressTipDilaog(boolean isVideoSelected);

        void onPictureClick(LocalMedia media, int position);

        /**
         * Fired only by handleSelect, after each tap toggle; toggleItem and toggleRange do not
         * fire it.
         */
        void onChange();//选中 或者取消 选择范围内的

        /**
         * Receives the over-length flagged video, which has been left unselected.
         */
        void showPromptEditDialog(LocalMedia media);
    }
}
