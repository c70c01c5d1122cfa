/*
 * Binds a sectioned grid of media: date header rows built from each section's header text, and
 * picture or video cells whose picked state lives in selectedList. convert sizes each cell, loads
 * its thumbnail and sends taps to toggleSelect. toggleSelect fills in a missing size, adds or
 * removes the LocalMedia, animates, fires listener.onChange and then redraws through
 * updateCheckState. updateCheckState writes a state digit into tvCheck, and toggleSelect reads it
 * back to decide the direction. toggleRange and toggleItem flip items by adapter position, treated
 * as data index plus one, and let convert redraw them from selectedList.
 */
package com.obralia.metaframelibrary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obralia.metaframelibrary.R;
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

public class EditItemPictureAdapter extends BaseSectionQuickAdapter<ImageSection, BaseViewHolder> {

    /**
     * 已选中的集合
     */
    private List<LocalMedia> selectedList = new ArrayList<>();

    private Context context;

    /**
     * 选择改变的监听
     */
    private OnSelectChangeListener listener;

    /**
     * Applied to every item view in convert, so it should be set before rows are bound.
     */
    private View.OnTouchListener touchListener;

    public EditItemPictureAdapter(int layoutResId, int sectionHeadResId, List<ImageSection> data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    /**
     * 高亮显示
     */
    private SpannableString buildHighlightText(String text, String highColorText, String secondHighColorText) {
        // Makes the first occurrence of highColorText bold and coloured with text_color_000000,
        // and does the same for secondHighColorText when that is non-empty. Both strings are
        // expected to occur in text, because the span bounds start at indexOf. Example: text "A B
        // C" with highColorText "B C" gives index 2 and a span from 2 to 5.
        SpannableString spannableString = new SpannableString(text);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        int highlightIndex = text.indexOf(highColorText);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getColor(R.color.text_color_000000));
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(context.getColor(R.color.text_color_000000));

        spannableString.setSpan(new StyleSpan(Typeface.BOLD), highlightIndex, highlightIndex + highColorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, highlightIndex, highlightIndex + highColorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(secondHighColorText)) {
            int secondHightlightIndex = text.indexOf(secondHighColorText);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), secondHightlightIndex, secondHightlightIndex + secondHighColorText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan1, secondHightlightIndex, secondHighColorText.length() + secondHightlightIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    /**
     * 检测等更改状态
     */
    private synchronized void updateCheckState(BaseViewHolder viewHolder, int status, LocalMedia media) {
        // Maps status to a badge. 0 gives the unchecked icon, 1 the checked icon plus a dim
        // overlay, and 2 the cloud icon. Any other value leaves resId at -1.
        int resId = -1;
        boolean isMask = false;
        switch (status) {
            case 0:
                resId = R.mipmap.ic_photo_album_img_uncheck;
                break;
            case 1:
                isMask = true;
                resId = R.mipmap.ic_photo_album_img_check;
                break;
            case 2:
                resId = R.mipmap.ic_photo_album_img_cloud;
                break;
        }
        // The status digit is stored as the text of tvCheck, and toggleSelect reads it back to
        // tell whether the cell is currently selected.
        viewHolder.setText(R.id.tvCheck, "" + status);
        viewHolder.setBackgroundRes(R.id.iv_check, resId);
        ImageView ivPicture = viewHolder.getView(R.id.ivPicture);
        // The overlay is set or cleared on every call because the image view is recycled and would
        // otherwise keep the filter of a previous item.
        if (isMask) {
            ivPicture.setColorFilter(ContextCompat.getColor(context, R.color.picture_color_80), PorterDuff.Mode.SRC_ATOP);
        } else {
            ivPicture.setColorFilter(ContextCompat.getColor(context, R.color.transparent), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * 切换选择
     */
    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    private void toggleSelect(BaseViewHolder viewHolder, LocalMedia media) {
        TextView tvCheck = viewHolder.getView(R.id.tvCheck);
        ImageView ivPicture = viewHolder.getView(R.id.ivPicture);
        // 原先状态
        boolean originStatus = tvCheck.getText().toString().equals("1");
        if (originStatus) {//反选
            selectedList.remove(media);
            CheckAnimUtils.zoomOut(ivPicture, true);

        } else {//选中
            // 没有宽度高度的情况
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                media.setOrientation(-1);
                int[] size = new int[2];
                if (MediaTypeUtils.isContent(media.getPath())) {
                    if (MediaTypeUtils.isHasVideo(media.getMimeType())) {
                        // 视频
                        size = MediaUtils.getVideoSizeForUri(context, Uri.parse(media.getPath()));
                    } else if (MediaTypeUtils.isHasImage(media.getMimeType())) {
                        // 图片
                        size = MediaUtils.getImageSizeForUri(context, Uri.parse(media.getPath()));
                    }
                } else {
                    if (MediaTypeUtils.isHasVideo(media.getMimeType())) {
                        // 视频
                        size = MediaUtils.getVideoSizeForUrl(media.getPath());
                    } else if (MediaTypeUtils.isHasImage(media.getMimeType())) {
                        // 图片
                        size = MediaUtils.getImageSizeForUrl(media.getPath());
                    }
                }
                media.setWidth(size[0]);
                media.setHeight(size[1]);
            }

            selectedList.add(media);
            CheckAnimUtils.zoomIn(ivPicture, true);
            tvCheck.startAnimation(AnimationUtils.loadAnimation(context, R.anim.picture_anim_modal_in));
        }
        // By this point selectedList already holds the new state, so onChange can read
        // getSelectedMedia; the cell itself is redrawn afterwards.
        listener.onChange();
        // Redraws with the opposite of the state read from tvCheck, which also rewrites tvCheck
        // for the next tap.
        updateCheckState(viewHolder, originStatus ? 0 : 1, media);
    }

    /**
     * 范围选择
     */

    @SuppressLint("StringFormatMatches")
    public void toggleRange(int startPosition, int endPosition, boolean isSelected) {
        // 适配器位置减1为数据下标
        int realStartPosition = startPosition - 1;
        // Flips every item from adapter position startPosition to endPosition inclusive, each one
        // on its own: selected ones are removed and unselected ones added. Example: startPosition
        // 1 and endPosition 3 visit data indices 0 to 2 and refresh rows 1 to 3. If startPosition
        // is below 1 or endPosition exceeds the data size, nothing changes.
        int realEndPosition = endPosition - 1;
        if (realStartPosition >= 0 && realEndPosition < getData().size()) {
            for (int i = realStartPosition; i <= realEndPosition; i++) {
                ImageSection imageSection = this.getItem(i);
                LocalMedia media = imageSection.t;
                // Entries whose t is null are skipped and fire no onChange.
                if (media != null) {
                    int realPosition = i + 1;
                    if (selectedList.contains(media)) {
                        selectedList.remove(media);
                        notifyItemChanged(realPosition);
                    } else {
                        selectedList.add(media);
                        notifyItemChanged(realPosition);
                    }
                    // onChange fires once per toggled item, not once for the whole range.
                    listener.onChange();
                }
            }
        }
    }

    /**
     * 切换单个选择
     */
    @SuppressLint("StringFormatMatches")
    public void toggleItem(int position, boolean isSelected) {
        // 适配器位置减1为数据下标
        ImageSection imageSection = this.getItem(position - 1);
        // position is an adapter position, and the item is read at position - 1. Unlike
        // toggleSelect, this path does not measure a missing width or height.
        LocalMedia media = imageSection.t;
        if (media == null) {
            return;
        }
        if (selectedList.contains(media)) {
            selectedList.remove(media);
            // The row is redrawn through convert, which takes its state from isSelected rather
            // than from tvCheck.
            notifyItemChanged(position);
        } else {
            selectedList.add(media);
            notifyItemChanged(position);
        }
        listener.onChange();
    }

    @SuppressLint("NewApi")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, ImageSection item) {
        int imgSize;
        // Every cell gets a 2dp inset on all sides of its container.
        int padding = DensityUtils.dip2px(context, 2);
        holder.getView(R.id.srl).setPadding(padding, padding, padding, padding);
        holder.setVisible(R.id.tvImgCount, false);
        holder.itemView.setOnTouchListener(touchListener);
        // 取出图片对象
        final LocalMedia media = (LocalMedia) item.t;
        // Stores the current adapter position on the media object on every bind.
        media.position = holder.getAdapterPosition();
        String path = media.getRealPath();
        String mimeType = media.getMimeType();
        holder.setVisible(R.id.tvCheck, true);
        final ImageView ivPicture = holder.getView(R.id.ivPicture);
        // Cell height in dp is a third of the screen width less 16, plus one. For a 360dp screen,
        // (360 - 16) / 3 + 1 = 115dp, which dip2px turns into pixels, while the width fills the
        // column.
        imgSize = getScreenWidthDp() - 16;
        imgSize = imgSize / 3 + 1;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, imgSize));
        holder.getView(R.id.srl).setLayoutParams(layoutParams);
        // The container and the image share one LayoutParams object with that height.
        ivPicture.setLayoutParams(layoutParams);

        // 设置图片
        ivPicture.setColorFilter(ContextCompat.getColor(context, R.color.transparent), PorterDuff.Mode.SRC_ATOP);
        // Videos show a duration label and a video thumbnail. Anything else is loaded as an image
        // and the label is hidden.
        if (MediaTypeUtils.isHasVideo(mimeType)) {
            holder.setVisible(R.id.tv_duration, true);
            holder.setText(R.id.tv_duration, DateUtils.formatDurationTime(media.getDuration()));
            ImageLoader.loadVideoImage(context, path, ivPicture);
        } else {
            ImageLoader.loadImage(context, path, ivPicture);
            holder.setVisible(R.id.tv_duration, false);
        }

        // 设置是否选中
        holder.setOnClickListener(R.id.srl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pictureType = media.getRealPath();
                // If the real path is non-empty but its file is gone, a type-specific error toast
                // is shown and the selection stays unchanged. An empty path skips this check and
                // toggles.
                if (!TextUtils.isEmpty(pictureType)) {
                    if (!new File(pictureType).exists()) {
                        String fileErrorTip = MediaTypeUtils.getFileErrorTip(context, mimeType);
                        ToastUtils2.showToast(context, fileErrorTip, Toast.LENGTH_SHORT);
                        return;
                    }
                }
                toggleSelect(holder, media);
            }
        });
        // The badge and overlay come from selectedList, so rebinding shows the right state after
        // toggleItem or toggleRange.
        updateCheckState(holder, isSelected(media) ? 1 : 0, media);
    }


    /**
     * 获取屏幕的宽度，单位：dp
     *
     * @return 屏幕的宽度
     */
    public int getScreenWidthDp() {
        final WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics(); //获取屏幕信息
        systemService.getDefaultDisplay().getMetrics(dm);
        // Width in dp is pixels divided by density, truncated; 1080 pixels at density 3.0 gives
        // 360.
        int widthDp = (int) (dm.widthPixels / dm.density);
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        return widthDp;
    }

    @Override
    protected void convertHead(BaseViewHolder holder, ImageSection section) {
        // Tapping the date row only writes the header to the debug log.
        holder.getView(R.id.ll_pic_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.d("VVVPPP", section.header + "=====");
            }
        });
        int tvDateId = R.id.tv_date;
        holder.getView(tvDateId).setVisibility(View.VISIBLE);
        String separator = context.getString(R.string.separator);
        String separator2 = context.getString(R.string.separator2);
        // A header containing "-" is handled as two dates, and only the first two parts of the
        // split are used. Each part has ".." collapsed to ".". It is then split into tokens on
        // spaces when separator2 is empty, or on separator otherwise, which String.split treats as
        // a regular expression.
        if (section.header.contains("-")) {
            String[] split = section.header.split("-");
            if (split[0].contains("..")) {
                split[0] = split[0].replace("..", ".");
            }
            if (split[1].contains("..")) {
                split[1] = split[1].replace("..", ".");
            }
            String[] sz;
            String[] jz;
            if (TextUtils.isEmpty(separator2)) {
                sz = split[0].split(" ");
                jz = split[1].split(" ");
            } else {
                sz = split[0].split(separator);
                jz = split[1].split(separator);
            }
            String qj;
            String qjSy;
            String jq;
            String jqSy;
            // A part equal to the localised Today string is used whole. Any other part needs at
            // least three tokens, and month_idx and day_idx pick the tokens for the short form
            // that gets highlighted.
            if (split[0].equals(context.getString(R.string.Today))) {
                qj = split[0];
                qjSy = split[0];
            } else {
                qj = sz[0] + " " + sz[1] + " " + sz[2];
                qjSy = sz[Integer.valueOf(context.getString(R.string.month_idx))] + " " + sz[Integer.valueOf(context.getString(R.string.day_idx))];
            }
            jq = jz[0] + " " + jz[1] + " " + jz[2];
            jqSy = jz[Integer.valueOf(context.getString(R.string.month_idx))] + " " + jz[Integer.valueOf(context.getString(R.string.day_idx))];
            // The second date comes first, then date_separator, then the first date. Example: "A B
            // C-D E F" with an empty separator2 becomes "D E F" followed by date_separator and "A
            // B C".
            String finalString = (jq + context.getString(R.string.date_separator) + qj).trim();
            // With a non-empty separator2, the spaces in the full text and in both short forms
            // become separator2, so the highlight strings still match the text.
            if (!TextUtils.isEmpty(separator2)) {
                finalString = finalString.replace(" ", separator2);
                jqSy = jqSy.trim().replace(" ", separator2);
                qjSy = qjSy.trim().replace(" ", separator2);
            }
            holder.setText(tvDateId, buildHighlightText(finalString, jqSy, qjSy));
        } else {

            // A single date builds its full text from its first three tokens. onlyData is that
            // text with every occurrence of the year_idx token removed, and it is trimmed only
            // when separator2 is set.
            if (section.header.contains("..")) {
                section.header = section.header.replace("..", ".");
            }
            String[] sz;
            if (TextUtils.isEmpty(separator2)) {
                sz = section.header.split(" ");
            } else {
                sz = section.header.split(separator);
            }
            String onlyYearAndData;
            String onlyData;
            if (section.header.equals(context.getString(R.string.Today))) {
                onlyYearAndData = section.header;
                onlyData = section.header;
            } else {
                onlyYearAndData = sz[0] + " " + sz[1] + " " + sz[2];
                onlyData = onlyYearAndData.replace(sz[Integer.valueOf(context.getString(R.string.year_idx))], "");
            }
            if (!TextUtils.isEmpty(separator2)) {
                onlyYearAndData = onlyYearAndData.replace(" ", separator2);
                onlyData = onlyData.trim().replace(" ", separator2);
            }
            holder.setText(tvDateId, buildHighlightText(onlyYearAndData, onlyData, ""));
            holder.getView(tvDateId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap reaches the listener only when this header sits at adapter position
                    // 1.
                    if (holder.getAdapterPosition() == 1 && section.isHeader) {
                        listener.onClickHead(section.header, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setItemTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public List<LocalMedia> getSelectedMedia() {
        return this.selectedList;
    }

    /**
     * Set this before any toggle, because toggleSelect, toggleItem and toggleRange all call it.
     */
    public void setSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 判断是否选中
     */
    public boolean isSelected(LocalMedia media) {
        return selectedList.contains(media);
    }


    /**
     * 选中改变的监听
     */
    public interface OnSelectChangeListener {
        /**
         * Called after each change to selectedList made by a toggle method.
         */
        void onChange();

        /**
         * 点击头部
         */
        void onClickHead(String text, int headPosition);
    }
}
