/*
 * Binds a sectioned media grid in which header rows are followed by media items, and keeps each
 * item's selected state in the DBManager store rather than in the adapter, so every check mark is
 * read back from that store on bind. Taps, drags, touch-ups and ranges all go through selectMedia,
 * toggleSelect or inline store calls that enforce a 100-item cap and send long videos flagged by
 * getIsDolby to an edit prompt, then report through PictureGridListener. Under displayMode 3, a
 * first-in-section item with comma-separated moreShowPath entries is drawn as a three-picture row,
 * resolved through moreDayMedia, which setNewData refreshes. Items held in sectionMap under their
 * header appear as a "+N" tile that inserts them into the list when tapped; setSectionMap and
 * setListener need to run before rows are bound, since binding and selection dereference both.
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
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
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
import com.obralia.metaframelibrary.utils.ClickUtils;
import com.obralia.metaframelibrary.utils.DateUtils;
import com.obralia.metaframelibrary.utils.DensityUtils;
import com.obralia.metaframelibrary.utils.ImageLoader;
import com.obralia.metaframelibrary.utils.LogUtils;
import com.obralia.metaframelibrary.utils.MediaTypeUtils;
import com.obralia.metaframelibrary.utils.ToastUtils2;
import com.obralia.metaframelibrary.utils.Transfrom.MediaUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

public class PictureGrid2Adapter extends BaseSectionQuickAdapter<ImageSection, BaseViewHolder> {
    private final Context context;
    private boolean isPreview;
    private PictureGridListener listener;
    /**
     * Items held back from the visible list, keyed by header string. bindImageCount and convert
     * show the size of a header's list as "+N", and the expand click removes that entry and
     * inserts its list after the tapped row, so each header expands only once.
     */
    Map<String, List<ImageSection>> sectionMap;
    /**
     * Maps each path listed in an item's moreShowPath to its LocalMedia. setNewData reassigns it
     * from ImagesObservable. A path with no entry yields null, which selectMedia treats as a no-op
     * returning false, and which the bind code skips when drawing slot checks.
     */
    public Map<String, LocalMedia> moreDayMedia;
    /**
     * Chooses the grid granularity used by convert and the tvCheck click. In mode 1 every tile is
     * wide and taps go to onClickYearToMonth; in mode 2 taps go to onClickMonthToDay; any other
     * value, including the default 3, toggles selection and enables the three-picture row.
     */
    private int displayMode = 3;

    /**
     * isLastVideo remembers whether the latest addition was a video. tipPending is set by
     * selectMedia and selectRange on each addition and cleared by a removal in selectMedia, and
     * showPendingTip shows the tip once and clears it.
     */
    private boolean isLastVideo = false;
    private boolean tipPending = false;

    /**
     * isPreview decides whether tiles are sized from itemWidth or get a height of the full screen
     * width with the video overlay and play button enabled; there is no setter, so it holds for
     * the adapter's life.
     */
    public PictureGrid2Adapter(int layoutResId,
                               int sectionHeadResId, List<ImageSection> data, Context context, boolean isPreview) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
        this.isPreview = isPreview;
    }

    /**
     * Builds a video's duration label. A selected item with stored crop info shows its clip length
     * (end minus start), an unselected item shows its full duration, and a selected item without
     * crop info shows its duration capped at 60 seconds. Example: selected, no crop info, 95,000
     * ms gives formatClipDuration(60,000); with crop 2,000 to 32,000 it gives
     * formatClipDuration(30,000). convert applies the same rules inline for tv_duration.
     */
    private String getDurationText(LocalMedia item) {
        String jsonString = DBManager.getInstance().quertLocalMedia(item);
        // A blank stored string means no crop info, so Gson only parses non-blank JSON.
        CropInfoBean cropInfoBean = TextUtils.isEmpty(jsonString.trim()) ? null : new Gson().fromJson(jsonString, CropInfoBean.class);
        DateUtils.formatDuration(item.getDuration());

        if (cropInfoBean != null && DBManager.getInstance().queryLocalMedia(item)) {
            long startTime = cropInfoBean.videoStartPosition;
            return DateUtils.formatClipDuration(cropInfoBean.videoEndPosition - startTime);
        } else if (!DBManager.getInstance().queryLocalMedia(item)) {
            return DateUtils.formatDuration(item.getDuration());
        } else if (item.getDuration() > 60 * 1000L) {
            return DateUtils.formatClipDuration(60 * 1000L);
        } else {
            return DateUtils.formatClipDuration(item.getDuration());
        }
    }

    /**
     * Draws state 0 as unchecked, 1 as checked and 2 with the cloud icon, writes the state digit
     * into tvCheck and tints ivPicture only when checked. That digit is what toggleSelect later
     * reads to decide between selecting and deselecting, so it has to match the store after every
     * bind. Outside preview mode the checked shadow follows the same flag.
     */
    private synchronized void updateCheckState(BaseViewHolder helper, int checkState, LocalMedia item) {
        int checkBackground = -1;
        boolean selected = false;

        switch (checkState) {
            case 0:  // 未选中
                checkBackground = R.mipmap.ic_photo_album_img_uncheck;
                break;
            case 1:  // 已选中
                checkBackground = R.mipmap.ic_photo_album_img_check;
                selected = true;
                break;
            case 2:
                checkBackground = R.mipmap.ic_photo_album_img_cloud;
                break;
        }

        // 更新阴影状态
        if (!isPreview) {
            helper.getView(R.id.iv_checked_shadow).setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        // 设置选中状态
        helper.setText(R.id.tvCheck, String.valueOf(checkState));
        ImageButton imageButton = helper.getView(R.id.iv_check);
        imageButton.setBackgroundResource(checkBackground);

        // 更新图片显示
        ImageView imageView = helper.getView(R.id.ivPicture);
        imageView.setColorFilter(ContextCompat.getColor(context, selected ? R.color.picture_color_80 : R.color.transparent),
                PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Uses the same state rules as updateCheckState but targets caller-supplied view ids, so each
     * slot of the three-picture row can be marked separately; it leaves the shadow overlay
     * untouched.
     */
    private synchronized void updateCheckViews(BaseViewHolder helper, int checkState, LocalMedia item, int checkImgButtonID, int checkTextViewID, int isPictureImgViewID) {
        int checkBackground = -1;
        boolean selected = false;

        switch (checkState) {
            case 0:  // 未选中
                checkBackground = R.mipmap.ic_photo_album_img_uncheck;
                break;
            case 1:  // 已选中
                checkBackground = R.mipmap.ic_photo_album_img_check;
                selected = true;
                break;
            case 2:
                checkBackground = R.mipmap.ic_photo_album_img_cloud;
                break;
        }

        // 设置选中状态
        helper.setText(checkTextViewID, String.valueOf(checkState));
        ImageButton imageButton = helper.getView(checkImgButtonID);
        imageButton.setBackgroundResource(checkBackground);

        // 更新图片显示
        ImageView imageView = helper.getView(isPictureImgViewID);
        imageView.setColorFilter(ContextCompat.getColor(context, selected ? R.color.picture_color_80 : R.color.transparent),
                PorterDuff.Mode.SRC_ATOP);
    }


    /**
     * Handles a tap on a single tile's check. It reads the current state from the digit in
     * tvCheck, refuses new selections once 100 items are stored, sends flagged videos longer than
     * 60,995 ms to the edit prompt, and otherwise deletes or inserts the item with a zoom
     * animation, shows the press tip at once on addition, redraws the check, calls onChange and
     * rebinds the row.
     */
    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    private void toggleSelect(BaseViewHolder helper, LocalMedia item) {
        TextView check = helper.getView(R.id.tvCheck);
        ImageView isPictureImageView = helper.getView(R.id.ivPicture);

        // "1" is the checked digit written by updateCheckState; any other digit counts as
        // unchecked.
        boolean isSelected = check.getText().toString().equals("1");

        // The cap counts all stored items and only blocks additions, so deselecting still works at
        // 100.
        if (DBManager.getInstance().queryAllLocalMedia().size() >= 100 && !isSelected) {
            showPrompt(context.getString(R.string.picture_message_max_num, 100));
            return;
        }

        // The limit is 60 seconds plus 995 ms: a 61,000 ms flagged video opens the edit prompt,
        // while one of 60,900 ms is added directly.
        if (MediaTypeUtils.isVideo(item.getMimeType()) && item.getIsDolby()) {
            if (!isSelected && item.getDuration() > (60 * 1000 + 995)) {
                showEditDialog(item);
                return;
            }
        }

        if (isSelected) {
            // Deletion needs the store to still hold the item; a "1" in tvCheck with no stored row
            // skips the delete and the tile is simply redrawn as unchecked below.
            if (DBManager.getInstance().queryLocalMedia(item)) {
                DBManager.getInstance().deleteLocalMedia(item);
                CheckAnimUtils.disZoom(isPictureImageView, true);
            }
        } else {
            // Missing dimensions are measured before the item is stored: content URIs go through
            // the Uri-based MediaUtils helpers with the context, other paths through the
            // path-based ones, and the orientation is reset to -1. A type that is neither video
            // nor image is stored as 0 by 0.
            if (item.getWidth() == 0 || item.getHeight() == 0) {
                item.setOrientation(-1);
                int width = 0, height = 0;
                if (MediaTypeUtils.isContent(item.getPath())) {
                    if (MediaTypeUtils.isVideo(item.getMimeType())) {
                        int[] imageSize = MediaUtils.getVideoSizeForUri(context, Uri.parse(item.getPath()));
                        width = imageSize[0];
                        height = imageSize[1];
                    } else if (MediaTypeUtils.isImage(item.getMimeType())) {
                        int[] imageSize = MediaUtils.getImageSizeForUri(context, Uri.parse(item.getPath()));
                        width = imageSize[0];
                        height = imageSize[1];
                    }
                } else {
                    if (MediaTypeUtils.isVideo(item.getMimeType())) {
                        int[] imageSize = MediaUtils.getVideoSizeForUrl(item.getPath());
                        width = imageSize[0];
                        height = imageSize[1];
                    } else if (MediaTypeUtils.isImage(item.getMimeType())) {
                        int[] imageSize = MediaUtils.getImageSizeForUrl(item.getPath());
                        width = imageSize[0];
                        height = imageSize[1];
                    }
                }
                item.setWidth(width);
                item.setHeight(height);
            }
            DBManager.getInstance().insertOrUpdateLocalMedia(item);
            CheckAnimUtils.zoom(isPictureImageView, true);
            check.startAnimation(AnimationUtils.loadAnimation(context, R.anim.picture_anim_modal_in));

            // Unlike selectMedia, which only raises tipPending for showPendingTip, this path shows
            // the press tip immediately.
            isLastVideo = MediaTypeUtils.isVideo(item.getMimeType());
            listener.showPressTipDilaog(isLastVideo);
        }

        helper.getView(R.id.tv_cloud).setVisibility(item.isCloud() ? View.VISIBLE : View.GONE);
        // The new state is the inverse of the digit read earlier, not a fresh read from the store.
        updateCheckState(helper, isSelected ? 0 : 1, item);

        if (listener != null) {
            listener.onChange();
        }
        // Rebinding the row makes convert redraw the tile and its check from the store.
        notifyItemChanged(helper.getAdapterPosition());
    }

    /**
     * Routes cap messages to the listener's dialog; with no listener set the message is dropped.
     */
    private void showPrompt(String message) {
        if (listener != null) {
            listener.onShowPromptDialog(message);
        }
    }


    /**
     * Toggles one item in the store and tells the caller whether to stop. It returns true when an
     * addition is refused, because 100 items are already stored or a flagged video exceeds 60,995
     * ms, and false after a toggle or for a null item. It reads state from the store, leaves the
     * press tip pending for showPendingTip, calls onChange after a toggle, and rebinds the row
     * only when toAnimation is set, except that a cap refusal rebinds regardless.
     */
    @SuppressLint("StringFormatMatches")
    private boolean selectMedia(LocalMedia ivItem, int position, boolean toAnimation) {
        if (ivItem == null) return false;

        // Removing clears tipPending, so showPendingTip shows nothing until the next addition.
        if (DBManager.getInstance().queryLocalMedia(ivItem)) {
            DBManager.getInstance().deleteLocalMedia(ivItem);
            tipPending = false;
        } else {

            if (DBManager.getInstance().queryAllLocalMediaSize() >= 100) {
                // Rebinding the row before the prompt redraws its check marks from the unchanged
                // store.
                notifyItemChanged(position);
                listener.onShowPromptDialog(context.getString(R.string.picture_message_max_num, 100));
                return true;
            }

            if (MediaTypeUtils.isVideo(ivItem.getMimeType()) && ivItem.getIsDolby() && ivItem.getDuration() > (60 * 1000 + 995)) {
                showEditDialog(ivItem);
                return true;
            }

            DBManager.getInstance().insertOrUpdateLocalMedia(ivItem);
            isLastVideo = MediaTypeUtils.isVideo(ivItem.getMimeType());
            tipPending = true;
        }

        // Callers toggling several items on one row pass false on some calls, choosing which
        // toggles trigger the rebind.
        if (toAnimation) notifyItemChanged(position);

        if (listener != null) {
            listener.onChange();
        }
        return false;
    }


    private void showEditDialog(LocalMedia ivItem) {
        if (listener != null) {
            listener.showPromptEditDialog(ivItem);
        }
    }

    // 触摸监听器
    private View.OnTouchListener touchListener;

    /**
     * The listener is attached to each item view in convert, so a new one reaches only rows bound
     * after this call.
     */
    public void setTouchListener(View.OnTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Applies a drag across position. It acts when the finger crosses the line two thirds across
     * the screen between lastX and currentX, or whenever isSelect is true. A plain item is toggled
     * once. For an item with moreShowPath, photoType picks the slots: 1 toggles the main picture
     * and the third slot, 2 the main picture and the second slot, 0 every extra path but not the
     * main picture; a true return from selectMedia ends the loop.
     */
    @SuppressLint("StringFormatMatches")
    public void handleDragSelect(int position, float currentX, float lastX, boolean isSelect, int photoType) {

        LocalMedia ivItem = ((ImageSection) getItem(position)).t;

        // screenWidth holds one third of the pixel width and threshold two thirds. Example: 1080
        // px gives 360 and 720, so a move from x 700 to x 740 crosses the line.
        float screenWidth = getScreenWidth() / 3;  // 屏幕宽度的三分之一

        float threshold = screenWidth * 2;  // 缓存乘法结果
        // Both comparisons are strict, so a move that starts or ends exactly on the line counts
        // only when isSelect is true.
        if ((currentX < threshold && lastX > threshold) || (lastX < threshold && currentX > threshold) || isSelect) {
            if (!TextUtils.isEmpty(ivItem.getMoreShowPath())) {
                String moreShowPathItem = ivItem.getMoreShowPath();
                String[] outShowPathArray = moreShowPathItem.split(",");

                if (photoType != 0) {
                    selectMedia(ivItem, position, false);
                }

                for (int i = 0; i < outShowPathArray.length; i++) {
                    if (photoType == 1 && i == 1) {
                        if (!selectMedia(moreDayMedia.get(outShowPathArray[i]), position, true)) {
                            continue;
                        } else {
                            break;
                        }
                    }

                    if (photoType == 2 && i == 0) {
                        if (!selectMedia(moreDayMedia.get(outShowPathArray[i]), position, true)) {
                            continue;
                        } else {
                            break;
                        }
                    } else if (photoType == 0) {
                        if (i == 0) {
                            if (!selectMedia(moreDayMedia.get(outShowPathArray[i]), position, false)) {
                                continue;
                            } else {
                                break;
                            }
                        } else {
                            if (!selectMedia(moreDayMedia.get(outShowPathArray[i]), position, true)) {
                                continue;
                            } else {
                                break;
                            }
                        }
                    }

                }
            } else {
                selectMedia(ivItem, position, true);
            }
        }
        // onChange is raised after every call, including calls where nothing crossed the line.
        listener.onChange();
    }

    /**
     * Toggles every item from startPosition to endPosition inclusive. Bounds outside the list
     * return without doing anything, and a start after the end changes nothing. The cap is checked
     * before every item that would be added, and it ends the whole range.
     */
    @SuppressLint("StringFormatMatches")
    public void selectRange(int startPosition, int endPosition, boolean select) {
        // 检查起始和结束位置的有效性
        if (startPosition < 0 || endPosition >= getData().size()) return;

        // 遍历选择区间内的所有项
        for (int i = startPosition; i <= endPosition; i++) {
            // 如果已经达到最大选择数量，停止选择并提示
            if (DBManager.getInstance().queryAllLocalMediaSize() >= 100 && getItem(i).t != null && !DBManager.getInstance().queryLocalMedia(getItem(i).t)) {
                // Reached only when a full store meets an item not yet stored; stored items pass
                // the check, so a range can still deselect at the cap. The return ends the rest of
                // the range.
                listener.onShowPromptDialog(context.getString(R.string.picture_message_max_num, 100));
                return;
            }

            // 获取当前项对象
            ImageSection s = ((ImageSection) getItem(i));

            // 确保当前项不为空
            if (s.t == null) {
                // Rows without media are skipped.
                continue;
            }

            // Only the first item after a header can hold a three-picture row, matching the
            // condition convert uses to draw one.
            boolean isHeader = ((ImageSection) getItem(i - 1)).isHeader;

            // For a three-picture row the main item and every extra path are each toggled, not set
            // to one state, and the row is rebound on the extras after the first. Return values
            // from selectMedia are not checked here, so the loop continues past a refused slot.
            if (isHeader && !TextUtils.isEmpty(s.t.getMoreShowPath())) {
                selectMedia(s.t, i, false);
                String moreShowPathItem = s.t.getMoreShowPath();
                String[] outShowPathArray = moreShowPathItem.split(",");

                for (int j = 0; j < outShowPathArray.length; j++) {
                    if (j == 0) {
                        selectMedia(moreDayMedia.get(outShowPathArray[j]), i, false);
                    } else {
                        selectMedia(moreDayMedia.get(outShowPathArray[j]), i, true);
                    }
                }
            } else {
                // 查询当前项是否已经被选择
                boolean isItemSelected = DBManager.getInstance().queryLocalMedia(s.t);

                // Plain rows are toggled inline rather than through selectMedia, so no onChange is
                // raised for them here.
                if (isItemSelected) {
                    // 如果已经选择，则删除选择
                    DBManager.getInstance().deleteLocalMedia(s.t);
                } else {
                    if (MediaTypeUtils.isVideo(s.t.getMimeType()) && s.t.getIsDolby()) {
                        if (s.t.getDuration() > (60 * 1000 + 995)) {
                            // 如果媒体不适合被选择，显示编辑对话框并返回
                            showEditDialog(s.t);
                            // The first long flagged video ends the whole range, leaving later
                            // items untouched.
                            return;
                        }
                    }
                    // An item flagged as end image is stored only if isShowHideImg is also set,
                    // while a non-end item is always stored; tipPending and isLastVideo are
                    // updated even when the store is skipped.
                    if (s.t.getIsShowHideImg() && s.t.getIsEndImg()) {
                        DBManager.getInstance().insertOrUpdateLocalMedia(s.t);
                    } else if (!s.t.getIsEndImg()) {
                        DBManager.getInstance().insertOrUpdateLocalMedia(s.t);
                    }
                    isLastVideo = MediaTypeUtils.isVideo(s.t.getMimeType());
                    tipPending = true;
                }


                // 更新UI以反映选择状态的变化
                notifyItemChanged(i);
            }

        }
    }

    /**
     * Works out which picture a lifted finger meant and toggles it. Rows that are not first after
     * a header, or have an empty moreShowPath, toggle the item itself. For a three-picture row,
     * with w a third of the pixel width (360 on a 1080 px screen): x1 of 100 picks the main
     * picture; x1 of 800 with x2 of 900 picks the second slot if x1_1 is 200 and the third if x1_1
     * is 500; x1 of 800 with x2 of 500 toggles the main picture and every extra path.
     */
    @SuppressLint("StringFormatMatches")
    public void handleTouchUp(int position, boolean longPress, float x1, float x1_1, float x2, float x2_2) {
        LocalMedia ivItem;
        int w = this.getScreenWidth() / 3;

        LocalMedia localMedia = null;

        // A row with no item or no media is ignored.
        if (this.getItem(position) == null || ((ImageSection) this.getItem(position)).t == null)
            return;

        localMedia = ((ImageSection) this.getItem(position)).t;
        boolean isHeader = ((ImageSection) this.getItem(position - 1)).isHeader;

        if (!isHeader || TextUtils.isEmpty(localMedia.getMoreShowPath())) {
            ivItem = localMedia;
        } else if (x1 > 0 && x1 < w * 2) {
            ivItem = ((ImageSection) this.getItem(position)).t;
        } else if (x2 > w * 2 && x1_1 < w) {
            ivItem = moreDayMedia.get(localMedia.getMoreShowPath().split(",")[0]);
        } else if (x2 > w * 2 && x1_1 >= w) {
            ivItem = moreDayMedia.get(localMedia.getMoreShowPath().split(",")[1]);
        } else {
            if (x2 < w * 2 && x1 > w) {
                // In the multi-slot band the main picture is toggled first; a refusal at any step
                // returns before the remaining slots.
                if (selectMedia(localMedia, position, false)) {
                    return;
                }
                String moreShowPathItem = localMedia.getMoreShowPath();
                String[] outShowPathArray = moreShowPathItem.split(",");

                for (int i = 0; i < outShowPathArray.length; i++) {
                    if (i == 0) {
                        if (!selectMedia(moreDayMedia.get(outShowPathArray[i]), position, false)) {
                            continue;
                        } else {
                            return;
                        }
                    } else {
                        if (!selectMedia(moreDayMedia.get(outShowPathArray[i]), position, true)) {
                            continue;
                        } else {
                            return;
                        }
                    }
                }

                return;

            } else {
                ivItem = localMedia;
            }
        }
        selectMedia(ivItem, position, true);
        listener.onChange();
    }

    /**
     * Binds one media tile. It sizes the tile, fills either the three-picture row or the single
     * picture, sets duration labels and click handlers, draws check marks from the store, and
     * finally overlays the hidden-items count. Visibility, tints and listeners are reset on every
     * bind because holders are reused for rows with different layouts.
     */
    @Override
    @SuppressLint("NewApi")
    protected void convert(@NonNull BaseViewHolder helper, ImageSection ivItemSection) {
        // A reused holder may still show a count from another row, so it is hidden first and
        // re-shown only by bindImageCount.
        helper.setVisible(R.id.tvImgCount, false);

        helper.itemView.setOnTouchListener(touchListener);

        int itemWidth;
        LocalMedia ivItem = ivItemSection.t;

        // Stores the row position on the media object, so it reflects the most recent bind of that
        // item.
        ivItem.position = helper.getAdapterPosition();

        String path = ivItem.getRealPath();

        final String mimeType = ivItem.getMimeType();

        helper.setVisible(R.id.tvCheck, true);
        helper.setVisible(R.id.tvCheck_2, true);
        helper.setVisible(R.id.tvCheck_3, true);
        helper.setVisible(R.id.iv_check_3, true);
        helper.setBackgroundRes(R.id.iv_check_3, R.mipmap.ic_photo_album_img_uncheck);
        ImageView isPictureImageView = helper.getView(R.id.ivPicture);

        // Widths are in dp: a normal tile is a third of the screen plus 1 and a wide tile two
        // thirds minus 4. Example: 360 dp gives 121 and 236.
        int width = getScreenWidthDp() / 3 + 1;

        // A wide tile is used for the first item after a header, for every item in mode 1, and in
        // mode 2 for the second item of a section holding exactly two items.
        if ((helper.getAdapterPosition() != 0 && ((ImageSection) getData().get(helper.getAdapterPosition() - 1)).isHeader)
                || displayMode == 1
                || (displayMode == 2 && helper.getAdapterPosition() != 0
                && ((ImageSection) getData().get(helper.getAdapterPosition() - 2)).isHeader
                && (helper.getAdapterPosition() + 1 == getData().size()
                || ((ImageSection) getData().get(helper.getAdapterPosition() + 1)).isHeader))) {
            itemWidth = getScreenWidthDp() / 3 * 2 - 4;
        } else {
            itemWidth = width;
        }

        // 根据是否是预览模式设置item的高度
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, isPreview ? itemWidth : getScreenWidthDp())
        );
        // 设置外边距
        params.setMargins(0, 0, 0, 0);
        // The same height is given to the row, the picture, the video overlay and, further down,
        // the three-picture row and the shadow, so the layers stack to one size.
        helper.itemView.setLayoutParams(params);
        isPictureImageView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, isPreview ? itemWidth : getScreenWidthDp())
        ));


        RelativeLayout rl_video_play = helper.getView(R.id.rl_video_play);
        rl_video_play.setVisibility(View.GONE);
        rl_video_play.setLayoutParams(params);

        LinearLayout ll_mon_three_pic = helper.getView(R.id.ll_mon_three_pic);
        ImageView ivPicture_3_1 = helper.getView(R.id.ivPicture_3_1);
        ImageView ivPicture_3_2 = helper.getView(R.id.ivPicture_3_2);
        ImageView ivPicture_3_3 = helper.getView(R.id.ivPicture_3_3);
        TextView tv_duration_1 = helper.getView(R.id.tv_duration_1);
        TextView tv_duration_2 = helper.getView(R.id.tv_duration_2);
        TextView tv_duration_3 = helper.getView(R.id.tv_duration_3);
        TextView tvCheck_1 = helper.getView(R.id.tvCheck_1);
        TextView tvCheck_2 = helper.getView(R.id.tvCheck_2);
        TextView tvCheck_3 = helper.getView(R.id.tvCheck_3);
        boolean isShowMonthThreeImg = false;

        // A three-picture row needs mode 3, a header directly above and a non-empty moreShowPath;
        // the code then reads two extra paths from it, so at least two comma-separated entries are
        // expected.
        if (displayMode == 3 && ((ImageSection) getData().get(helper.getAdapterPosition() - 1)).isHeader
                && !TextUtils.isEmpty(ivItem.getMoreShowPath())) {
            ll_mon_three_pic.setLayoutParams(params);

            String moreShowPathItem = ivItem.getMoreShowPath();
            String[] outShowPathArray = moreShowPathItem.split(",");

            ll_mon_three_pic.setVisibility(View.VISIBLE);

            // 第一张图
            tvCheck_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Slot checks toggle through selectMedia with a rebind; the first slot is the
                    // row's own item and the others resolve through moreDayMedia at click time.
                    selectMedia(ivItem, helper.getAdapterPosition(), true);
                }
            });

            // 第二张图
            tvCheck_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMedia(moreDayMedia.get(outShowPathArray[0]), helper.getAdapterPosition(), true);
                }
            });

            // 第三张图
            tvCheck_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectMedia(moreDayMedia.get(outShowPathArray[1]), helper.getAdapterPosition(), true);
                }
            });

            if (MediaTypeUtils.isVideo(ivItem.getMimeType())) {
                ImageLoader.loadVideoThumbnail(context, ivItem.getRealPath(), ivPicture_3_1);
            } else {
                Glide.with(ivPicture_3_1)
                        .load(path)
                        .centerCrop()
                        .into(ivPicture_3_1);
            }

            // Extra slots load from the raw path strings, so their pictures show even when
            // moreDayMedia has no entry for them.
            ImageLoader.loadImage(context, outShowPathArray[0], ivPicture_3_2);
            ImageLoader.loadImage(context, outShowPathArray[1], ivPicture_3_3);

            helper.setVisible(R.id.rl_img_count_three, false);

            if (MediaTypeUtils.isVideo(ivItem.getMimeType())) {
                tv_duration_1.setVisibility(View.VISIBLE);
                tv_duration_1.setText(getDurationText(ivItem));
            } else {
                tv_duration_1.setVisibility(View.GONE);
            }

            // An extra slot gets a duration only when its path resolves to a video in
            // moreDayMedia.
            if (moreDayMedia.get(outShowPathArray[0]) != null && MediaTypeUtils.isVideo(moreDayMedia.get(outShowPathArray[0]).getMimeType())) {
                tv_duration_2.setVisibility(View.VISIBLE);
                tv_duration_2.setText(getDurationText(moreDayMedia.get(outShowPathArray[0])));
            } else {
                tv_duration_2.setVisibility(View.GONE);

            }

            if (moreDayMedia.get(outShowPathArray[1]) != null && MediaTypeUtils.isVideo(moreDayMedia.get(outShowPathArray[1]).getMimeType())) {
                tv_duration_3.setVisibility(View.VISIBLE);
                tv_duration_3.setText(getDurationText(moreDayMedia.get(outShowPathArray[1])));
            } else {
                tv_duration_3.setVisibility(View.GONE);
            }

            // The third slot becomes a "+N" tile when this row is also the last of its section,
            // the item is flagged as end image and sectionMap still holds hidden items for the
            // header above.
            if (getData().size() > helper.getAdapterPosition() + 1
                    && ((ImageSection) getData().get(helper.getAdapterPosition() + 1)).isHeader
                    && ivItem.getIsEndImg() && sectionMap.containsKey(((ImageSection) getData().get(helper.getAdapterPosition() - 1)).header)) {
                isShowMonthThreeImg = true;
                helper.setVisible(R.id.rl_img_count_three, true);
                ivPicture_3_3.setColorFilter(ContextCompat.getColor(context, R.color.transparent), PorterDuff.Mode.SRC_ATOP);
                helper.setVisible(R.id.tv_duration_3, false);
                helper.setVisible(R.id.tvCheck_3, false);
                helper.setVisible(R.id.iv_check_3, false);
                // N is the size of the hidden list stored for that header.
                helper.setText(R.id.tvImgCount_three, "+" + sectionMap.get(((ImageSection) getData().get(helper.getAdapterPosition() - 1)).header).size());

                helper.setOnClickListener(R.id.rl_img_count_three, new View.OnClickListener() {
                    // Expanding marks the header as unfolded in ImagesObservable, clears the end
                    // flag, restores the third slot's check from the store and inserts the hidden
                    // list right after this row; removing the header from sectionMap makes the
                    // tile single-use.
                    @Override
                    public void onClick(View v) {
                        ImagesObservable.getInstance().saveMarkUnfoldHead(((ImageSection) getData().get(helper.getAdapterPosition() - 1)).header);
                        LocalMedia moreDayMediaItem = moreDayMedia.get(outShowPathArray[1]);
                        ivItem.setIsShowHideImg(true);
                        ivItem.setIsEndImg(false);
                        helper.setVisible(R.id.rl_img_count_three, false);
                        helper.setVisible(R.id.tvCheck_3, true);
                        helper.setVisible(R.id.iv_check_3, true);
                        helper.setBackgroundRes(R.id.iv_check_3, R.mipmap.ic_photo_album_img_uncheck);
                        updateCheckViews(helper, moreDayMediaItem != null && isMediaChecked(moreDayMediaItem) ? 1 : 0, moreDayMediaItem, R.id.iv_check_3, R.id.tvCheck_3, R.id.ivPicture_3_3);

                        if (moreDayMediaItem != null && MediaTypeUtils.isVideo(moreDayMediaItem.getMimeType())) {
                            helper.setVisible(R.id.tv_duration_3, true);
                        } else {
                            helper.setVisible(R.id.tv_duration_3, false);
                        }
                        // The insertion shifts later rows down, which is why the handlers read the
                        // holder's position when clicked rather than at bind time.
                        addData(helper.getPosition() + 1, sectionMap.remove(((ImageSection) getData().get(helper.getAdapterPosition() - 1)).header));
                        ivPicture_3_3.setColorFilter(ContextCompat.getColor(context, R.color.transparent), PorterDuff.Mode.SRC_ATOP);
                    }
                });
            }
            // The single picture is hidden so only the three-picture row shows.
            isPictureImageView.setVisibility(View.GONE);
        } else {
            // A first-in-section video without extras gets a height equal to the full screen
            // width, whatever isPreview says.
            if (displayMode == 3 && ((ImageSection) getData().get(helper.getAdapterPosition() - 1)).isHeader
                    && TextUtils.isEmpty(ivItem.getMoreShowPath()) && MediaTypeUtils.isVideo(mimeType)) {
                ll_mon_three_pic.setVisibility(View.GONE);
                isPictureImageView.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(context, getScreenWidthDp())
                );
                helper.itemView.setLayoutParams(params1);
                isPictureImageView.setLayoutParams(params1);
            } else {
                ll_mon_three_pic.setVisibility(View.GONE);
                isPictureImageView.setVisibility(View.VISIBLE);
            }
        }

        ImageView iv_video_play = helper.getView(R.id.iv_video_play);
        ImageView iv_video_img = helper.getView(R.id.iv_video_img);

        int spToPx = DensityUtils.dp2px(context, 2);

        helper.getView(R.id.srl).setPadding(spToPx, spToPx, spToPx, spToPx);

        // Outside preview mode the video overlay is shown, its cover loaded from path, and its
        // play button passes the holder position to videoImgBtnClick; the type check below hides
        // the play button again for images.
        if (!isPreview) {
            int spToPx1 = DensityUtils.dp2px(context, 2);
            helper.getView(R.id.srl).setPadding(spToPx1, spToPx, spToPx1, spToPx);

            ImageView iv_checked_shadow = helper.getView(R.id.iv_checked_shadow);
            iv_checked_shadow.setLayoutParams(params);

            rl_video_play.setVisibility(View.VISIBLE);

            LinearLayout ll_surview = helper.getView(R.id.ll_surview);

            Glide.with(context)
                    .load(path)
                    .centerCrop()
                    .into(iv_video_img);

            iv_video_play.setVisibility(View.VISIBLE);
            iv_video_img.setVisibility(View.VISIBLE);
            ll_surview.setLayoutParams(params);

            iv_video_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.videoImgBtnClick(helper.getPosition());
                }
            });
        }

        // The tint is cleared here and re-applied by updateCheckState, so a reused holder does not
        // keep another row's checked tint.
        isPictureImageView.setColorFilter(ContextCompat.getColor(context, R.color.transparent), PorterDuff.Mode.SRC_ATOP);

        // Follows the same duration rules as getDurationText, written to tv_duration.
        if (MediaTypeUtils.isVideo(mimeType)) {
            String jsonString = DBManager.getInstance().quertLocalMedia(ivItem);
            CropInfoBean cropInfoBean = TextUtils.isEmpty(jsonString.trim()) ? null : new Gson().fromJson(jsonString, CropInfoBean.class);

            helper.setText(R.id.tv_duration, DateUtils.formatDuration(ivItem.getDuration()));
            if (cropInfoBean != null && DBManager.getInstance().queryLocalMedia(ivItem)) {
                long startTime = cropInfoBean.videoStartPosition;
                helper.setText(R.id.tv_duration, DateUtils.formatClipDuration(cropInfoBean.videoEndPosition - startTime));
                helper.setVisible(R.id.tv_duration, true);
            } else {
                helper.setVisible(R.id.tv_duration, true);
                if (!DBManager.getInstance().queryLocalMedia(ivItem)) {
                    helper.setText(R.id.tv_duration, DateUtils.formatDuration(ivItem.getDuration()));
                } else if (ivItem.getDuration() > 60 * 1000L) {
                    helper.setText(R.id.tv_duration, DateUtils.formatClipDuration(60 * 1000L));
                } else {
                    helper.setText(R.id.tv_duration, DateUtils.formatClipDuration(ivItem.getDuration()));
                }
            }

            helper.setVisible(R.id.iv_video_play, true);
            ImageLoader.loadVideoCover(context, path, isPictureImageView);
        } else {
            ImageLoader.loadImage(context, path, isPictureImageView);
            helper.setVisible(R.id.tv_duration, false);
            helper.setVisible(R.id.iv_video_play, false);
        }

        // 设置选中状态
        helper.setOnClickListener(R.id.tvCheck, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.info("长按的图片路径：" + ivItem.getRealPath());
                // Mode 1 drills down using the header directly above; mode 2 searches up to three
                // rows back for a header, so a tap on a fourth or later item in a section sends
                // nothing.
                if (displayMode == 1) {
                    listener.onClickYearToMonth(helper.getAdapterPosition(), ((ImageSection) getData().get(helper.getAdapterPosition() - 1)).header);
                } else if (displayMode == 2) {

                    if (((ImageSection) getData().get(helper.getAdapterPosition() - 1)).isHeader) {
                        listener.onClickMonthToDay(helper.getAdapterPosition(), ((ImageSection) getData().get(helper.getAdapterPosition() - 1)).header);
                    } else if (((ImageSection) getData().get(helper.getAdapterPosition() - 2)).isHeader) {
                        listener.onClickMonthToDay(helper.getAdapterPosition(), ((ImageSection) getData().get(helper.getAdapterPosition() - 2)).header);
                    } else if (((ImageSection) getData().get(helper.getAdapterPosition() - 3)).isHeader) {
                        listener.onClickMonthToDay(helper.getAdapterPosition(), ((ImageSection) getData().get(helper.getAdapterPosition() - 3)).header);
                    }
                } else {
                    // A non-empty path naming no existing file blocks the toggle with a not-found
                    // toast; an empty path skips the file check.
                    String path = ivItem.getRealPath();
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (!file.exists()) {
                            ToastUtils2.show(context, MediaTypeUtils.getNotFoundMessage(context, mimeType), Toast.LENGTH_SHORT);
                            return;
                        }
                    }
                    toggleSelect(helper, ivItem);

                    // Outside preview mode any playing video is stopped after a toggle.
                    if (!isPreview) {
                        listener.stopVideoClick();
                    }
                }
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first item after a header does not open the picture; only later items in a
                // section reach onPictureClick.
                if ((helper.getAdapterPosition() - 1 >= 0 && !((ImageSection) getData().get(helper.getAdapterPosition() - 1)).isHeader) && listener != null) {
                    listener.onPictureClick(ivItem, helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.tv_cloud).setVisibility(ivItem.isCloud() ? View.VISIBLE : View.GONE);
        // The check state is re-read from the store on every bind, which keeps tvCheck's digit
        // correct for the next toggleSelect.
        updateCheckState(helper, isMediaChecked(ivItem) ? 1 : 0, ivItem);

        // In a three-picture row each slot's check and cloud badge are drawn from the store. Index
        // 0 of moreShowPath marks the second slot and any later index the third, unless the third
        // shows the "+N" tile; the counter advances even for paths missing from moreDayMedia, so
        // slots stay aligned.
        if (ll_mon_three_pic.getVisibility() == View.VISIBLE) {
            helper.getView(R.id.tv_cloud_1).setVisibility(ivItem.isCloud() ? View.VISIBLE : View.GONE);
            updateCheckViews(helper, isMediaChecked(ivItem) ? 1 : 0, ivItem, R.id.iv_check_1, R.id.tvCheck_1, R.id.ivPicture_3_1);

            String moreShowPathItem = ivItem.getMoreShowPath();
            String[] outShowPathArray = moreShowPathItem.split(",");
            int i = 0;
            for (String j : outShowPathArray) {
                LocalMedia moreDayMediaItem = moreDayMedia.get(j);
                if (moreDayMediaItem != null) {
                    if (i == 0) {
                        helper.getView(R.id.tv_cloud_2).setVisibility(moreDayMediaItem.isCloud() ? View.VISIBLE : View.GONE);
                        updateCheckViews(helper, isMediaChecked(moreDayMediaItem) ? 1 : 0, moreDayMediaItem, R.id.iv_check_2, R.id.tvCheck_2, R.id.ivPicture_3_2);
                    } else if (!isShowMonthThreeImg) {
                        helper.getView(R.id.tv_cloud_3).setVisibility(moreDayMediaItem.isCloud() ? View.VISIBLE : View.GONE);
                        updateCheckViews(helper, isMediaChecked(moreDayMediaItem) ? 1 : 0, moreDayMediaItem, R.id.iv_check_3, R.id.tvCheck_3, R.id.ivPicture_3_3);
                    }
                }
                i++;
            }
        }

        // When the third slot already shows the count, the single-tile overlay is skipped.
        if (!isShowMonthThreeImg) {
            bindImageCount(helper, ivItemSection, ((ImageSection) getData().get(helper.getAdapterPosition() - 1)).header);
        }
    }

    /**
     * Shows a "+N" overlay on the single tile when the item is flagged as end image and sectionMap
     * still holds hidden items for the nearest header at or above this row, found by walking
     * backwards. The overlay hides the check and duration; a tap, after ClickUtils filters quick
     * repeats, marks the header unfolded, clears the end flag, restores the check and duration,
     * and inserts the hidden list after this row.
     */
    private void bindImageCount(BaseViewHolder helper, ImageSection ivItemSection, String outImgHeader) {
        LocalMedia ivItem = ivItemSection.t;

        ImageView isPictureImageView = helper.getView(R.id.ivPicture);
        RelativeLayout rl_img_count = helper.getView(R.id.rl_img_count);
        rl_img_count.setVisibility(View.GONE);

        if (ivItem.getIsEndImg()) {
            String hideHeader = "";
            int i;
            for (i = helper.getAdapterPosition(); i >= 0; i--) {
                if (!((ImageSection) getItem(i)).isHeader) {
                    continue;
                }
                hideHeader = ((ImageSection) getItem(i)).header;
                break;
            }
            if (sectionMap.containsKey(hideHeader)) {
                helper.setVisible(R.id.tvCheck, false);
                helper.setVisible(R.id.tvImgCount, true);
                helper.setVisible(R.id.tv_duration, false);
                rl_img_count.setVisibility(View.VISIBLE);
                helper.setText(R.id.tvImgCount, "+" + sectionMap.get(hideHeader).size());
                isPictureImageView.setColorFilter(ContextCompat.getColor(context, R.color.transparent),
                        PorterDuff.Mode.SRC_ATOP);

                String finalHideHeader = hideHeader;
                helper.setOnClickListener(R.id.rl_img_count, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick()) {
                            return;
                        }

                        ImagesObservable.getInstance().saveMarkUnfoldHead(finalHideHeader);
                        ivItem.setIsShowHideImg(true);
                        ivItem.setIsEndImg(false);
                        helper.setVisible(R.id.tvImgCount, false);
                        helper.setVisible(R.id.rl_img_count, false);
                        helper.setVisible(R.id.tvCheck, true);

                        if (MediaTypeUtils.isVideo(ivItem.getMimeType())) {
                            helper.setVisible(R.id.tv_duration, true);
                        }

                        int i;
                        String hideHeader = "";

                        // The header is looked up again from the holder's position at click time
                        // rather than reused from the bind.
                        for (i = helper.getAdapterPosition(); i >= 0; i--) {
                            ImageSection imageSection = getData().get(i);
                            if (!imageSection.isHeader) {
                                continue;
                            }
                            hideHeader = imageSection.header;
                            break;
                        }
                        // Nothing is inserted when no header is found above.
                        if (!TextUtils.isEmpty(hideHeader)) {
                            addData(helper.getAdapterPosition() + 1, sectionMap.remove(hideHeader));
                            isPictureImageView.setColorFilter(ContextCompat.getColor(context, R.color.transparent),
                                    PorterDuff.Mode.SRC_ATOP);

                        }
                    }
                });
            } else {
                rl_img_count.setVisibility(View.GONE);
            }
        } else {
            rl_img_count.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes moreDayMedia after the list is replaced, so the slot lookups use the map
     * ImagesObservable holds at that moment; the field keeps that same map object, not a copy.
     */
    @Override
    public void setNewData(@Nullable List<ImageSection> data) {
        super.setNewData(data);

        moreDayMedia = ImagesObservable.getInstance().moreDayLocalMediaList;
    }

    /**
     * Returns the default display's width in pixels; handleDragSelect and handleTouchUp split it
     * into thirds to compare with touch x values.
     */
    public int getScreenWidth() {
        WindowManager wm1 = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm1.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        int phoneWidth = context.getResources().getDisplayMetrics().widthPixels;
        int phoneHeight = context.getResources().getDisplayMetrics().heightPixels;
        return screenWidth;
    }

    /**
     * Returns the display width in dp, pixels divided by density and truncated to int; convert
     * sizes tiles from it and dp2px converts back. Example: 1080 px at density 3 gives 360.
     */
    public int getScreenWidthDp() {
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);

        int screenWidth = (int) (dm.widthPixels / dm.density);

        int phoneWidth = context.getResources().getDisplayMetrics().widthPixels;
        int phoneHeight = context.getResources().getDisplayMetrics().heightPixels;
        return screenWidth;
    }

    /**
     * Formats a header string. A header containing "-" is split and shown as its second part, the
     * date separator string, then its first part. Otherwise ".." is collapsed to "." in the header
     * itself, the header is split on spaces or on the separator string, and its first three parts
     * are joined with spaces, except the Today string, shown as is. When separator2 is non-empty,
     * spaces in the result are replaced by it.
     */
    @Override
    @SuppressLint("NewApi")
    protected void convertHead(BaseViewHolder helper, ImageSection item) {
        // Header taps only log the header.
        helper.getView(R.id.ll_pic_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug("VVVPPP", item.header + "=====");
            }
        });

        helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
        String dateSeparatorStr = context.getString(R.string.separator);
        String dateSeparatorStr2 = context.getString(R.string.separator2);

        if (item.header.contains("-")) {
            String itemDate[] = item.header.split("-");
            String date = (itemDate[1] + context.getString(R.string.date_separator) + itemDate[0]).trim();
            helper.setText(R.id.tv_date, !TextUtils.isEmpty(dateSeparatorStr2) ? date.trim().replace(" ", dateSeparatorStr2) : date);
        } else {
            if (item.header.contains("..")) {
                item.header = item.header.replace("..", ".");
            }
            String itemDate[] = TextUtils.isEmpty(dateSeparatorStr2) ? item.header.split(" ") : item.header.split(dateSeparatorStr);
            LogUtils.debug("picture_day_adapter", "item1Date:" + itemDate.length);
            String dateString;
            if (item.header.equals(context.getString(R.string.Today))) {
                dateString = item.header;
            } else {
                if (itemDate.length == 0) {
                    LogUtils.debug("picture_day_adapter", "item1Date:" + itemDate.length);
                }
                // Headers other than Today are expected to split into at least three parts.
                dateString = itemDate[0] + " " + itemDate[1] + " " + itemDate[2];
            }
            helper.setText(R.id.tv_date, !TextUtils.isEmpty(dateSeparatorStr2) ? dateString.trim().replace(" ", dateSeparatorStr2) : dateString);
        }
    }

    /**
     * Takes effect on the next bind; rows already on screen keep their layout until rebound.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setListener(PictureGridListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter keeps this map and changes it: expanding a "+N" tile removes that header's
     * entry.
     */
    public void setSectionMap(Map<String, List<ImageSection>> sectionMap) {
        this.sectionMap = sectionMap;
    }

    public boolean isMediaChecked(LocalMedia localMedia) {
        return DBManager.getInstance().queryLocalMedia(localMedia);
    }

    /**
     * Shows the press tip owed by the last addition in selectMedia or selectRange once, then
     * clears it; a removal in selectMedia in between cancels it.
     */
    public void showPendingTip() {
        if (!tipPending) return;
        listener.showPressTipDilaog(isLastVideo);
        tipPending = false;
    }

    /**
     * Callbacks raised by the adapter: onChange follows selection changes, onShowPromptDialog
     * carries the cap message, and showPromptEditDialog receives long flagged videos.
     */
    public interface PictureGridListener {
        void onClickYearToMonth(int position, String tag);
        void onClickMonthToDay(int position, String tag);
        void onChange();
        void onPictureClick(LocalMedia localMedia, int position);
        void onShowPromptDialog(String msg);
        void showPromptEditDialog(LocalMedia localMedia);
        void videoImgBtnClick(int position);
        void stopVideoClick();
        void showPressTipDilaog(boolean isVideo);
    }
}
