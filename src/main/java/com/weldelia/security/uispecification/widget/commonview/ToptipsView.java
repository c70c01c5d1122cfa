/*
 * Shows a dismissible tip banner with an icon, a text line and a close button, which animates in
 * and out using two loaded animations. The banner layout starts hidden. Tapping close notifies the
 * OnCloseListener and then plays the out animation, whose end handler hides both this view and the
 * inner layout. One listener serves both animations and tells them apart by comparing against
 * outAnimation.
 */
package com.weldelia.security.uispecification.widget.commonview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.security.uispecification.R;

@SuppressLint("NonConstantResourceId")
public class ToptipsView extends LinearLayout {

    final private Handler handler = new Handler();
    private long delayMillis;
    private final Animation inAnimation;
    private final Animation outAnimation;

    @BindView(R.id.tips_icon)
    ImageView mTipsicon;
    @BindView(R.id.tip_top)
    TextView mToptip;
    @BindView(R.id.tip_top_layout)
    LinearLayout mToptopsLayout;

    @BindView(R.id.tips_close)
    ImageView mCloseBtn;

    private OnCloseListener closeListener;

    public interface OnCloseListener {
        void onClose();
    }


    /**
     * Shared by both animations. When either one ends, it clears the animation set on both views,
     * and only the out animation also hides them.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {
        }


        public void onAnimationEnd(Animation animation) {
            ToptipsView.this.setAnimation(null);
            mToptopsLayout.setAnimation(null);
            // This comparison separates the two cases: the in animation leaves visibility
            // unchanged.
            if (animation.equals(outAnimation)) {
                ToptipsView.this.setVisibility(GONE);
                mToptopsLayout.setVisibility(GONE);
            }
        }


        public void onAnimationRepeat(Animation animation) {
        }
    };

    public ToptipsView(Context context) {
        this(context, null);
    }

    public ToptipsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToptipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_toptip_view, this);
        ButterKnife.bind(this, view);
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.top_tip_in);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.top_tip_out);
        inAnimation.setAnimationListener(this.animationListener);
        outAnimation.setAnimationListener(this.animationListener);
        // A repeat count of 0 plays each animation once. onAnimationEnd fires after that single
        // run.
        inAnimation.setRepeatCount(0);
        outAnimation.setRepeatCount(0);
        // Starts with the banner layout hidden; this view's own visibility is left as the caller
        // or layout sets it.
        this.setTopVisiable(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void hide() {
        // Plays only while this view and the tip text are visible and delayMillis is zero or less.
        // Otherwise the call does nothing and the banner stays.
        if (getVisibility() == View.VISIBLE && mToptip.getVisibility() == View.VISIBLE && this.delayMillis <= 0) {
            mToptopsLayout.startAnimation(this.outAnimation);
        }
    }


    @OnClick(R.id.tips_close)
    void onClose() {
        if (closeListener != null) {
            closeListener.onClose();
        }
        hide();
    }


    public void setTopVisiable(int visibility) {
        // Guards against a call made before binding has set the field.
        if (this.mToptopsLayout != null) {
            this.mToptopsLayout.setVisibility(visibility);
        }
    }

}
