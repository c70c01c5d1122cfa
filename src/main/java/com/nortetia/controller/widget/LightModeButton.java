/*
 * A compound view showing an icon and a title for one selectable mode, configured from its
 * LightModeButton XML attributes. All constructors funnel into init. init inflates the layout
 * first, because the setters that initAttribute calls write into the image and text views found
 * there. Selection is shown three ways at once: the view's selected state, the drawable level and
 * the title color.
 */
package com.nortetia.controller.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetia.controller.R;
import com.nortetia.controller.ui.ContextUtil;

public class LightModeButton extends RelativeLayout {

    private Context mContext;
    private ImageView mIvMode;
    private TextView mTvTitle;

    public LightModeButton(Context context) {
        this(context, null);
    }

    public LightModeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightModeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.mContext = context;
        initView();
        initAttribute(attrs);
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_light_mode, this, false);
        mIvMode = view.findViewById(R.id.iv_light_mode);
        mTvTitle  = view.findViewById(R.id.tv_title);
        mTvTitle.setTextSize(ContextUtil.dp2px(mContext, 4.0F));
        addView(view);
    }

    private void initAttribute(AttributeSet attrs) {
        // Attributes are read by their index in the styleable array. Index 0 is the icon resource,
        // defaulting to R.drawable.levellist_light_mode_home; 1 is the selected flag, defaulting
        // to false; 2 is the title, null when absent. Values are copied into locals so the array
        // can be recycled before the setters run.
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.LightModeButton);
        boolean isSelected = array.getBoolean(1, false);
        int imgSrc = array.getResourceId(0, R.drawable.levellist_light_mode_home);
        String title = array.getString(2);
        array.recycle();
        setImageSrc(imgSrc);
        setIsSelected(isSelected);
        setTitle(title);
    }

    public void setIsSelected(boolean isSelected) {
        mIvMode.setSelected(isSelected);
        // The image level is 1 when selected and 0 otherwise; the icon only changes if its
        // drawable draws differently for those two levels.
        mIvMode.setImageLevel(isSelected ? 1 : 0);
        mTvTitle.setTextColor(isSelected ? mContext.getResources().getColor(R.color.light_mode_text_color_selected) : mContext.getResources().getColor(R.color.light_mode_text_color_unselected));
    }

    private void setImageSrc(int imgSrc) {
        mIvMode.setImageResource(imgSrc);
    }

    private void setTitle(String title) {
        // A null or empty title leaves the text that the inflated layout already shows.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
    }
}
