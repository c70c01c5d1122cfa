/*
 * Binds a search results list that mixes four row kinds: plain text rows with a keyword highlight,
 * group header rows, image rows shown as rounded cards, and a four-column grid of media items.
 * Data comes in through setNewData, setGroupedData and setKeyword, and convert sends each row to
 * the binder for its item type. Media selection is not kept in memory: every check, toggle and
 * range toggle reads and writes the DBManager singleton, and then asks RecyclerView to rebind the
 * row. Clicks, limit prompts and selection changes go back to the screen through
 * SearchActionListener.
 */
package com.obralia.metaframelibrary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.db.CropInfoBean;
import com.obralia.metaframelibrary.db.DBManager;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.model.SearchResultData;
import com.obralia.metaframelibrary.utils.CheckAnimUtils;
import com.obralia.metaframelibrary.utils.DateUtils;
import com.obralia.metaframelibrary.utils.DensityUtils;
import com.obralia.metaframelibrary.utils.ImageLoader;
import com.obralia.metaframelibrary.utils.MediaTypeUtils;
import com.obralia.metaframelibrary.utils.ToastUtils2;
import com.obralia.metaframelibrary.utils.Transfrom.MediaUtils;

import java.util.List;
import java.util.Map;

/**
 * Several binders look at the rows before and after the bound row in getData(), so shape and
 * divider choices depend on the order of the list as a whole.
 */
public class SearchDataAdapter extends BaseMultiItemQuickAdapter<SearchResultData, BaseViewHolder> {
    /**
     * Used to load drawables, strings, colors and animations, and to read window metrics for the
     * grid cell size.
     */
    private Context context;
    /**
     * Holds the click and prompt callbacks; toggleSelect and the prompt helpers check it for null
     * before calling it.
     */
    private SearchActionListener listener;
    /**
     * Maps a header row's name to the extra image rows that "view all" inserts below that header's
     * preview rows; it must be set before any header is bound.
     */
    private Map<String, List<SearchResultData>> groupedData;
    /**
     * The text highlighted in single rows; it starts empty so indexOf and length work before
     * setKeyword is called.
     */
    private String keyword="";
    /**
     * Given to every media cell so the screen can handle touch gestures, such as drag selection,
     * on the grid.
     */
    private View.OnTouchListener touchListener;
    /**
     * Adapter position of the first media cell bound since the last setNewData, or -1 when none
     * has been bound yet; grid columns are counted from it.
     */
    private int firstPosition=-1;

    /**
     * Callbacks to the hosting screen: onChange after a tap selection, prompt requests for the
     * 100-item limit and for long videos, and row clicks tagged with the row kind 1, 2 or 3.
     */
    public interface SearchActionListener {
        void onChange();
        void onShowPromptDialog(String text);
        void OnItemClicklistener(int type, int position, SearchResultData data,String name);
        void showPromptEditDialog(LocalMedia media);
    }

    /**
     * Each item type number returned by SearchResultData.getItemType must be one of the four
     * registered here, or the row has no layout.
     */
    public SearchDataAdapter(List<SearchResultData> data, Context context, SearchActionListener listener) {
        super(data);
        this.context = context;
        this.listener = listener;
        // 注册不同的 item 类型
        addItemType(1, R.layout.search_result_item_one_layout);
        addItemType(2, R.layout.search_result_item_two_layout);
        addItemType(3, R.layout.search_result_item_three_layout);
        addItemType(4, R.layout.search_result_item_four_layout);
    }

    /**
     * Dispatches on the holder's view type, so the same SearchResultData class serves all four row
     * layouts; an unknown type binds nothing.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, SearchResultData searchResultData) {
        switch (holder.getItemViewType()) {
            case 1:
                bindSingleRow(holder, searchResultData);
                break;
            case 2:
                bindHeaderRow(holder, searchResultData);
                break;
            case 3:
                bindImageRow(holder, searchResultData);
                break;
            case 4:
                bindMediaItem(holder, searchResultData);
                break;
        }
    }
    /**
     * Resetting firstPosition lets the next bound media cell set the grid's column origin again
     * for the new list.
     */
    @Override
    public void setNewData(@Nullable List<SearchResultData> data) {
        super.setNewData(data);
        firstPosition=-1;
    }

    /**
     * Picks an icon, a label and a count from the sub-object that matches showType (1 people, 2
     * things, 3 places, 4 phase folder, 5 date). An unmatched showType leaves a null icon, an
     * empty name and a count of 0.
     */
    private void bindSingleRow(BaseViewHolder holder, SearchResultData searchResultData) {
        Drawable imgPath = null;
        int intCount = 0;
        String name="";
        // 根据类型和具体的 searchResultData 数据来设置单行的文本和布局
        switch (searchResultData.getShowType()){
            case 1:
                imgPath = context.getDrawable(R.mipmap.icon_search_people_result_img);
                name=searchResultData.people.getUserName();
                intCount=searchResultData.people.getCount();
                break;
            case 2:
                imgPath=context.getDrawable(R.mipmap.icon_search_things_result_img);
                name= context.getString(ToastUtils2.getCategoryNameRes(context,searchResultData.things.getCategory()));
                intCount=searchResultData.things.getCount();
                break;
            case 3:
                imgPath=context.getDrawable(R.mipmap.icom_search_plase_result_img);
                name= searchResultData.name;
                intCount=searchResultData.getCount();
                break;
            case 4:
                imgPath=context.getDrawable(R.mipmap.icon_search_phasethis_result_img);
                name=searchResultData.phaseThinModel.folderName;
                intCount=searchResultData.phaseThinModel.count;
                break;
            case 5:
                imgPath=context.getDrawable(R.mipmap.icon_search_date_result_img);
                name=searchResultData.name;
                intCount=searchResultData.count;
                break;
        }
        ImageView ivOneIcon = holder.getView(R.id.iv_one_icon);
        ivOneIcon.setImageDrawable(imgPath);
        TextView name_one = holder.getView(R.id.tv_one_name);
        TextView count = holder.getView(R.id.tv_one_count);
        // 设置关键字高亮
        name_one.setText(highlightKeyword(name));
        count.setText(intCount+"");
        View viewLine = holder.getView(R.id.view_one_line);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 1));
        // The divider runs edge to edge when this is the last row or the next row is not a single
        // row, which closes the block; between two single rows it is inset 16dp on each side.
        if (holder.getAdapterPosition() + 1 >= getData().size() || getData().get(holder.getAdapterPosition() + 1).getItemType()!=1){
            lp.setMargins(0,0,0,0);
        }else {
            lp.setMargins(DensityUtils.dp2px(context, 16),0,DensityUtils.dp2px(context, 16),0);
        }
        viewLine.setLayoutParams(lp);
        String finalName = name;
        // finalName copies name so the lambda can capture it; the position is read at click time
        // so it stays right after inserts and removals.
        holder.itemView.setOnClickListener(v -> listener.OnItemClicklistener(1, holder.getAdapterPosition(), searchResultData, finalName));
    }


    /**
     * Looks for the keyword in the name as given, then in the upper-case name, then in the
     * lower-case name. It colors the first match, and only that one. For example, name "Paris"
     * with keyword "PAR" misses on the plain search, then matches at 0 in "PARIS", so characters 0
     * to 3 are colored.
     */
    private SpannableString highlightKeyword(String name) {
        SpannableString spannableString = new SpannableString(name);
        // An empty name is returned with no span and no search.
        if (TextUtils.isEmpty(name)){
            return spannableString;
        }
        int startHigh = name.indexOf(keyword);
        // 如果未找到，尝试转换为大写或小写再次查找
        if (startHigh == -1) {
            startHigh = name.toUpperCase().indexOf(keyword);
        }
        if (startHigh==-1){
            startHigh=name.toLowerCase().indexOf(keyword);
        }
        if (startHigh==-1){
            return spannableString;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getColor(R.color.color_meta_main));
        // The span covers keyword.length() characters from the match; it is exclusive at both
        // ends, so text added at the edges is not colored.
        spannableString.setSpan(colorSpan, startHigh, startHigh + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Sets up a group header. The row after it decides the mode: when it is an image row (type 3),
     * the header can show a view all / view less toggle for its group; otherwise only the view all
     * link to the place list is shown.
     */
    private void bindHeaderRow(BaseViewHolder holder, SearchResultData searchResultData) {
        // 设置标题栏的布局和事件
        TextView tv_two_top_count = holder.getView(R.id.tv_two_top_count);
        TextView tv_places_view_all = holder.getView(R.id.tv_places_view_all);
        TextView tv_check_more = holder.getView(R.id.tv_check_more);
        if (searchResultData.isShowPic()){
            tv_places_view_all.setVisibility(View.VISIBLE);
        }else {
            tv_places_view_all.setVisibility(View.GONE);
        }
        // The next row is read without a bounds check, so a header is expected to always have at
        // least one row after it.
        SearchResultData nextData = this.getData().get(holder.getAdapterPosition() + 1);
        if (nextData.getItemType()==3){
            tv_places_view_all.setVisibility(View.GONE);
            if (groupedData.containsKey(searchResultData.name)) {
                tv_check_more.setVisibility(View.VISIBLE);
                List<SearchResultData> datas = groupedData.get(searchResultData.name);
                int headerPos = holder.getAdapterPosition();
                // The group counts as expanded when the row four places below the header is the
                // same object as the first extra row. For example, with the header at 10 and
                // previews at 11 to 13, the expansion starts at 14. This lets a rebound header
                // recover its label from the list alone.
                boolean expanded = !datas.isEmpty() && headerPos + 4 < getData().size() && getData().get(headerPos + 4) == datas.get(0);
                tv_check_more.setTextColor(context.getColor(expanded ? R.color.tip_color_33 : R.color.color_meta_main));
                tv_check_more.setText(context.getString(expanded ? R.string.view_less : R.string.view_all));
                tv_check_more.setOnClickListener(v->{
                    // Rebinds the third preview row, the one just above the insertion point, so
                    // bindImageRow can change its card shape between bottom-rounded and middle.
                    notifyItemChanged(holder.getAdapterPosition()+3);
                    // The current label decides the action, so the label must stay in step with
                    // the rows actually in the list.
                    if (tv_check_more.getText().toString().equals(context.getString(R.string.view_less))){
                        tv_check_more.setTextColor(context.getColor(R.color.color_meta_main));
                        tv_check_more.setText(context.getString(R.string.view_all));
                       //收起
                        for (int i = 0; i < datas.size(); i++) {
                            // Each remove shifts the next extra row into the same slot, so
                            // removing at header+4 datas.size() times takes out the whole expanded
                            // block.
                            remove(holder.getAdapterPosition() +1+3);
                        }
                    }else {
                        //展开
                        addData(holder.getAdapterPosition() +1+3, datas);
                        tv_check_more.setTextColor(context.getColor(R.color.tip_color_33));
                        tv_check_more.setText(context.getString(R.string.view_less));

                    }
                });
            }else {
                tv_check_more.setVisibility(View.GONE);
            }
        }else {
            tv_check_more.setVisibility(View.GONE);
            tv_places_view_all.setVisibility(View.VISIBLE);
        }

        tv_two_top_count.setText(searchResultData.name);
        // The link reports click kind 2 together with the header's name, which is also the key
        // used in groupedData.
        tv_places_view_all.setOnClickListener(v -> listener.OnItemClicklistener(2, holder.getAdapterPosition(), searchResultData, searchResultData.name));
    }



    /**
     * Binds an image row by taking the cover path, the label and the count from the sub-object
     * chosen by showType, in the same way bindSingleRow does, but here it loads a cover image in
     * place of a fixed icon.
     */
    private void bindImageRow(BaseViewHolder holder, SearchResultData searchResultData) {
        String imgPath="";
        int intCount = 0;
        String name="";
        // 根据类型和具体的 searchResultData 数据来设置单行的文本和布局
        switch (searchResultData.getShowType()){
            case 1:
                imgPath=searchResultData.people.getImgPath();
                name=searchResultData.people.getUserName();
                intCount=searchResultData.people.getCount();
                break;
            case 2:
                imgPath=searchResultData.things.getImgPath();
                name= context.getString(ToastUtils2.getCategoryNameRes(context,searchResultData.things.getCategory()));
                intCount=searchResultData.things.getCount();
                break;
            case 3:
                imgPath=searchResultData.places.getPath();
                name= searchResultData.name;
                intCount=searchResultData.count;
                break;
            case 4:
                imgPath=searchResultData.phaseThinModel.getImgPath();
                name=searchResultData.phaseThinModel.folderName;
                intCount=searchResultData.phaseThinModel.count;
                break;
            case 5:
                imgPath=searchResultData.imgPath;
                name=searchResultData.name;
                intCount=searchResultData.count;
                break;
        }
        ImageView ivThreeIcon = holder.getView(R.id.iv_three_icon);
        ImageLoader.loadCover(context,imgPath,ivThreeIcon);
        TextView name_one = holder.getView(R.id.tv_three_name);
        TextView count = holder.getView(R.id.tv_check_all_count);
        name_one.setText(name);
        count.setText(intCount+"");
        LinearLayout ll_three_view = holder.getView(R.id.ll_three_view);
        int backgroundId;//默认中间
        holder.setVisible(R.id.view_line,true);
        // The previous row is read without a check, so an image row is expected to always follow
        // some other row, normally its header.
        SearchResultData lastData = this.getData().get(holder.getAdapterPosition() - 1);
        // Card shape comes from the neighbouring rows. With a header just before it and a header
        // or the end just after it, the row is a lone card with all corners rounded. With only a
        // header or the end after it, it is the bottom card. With only a header before it, it is
        // the top card. Otherwise it is a square middle card. The divider line is hidden on lone
        // and bottom cards.
        if (lastData.getItemType()==2 && (this.getData().size()-1==holder.getAdapterPosition() || this.getData().get(holder.getAdapterPosition() + 1).getItemType()==2)){
            backgroundId = R.drawable.corner_bg_10_shape_white_search;//四个角
            holder.setVisible(R.id.view_line,false);
        }else if(this.getData().size()-1==holder.getAdapterPosition() || this.getData().get(holder.getAdapterPosition() + 1).getItemType()==2){
            backgroundId = R.drawable.corner_bg_10_shape_white_bottom;//底部
            holder.setVisible(R.id.view_line,false);
        }else if (lastData.getItemType()==2){
            backgroundId = R.drawable.corner_bg_10_shape_white_top;//顶部
        }else {
            backgroundId=R.drawable.corner_bg_0_shape_white;
        }
        ll_three_view.setBackgroundResource(backgroundId);
        String finalName = name;
        holder.itemView.setOnClickListener(v -> listener.OnItemClicklistener(3, holder.getAdapterPosition(), searchResultData, finalName));

    }

    // 处理TYPE_FOUR的媒体显示
    private void bindMediaItem(BaseViewHolder holder, SearchResultData mediaItem) {
        // The first media cell bound after setNewData sets the column origin for every later cell.
        if (firstPosition==-1){
            firstPosition=holder.getAdapterPosition();
        }
        ImageView imgFour = holder.getView(R.id.iv_four_img);
        TextView tvDuration = holder.getView(R.id.tv_duration);
        holder.itemView.setOnTouchListener(touchListener);
        LocalMedia localMedia = mediaItem.localMedia;
        // Cell height in dp is a quarter of the screen width less 16dp, plus 1. For example, a
        // 360dp wide screen gives 344 / 4 + 1 = 87dp.
        int itemSize=(getScreenWidthDp() - 16) / 4+1;
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, itemSize));
        // Column 0 gets a 4dp outer left margin and column 3 a 4dp outer right margin; the inner
        // gaps are 2dp.
        if ((holder.getAdapterPosition()-firstPosition)%4==0){
            rlParams.setMargins(DensityUtils.dp2px(context, 4),DensityUtils.dp2px(context, 2),DensityUtils.dp2px(context, 2),DensityUtils.dp2px(context, 2));
        }else if ((holder.getAdapterPosition()-firstPosition)%4==3){
            rlParams.setMargins(DensityUtils.dp2px(context, 2),DensityUtils.dp2px(context, 2),DensityUtils.dp2px(context, 4),DensityUtils.dp2px(context, 2));
        }else {
            rlParams.setMargins(DensityUtils.dp2px(context, 2),DensityUtils.dp2px(context, 2),DensityUtils.dp2px(context, 2),DensityUtils.dp2px(context, 2));
        }
        holder.itemView.setLayoutParams(rlParams);
        if (localMedia != null && MediaTypeUtils.isVideo(localMedia.getMimeType())){
            tvDuration.setVisibility(View.VISIBLE);
            CropInfoBean cropInfoBean;
            // Any crop info stored for this media is JSON text; when it is blank, no crop is
            // applied.
            String cropInfo = DBManager.getInstance().quertLocalMedia(localMedia);
            if (TextUtils.isEmpty(cropInfo.trim())){
                cropInfoBean=null;
            }else {
                cropInfoBean = new Gson().fromJson(cropInfo, CropInfoBean.class);
            }
            holder.setText(R.id.tv_duration, DateUtils.formatDuration(localMedia.getDuration()));
            // For a selected video with crop info, the label shows the clipped length, end minus
            // start. For example, 5000 to 35000 ms shows 30 seconds.
            if (cropInfoBean!=null && DBManager.getInstance().queryLocalMedia(localMedia)){
                long cutDuration = cropInfoBean.videoEndPosition-cropInfoBean.videoStartPosition;
                holder.setText(R.id.tv_duration, DateUtils.formatClipDuration(cutDuration));
                holder.setVisible(R.id.tv_duration,true);
            }else {
                if (DBManager.getInstance().queryLocalMedia(localMedia)){
                    // A selected video with no crop info shows at most 60 seconds, the length it
                    // is taken to be clipped to; an unselected one shows its full duration.
                    if (localMedia.getDuration()>60*1000){
                        holder.setText(R.id.tv_duration, DateUtils.formatClipDuration(60*1000));
                    }else {
                        holder.setText(R.id.tv_duration, DateUtils.formatClipDuration(localMedia.getDuration()));
                    }
                }else {
                    holder.setVisible(R.id.tv_duration,true);
                    holder.setText(R.id.tv_duration, DateUtils.formatDuration(localMedia.getDuration()));
                }
            }
        }else {
            tvDuration.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(context,mediaItem.getLocalMedia().getRealPath(),imgFour);
        holder.getView(R.id.tv_cloud).setVisibility(isInCloud(localMedia)?View.VISIBLE:View.GONE);
        // Selection state comes only from DBManager, so a rebound cell always shows what is
        // stored.
        updateCheckState(holder, isSelected(localMedia) ? 1 : 0, localMedia);
        // Tap toggles selection for this cell; long-press and drag paths go through toggleItem and
        // toggleRange.
        holder.itemView.setOnClickListener(v -> toggleSelect(holder,localMedia));

    }
//isselect无状态,直接查询数据库获取

    public int getScreenWidthDp(){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int widthPixels = (int) (dm.widthPixels / dm.density);
        int screenWidth=context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight=context.getResources().getDisplayMetrics().heightPixels;
        return widthPixels;
    }

    /**
     * Keys must match the name field of the header rows so bindHeaderRow can find each group.
     */
    public void setGroupedData(Map<String, List<SearchResultData>> groupedData) {
        this.groupedData=groupedData;
    }

    /**
     * Cloud status is looked up in the database by the media's real path on every call.
     */
    public boolean isInCloud(LocalMedia localMedia) {
        return DBManager.getInstance().queryMediaCloud(localMedia.getRealPath());
    }

    /**
     * Takes effect only for single rows bound after the call; rows already on screen keep their
     * old highlight until rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword=keyword;
    }

    @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
    private void toggleSelect(BaseViewHolder holder, LocalMedia media) {
        TextView tv_check = holder.getView(R.id.tvCheck);
        ImageView img = holder.getView(R.id.iv_four_img);
        // "1" means selected, matching the state number that updateCheckState writes as the text.
        boolean isSelected = tv_check.getText().toString().equals("1");
        int total = DBManager.getInstance().queryAllLocalMedia().size();

        if (total >= 100 && !isSelected) {
            showPrompt(context.getString(R.string.picture_message_max_num, 100));
            return;
        }
        if (MediaTypeUtils.isVideo(media.getMimeType()) && !isSelected && media.getDuration() > 60995) {
            showEditPrompt(media);
            return;
        }
        if (isSelected) {
            // The delete runs only when the database still holds the media; the label is flipped
            // and the row rebound either way.
            if (DBManager.getInstance().queryLocalMedia(media)) {
                DBManager.getInstance().deleteLocalMedia(media);
                CheckAnimUtils.animateUnselect(img,true);
            }
        } else {
            // Media with a zero width or height is measured before it is stored. Content URIs are
            // read through the context and plain paths are read directly; any other MIME type is
            // stored as 0 by 0.
            if (media.getWidth() == 0 || media.getHeight() == 0) {
                media.setOrientation(-1);
                int[] size = new int[2];
                if (MediaTypeUtils.isContent(media.getPath())) {
                    if (MediaTypeUtils.isVideo(media.getMimeType())) {
                        size = MediaUtils.getVideoSizeForUri(context, Uri.parse(media.getPath()));
                    } else if (MediaTypeUtils.isImage(media.getMimeType())) {
                        size = MediaUtils.getImageSizeForUri(context, Uri.parse(media.getPath()));
                    }
                } else {
                    if (MediaTypeUtils.isVideo(media.getMimeType())) {
                        size = MediaUtils.getVideoSizeForUrl(media.getPath());
                    } else if (MediaTypeUtils.isImage(media.getMimeType())) {
                        size = MediaUtils.getImageSizeForUrl(media.getPath());
                    }
                }
                media.setWidth(size[0]);
                media.setHeight(size[1]);
            }
            DBManager.getInstance().insertOrUpdateLocalMedia(media);
            CheckAnimUtils.animateSelect(img,true);
            tv_check.startAnimation(AnimationUtils.loadAnimation(context, R.anim.picture_anim_modal_in));
        }
        holder.getView(R.id.tv_cloud).setVisibility(isInCloud(media) ? View.VISIBLE : View.GONE);
        updateCheckState(holder, isSelected ? 0 : 1, media);
        if (listener!=null){
            listener.onChange();
        }
        // Rebinding the row lets bindMediaItem refresh the duration label, since selection changes
        // whether a clipped or capped length is shown.
        notifyItemChanged(holder.getAdapterPosition());
    }

    private void showEditPrompt(LocalMedia media) {
        if (listener!=null){
            listener.showPromptEditDialog(media);
        }
    }

    private void showPrompt(String text){
        if (listener!=null){
            listener.onShowPromptDialog(text);
        }
    }

    /**
     * Applies a check state: 0 unchecked, 1 checked with a dark mask over the image, 2 cloud icon.
     * The number is also written as the tvCheck text, which toggleSelect reads back as the current
     * state.
     */
    private void updateCheckState(BaseViewHolder holder, int checkState, LocalMedia item) {
        int drawableRes = -1;
        boolean isShowImgMask = false;
        switch (checkState) {
            case 0: // 未选中
                drawableRes = R.mipmap.ic_photo_album_img_uncheck;
                break;
            case 1: // 已选中
                drawableRes = R.mipmap.ic_photo_album_img_check;
                isShowImgMask = true;
                break;
            case 2: // 云图标
                drawableRes = R.mipmap.ic_photo_album_img_cloud;
                break;
        }
        holder.setText(R.id.tvCheck, checkState+"");
        holder.setBackgroundRes(R.id.tvCheck, drawableRes);
        ImageView imageView = holder.getView(R.id.iv_four_img);
        if (isShowImgMask) {
            // SRC_ATOP tints only the image's visible pixels; the transparent color clears a mask
            // left over from a recycled view.
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.picture_color_80),
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            imageView.setColorFilter(ContextCompat.getColor(context, R.color.transparent),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }
    // 检查是否已选中
    public boolean isSelected(LocalMedia item) {
        return DBManager.getInstance().queryLocalMedia(item);
    }


    /**
     * Takes effect only for media cells bound after the call.
     */
    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;

    }

    @SuppressLint("StringFormatMatches")
    public void toggleRange(int startPos, int endPos, boolean isHidden) {
        if (startPos < 0 || endPos >= getData().size()) return;

        for (int i = startPos; i <= endPos; i++) {
            SearchResultData item = getData().get(i);
            if (item.localMedia == null) continue;

            // 独立切换逻辑：不依赖外部状态，直接查询数据库
            boolean isSelected = DBManager.getInstance().queryLocalMedia(item.localMedia);
            if (isSelected) {
                DBManager.getInstance().deleteLocalMedia(item.localMedia);
                notifyItemChanged(i);
            } else {
                // Reaching the 100 limit stops the loop, so rows after the first refusal keep
                // their state.
                if (DBManager.getInstance().queryAllLocalMediaSize() >= 100) {
                    listener.onShowPromptDialog(context.getString(R.string.picture_message_max_num, 100));
                    break;
                }
                // Unlike a tap, this path prompts to edit only for a Dolby video over 60995 ms,
                // and the loop stops there.
                if (MediaTypeUtils.isVideo(item.localMedia.getMimeType())
                        && item.localMedia.getIsDolby()
                        && item.localMedia.getDuration() > 60995) {
                    showEditPrompt(item.localMedia);
                    break;
                }
                // The row is stored when it is not an end image, or when it is an end image that
                // also has the show-hide flag; an end image without that flag is left unselected
                // but still rebound.
                if (item.localMedia.getIsShowHideImg() && item.localMedia.getIsEndImg()){
                    DBManager.getInstance().insertOrUpdateLocalMedia(item.localMedia);
                }else if(!item.localMedia.getIsEndImg() ){
                    DBManager.getInstance().insertOrUpdateLocalMedia(item.localMedia);
                }
                notifyItemChanged(i);
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    public void toggleItem(int  position, boolean isLongSelected){
        LocalMedia localMedia = getItem(position).localMedia;
        if (localMedia==null)return;
        if (DBManager.getInstance().queryLocalMedia(localMedia)){
            DBManager.getInstance().deleteLocalMedia(localMedia);
            notifyItemChanged(position);
        }else {
            // Hitting the limit only prompts; nothing is stored and the row is not rebound.
            if (DBManager.getInstance().queryAllLocalMediaSize()>=100) {
                listener.onShowPromptDialog(context.getString(R.string.picture_message_max_num, 100));
                return;
            }
            if (MediaTypeUtils.isVideo(localMedia.getMimeType())
                    && localMedia.getIsDolby()
                    && localMedia.getDuration() > 60995) {
                showEditPrompt(localMedia);
                return;
            }

            DBManager.getInstance().insertOrUpdateLocalMedia(localMedia);
            notifyItemChanged(position);
        }
    }

}
