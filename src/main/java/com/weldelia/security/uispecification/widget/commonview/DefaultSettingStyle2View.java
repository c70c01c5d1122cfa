/*
 * A settings row built from an inflated layout: a left label and a right label with optional
 * icons, two bottom labels, a tip line, a frame shown when disabled, and a copy icon. ButterKnife
 * binds the views in the constructor. XML attributes are then collected into a SettingItemData and
 * pushed through bindData, which is also the public way to fill the row from code. The individual
 * setters each change one piece afterwards, and the copy icon puts the right label's current text
 * on the clipboard. Icon sides are mirrored through RtlHelper in right-to-left layouts.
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

/**
 * 在style1基础上 增加了分享功能/上下布局
 */
public class DefaultSettingStyle2View extends LinearLayout {

    /**
     * Context passed to the constructor, used for resources, styled attributes, the clipboard and
     * toasts.
     */
    private Context mContext;
    @BindView(R2.id.lbl_default_setting_style1_left)
    TextView mLbl_default_setting_style1_left;
    @BindView(R2.id.lbl_default_setting_style1_right)
    TextView mLbl_default_setting_style1_right;
    @BindView(R2.id.lbl_default_setting_style1_right_bottom)
    TextView mLblDefaultSettingStyle1RightBottom;
    @BindView(R2.id.lbl_default_setting_style1_left_bottom)
    TextView mLblDefaultSettingStyle1LeftBottom;
    @BindView(R2.id.layout_content)
    View mLayoutContent;
    @BindView(R2.id.layout_item)
    View mLayoutItem;
    @BindView(R2.id.tv_tips)
    TextView mTvTips;
    @BindView(R2.id.view_frame)
    View view_frame;
    @BindView(R2.id.iv_copy)
    ImageView mCopyIv;

    public DefaultSettingStyle2View(Context context) {
        this(context, null);
    }

    public DefaultSettingStyle2View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation and binding must come before applyAttributes because it writes to the bound views.
     * mContext must also be set first, since applyAttributes reads attributes through it.
     */
    public DefaultSettingStyle2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_default_setting_style2, this);
        ButterKnife.bind(this);
        mContext = context;
        applyAttributes(attrs);
    }

    /**
     * With no attributes, as when the view is created in code, nothing is bound here, so the row
     * keeps the layout's own defaults until bindData is called.
     */
    private void applyAttributes(AttributeSet attrs) {
        if (null == attrs) {
            return;
        }
        // Reads the DefaultSettingStyle1View styleable, so this row accepts the same XML
        // attributes as the style1 row.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DefaultSettingStyle1View);
        String left = typedArray.getString(R.styleable.DefaultSettingStyle1View_left_lbl);
        String right = typedArray.getString(R.styleable.DefaultSettingStyle1View_right_lbl);
        String leftBottom = typedArray.getString(R.styleable.DefaultSettingStyle1View_left_bottom_lbl);
        String bottom = typedArray.getString(R.styleable.DefaultSettingStyle1View_bottom_lbl);
        int left_icon = typedArray.getResourceId(R.styleable.DefaultSettingStyle1View_left_icon, 0);
        int right_icon = typedArray.getResourceId(R.styleable.DefaultSettingStyle1View_right_icon, 0);
        // Defaults are no icons (0), a rounded white background drawable, no text appearance, gray
        // right text and title-colored left text.
        int background = typedArray.getResourceId(R.styleable.DefaultSettingStyle1View_background, R.drawable.bg_select_rect_round_ffffff_5dp);
        int style = typedArray.getResourceId(R.styleable.DefaultSettingStyle1View_left_lbl_style, 0);
        int right_lbl_color = typedArray.getColor(R.styleable.DefaultSettingStyle1View_right_lbl_color, getResources().getColor(R.color.nbl_text_color_gray));
        int left_lbl_color = typedArray.getColor(R.styleable.DefaultSettingStyle1View_left_lbl_color, getResources().getColor(R.color.nbl_title_color));
        // getDimension returns pixels already scaled by density. For example, 8dp on a density-2
        // screen gives 16.0, which the cast below turns into 16, and bindData uses that as a pixel
        // margin.
        float bottomDp = typedArray.getDimension(R.styleable.DefaultSettingStyle1View_view_space_bottom, 0);
        boolean isCopyable = typedArray.getBoolean(R.styleable.DefaultSettingStyle1View_isCopyable, false);


        // The appearance is applied before bindData runs. Because left_lbl_color always has a
        // value here, bindData's color replaces any text color that the appearance set.
        if (0 != style) {
            mLbl_default_setting_style1_left.setTextAppearance(mContext, style);
        }

        // Tips are read before recycle, because the TypedArray must not be used after it is
        // recycled.
        String tips = typedArray.getString(R.styleable.DefaultSettingStyle1View_bottom_tips);
        typedArray.recycle();
        bindData(new SettingItemData().left_lbl(left).right_lbl(right).left_icon(left_icon).right_icon(right_icon).background(background)
                .right_lbl_color(right_lbl_color).left_lbl_color(left_lbl_color).left_bottom_lbl(leftBottom).spaceBottomDp((int) bottomDp)
                .bottomLbl(bottom).setTips(tips).setIsCopyable(isCopyable));
    }

    /**
     * An icon id of 0 or below leaves the label's current compound drawables in place rather than
     * clearing them, so rebinding a row without icons keeps any earlier icons.
     */
    public void bindData(SettingItemData data) {
        mLbl_default_setting_style1_left.setText(data.left_lbl);
        mLbl_default_setting_style1_right.setText(data.right_lbl);
        boolean isRtl = RtlHelper.isRtl();
        if (data.left_icon > 0) {
            Drawable drawable = mContext.getResources().getDrawable(data.left_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The left label's icon goes on the start side: left in left-to-right, right in
            // right-to-left. The right label's icon below mirrors this onto the end side and gets
            // 6dp of padding.
            Drawable leftDrawable = isRtl ? null : drawable;
            Drawable rightDrawable = isRtl ? drawable : null;
            mLbl_default_setting_style1_left.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        }
        if (data.right_icon > 0) {
            Drawable drawable = mContext.getResources().getDrawable(data.right_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Drawable leftDrawable = isRtl ? drawable : null;
            Drawable rightDrawable = isRtl ? null : drawable;
            mLbl_default_setting_style1_right.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
            mLbl_default_setting_style1_right.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 6));
        }
        mLayoutContent.setBackgroundResource(data.background);
        // A color of 0 counts as unset and falls back to a resource color. The right label's
        // fallback is nbl_text_color, while its XML default is nbl_text_color_gray.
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
        // This overwrites the text set on the right label above. When share text is present, the
        // label ends up showing right_lbl followed by the styled share text.
        setRightContentWithShare(data.right_lbl, data.share_txt, data.share_txt_style);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLayoutItem.getLayoutParams();
        // The margin is in pixels, and it is skipped when the item has no layout params yet.
        if (params != null) {
            params.bottomMargin = data.spaceBottomDp;
        }
        // left_bottom_lbl fills the right-bottom label through setBottomTxt, while bottomLbl fills
        // the left-bottom label. Each label is hidden when its text is null or empty.
        setBottomTxt(data.left_bottom_lbl);
        mLblDefaultSettingStyle1LeftBottom.setVisibility(TextUtils.isEmpty(data.bottomLbl) ? GONE : VISIBLE);
        mLblDefaultSettingStyle1LeftBottom.setText(data.bottomLbl);
        setTips(data.tips);
        // The frame ends with a transparent background and is shown only when isClickable is
        // false.
        setEnabledWithFrame(data.isClickable, R.color.transparent);
        mCopyIv.setVisibility(data.isCopyable ? VISIBLE : GONE);
    }

    /**
     * bg is a resource id resolved through getDrawable, not a color value.
     */
    public void setEnabledWithFrame(boolean enable, int bg) {
        setEnable(enable);
        view_frame.setBackground(mContext.getResources().getDrawable(bg));
    }

    public void setLeftText(@StringRes int stringId) {
        mLbl_default_setting_style1_left.setText(stringId);
    }

    public void setBottomTxt(String bottomTxt) {
        if (TextUtils.isEmpty(bottomTxt)) {
            mLblDefaultSettingStyle1RightBottom.setVisibility(GONE);
        } else {
            mLblDefaultSettingStyle1RightBottom.setText(bottomTxt);
            mLblDefaultSettingStyle1RightBottom.setVisibility(VISIBLE);
        }
    }

    public void setLeftText(String text) {
        mLbl_default_setting_style1_left.setText(text);
    }

    public void setLeftBottomTxt(String leftBottomTxt) {
        if (TextUtils.isEmpty(leftBottomTxt)) {
            mLblDefaultSettingStyle1LeftBottom.setVisibility(GONE);
        } else {
            mLblDefaultSettingStyle1LeftBottom.setText(leftBottomTxt);
            mLblDefaultSettingStyle1LeftBottom.setVisibility(VISIBLE);
        }
    }

    /**
     * Bounds are set to the drawable's minimum size because setCompoundDrawables draws with
     * whatever bounds the drawable already has.
     */
    public void setLeftIcon(@DrawableRes int drawableRes) {
        boolean isRtl = RtlHelper.isRtl();
        Drawable drawable = mContext.getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable leftDrawable = isRtl ? null : drawable;
        Drawable rightDrawable = isRtl ? drawable : null;
        mLbl_default_setting_style1_left.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    public void setRightContent(String text) {
        mLbl_default_setting_style1_right.setText(text);
    }

    /**
     * @apiNote 分享类型的右侧ui布局
     */
    public void setRightContentWithShare(String content, String shareText, int shareStyle) {
        // Without share text, the right label shows content as plain text, which drops any span
        // from an earlier call.
        if (TextUtils.isEmpty(shareText)) { //不是分享内容，
            setRightContent(content);
            return;
        }
        // Example: content "ID: 42" and shareText " Share" give "ID: 42 Share", with the span
        // covering positions 6 to 12. A shareStyle of 0 uses the default share style.
        String rightTxt = content + shareText;
        SpannableString spannableString = new SpannableString(rightTxt);
        //设置右侧布局
        spannableString.setSpan(new TextAppearanceSpan(mContext, shareStyle == 0 ?
                        R.style.share_by_text_style_default : shareStyle),
                content.length(), rightTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLbl_default_setting_style1_right.setText(spannableString);
    }

    @OnClick(R2.id.iv_copy)
    public void onCopyClick() {
        // Copies whatever the right label currently shows, including any appended share text, and
        // confirms with a short toast centered on screen.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", mLbl_default_setting_style1_right.getText().toString());
        cmb.setPrimaryClip(mClipData);
        Toast toast = Toast.makeText(mContext, R.string.ui_copied, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void setRightContent(int stringId) {
        mLbl_default_setting_style1_right.setText(stringId);
    }

    /**
     * Places the icon on the end side of the left label (right in left-to-right), replacing that
     * label's start icon. setRightContentIcon is the method that decorates the right label.
     */
    public void setRightIcon(@DrawableRes int drawableRes) {
        boolean isRtl = RtlHelper.isRtl();
        Drawable drawable = mContext.getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable leftDrawable = isRtl ? drawable : null;
        Drawable rightDrawable = isRtl ? null : drawable;
        mLbl_default_setting_style1_left.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    /**
     * @param dr  leftDrawable
     */
    public void setLeftIconDrawable(Drawable dr) {
        boolean isRtl = RtlHelper.isRtl();
        Drawable drawable = dr;
        Drawable leftDrawable = isRtl ? null : drawable;
        Drawable rightDrawable = isRtl ? drawable : null;
        mLbl_default_setting_style1_left.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    public void setRightContentIcon(@DrawableRes int drawableRes) {
        boolean isRtl = RtlHelper.isRtl();
        Drawable drawable = mContext.getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable leftDrawable = isRtl ? drawable : null;
        Drawable rightDrawable = isRtl ? null : drawable;
        mLbl_default_setting_style1_right.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    /**
     * Returns the displayed text, which includes the share suffix when one was set.
     */
    public String getRightContent() {
        return mLbl_default_setting_style1_right.getText().toString();
    }

    /**
     * resId is a color resource id, not a color value.
     */
    public void setRightContentColor(int resId) {
        mLbl_default_setting_style1_right.setTextColor(getResources().getColor(resId));
    }

    /**
     * This overload takes a resource id and changes the content layout's background, not this
     * view's own background.
     */
    public void setBackground(int resId) {
        mLayoutContent.setBackgroundResource(resId);
    }

    public void setTips(String test) {
        if (!TextUtils.isEmpty(test)) {
            mTvTips.setText(test);
            mTvTips.setVisibility(VISIBLE);
        } else {
            mTvTips.setVisibility(GONE);
        }
    }

    /**
     * 设置可不可以点击
     */
    public void setEnable(boolean enable) {
        // The frame is visible exactly when the row is disabled. super.setEnabled changes only
        // this container's enabled state, not its children's.
        view_frame.setVisibility(enable ? GONE : VISIBLE);
        super.setEnabled(enable);
    }
}
