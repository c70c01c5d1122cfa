/*
 * Builds a settings row with left and right labels, an optional left icon, a bottom line, a beta
 * tag and an ImageView used as a switch whose on state is its selected flag. XML attributes are
 * copied into a SettingItemData and applied through bindData, which callers can also use later. A
 * tap flips the switch, disables it and reports the new state to the registered listener. The
 * switch then stays locked until the caller keeps the change (resetEnabled, confirmChange,
 * updateSwitchState, setChecked) or rolls it back (toggle, revertChange).
 */
package com.weldelia.security.uispecification.widget.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldelia.security.uispecification.R;
import com.weldelia.security.uispecification.R2;
import com.weldelia.security.uispecification.model.SettingItemData;

import util.RtlHelper;

public class DefaultSettingSwitchView extends LinearLayout {

    @BindView(R2.id.lbl_default_setting_switch_left)
    TextView mLbl_default_setting_style1_left;
    @BindView(R2.id.lbl_default_setting_switch_right)
    TextView mLbl_default_setting_style1_right;
    @BindView(R2.id.switch_default_setting)
    public ImageView mSwitch_default_setting;
    @BindView(R2.id.lbl_default_setting_switch_bottom)
    public TextView mLblDefaultSettingSwitchBottom;
    @BindView(R2.id.imv_left_icon)
    ImageView mImvLeftIcon;
    @BindView(R2.id.layout_content)
    View mLayoutContent;
    @BindView(R2.id.layout_item)
    View mLayoutItem;
    @BindView(R2.id.view_frame_item)
    View view_frame;
    @BindView(R2.id.tv_beta)
    TextView mTvBeta;

    /**
     * Assigned in the constructor before loadAttributes runs, because loadAttributes and bindData
     * read styled attributes and drawables through it.
     */
    protected Context context;

    /**
     * Receives the new state after each accepted tap. When it is null, taps still flip and lock
     * the switch but report nothing.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener;

    public DefaultSettingSwitchView(Context context) {
        this(context, null);
    }

    public DefaultSettingSwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the layout must be inflated and bound before loadAttributes touches the label
     * views. getLayoutId is called here, so a subclass override runs before that subclass's own
     * field initialisers.
     */
    public DefaultSettingSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        ButterKnife.bind(this);
        this.context = context;
        loadAttributes(attrs);
        setupListeners();
    }

    private void setupListeners() {
        mSwitch_default_setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enabled flag doubles as a lock: only the first tap after an unlock is
                // handled, and further taps are ignored until resetEnabled, toggle or setChecked.
                // Example: selected false, tap, so selected becomes true, the switch is disabled
                // and the listener gets true.
                if(mSwitch_default_setting.isEnabled()){
                    mSwitch_default_setting.setEnabled(false);
                    boolean isChecked = mSwitch_default_setting.isSelected();
                    mSwitch_default_setting.setSelected(!isChecked);
                    if(checkedListener != null){
                        // There is no CompoundButton behind this switch, so the listener gets null
                        // as its button argument and must rely on the boolean alone.
                        checkedListener.onCheckedChanged(null,!isChecked);
                    }
                }
            }
        });
    }

    private void loadAttributes(AttributeSet attrs) {
        // With no XML attributes the views keep what the inflated layout defines, and bindData is
        // not called.
        if (attrs == null)
            return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DefaultSettingSwitchView);
        String left_lbl = typedArray.getString(R.styleable.DefaultSettingSwitchView_left_lbl);
        String right_lbl = typedArray.getString(R.styleable.DefaultSettingSwitchView_right_lbl);
        String left_bottom_lbl = typedArray.getString(R.styleable.DefaultSettingSwitchView_left_bottom_lbl);
        int left_icon = typedArray.getResourceId(R.styleable.DefaultSettingSwitchView_left_icon, 0);
        int right_icon = typedArray.getResourceId(R.styleable.DefaultSettingSwitchView_right_icon, 0);
        int background = typedArray.getResourceId(R.styleable.DefaultSettingSwitchView_background, 0);
        // getDimension returns pixels despite the field name, and the cast below truncates, so
        // 12.7px becomes a 12px margin.
        float spaceBottomDp = typedArray.getDimension(R.styleable.DefaultSettingSwitchView_view_space_bottom, 0);
        int lbl_left_style = typedArray.getResourceId(R.styleable.DefaultSettingSwitchView_left_lbl_style, 0);
        // Zero means the attribute was absent, and the label then keeps its layout style.
        if (lbl_left_style != 0){
            mLbl_default_setting_style1_left.setTextAppearance(context,lbl_left_style);
        }
        typedArray.recycle();

        // isSelected is not set here, so bindData applies SettingItemData's default for it through
        // setChecked, which also unlocks the switch.
        SettingItemData data = new SettingItemData();
        data.left_lbl(left_lbl);
        data.right_lbl(right_lbl);
        data.left_bottom_lbl(left_bottom_lbl);
        data.left_icon(left_icon);
        data.right_icon(right_icon);
        data.background(background);
        data.spaceBottomDp((int) spaceBottomDp);
        bindData(data);

    }


    protected int getLayoutId() {
        return R.layout.view_default_setting_switch;
    }

    /**
     * Confirms a pending tap: it keeps the new selected state and unlocks the switch for the next
     * tap.
     */
    public void resetEnabled(){
        mSwitch_default_setting.setEnabled(true);
    }

    /**
     * Rolls back a pending tap. It acts only while the switch is disabled, which is between a tap
     * and its confirmation. On an enabled switch it does nothing, so it cannot flip a settled
     * state.
     */
    public void toggle(){
        if(!mSwitch_default_setting.isEnabled()){
            boolean isChecked = mSwitch_default_setting.isSelected();
            mSwitch_default_setting.setSelected(!isChecked);
            //reset button state
            mSwitch_default_setting.setEnabled(true);
        }
    }

    /**
     * The names the account screens call: updateSwitchState and confirmChange keep the clicked
     * state (resetEnabled), revertChange flips it back (toggle).
     */
    public void updateSwitchState() {
        resetEnabled();
    }

    public void confirmChange() {
        resetEnabled();
    }

    public void revertChange() {
        toggle();
    }

    public void setBetaVisble(boolean visiable){
        mTvBeta.setVisibility(visiable?VISIBLE:GONE);
    }
    public void setDefaultStr(String text){
        mLbl_default_setting_style1_left.setText(text);
    }

    /**
     * Icon and background ids of zero or below are skipped. The left icon is hidden in that case,
     * but the right icon and the background are never cleared, so rebinding an item without them
     * keeps the earlier ones.
     */
    public void bindData(SettingItemData item) {
        mLbl_default_setting_style1_left.setText(item.left_lbl);
        mLbl_default_setting_style1_right.setText(item.right_lbl);
        setmLblLeftBottomTxt(item.left_bottom_lbl);
        boolean isRtl = RtlHelper.isRtl();

        if (item.left_icon > 0) {
            mImvLeftIcon.setVisibility(View.VISIBLE);
            mImvLeftIcon.setImageResource(item.left_icon);
        } else {
            mImvLeftIcon.setVisibility(View.GONE);
        }

        if (item.right_icon > 0) {
            Drawable img = context.getResources().getDrawable(item.right_icon);
            // setCompoundDrawables draws with the drawable's own bounds, which are empty on a
            // freshly loaded drawable, so they are set to its minimum size here.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            // In right-to-left layouts the icon goes on the label's left side, so it keeps its
            // place at the trailing edge.
            Drawable left = isRtl ? img : null;
            Drawable right = isRtl ? null : img;
            mLbl_default_setting_style1_right.setCompoundDrawables(left, null, right, null);
        }

        if (item.background > 0) {
            mLayoutContent.setBackgroundResource(item.background);
        }

        // The margin is written only into existing params; if the row has none yet, the spacing is
        // skipped.
        MarginLayoutParams layoutParams = (MarginLayoutParams) mLayoutItem.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.bottomMargin = item.spaceBottomDp;
        }

        // Also re-enables the switch, which clears any lock left by an unconfirmed tap.
        setChecked(item.isSelected);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
        checkedListener = listener;
    }

    /**
     * Sets the state without calling the listener, and unlocks the switch.
     */
    public void setChecked(boolean checked) {
        mSwitch_default_setting.setSelected(checked);
        mSwitch_default_setting.setEnabled(true);
    }


    @Override
    public void setEnabled(boolean enabled) {
        // view_frame is shown while the row is disabled and hidden while it is enabled. The
        // switch's own enabled flag, used as the tap lock, is not changed.
        view_frame.setVisibility(enabled ? GONE : VISIBLE);
        super.setEnabled(enabled);
    }

    public void setmLblLeftBottomSpanned(Spanned spanned) {
        // A null span hides the line; an empty but non-null span still shows it.
        mLblDefaultSettingSwitchBottom.setVisibility(spanned == null ? GONE : VISIBLE);
        mLblDefaultSettingSwitchBottom.setText(spanned);
    }

    public void setmLblLeftBottomTxt(String text) {
        // Null or empty text hides the bottom line.
        mLblDefaultSettingSwitchBottom.setVisibility(TextUtils.isEmpty(text)? GONE : VISIBLE);
        mLblDefaultSettingSwitchBottom.setText(text);
    }

    public void setOnSecondTextClick(View.OnClickListener listener) {
        // A null listener is ignored, so an earlier listener cannot be removed this way.
        if(listener != null){
            mLblDefaultSettingSwitchBottom.setOnClickListener(listener);
        }
    }


    public void setSecondTextColor(@ColorInt int color) {
        mLblDefaultSettingSwitchBottom.setTextColor(color);
    }


}
