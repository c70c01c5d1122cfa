/*
 * Custom title bar that inflates a layout with a back button, left, center and right titles and a
 * right icon, adds it as its only child, and styles it from XML attributes. The attribute-taking
 * constructors run init, which inflates the views first, then applies the attributes through the
 * public setters, then wires events, so every setter relies on initView having run. Afterwards the
 * public setters can change texts, colors, sizes and visibility. setToolbarColor also recolors the
 * activity status bar, which requires the context to be an Activity. Callers attach click handlers
 * through setBackAction and setRightTitleClick.
 */
package com.nortetia.controller.widget.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.nortetia.controller.R;

/**
 * @definition 自定义ActionBar(Toolbar)
 */
public class CustomToolbar extends LinearLayout {
    private static final String TAG = "CustomToolbar";

    private Context mContext;
    private LinearLayout mLinearLayoutBack;//返回键
    private ImageView mIvBack;//返回键图标
    private TextView mTextViewLeftTitle;//左侧标题
    private TextView mTextViewCenterTitle;//中间标题
    private TextView mTextViewRightTitle;//右侧标题
    private ImageView mImageRight;//右侧图标
    private FrameLayout mFlRightTitle;//整个右侧View
    private FrameLayout mToolbar;//ToolBar

    private int mBackgoundResId;
    private int mCenterTitleColorResourceId;

    /**
     * Unlike the two constructors below, this one skips init, so no child views are inflated and
     * every view field stays null.
     */
    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化数据和View
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        // Order matters: initAttribute calls setters that use the views found by initView, and the
        // setToolbarColor call at its end casts this context to Activity.
        this.mContext = context;
        initView();
        initAttribute(attrs);
        initEvent();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Inflated with attachToRoot false and then added by addView, so the child views are
        // looked up on the inflated root before it is attached.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_toolbar, this, false);
        mToolbar = (FrameLayout) view.findViewById(R.id.toolbar);
        mLinearLayoutBack = (LinearLayout) view.findViewById(R.id.ll_back);
        mIvBack = (ImageView) view.findViewById(R.id.iv_back);
        mTextViewLeftTitle = (TextView) view.findViewById(R.id.tv_left_title);
        mTextViewCenterTitle = (TextView) view.findViewById(R.id.tv_center_title);
        mFlRightTitle = (FrameLayout) view.findViewById(R.id.fl_right_view);
        mTextViewRightTitle = (TextView) view.findViewById(R.id.tv_right_title);
        mImageRight = (ImageView) view.findViewById(R.id.iv_right_image);
        addView(view);
    }

    /**
     * 读取自定义属性(按R.styleable.CustomToolbar中的下标读取)
     *
     * @param attrs
     */
    private void initAttribute(AttributeSet attrs) {
        TypedArray styledAttributes = mContext.obtainStyledAttributes(attrs, R.styleable.CustomToolbar);
        // Reads by raw index into the styleable array, so these numbers must match the attribute
        // order declared for CustomToolbar. Center and background colors stay resource ids, while
        // left and right colors are resolved to color ints here.
        int centerTitleColorRes = styledAttributes.getResourceId(2, R.color.toolbar_title);
        int toolbarColorRes = styledAttributes.getResourceId(14, R.color.activity_background);
        float centerTitleSize = styledAttributes.getDimension(3, 22);
        boolean centerTitleIsShow = styledAttributes.getBoolean(0, true);
        String centerText = styledAttributes.getString(1);
        int backImage = styledAttributes.getResourceId(4, R.mipmap.ic_toolbar_back);
        int leftTitleColor = styledAttributes.getColor(7, getResources().getColor(R.color.black_000000));
        float leftTitleSize = styledAttributes.getDimension(8, 16);
        boolean leftTitleIsShow = styledAttributes.getBoolean(5, false);
        String leftText = styledAttributes.getString(6);
        int rightTitleColor = styledAttributes.getColor(12, getResources().getColor(R.color.black_000000));
        float rightTitleSize = styledAttributes.getDimension(13, 16);
        boolean rightTitleIsShow = styledAttributes.getBoolean(10, false);
        String rightText = styledAttributes.getString(11);
        // Zero means no right icon, which setRightImage treats as a no-op.
        int rightImageResource = styledAttributes.getResourceId(9, 0);
        // An attribute given in XML comes back from getDimension already in pixels, so it is set
        // with COMPLEX_UNIT_PX. When absent, the default of 22 or 16 goes to setTextSize, which
        // reads it as sp. Example: with the center size absent the title is 22sp; with 18sp at a
        // scaled density of 2 it arrives as 36 and is applied as 36px.
        if (styledAttributes.hasValue(3)) mTextViewCenterTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, centerTitleSize); else setCenterTitleSize(centerTitleSize);
        if (styledAttributes.hasValue(8)) mTextViewLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTitleSize); else setLeftTitleSize(leftTitleSize);
        if (styledAttributes.hasValue(13)) mTextViewRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTitleSize); else setRightTitleSize(rightTitleSize);
        // Recycled before the setters run, since every value was already copied into locals above.
        styledAttributes.recycle();
        setCenterTitleColor(centerTitleColorRes);
        setLeftTitleColor(leftTitleColor);
        setRightTitleColor(rightTitleColor);
        // Visibility flags are applied before the texts because a non-empty text forces its title
        // visible again. For example, leftTitleIsShow false together with a leftText still shows
        // the left title.
        setCenterTitleIsShow(centerTitleIsShow);
        setLeftTitleIsShow(leftTitleIsShow);
        setRightTitleIsShow(rightTitleIsShow);
        setCenterText(centerText);
        setLeftText(leftText);
        setRightText(rightText);
        // Runs after the right text, so a non-zero icon hides the right text even when rightText
        // was set.
        setRightImage(rightImageResource);
        setBackImage(backImage);
        // Last step, because it also updates the status bar from the finished toolbar color.
        setToolbarColor(toolbarColorRes);
    }

    /**
     * 初始化自定义事件
     */
    private void initEvent() {
    }

    /**
     * 设置右侧的图标(右侧文本隐藏)
     */
    public void setRightImage(int imageResource) {
        // Only a non-zero id switches the right side to icon mode. Passing 0 leaves the current
        // text or icon unchanged and does not bring the text back.
        if (imageResource != 0) {//修改Title样式
            mTextViewRightTitle.setVisibility(GONE);
            mImageRight.setVisibility(VISIBLE);
            mImageRight.setImageResource(imageResource);
        }
    }

    /**
     * 设置右侧是否显示
     */
    public void setRightTitleIsShow(boolean rightTitleIsShow) {
        mTextViewRightTitle.setVisibility(rightTitleIsShow ? VISIBLE : GONE);
    }

    /**
     * 设置左侧是否显示
     */
    public void setLeftTitleIsShow(boolean leftTitleIsShow) {
        mTextViewLeftTitle.setVisibility(leftTitleIsShow ? VISIBLE : GONE);
    }

    /**
     * 设置中间是否显示
     */
    public void setCenterTitleIsShow(boolean centerTitleIsShow) {
        mTextViewCenterTitle.setVisibility(centerTitleIsShow ? VISIBLE : GONE);
    }

    /**
     * 设置右侧文本
     */
    public void setRightText(String rightText) {
        // Null or empty text is ignored and leaves the previous text and visibility as they were.
        // Non-empty text also makes the title visible; the left and center setters follow the same
        // rule.
        if (!TextUtils.isEmpty(rightText)) {
            mTextViewRightTitle.setText(rightText);
            setRightTitleIsShow(true);
        }
    }

    /**
     * 设置右侧文本
     *
     * @param textID
     */
    public void setRightText(int textID) {
        // Resolves the string resource, then follows the same empty-text rule as the String
        // overload.
        setRightText(getResources().getString(textID));
    }

    /**
     * 设置左侧文本
     */
    public void setLeftText(String leftText) {
        if (!TextUtils.isEmpty(leftText)) {
            mTextViewLeftTitle.setText(leftText);
            setLeftTitleIsShow(true);
        }
    }


    /**
     * 设置左侧文本
     *
     * @param textId
     */
    public void setLeftText(int textId) {
        setLeftText(getResources().getString(textId));
    }

    /**
     * 设置中间文本
     */
    public void setCenterText(String centerText) {
        if (!TextUtils.isEmpty(centerText)) {
            mTextViewCenterTitle.setText(centerText);
            setCenterTitleIsShow(true);
        }
    }

    /**
     * 设置中间文本
     *
     * @param textID
     */
    public void setCenterText(int textID) {
        setCenterText(getResources().getString(textID));
    }

    /**
     * 设置右侧文本颜色
     */
    public void setRightTitleColor(int titleColor) {
        mTextViewRightTitle.setTextColor(titleColor);
    }

    /**
     * 设置左侧文本颜色
     */
    public void setLeftTitleColor(int titleColor) {
        mTextViewLeftTitle.setTextColor(titleColor);
    }

    /**
     * 设置中标题文字颜色
     */
    public void setCenterTitleColor(int resourceId) {
        // Takes a color resource id, unlike the left and right color setters, which take a color
        // int that is already resolved.
        int titleColor = getContext().getResources().getColor(resourceId);
        mTextViewCenterTitle.setTextColor(titleColor);
    }

    /**
     * 设置右侧文本的大小
     */
    public void setRightTitleSize(float rightSize) {
        // The single-argument setTextSize reads the value as sp.
        mTextViewRightTitle.setTextSize(rightSize);
    }

    /**
     * 设置左侧文本的大小
     */
    public void setLeftTitleSize(float leftSize) {
        mTextViewLeftTitle.setTextSize(leftSize);
    }

    /**
     * 设置中间文本的大小
     */
    private void setCenterTitleSize(float centerSize) {
        mTextViewCenterTitle.setTextSize(centerSize);
    }

    /**
     * 设置返回键的图片
     */
    public void setBackImage(int resourceId) {
        // Zero is ignored, so the current back icon stays.
        if (resourceId != 0) {
            mIvBack.setImageResource(resourceId);
        }
    }

    /**
     * 设置Toolbar左侧点击事件
     */
    public void setBackAction(OnClickListener onClickListener) {
        // The listener goes on the back container rather than on the icon, so taps anywhere in
        // that area trigger it.
        mLinearLayoutBack.setOnClickListener(onClickListener);
    }

    /**
     * 设置右侧标题的点击事件
     *
     * @param onClickListener
     */
    public void setRightTitleClick(OnClickListener onClickListener) {
        // Attached to the whole right frame, so both the right text and the right icon respond.
        mFlRightTitle.setOnClickListener(onClickListener);
    }

    private void initStatusBar() {
        // setBackgroundColor in setToolbarColor leaves a ColorDrawable as the background, so this
        // branch runs when called from there.
        Drawable background = mToolbar.getBackground();
        if (background instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) background;
            // Compares the packed color ints directly. Light status bar mode is requested when the
            // toolbar's int is not below the grey resource's int.
            if (colorDrawable.getColor() >= getResources().getColor(R.color.grey_F1F1F5))
                StatusBarUtil.setLightMode((Activity) mContext);
            // On API 23 and above the status bar takes the toolbar color, except on models whose
            // name contains ZUK running release 6.0.1. Those models, like older API levels, get
            // the grey resource instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.MODEL.contains("ZUK") && Build.VERSION.RELEASE.equals("6.0.1")) {
                    int white = getContext().getResources().getColor(R.color.gray_979797);
                    StatusBarUtil.setColor((Activity) mContext, white, 0);
                } else {
                    StatusBarUtil.setColor((Activity) mContext, colorDrawable.getColor(), 0);
                }
            } else {
                int white = getContext().getResources().getColor(R.color.gray_979797);
                StatusBarUtil.setColor((Activity) mContext, white, 0);
            }

        }
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param mbackgoundResId
     */
    public void setToolbarColor(int mbackgoundResId) {
        // Stores the resource id, resolves it to a color, paints the toolbar and then recolors the
        // status bar. The context must be an Activity because initStatusBar casts it.
        this.mBackgoundResId = mbackgoundResId;
        int color = getContext().getResources().getColor(mBackgoundResId);
        mToolbar.setBackgroundColor(color);
        initStatusBar();
    }

    /**
     * Returns the whole right frame, the same view that setRightTitleClick listens on.
     */
    public View getRightTitleView() {
        return mFlRightTitle;
    }

    /**
     * Returns only the right icon view, whose visibility setRightImage controls.
     */
    public View getRightTitileImageView() {
        return mImageRight;
    }

}
