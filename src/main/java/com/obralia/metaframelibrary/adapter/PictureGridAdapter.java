/*
 * Binds a sectioned list of media into a photo grid with three zoom levels, chosen by displayMode.
 * Header rows get formatted dates, and media rows get thumbnails, a selection badge and a mark
 * icon. The adapter keeps no selection state of its own: every check, toggle and range select
 * reads and writes the DBManager singleton, which is capped at 100 stored items. Rows are then
 * refreshed through notifyItemChanged, so convert repaints them from the database. In year and
 * month modes, taps go to PictureGridListener to drill down a level; in day mode they toggle
 * selection through toggleMedia. Call setListener before any tap or selection, because several
 * paths use the listener without a null check.
 */
package com.obralia.metaframelibrary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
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

/**
 * Header rows are bound by convertHead and media rows by convert; the base class chooses between
 * them from each ImageSection's isHeader flag.
 */
public class PictureGridAdapter extends BaseSectionQuickAdapter<ImageSection, BaseViewHolder> {

    // 1: year view, 2: month view, 3: day grid
    private int displayMode = 3;
    private Context context;
    private PictureGridListener listener;
    /**
     * When true, convert clears the main image view instead of loading a picture or video frame
     * into it.
     */
    protected boolean noImageLoad = false;
    /**
     * In preview, cells use fixed dp heights of 108 or 218 and skip the checked shadow and video
     * overlay. Otherwise cells are sized from the screen width, and the overlay and shadow are
     * shown.
     */
    private boolean isPreview;
    /**
     * Attached to every media row in convert, so set it before rows are bound or already bound
     * rows will keep the old listener.
     */
    private View.OnTouchListener touchListener;
    /**
     * Looked up by path with entries from moreShowPath to find the media behind extra stack
     * thumbnails. It starts as the shared ImagesObservable map and is replaced by
     * setMonthMediaMap.
     */
    private Map<String, LocalMedia> monthMediaMap;
    /**
     * Whether the most recently added or toggled item was a video; toggleMedia passes it to
     * showPressTipDilaog.
     */
    private boolean lastMediaIsVideo = false;

    /**
     * Returns text with the first occurrence of keywords1, and of keywords2 when that is
     * non-empty, set bold and tinted with text_color_000000. Each range gets its own span objects,
     * because setting an already attached span on a second range moves it rather than copying it.
     * Example: text "A B" with keywords1 "B" spans indices 2 to 3.
     */
    private SpannableString highlightKeywords(String text, String keywords1, String keywords2) {
        SpannableString spannableString = new SpannableString(text);
        StyleSpan BoldSpan = new StyleSpan(android.graphics.Typeface.BOLD);

        int key1Index = text.indexOf(keywords1);
        int keyColor = context.getColor(R.color.text_color_000000);
        ForegroundColorSpan boldColorSpan1 = new ForegroundColorSpan(keyColor);
        ForegroundColorSpan boldColorSpan2 = new ForegroundColorSpan(keyColor);

        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), key1Index, key1Index + keywords1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(boldColorSpan1, key1Index, key1Index + keywords1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(keywords2)) {
            int key2Index = text.indexOf(keywords2);
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), key2Index, key2Index + keywords2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(boldColorSpan2, key2Index, key2Index + keywords2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public PictureGridAdapter(int s, int headerResId, List<ImageSection> list, Context context, boolean isPreview) {
        // The first two arguments go straight to the base class as the item and header layouts.
        super(s, headerResId, list);
        this.context = context;
        this.isPreview = isPreview;
        // Month stack thumbnails resolve against this shared map until setMonthMediaMap swaps it.
        monthMediaMap = ImagesObservable.getInstance().moreMonthLocalMediaList;
    }

    // state: 0 unselected, 1 selected, 2 cloud
    private synchronized void updateCheckState(BaseViewHolder holder, int state, LocalMedia media) {
        int mipmapId = -1;
        boolean isShadow = false;
        if (state == 0) {
            mipmapId = R.mipmap.ic_photo_album_img_uncheck;
        } else if (state == 1) {
            mipmapId = R.mipmap.ic_photo_album_img_check;
            isShadow = true;
        } else if (state == 2) {
            mipmapId = R.mipmap.ic_photo_album_img_cloud;
        }
        if (!isPreview) {
            holder.getView(R.id.iv_checked_shadow).setVisibility(isShadow ? View.VISIBLE : View.GONE);
        }
        // Storing the digit in the view lets a tap decide check versus uncheck from what the row
        // last showed.
        holder.setText(R.id.tvCheck, state + "");
        holder.setBackgroundRes(R.id.tvCheck, mipmapId);
        ((ImageButton) holder.getView(R.id.iv_check)).setBackgroundResource(mipmapId);


        ImageView imageView = holder.getView(R.id.ivPicture);
        if (isShadow) {
            imageView.setColorFilter(ContextCompat.getColor(context,
                    R.color.picture_color_80), PorterDuff.Mode.SRC_ATOP);
        } else {
            imageView.setColorFilter(ContextCompat.getColor(context,
                    R.color.transparent), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @SuppressLint("StringFormatMatches")
    public void selectRange(int start, int end, boolean isAdd) {
        if (start < 0 || end >= getData().size()) {
            return;
        }
        for (int i = start; i <= end; i++) {
            // This check runs before every item that would be added. Once 100 are stored the loop
            // stops at that point, and changes already made to earlier items remain.
            if (DBManager.getInstance().queryAllLocalMediaSize() >= 100 && getItem(i).t != null && !DBManager.getInstance().queryLocalMedia(getItem(i).t)) {
                listener.onShowPromptDialog(context.getString(R.string.picture_message_max_num, 100) + "");
                return;
            }
            ImageSection mImageSection = getItem(i);
            if (mImageSection.t != null) {
                if (DBManager.getInstance().queryLocalMedia(mImageSection.t)) {
                    DBManager.getInstance().deleteLocalMedia(mImageSection.t);
                    notifyItemChanged(i);
                } else {
                    if (DBManager.getInstance().queryAllLocalMediaSize() >= 100) {
                        listener.onShowPromptDialog(context.getString(R.string.picture_message_max_num, 100) + "");
                        return;
                    }
                    // An item flagged as an end image is stored only if it is also flagged
                    // show-hidden; an item not flagged as an end image is always stored. Example:
                    // end image without show-hidden is not inserted, yet its row is still
                    // refreshed.
                    if (mImageSection.t.getIsShowHideImg() && mImageSection.t.getIsEndImg()) {
                        DBManager.getInstance().insertOrUpdateLocalMedia(mImageSection.t);
                    } else if (!mImageSection.t.getIsEndImg()) {
                        DBManager.getInstance().insertOrUpdateLocalMedia(mImageSection.t);
                    }
                    notifyItemChanged(i);
                }
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    public void toggleItem(int position, boolean containImage) {
        if (getItem(position) == null) return;
        LocalMedia media = getItem(position).t;
        if (media == null) {
            return;
        }
        if (DBManager.getInstance().queryLocalMedia(media)) {
            DBManager.getInstance().deleteLocalMedia(media);
            notifyItemChanged(position);
        } else {
            if (DBManager.getInstance().queryAllLocalMediaSize() >= 100) {
                listener.onShowPromptDialog(context.getString(R.string.picture_message_max_num, 100) + "");
                return;
            }
            DBManager.getInstance().insertOrUpdateLocalMedia(media);
            notifyItemChanged(position);
        }
        lastMediaIsVideo = MediaTypeUtils.isVideo(media.getMimeType());
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    private void toggleMedia(BaseViewHolder holder, LocalMedia media) {
        TextView mCheckImage = holder.getView(R.id.tvCheck);
        ImageView mImageView = holder.getView(R.id.ivPicture);
        // Only "1" counts as checked, so a cloud badge ("2") is treated as unchecked and a tap on
        // it selects the item.
        boolean isChecked = mCheckImage.getText().toString().equals("1");

        int queryAllLocalMediaSize = DBManager.getInstance().queryAllLocalMedia().size();
        // The cap counts the full stored list here rather than queryAllLocalMediaSize, and it only
        // blocks new selections; unchecking always proceeds.
        if (queryAllLocalMediaSize >= 100 && !isChecked) {
            showPromptDialog(context.getString(R.string.picture_message_max_num, 100));
            return;
        }
        if (isChecked) {
            if (DBManager.getInstance().queryLocalMedia(media)) {
                DBManager.getInstance().deleteLocalMedia(media);
                CheckAnimUtils.animateUncheck(mImageView, true);
            }
        } else {
            // A zero width or height is probed before storing. Content URIs go through the
            // Uri-based MediaUtils helpers and other paths through the path-based ones, picked by
            // video or image MIME type. A type that is neither leaves both values at 0.
            // Orientation is reset to -1 whenever probing happens.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                media.setOrientation(-1);
                int image[];
                int localWidth = 0, localHeight = 0;
                if (MediaTypeUtils.isContent(media.getPath())) {
                    if (MediaTypeUtils.isVideo(media.getMimeType())) {
                        image = MediaUtils.getVideoSizeForUri(context, Uri.parse(media.getPath()));
                        localWidth = image[0];
                        localHeight = image[1];
                    } else if (MediaTypeUtils.isImage(media.getMimeType())) {
                        image = MediaUtils.getImageSizeForUri(context, Uri.parse(media.getPath()));
                        localWidth = image[0];
                        localHeight = image[1];
                    }
                } else {
                    if (MediaTypeUtils.isVideo(media.getMimeType())) {
                        image = MediaUtils.getVideoSizeForUrl((media.getPath()));
                        localWidth = image[0];
                        localHeight = image[1];
                    } else if (MediaTypeUtils.isImage(media.getMimeType())) {
                        image = MediaUtils.getImageSizeForUrl((media.getPath()));
                        localWidth = image[0];
                        localHeight = image[1];
                    }
                }
                media.setWidth(localWidth);
                media.setHeight(localHeight);
            }
            DBManager.getInstance().insertOrUpdateLocalMedia(media);
            CheckAnimUtils.animateCheck(mImageView, true);
            mCheckImage.startAnimation(AnimationUtils.loadAnimation(context, R.anim.picture_anim_modal_in));
            lastMediaIsVideo = MediaTypeUtils.isVideo(media.getMimeType());
            listener.showPressTipDilaog(lastMediaIsVideo);
        }
        // New badge state: 1 if the item was just checked; otherwise 2 for cloud items and 0 for
        // the rest. Example: tapping a checked cloud item deletes it and shows the cloud icon.
        int viewState = !isChecked ? 1 : media.isCloud() ? 2 : 0;
        updateCheckState(holder, viewState, media);
        if (listener != null) {
            listener.onChange();
        }

        // Rebinding makes convert redraw the row from the database, so the badge, tint and
        // duration text all agree with the stored selection.
        notifyItemChanged(holder.getAdapterPosition());

    }

    private void showPromptDialog(String content) {
        if (listener != null)
            listener.onShowPromptDialog(content);
    }

    @Override
    @SuppressLint("NewApi")
    protected void convert(@NonNull BaseViewHolder holder, ImageSection item) {
        // Count and mark views are hidden first because rows are recycled; the mark is shown again
        // at the end only if the header is marked.
        holder.setVisible(R.id.tvImgCount, false);
        holder.setVisible(R.id.iv_mark, false);
        holder.itemView.setOnTouchListener(touchListener);

        final LocalMedia media = item.t;
        final int p = holder.getAdapterPosition();
        // The adapter position is written onto the media object, so code holding only the
        // LocalMedia can locate its row.
        media.position = p;
        String realPath = media.getRealPath();
        final String mimeType = media.getMimeType();

        holder.setVisible(R.id.tvCheck, true);
        ImageView imageView = holder.getView(R.id.ivPicture);
        ImageView imageView_year_2 = holder.getView(R.id.iv_year_2);

        // Preview cell height in dp is 108 by default. It becomes 218 for the item right after a
        // header, for every item in year mode, and in month mode for an item that is second after
        // its header and last in its section. Example: rows [header, a, b, header] in month mode
        // make a 218 by the first rule and b 218 by the month rule.
        int customSize = 108;

        if (holder.getAdapterPosition() != 0 && getData().get(holder.getAdapterPosition() - 1).isHeader) {
            customSize = 218;
        } else if (displayMode == 1) {
            customSize = 218;
        } else if (displayMode == 2) {
            if (holder.getAdapterPosition() != 0 && getData().get(holder.getAdapterPosition() - 2).isHeader && (holder.getAdapterPosition() + 1 == getData().size() || getData().get(holder.getAdapterPosition() + 1).isHeader)) {
                customSize = 218;
            }
        }

        // Outside preview the height is getScreenWidth(), a dp width converted back to px, so each
        // cell is as tall as the screen is wide.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, isPreview ? customSize : getScreenWidth()));
        CardView cardView = holder.getView(R.id.cardView);
        holder.setVisible(R.id.tv_year_name, false);
        holder.setVisible(R.id.tv_month_name, false);
        holder.setVisible(R.id.view_shadow, false);
        int margerTop = 0;
        // Year mode rounds the card, hides the badge, shows the year and first-month labels, the
        // second year image and the shadow, and adds a 10 dp top margin. Month mode rounds the
        // card and hides the badge; day mode uses square corners.
        switch (displayMode) {
            case 1:
                cardView.setRadius(DensityUtils.dp2px(context, 20));
                holder.setVisible(R.id.tvCheck, false);
                holder.setVisible(R.id.tv_year_name, true);
                holder.setVisible(R.id.tv_month_name, true);
                String headerYear = media.getHeader();
                holder.setText(R.id.tv_year_name, headerYear);
                if (ImagesObservable.getInstance().moreYearLocalMediaList.get(headerYear) != null) {
                    // The month label is the header of the first media listed under this year in
                    // moreYearLocalMediaList.
                    String headerMonth = ImagesObservable.getInstance().moreYearLocalMediaList.get(headerYear).get(0).getHeader();
                    holder.setText(R.id.tv_month_name, headerMonth);
                }
                imageView_year_2.setVisibility(View.VISIBLE);

                holder.setVisible(R.id.view_shadow, true);

                margerTop = DensityUtils.dp2px(context, 10);
                break;
            case 2:
                cardView.setRadius(DensityUtils.dp2px(context, 20));
                holder.setVisible(R.id.tvCheck, false);
                break;
            case 3:
                cardView.setRadius(0f);
                break;
        }
        if (displayMode == 1) {
            layoutParams.setMargins(0, margerTop, 0, 0);
        }
        holder.itemView.setLayoutParams(layoutParams);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, isPreview ? customSize : getScreenWidth())));

        holder.getView(R.id.tvImgCount).setLayoutParams(layoutParams);
        RelativeLayout rl_video_play = holder.getView(R.id.rl_video_play);
        rl_video_play.setVisibility(View.GONE);
        rl_video_play.setLayoutParams(layoutParams);
        RelativeLayout ll_mon_one_pic = holder.getView(R.id.ll_mon_one_pic);
        ImageView ivOnePic1 = holder.getView(R.id.ivPicture_1);
        TextView txOnePic1Duration = holder.getView(R.id.tv_duration_1);
        ImageView ivOnePic2 = holder.getView(R.id.ivPicture_2);

        LinearLayout ll_mon_two_pic = holder.getView(R.id.ll_mon_two_pic);
        ImageView ivTwoPic21 = holder.getView(R.id.ivPicture_2_1);
        ImageView ivTwoPic22 = holder.getView(R.id.ivPicture_2_2);
        TextView txTwoPic21Duration = holder.getView(R.id.tv_duration_2_1);
        TextView txTwoPic22Duration = holder.getView(R.id.tv_duration_2_2);

        LinearLayout ll_mon_three_pic = holder.getView(R.id.ll_mon_three_pic);
        ImageView ivThreePic31 = holder.getView(R.id.ivPicture_3_1);
        ImageView ivThreePic32 = holder.getView(R.id.ivPicture_3_2);
        ImageView ivThreePic33 = holder.getView(R.id.ivPicture_3_3);
        TextView txThreePic31Duration = holder.getView(R.id.tv_duration_3_1);
        TextView txThreePic32Duration = holder.getView(R.id.tv_duration_3_2);
        TextView txThreePic33Duration = holder.getView(R.id.tv_duration_3_3);
        RelativeLayout rl_original = holder.getView(R.id.rl_original);

        // Modes 1 to 3 share this branch; only other values reach default, which hides the stacks
        // and shows the original layout.
        switch (displayMode) {
            case 2:
            case 1:
            case 3:
                rl_original.setVisibility(View.GONE);

                FrameLayout.LayoutParams mFrameLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, isPreview ? customSize : getScreenWidth()));
                ll_mon_three_pic.setLayoutParams(mFrameLayout);
                ll_mon_two_pic.setLayoutParams(mFrameLayout);
                ll_mon_one_pic.setLayoutParams(mFrameLayout);
                // In month and day modes, a non-empty comma-separated moreShowPath turns the cell
                // into a stack. One extra path shows two images: this item and that path. Two or
                // more show three: this item and the last two paths. Example: "x,y,z" splits to
                // three entries and shows realPath, y and z.
                if (!TextUtils.isEmpty(media.getMoreShowPath()) && (displayMode == 2 || displayMode == 3)) {
                    String[] morePaths = media.getMoreShowPath().split(",");
                    ll_mon_one_pic.setVisibility(View.VISIBLE);
                    ll_mon_two_pic.setVisibility(View.GONE);
                    ll_mon_three_pic.setVisibility(View.GONE);
                    Glide.with(ivOnePic1).load(realPath).centerCrop().into(ivOnePic1);
                    if (morePaths.length == 1) {
                        ll_mon_one_pic.setVisibility(View.GONE);
                        ll_mon_two_pic.setVisibility(View.VISIBLE);
                        ll_mon_three_pic.setVisibility(View.GONE);
                        Glide.with(ivTwoPic21).load(realPath).centerCrop().into(ivTwoPic21);
                        Glide.with(ivTwoPic22).load(morePaths[morePaths.length - 1]).centerCrop().into(ivTwoPic22);

                        if (MediaTypeUtils.isVideo(media.getMimeType())) {
                            txTwoPic21Duration.setVisibility(View.GONE);
                            txTwoPic21Duration.setText(DateUtils.formatDuration(media.getDuration()));
                        } else {
                            txTwoPic21Duration.setVisibility(View.GONE);
                        }
                        if (monthMediaMap.size() > 0 && monthMediaMap.get(morePaths[0]) != null && (MediaTypeUtils.isVideo(monthMediaMap.get(morePaths[0]).getMimeType()))) {
                            txTwoPic22Duration.setVisibility(View.GONE);
                            txTwoPic22Duration.setText(DateUtils.formatDuration(monthMediaMap.get(morePaths[0]).getDuration()));
                        } else {
                            txTwoPic22Duration.setVisibility(View.GONE);
                        }

                        ll_mon_two_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Passes the header text of the row directly above, read from the
                                // adapter position at click time, not at bind time.
                                listener.onClickMonthToDay(holder.getAdapterPosition(), getData().get(holder.getAdapterPosition() - 1).header);
                            }
                        });
                    } else if (morePaths.length > 1) {
                        ll_mon_one_pic.setVisibility(View.GONE);
                        ll_mon_two_pic.setVisibility(View.GONE);
                        ll_mon_three_pic.setVisibility(View.VISIBLE);
                        Glide.with(ivThreePic31).load(realPath).centerCrop().into(ivThreePic31);
                        Glide.with(ivThreePic32).load(morePaths[morePaths.length - 2]).centerCrop().into(ivThreePic32);
                        Glide.with(ivThreePic33).load(morePaths[morePaths.length - 1]).centerCrop().into(ivThreePic33);

                        if (MediaTypeUtils.isVideo(media.getMimeType())) {
                            txThreePic31Duration.setVisibility(View.GONE);
                            txThreePic31Duration.setText(DateUtils.formatDuration(media.getDuration()));
                        } else {
                            txThreePic31Duration.setVisibility(View.GONE);
                        }
                        if (monthMediaMap.get(morePaths[0]) != null) {
                            if (MediaTypeUtils.isVideo(monthMediaMap.get(morePaths[0]).getMimeType())) {
                                txThreePic32Duration.setVisibility(View.GONE);
                                txThreePic32Duration.setText(DateUtils.formatDuration(monthMediaMap.get(morePaths[0]).getDuration()));
                            } else {
                                txThreePic32Duration.setVisibility(View.GONE);
                            }
                        } else {
                            txThreePic32Duration.setVisibility(View.GONE);
                        }
                        if (monthMediaMap.get(morePaths[1]) != null) {
                            if (MediaTypeUtils.isVideo(monthMediaMap.get(morePaths[1]).getMimeType())) {
                                txThreePic33Duration.setVisibility(View.GONE);
                                txThreePic33Duration.setText(DateUtils.formatDuration(monthMediaMap.get(morePaths[1]).getDuration()));
                            } else {
                                txThreePic33Duration.setVisibility(View.GONE);
                            }
                        } else {
                            txThreePic33Duration.setVisibility(View.GONE);
                        }
                        ll_mon_three_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onClickMonthToDay(holder.getAdapterPosition(), getData().get(holder.getAdapterPosition() - 1).header);
                            }
                        });
                    }
                } else {
                    // Without extra paths only ivOnePic2 is shown, at full opacity. A tap drills
                    // from month to day in month mode, and otherwise from year to month with this
                    // item's header.
                    ll_mon_one_pic.setVisibility(View.VISIBLE);
                    ll_mon_two_pic.setVisibility(View.GONE);
                    ll_mon_three_pic.setVisibility(View.GONE);
                    Glide.with(ivOnePic2).load(realPath).centerCrop().into(ivOnePic2);
                    if (MediaTypeUtils.isVideo(media.getMimeType())) {
                        txOnePic1Duration.setVisibility(View.GONE);
                        txOnePic1Duration.setText(DateUtils.formatDuration(media.getDuration()));
                    } else {
                        txOnePic1Duration.setVisibility(View.GONE);
                    }
                    ivOnePic1.setAlpha(1f);
                    ivOnePic2.setAlpha(1f);
                    ivOnePic1.setVisibility(View.GONE);
                    ll_mon_one_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (displayMode == 2) {
                                listener.onClickMonthToDay(holder.getAdapterPosition(), getData().get(holder.getAdapterPosition() - 1).header);
                            } else {
                                listener.onClickYearToMonth(holder.getAdapterPosition(), media.getHeader());
                            }
                        }
                    });
                }
                break;
            default:
                ll_mon_one_pic.setVisibility(View.GONE);
                ll_mon_two_pic.setVisibility(View.GONE);
                ll_mon_three_pic.setVisibility(View.GONE);
                rl_original.setVisibility(View.VISIBLE);
                break;
        }

        ImageView iv_video_play = holder.getView(R.id.iv_video_play);
        ImageView iv_video_img = holder.getView(R.id.iv_video_img);
        // Padding starts at 1 dp on every side; outside preview the horizontal padding is reset to
        // 0, keeping 1 dp top and bottom.
        int px = DensityUtils.dp2px(context, 1);
        holder.getView(R.id.srl).setPadding(px, px, px, px);
        if (!isPreview) {
            int px2 = DensityUtils.dp2px(context, 0);
            holder.getView(R.id.srl).setPadding(px2, px, px2, px);
            ImageView ivCheckedShadow = holder.getView(R.id.iv_checked_shadow);
            ivCheckedShadow.setLayoutParams(layoutParams);

            // Outside preview every row shows the video overlay with its own thumbnail and a play
            // button that reports the holder's position.
            rl_video_play.setVisibility(View.VISIBLE);
            LinearLayout ll_surview = holder.getView(R.id.ll_surview);
            Glide.with(iv_video_img).load(realPath).centerCrop().into(iv_video_img);
            iv_video_play.setVisibility(View.VISIBLE);
            iv_video_img.setVisibility(View.VISIBLE);
            ll_surview.setLayoutParams(layoutParams);
            iv_video_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.videoImgBtnClick(holder.getPosition());
                }
            });
        }

        // Clears any tint left on a recycled view; updateCheckState further down applies the tint
        // for this item's current state.
        imageView.setColorFilter(ContextCompat.getColor(context,
                R.color.transparent), PorterDuff.Mode.SRC_ATOP);
        if (MediaTypeUtils.isVideo(mimeType)) {
            // For videos, stored export data parsed as CropInfoBean decides the duration text. A
            // selected item with crop data shows end minus start; a selected item without it shows
            // its duration capped at 60000 ms; an unselected one shows the full duration. Example:
            // start 2000 and end 17000 give a 15000 ms span.
            String exportData = DBManager.getInstance().quertLocalMedia(media);
            CropInfoBean bean = null;
            if (!TextUtils.isEmpty(exportData.trim())) {
                bean = new Gson().fromJson(exportData, CropInfoBean.class);
            }
            holder.setText(R.id.tv_duration, DateUtils.formatDuration(media.getDuration()));
            if (bean != null && DBManager.getInstance().queryLocalMedia(media)) {
                long useableLength = bean.videoEndPosition - bean.videoStartPosition;
                holder.setText(R.id.tv_duration, DateUtils.formatTimeSpan(useableLength));
                holder.setVisible(R.id.tv_duration, false);
            } else {
                if (!DBManager.getInstance().queryLocalMedia(media)) {
                    holder.setVisible(R.id.tv_duration, false);
                    holder.setText(R.id.tv_duration, DateUtils.formatDuration(media.getDuration()));
                } else {
                    holder.setVisible(R.id.tv_duration, false);
                    if (media.getDuration() > 60 * 1000) {
                        holder.setText(R.id.tv_duration, DateUtils.formatTimeSpan(60 * 1000L));
                    } else {
                        holder.setText(R.id.tv_duration, DateUtils.formatTimeSpan(media.getDuration()));
                    }
                }
            }
            holder.setVisible(R.id.iv_video_play, true);
            if (!noImageLoad) {
                ImageLoader.loadVideoFrame(context, realPath, imageView);
            } else {
                imageView.setImageBitmap(null);
            }
        } else {
            if (!noImageLoad) {
                ImageLoader.loadImage(context, realPath, imageView);
            } else {
                imageView.setImageBitmap(null);
            }
            holder.setVisible(R.id.tv_duration, false);
            holder.setVisible(R.id.iv_video_play, false);
        }
        // Year mode drills to month with this item's header. Month mode looks up to three rows
        // back for a header and passes its text, sending nothing if none is found. Day mode first
        // rejects a non-empty path whose file is missing with a toast, then toggles the item and,
        // outside preview, stops video playback.
        holder.setOnClickListener(R.id.srl, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (displayMode == 1) {
                    listener.onClickYearToMonth(holder.getAdapterPosition(), media.getHeader());
                    return;
                }
                if (displayMode == 2) {
                    if (getData().get(holder.getAdapterPosition() - 1).isHeader) {
                        listener.onClickMonthToDay(holder.getAdapterPosition(), getData().get(holder.getAdapterPosition() - 1).header);
                    } else if (getData().get(holder.getAdapterPosition() - 2).isHeader) {
                        listener.onClickMonthToDay(holder.getAdapterPosition(), getData().get(holder.getAdapterPosition() - 2).header);
                    } else if (getData().get(holder.getAdapterPosition() - 3).isHeader) {
                        listener.onClickMonthToDay(holder.getAdapterPosition(), getData().get(holder.getAdapterPosition() - 3).header);
                    }
                    return;
                }
                String path = media.getRealPath();
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (!file.exists()) {
                        ToastUtils2.show(context, MediaTypeUtils.getNotFoundTip(context, mimeType), Toast.LENGTH_SHORT);
                        return;
                    }
                }
                toggleMedia(holder, media);
                if (!isPreview) {
                    listener.stopVideoClick();
                }
            }
        });
        // Reports the item and its current position, returning false so the long press is not
        // consumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onPictureClick(media, holder.getAdapterPosition());
                }
                return false;
            }
        });
        // Badge state comes from the database: stored items show 1, unstored cloud items 2,
        // everything else 0.
        int viewState = 0;
        if (isMediaSelected(media)) {
            viewState = 1;
        } else {
            if (media.isCloud()) {
                viewState = 2;
            }
        }
        updateCheckState(holder, viewState, media);

        String headerYear = media.getHeader();
        LogUtils.d("年的时间：", headerYear);
        // Month mode walks back to the nearest header, stopping at index 0, and checks its text
        // with queryLocalMedia2. Other modes check this item's own header with queryLocalMedia.
        // Example: rows [header, a, b, c] make c at index 3 test indices 2 and 1, then stop at 0.
        if (displayMode == 2) {
            int headerPos = holder.getAdapterPosition() - 1;
            while (headerPos > 0 && !getData().get(headerPos).isHeader) {
                headerPos--;
            }
            String headerMonth = getData().get(headerPos).header;
            LogUtils.d("月的时间：", headerMonth);
            if (isMonthMarked(headerMonth)) {
                holder.setVisible(R.id.iv_mark, true);
            } else {
                holder.setVisible(R.id.iv_mark, false);
            }
        } else {
            if (isYearMarked(headerYear)) {
                holder.setVisible(R.id.iv_mark, true);
            } else {
                holder.setVisible(R.id.iv_mark, false);
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void convertHead(BaseViewHolder helper, ImageSection item) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout ll_pic_date = helper.getView(R.id.ll_pic_date);
        ll_pic_date.setLayoutParams(layoutParams);
        ll_pic_date.setPadding(0, DensityUtils.dp2px(context, 11), DensityUtils.dp2px(context, 15), DensityUtils.dp2px(context, 11));
        TextView tv_date = helper.getView(R.id.tv_date);
        tv_date.setTextSize(18f);
        tv_date.setPadding(0, 0, 0, 0);
        helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);

        final String separator = context.getString(R.string.separator);
        final String separator3 = context.getString(R.string.separator3);

        if (displayMode == 2) {
            // A range is split on "-", and each side is split on spaces (or on separator when
            // separator3 is set). Its first two parts are then rejoined, and the range is shown
            // end first. Example: "A1 B1-A2 B2", empty separator3 and month_idx 1 give "A2 B2",
            // then date_separator, then "A1 B1", with B2 and B1 bold.
            if (item.header.contains("-")) {
                String[] IsToday = item.header.split("-");
                if (IsToday[0].contains("..")) {
                    IsToday[0] = IsToday[0].replace("..", ".");
                }
                if (IsToday[1].contains("..")) {
                    IsToday[1] = IsToday[1].replace("..", ".");
                }
                if (TextUtils.isEmpty(separator3)) {
                    String[] EndIsToday = IsToday[1].split(" ");
                    IsToday = IsToday[0].split(" ");
                    String time = IsToday[0] + " " + IsToday[1];
                    String sep = IsToday[Integer.parseInt(context.getString(R.string.month_idx))];
                    String time2 = EndIsToday[0] + " " + EndIsToday[1];
                    String sep2 = EndIsToday[Integer.parseInt(context.getString(R.string.month_idx))];
                    String time3 = (time2 + "" + context.getString(R.string.date_separator) + time).trim();
                    helper.setText(R.id.tv_date, highlightKeywords(time3, sep2, sep));
                } else {
                    String[] EndIsToday = IsToday[1].split(separator);
                    IsToday = IsToday[0].split(separator);
                    String time = IsToday[0] + " " + IsToday[1];
                    String sep = IsToday[Integer.parseInt(context.getString(R.string.month_idx))];
                    String time2 = EndIsToday[0] + " " + EndIsToday[1];
                    String sep2 = EndIsToday[Integer.parseInt(context.getString(R.string.month_idx))];
                    // Every space in the joined text, including any inside date_separator, becomes
                    // separator3.
                    String time3 = (time2 + "" + context.getString(R.string.date_separator) + time).trim().replace(" ", separator3);
                    helper.setText(R.id.tv_date, highlightKeywords(time3, sep2, sep));
                }
            } else {
                if (item.header.contains("..")) {
                    // The cleaned header is written back into the item, so later binds see the
                    // single-dot form.
                    item.header = item.header.replace("..", ".");
                }
                String[] IsToday = item.header.split(" ");
                String time = IsToday[0] + " " + IsToday[1];
                String sep = IsToday[Integer.parseInt(context.getString(R.string.month_idx))];
                if (TextUtils.isEmpty(separator3)) {
                    helper.setText(R.id.tv_date, highlightKeywords(time, sep, ""));
                } else {
                    time = time.replace(" ", separator3);
                    helper.setText(R.id.tv_date, highlightKeywords(time, sep, ""));
                }
            }
        } else {
            helper.setText(R.id.tv_date, item.header);
        }
    }

    /**
     * Returns the screen width in dp, computed as px divided by density and truncated. Example:
     * 1080 px at density 3.0 gives 360. Callers feed this to dp2px, which turns it back into px.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        int screenWidth22 = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight22 = context.getResources().getDisplayMetrics().heightPixels;
        return screenWidth;
    }

    /**
     * Year marks and month marks use different database queries: the String overload of
     * queryLocalMedia here, and queryLocalMedia2 below.
     */
    private boolean isYearMarked(String time) {
        return DBManager.getInstance().queryLocalMedia(time);
    }

    private boolean isMonthMarked(String time) {
        return DBManager.getInstance().queryLocalMedia2(time);
    }

    /**
     * Only stores the mode; rows already bound keep their layout and click behaviour until they
     * are rebound.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setListener(PictureGridListener listener) {
        this.listener = listener;
    }

    public void setMonthMediaMap(Map<String, LocalMedia> monthMediaMap) {
        this.monthMediaMap = monthMediaMap;
    }

    /**
     * Selection is membership in DBManager's store; the adapter keeps no in-memory set.
     */
    public boolean isMediaSelected(LocalMedia image) {
        return DBManager.getInstance().queryLocalMedia(image);
    }

    /**
     * onChange fires from toggleMedia, onPictureClick from a long press and showPressTipDilaog
     * after a tap selection. The two drill-down callbacks come from year and month taps, and
     * onShowPromptDialog whenever the 100-item cap blocks an add.
     */
    public interface PictureGridListener {

        void onChange();

        void onPictureClick(LocalMedia media, int position);

        void onShowPromptDialog(String msg);

        void videoImgBtnClick(int pos);

        void stopVideoClick();

        public void onClickYearToMonth(int pos, String time);

        public void onClickMonthToDay(int pos, String time);

        void showPressTipDilaog(boolean isVideo);
    }
}
