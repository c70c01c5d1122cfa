/*
 * Draws an image whose rounded-rectangle area is filled with a highlight colour while a finger is
 * down and covered with a mask colour while disabled. Corner radii are read from layout attributes
 * at construction, the rounded path is rebuilt on each layout, and touch and enable changes update
 * state and invalidate so onDraw picks the fill. onDraw uses the path, so a layout with positive
 * width and height must come before the first draw.
 */
package com.nortetia.controller.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.nortetia.controller.R;

public class ImageButtonView extends AppCompatImageView {
    private static final String TAG = ImageButtonView.class.getSimpleName();
    private float mLeftTopRadius;
    private float mRightTopRadius;
    private float mRightBottomRadius;
    private float mLeftBottomRadius;
    private boolean isTouch;
    private int mTouchColor;
    private Paint mTouchPaint;
    private Path path;
    private float[] mRadius;

    private int mGrayColor;
    private Paint mGrayPaint;

    public ImageButtonView(Context context) {
        this(context,null);
    }

    public ImageButtonView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig(context,attrs);
    }

    private void initConfig(Context context,AttributeSet attrs) {

        // Each radius defaults to 0 when its attribute is absent, giving square corners.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.ImageButtonView);
        if(ta != null){
            // indices within the ImageButtonView styleable
            mLeftTopRadius = ta.getDimension(1,0);
            mRightTopRadius = ta.getDimension(3,0);
            mLeftBottomRadius = ta.getDimension(0,0);
            mRightBottomRadius = ta.getDimension(2,0);
            ta.recycle();
        }

        isTouch = false;
        mTouchColor = getResources().getColor(R.color.bg_home_button_touch_color);
        mTouchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTouchPaint.setStyle(Paint.Style.FILL);
        mTouchPaint.setColor(mTouchColor);

        mGrayColor = getResources().getColor(R.color.mask_shadow_color);
        mGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGrayPaint.setStyle(Paint.Style.FILL);
        mGrayPaint.setColor(mGrayColor);

        // addRoundRect expects x/y pairs for top-left, top-right, bottom-right and bottom-left;
        // each corner repeats one value, so corners are circular, e.g. a left-top radius of 8
        // makes the first two entries 8, 8.
        mRadius = new float[]{mLeftTopRadius, mLeftTopRadius, mRightTopRadius,mRightTopRadius,mRightBottomRadius,mRightBottomRadius,mLeftBottomRadius,mLeftBottomRadius};

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN sets the pressed flag and only UP or CANCEL clears it; MOVE leaves it, so the
        // highlight stays while the finger slides off the view.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                isTouch = false;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                invalidate();
                break;
        }
        // Returning true whatever the framework handler returned keeps this view receiving the
        // rest of the gesture, so the UP that clears the highlight arrives.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d(TAG,"left=="+left+",top=="+top+",right=="+right+",bottom=="+bottom);
        int w = right-left;
        int h = bottom-top;
        if(w>0 && h >0) {
            // The path uses local coordinates from 0,0 because the canvas in onDraw is already
            // translated to the view's position.
            RectF rect = new RectF(0, 0, w, h);
            path = new Path();
            path.addRoundRect(rect,mRadius, Path.Direction.CW);
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws so onDraw switches between the plain and masked rendering.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When pressed, the highlight is painted first so the image lands on top of it; when
        // disabled, the mask is painted after the image so it covers it.
        if(isEnabled()){
            if(isTouch) {
                canvas.save();
                canvas.drawPath(path,mTouchPaint);
                canvas.restore();
            }
            super.onDraw(canvas);
        }else{
            super.onDraw(canvas);
            canvas.save();
            canvas.drawPath(path,mGrayPaint);
            canvas.restore();
        }

    }
}
