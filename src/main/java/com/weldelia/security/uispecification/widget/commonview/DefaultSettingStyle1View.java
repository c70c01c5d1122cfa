/*
 * Shows one settings row: a left label and a right value, optional icons, two bottom labels, a tip
 * line, a copy button and an overlay frame for the disabled look. The constructor inflates
 * view_default_setting_style1 into this layout and binds the child views with ButterKnife before
 * reading XML attributes, because readAttributes ends in bindData, which writes to those views.
 * Attribute values are collected into a SettingItemData, and bindData applies a whole item at
 * once, while the setters below change single parts afterwards. Icons follow the text direction
 * from RtlHelper: the left label's icon goes on the start side and the right label's icon on the
 * end side.
 */
package com.weldelia.security.uispecification.widget.commonview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.security.uispecification.R;
import com.weldelia.security.uispecification.R2;
import com.weldelia.security.uispecification.model.SettingItemData;

import util.RtlHelper;
import util.DensityUtils;

public class DefaultSettingStyle1View extends LinearLayout {

    @BindView(R2.id.layout_content)
    View mLayoutContent;

    @BindView(R2.id.layout_item)
    View mLayoutItem;

    @BindView(R2.id.lbl_default_setting_style1_left)
    TextView mLbl_default_setting_style1_left;

    @BindView(R2.id.lbl_default_setting_style1_right)
    TextView mLbl_default_setting_style1_right;

    @BindView(R2.id.lbl_default_setting_style1_left_bottom)
    TextView mLblDefaultSettingStyle1LeftBottom;

    @BindView(R2.id.lbl_default_setting_style1_right_bottom)
    TextView mLblDefaultSettingStyle1RightBottom;

    @BindView(R2.id.iv_left_content_right_icon)
    ImageView mIvLeftContentRightIcon;

    @BindView(R2.id.tv_tips)
    TextView mTvTips;

    @BindView(R2.id.iv_copy)
    ImageView mCopyIv;

    /**
     * Overlay that is shown while the row is disabled; see setEnable.
     */
    @BindView(R2.id.view_frame)
    View view_frame;

    private Context context;

    public DefaultSettingStyle1View(Context context) {
        this(context, null);
    }

    public DefaultSettingStyle1View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultSettingStyle1View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_default_setting_style1, this);
        // Binding has to follow the inflate, since the annotated ids exist only in the inflated
        // layout.
        ButterKnife.bind(this);
        this.context = context;
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Rows built in code skip both attribute reading and bindData, so their views keep the
        // layout defaults until bindData or a setter is called.
        if (attrs == null) { return; }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DefaultSettingStyle1View);
        //获取配置文件的东西
        String left_lbl = typedArray.getString(R.styleable.DefaultSettingStyle1View_left_lbl);
        String right_lbl = typedArray.getString(R.styleable.DefaultSettingStyle1View_right_lbl);
        String left_bottom_lbl = typedArray.getString(R.styleable.DefaultSettingStyle1View_left_bottom_lbl);
        String bottomLbl = typedArray.getString(R.styleable.DefaultSettingStyle1View_bottom_lbl);
        int left_icon = typedArray.getResourceId(R.styleable.DefaultSettingStyle1View_left_icon,0);
        int right_icon = typedArray.getResourceId(R.styleable.DefaultSettingStyle1View_right_icon, 0);
        // Falls back to bg_select_rect_round_ffffff_5dp, which bindData applies to the inner
        // content layout rather than to this view.
        int background = typedArray.getResourceId(R.styleable.DefaultSettingStyle1View_background,
                R.drawable.bg_select_rect_round_ffffff_5dp);
        // Both colors have resource defaults, so the 0 check in bindData falls back only when the
        // resolved color is itself 0.
        int right_lbl_color = typedArray.getColor(R.styleable.DefaultSettingStyle1View_right_lbl_color, getResources().getColor(R.color.nbl_text_color_gray));
        int left_lbl_color = typedArray.getColor(R.styleable.DefaultSettingStyle1View_left_lbl_color, getResources().getColor(R.color.nbl_title_color));
        // Read in pixels and later assigned unchanged to bottomMargin.
        float view_spece_bottom = typedArray.getDimension(R.styleable.DefaultSettingStyle1View_view_space_bottom, 0);
        int mLeftLblStyle = typedArray.getResourceId(R.styleable.DefaultSettingStyle1View_left_lbl_style, 0);
        boolean isCopyable = typedArray.getBoolean(R.styleable.DefaultSettingStyle1View_isCopyable, false);

        // The text appearance is applied before bindData, which then sets the left text color, so
        // any color from this style is replaced by left_lbl_color.
        if (mLeftLblStyle != 0) {
            mLbl_default_setting_style1_left.setTextAppearance(context, mLeftLblStyle);
        }
        String tips = typedArray.getString(R.styleable.DefaultSettingStyle1View_bottom_tips);

        // Tips are read before recycling, because the array must not be used after this call.
        typedArray.recycle();

        bindData(new SettingItemData()
                .left_lbl(left_lbl)
                .right_lbl(right_lbl)
                .left_icon(left_icon)
                .right_icon(right_icon)
                .background(background)
                .right_lbl_color(right_lbl_color)
                .left_lbl_color(left_lbl_color)
                .left_bottom_lbl(left_bottom_lbl)
                .spaceBottomDp((int) view_spece_bottom)
                .bottomLbl(bottomLbl)
                .setTips(tips)
                .setIsCopyable(isCopyable)
        );
    }

    public void setTips(String text) {
        if (TextUtils.isEmpty(text)){
            mTvTips.setVisibility(GONE);
        } else {
            mTvTips.setText(text);
            mTvTips.setVisibility(VISIBLE);
        }
    }

    /**
     * Only positive resource ids set an icon, so an id of 0 leaves whatever icon is already shown;
     * the texts, colors, background, margin, bottom labels, tips, frame and copy icon are written
     * on every call.
     */
    public void bindData(SettingItemData data){
        mLbl_default_setting_style1_left.setText(data.left_lbl);
        mLbl_default_setting_style1_right.setText(data.right_lbl);
        final boolean rtl = RtlHelper.isRtl();
        if (data.left_icon > 0) {
            Drawable drawable = context.getResources().getDrawable(data.left_icon);
            // setCompoundDrawables draws the drawable with the bounds it already has, so they are
            // set to its minimum size first; without this the icon would have empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // Start side: the left slot in LTR, the right slot in RTL.
            Drawable leftDrawable = !rtl ? drawable : null;
            Drawable rightDrawable = !rtl ? null : drawable;
            mLbl_default_setting_style1_left.setCompoundDrawables(leftDrawable, null, rightDrawable, null);

        }
        if (data.right_icon > 0) {
            Drawable drawable = context.getResources().getDrawable(data.right_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // End side: the right slot in LTR, the left slot in RTL.
            Drawable leftDrawable = rtl ? drawable : null;
            Drawable rightDrawable = rtl ? null : drawable;
            mLbl_default_setting_style1_right.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
            // Puts a 6dp gap between the right text and its icon.
            mLbl_default_setting_style1_right.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 6));
        }
        mLayoutContent.setBackgroundResource(data.background);

        //当配置了颜色进行修改 没有配置就使用默认颜色
        if (data.left_lbl_color != 0) {
            mLbl_default_setting_style1_left.setTextColor(data.left_lbl_color);
        } else {
            mLbl_default_setting_style1_left.setTextColor(getResources().getColor(R.color.nbl_title_color));
        }

        if (data.right_lbl_color != 0) {
            mLbl_default_setting_style1_right.setTextColor(data.right_lbl_color);
        } else {
            mLbl_default_setting_style1_right.setTextColor(getResources().getColor(R.color.nbl_text_color));
        }

        // Sets the right label again, this time appending share_txt with its style when one is
        // present; with no share text it writes right_lbl a second time.
        setRightSpannableContent(data.right_lbl, data.share_txt, data.share_txt_style);

        // spaceBottomDp holds the pixel value that readAttributes read; when the item has no
        // layout params the margin is skipped.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mLayoutItem.getLayoutParams();
        if (marginLayoutParams != null) {
            marginLayoutParams.bottomMargin = data.spaceBottomDp;
        }
        // left_bottom_lbl is shown in the right-bottom label through setBottomTxt, while bottomLbl
        // fills the left-bottom label just below.
        setBottomTxt(data.left_bottom_lbl);

        mLblDefaultSettingStyle1LeftBottom.setVisibility(TextUtils.isEmpty(data.bottomLbl) ? View.GONE : View.VISIBLE);
        mLblDefaultSettingStyle1LeftBottom.setText(data.bottomLbl);
        setTips(data.tips);

        // A non-clickable item shows view_frame on top, with its background set from the
        // transparent color resource.
        setEnableWithFrame(data.isClickable, R.color.transparent);

        mCopyIv.setVisibility(data.isCopyable ? VISIBLE : GONE);
    }

    /**
     * res is loaded with getDrawable, so it can be a drawable or a color resource.
     */
    public void setEnableWithFrame(boolean isClickable, int res) {
        setEnable(isClickable);
        view_frame.setBackground(context.getResources().getDrawable(res));
    }

    /**
     * Sets the right content, styling the appended text with a text appearance
     * @param rawContent Plain leading content
     * @param shareTxt Content appended after rawContent; if empty, only rawContent is shown
     * @param defaultTextAppearancePostfixId Text appearance for shareTxt; 0 uses share_by_text_style_default
     */
    public void setRightSpannableContent(String rawContent, String shareTxt, int defaultTextAppearancePostfixId) {
        // Empty or null share text leaves only rawContent, with no span.
        if (TextUtils.isEmpty(shareTxt)) {
            setRightContent(rawContent);
            return;
        }
        String sourceTxt = rawContent + shareTxt;
        SpannableString spannableString = new SpannableString(sourceTxt);
        TextAppearanceSpan spanWhiteUbuntuRegular14 = new TextAppearanceSpan(
                context,
                defaultTextAppearancePostfixId == 0
                        ? R.style.share_by_text_style_default
                        : defaultTextAppearancePostfixId);
        // The span covers exactly the appended part: rawContent "Total " (6 chars) with shareTxt
        // "USD" gives a span from 6 to 9. EXCLUSIVE_EXCLUSIVE keeps text inserted later at either
        // edge unstyled.
        spannableString.setSpan(spanWhiteUbuntuRegular14, rawContent.length(),
                sourceTxt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLbl_default_setting_style1_right.setText(spannableString);
    }

    @OnClick(R2.id.iv_copy)
    public void onCopyClick() {
        // Copies the whole right label text as plain text, including any appended share text, then
        // confirms with a short toast centered on screen.
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label",
                mLbl_default_setting_style1_right.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast mToast = Toast.makeText(
                context,
                R.string.ui_copied,
                Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public void setLeftText(String str){
        mLbl_default_setting_style1_left.setText(str);
    }

    public void setLeftText(@StringRes int resId){
        mLbl_default_setting_style1_left.setText(resId);
    }

    public void setRightContent(int resId){
        mLbl_default_setting_style1_right.setText(resId);
    }

    public void setRightContent(String str){
        mLbl_default_setting_style1_right.setText(str);
    }

    public void setLeftIcon(@DrawableRes int resId){
        final boolean rtl = RtlHelper.isRtl();
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable leftDrawable = !rtl ? drawable : null;
        Drawable rightDrawable = !rtl ? null : drawable;
        mLbl_default_setting_style1_left.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    /**
     * Unlike setLeftIcon this sets no bounds, so the caller must give the drawable bounds, or it
     * draws with whatever bounds it already has.
     */
    public void setLeftIconDrawable(Drawable drawable){
        final boolean rtl = RtlHelper.isRtl();
        Drawable leftDrawable = !rtl ? drawable : null;
        Drawable rightDrawable = !rtl ? null : drawable;
        mLbl_default_setting_style1_left.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    /**
     * Replaces both compound drawables of the right label but leaves the drawable padding that
     * bindData set unchanged.
     */
    public void setRightIcon(@DrawableRes int resId){
        final boolean rtl = RtlHelper.isRtl();
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable leftDrawable = rtl ? drawable : null;
        Drawable rightDrawable = rtl ? null : drawable;
        mLbl_default_setting_style1_right.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    /**
     * Places the icon exactly as setRightIcon does.
     */
    public void setRightContentIcon(@DrawableRes int resId){
        final boolean rtl = RtlHelper.isRtl();
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable leftDrawable = rtl ? drawable : null;
        Drawable rightDrawable = rtl ? null : drawable;
        mLbl_default_setting_style1_right.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    public void setRightContentColor(int color){
        mLbl_default_setting_style1_right.setTextColor(color);
    }

    /**
     * Returns the full displayed text, so share text appended by setRightSpannableContent is
     * included.
     */
    public String getRightContent(){
       return mLbl_default_setting_style1_right.getText().toString();
    }

    /**
     * Overloads View.setBackground with a resource id and styles the inner content layout; the
     * Drawable overload still targets this view itself.
     */
    public void setBackground(int res){
        mLayoutContent.setBackgroundResource(res);
    }

    /**
     * Fills the right-bottom label; empty or null text hides it.
     */
    public void setBottomTxt(String msg){
        if(TextUtils.isEmpty(msg)){
            mLblDefaultSettingStyle1RightBottom.setVisibility(View.GONE);
        }else{
            mLblDefaultSettingStyle1RightBottom.setText(msg);
            mLblDefaultSettingStyle1RightBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The overlay frame is visible while disabled. ViewGroup.setEnabled does not propagate to
     * children, so the labels and the copy icon keep their own enabled state.
     */
    public void setEnable(boolean enable){
        view_frame.setVisibility(enable ? GONE : View.VISIBLE);
        super.setEnabled(enable);
    }

    public void setLeftBottomTxt(String msg){
        if(TextUtils.isEmpty(msg)){
            mLblDefaultSettingStyle1LeftBottom.setVisibility(View.GONE);
        }else{
            mLblDefaultSettingStyle1LeftBottom.setText(msg);
            mLblDefaultSettingStyle1LeftBottom.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftContentRightIconShow(boolean isShow){
        if(isShow){
            mIvLeftContentRightIcon.setVisibility(View.VISIBLE);
        }else {
            mIvLeftContentRightIcon.setVisibility(View.GONE);
        }
    }

    public void setLeftContentRightIconLeft(int left){
        if(mIvLeftContentRightIcon == null) return;
        // The left padding in pixels shifts the icon, and the other three paddings are reset to 0.
        mIvLeftContentRightIcon.setPadding(left,0,0,0);
    }

    public void setLeftContentRightIcon(@DrawableRes int res){
        // A res of 0 is ignored; any other id also makes the icon visible.
        if(mIvLeftContentRightIcon == null || res == 0) return;
        mIvLeftContentRightIcon.setVisibility(View.VISIBLE);
        mIvLeftContentRightIcon.setImageResource(res);
    }
}
