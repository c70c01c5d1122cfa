/*
 * Home-screen title bar built from image-only left, center and right titles plus a view that
 * stands in for the status bar. The attribute-taking constructors inflate the layout and apply the
 * XML attributes. They then bind the left icon so that it opens the help dialog when the host is
 * HomeActivity. setToolbarColor paints both the bar and the status-bar view and switches the
 * window to draw behind a light status bar, so the context must be an Activity. Click listeners go
 * through RxView and are throttled, so repeated taps within one second fire once.
 */
package com.nortetia.controller.widget.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.nortetia.controller.R;
import com.nortetia.controller.module.home.HomeActivity;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * @description: 自定义ActionBar(Toolbar)
 */
public class HomeToolbar extends LinearLayout {
    private static final String TAG = "HomeToolbar";

    private Context mContext;
    private ImageView mIvLeftTitle;//左侧标题
    private ImageView mIvCenterTitle;//中间标题
    private ImageView mIvRightTitle;//右侧标题
    private LinearLayout mToolbar;//ToolBar
    private View mStatusbar;
    private int mbackgoundResId;//背景颜色

    /**
     * Skips init, so no views are inflated and the view fields stay null.
     */
    public HomeToolbar(Context context) {
        super(context);
    }

    public HomeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HomeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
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
        this.mContext = context;
        initView();
        initAttribute(attrs);
        initEvent();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Inflated without attaching, the child views are looked up on the root, and then the root
        // is added as the only child.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_toolbar, this, false);
        mToolbar = (LinearLayout) view.findViewById(R.id.toolbar_home);
        mStatusbar = view.findViewById(R.id.fake_statusbar_view);
        mIvLeftTitle = (ImageView) view.findViewById(R.id.iv_home_toolbar_left_title);
        mIvCenterTitle = (ImageView) view.findViewById(R.id.iv_home_toolbar_center_title);
        mIvRightTitle = (ImageView) view.findViewById(R.id.iv_home_toolbar_right_title);
        addView(view);
    }

    /**
     * 读取自定义属性(按R.styleable.HomeToolbar中的下标读取)
     *
     * @param attrs
     */
    private void initAttribute(AttributeSet attrs) {
        TypedArray styledAttributes = mContext.obtainStyledAttributes(attrs, R.styleable.HomeToolbar);
        // Index-based reads tied to the HomeToolbar styleable order. The right icon defaults to a
        // real drawable, so its id is non-zero unless XML supplies a different id.
        int toolbarColorRes = styledAttributes.getResourceId(4, R.color.bg_home_toolbar);

        boolean centerTitleIsShow = styledAttributes.getBoolean(3, true);
        boolean rightTitleIsShow = styledAttributes.getBoolean(8, false);
        int rightImageResource = styledAttributes.getResourceId(7, R.mipmap.ic_home_add);
        styledAttributes.recycle();

        setCenterTitleIsShow(centerTitleIsShow);
        setRightTitleIsShow(rightTitleIsShow);

        // Runs after setRightTitleIsShow, so a non-zero icon makes the right title visible again.
        // With neither attribute set, the flag first hides it and the default icon then shows it.
        setRightImage(rightImageResource);
        setToolbarColor(toolbarColorRes);
    }

    /**
     * 初始化自定义事件
     */
    private void initEvent() {
        // The left icon opens the help dialog only when the context is a HomeActivity. In any
        // other host the click does nothing.
        setLeftTitleClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext != null) {
                    if (mContext instanceof HomeActivity) {
                        ((HomeActivity) mContext).showNeedHelpDialog();
                    }
                }
            }
        });
    }

    /**
     * 设置右侧的图标
     */
    public void setRightImage(int imageResource) {
        // Zero is ignored and leaves visibility unchanged.
        if (imageResource != 0) {//修改Title样式
            mIvRightTitle.setVisibility(VISIBLE);
            mIvRightTitle.setImageResource(imageResource);
        }
    }

    /**
     * 设置右侧是否显示
     */
    public void setRightTitleIsShow(boolean rightTitleIsShow) {
        mIvRightTitle.setVisibility(rightTitleIsShow ? VISIBLE : GONE);
    }

    /**
     * 设置中间是否显示
     */
    public void setCenterTitleIsShow(boolean centerTitleIsShow) {
        mIvCenterTitle.setVisibility(centerTitleIsShow ? VISIBLE : GONE);
    }

    /**
     * 只显示左侧标题(工具箱页)
     */
    public void setOnlyLeftTitleIsShow() {
        // Overrides any earlier center or right visibility, leaving only the left title shown.
        mIvLeftTitle.setVisibility(VISIBLE);
        mIvCenterTitle.setVisibility(GONE);
        mIvRightTitle.setVisibility(GONE);
    }

    /**
     * 设置右侧标题的点击事件
     *
     * @param onClickListener
     */
    public void setRightTitleClickListener(final OnClickListener onClickListener) {
        // throttleFirst passes the first click and drops any others in the following second. For
        // example, taps at 0 ms, 400 ms and 1200 ms deliver only the ones at 0 and 1200 ms. The
        // listener receives the right icon view itself.
        RxView.clicks(mIvRightTitle)
                .throttleFirst(1, TimeUnit.SECONDS)//过滤1秒内多次点击
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onClickListener.onClick(mIvRightTitle);
                    }
                });
    }

    /**
     * 设置左侧标题的点击事件
     *
     * @param onClickListener
     */
    public void setLeftTitleClickListener(final OnClickListener onClickListener) {
        // Same one-second throttling as the right icon; initEvent uses this method to bind the
        // help dialog.
        RxView.clicks(mIvLeftTitle)
                .throttleFirst(1, TimeUnit.SECONDS)//过滤1秒内多次点击
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onClickListener.onClick(mIvLeftTitle);
                    }
                });
    }


    public ImageView getIvRightTitle() {
        return mIvRightTitle;
    }

    /**
     * Requests dark status bar mode when the toolbar's ColorDrawable color int is not below the
     * grey resource's int. Other backgrounds are left alone.
     */
    private void initStatusBar() {
        Drawable background = mToolbar.getBackground();
        if (background instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) background;
            if (colorDrawable.getColor() >= getResources().getColor(R.color.grey_F1F1F5)) {
                StatusBarUtil.setDarkMode((Activity) mContext);
            }
        }
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param backgoundResId
     */
    public void setToolbarColor(int backgoundResId) {
        // The bar and the status-bar view both get the color first, and the branch below then
        // replaces only the status-bar view's color. Afterwards the window is laid out under the
        // status bar, where the status-bar view sits, with light-status-bar icons. That step casts
        // the context to Activity.
        this.mbackgoundResId = backgoundResId;
        int color = getContext().getResources().getColor(mbackgoundResId);
        mToolbar.setBackgroundColor(color);
        mStatusbar.setBackgroundColor(color);
        // API 23 and above keep the toolbar color, except models whose name contains ZUK on
        // release 6.0.1. Those models and older API levels use the grey resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.MODEL.contains("ZUK") && Build.VERSION.RELEASE.equals("6.0.1")) {//ZUK 6.0.1机型特殊处理
                int white = getContext().getResources().getColor(R.color.gray_979797);
                mStatusbar.setBackgroundColor(white);
            } else {
                mStatusbar.setBackgroundColor(color);
            }
        } else {
            int white = getContext().getResources().getColor(R.color.gray_979797);
            mStatusbar.setBackgroundColor(white);
        }
        ((Activity)mContext).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }

}
