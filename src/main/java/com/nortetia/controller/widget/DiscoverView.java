/*
 * Draws concentric circles around the view's centre that grow outwards and fade. Each circle
 * starts again from the centre once it passes half the view's diagonal. Nothing is drawn until
 * setCircleCount has set at least two circles. Measuring sets the centre and largest radius and
 * spaces the circles evenly. startAnimating then redraws every 10 ms, each draw growing every
 * radius by 2 px, until stopAnimation clears the flag.
 */
package com.nortetia.controller.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DiscoverView extends View {

    private Point circleCenter;
    private Paint paint;
    private List<Integer> circleList;
    private boolean isAnimating;
    private boolean isMeasure;
    private int maxRadius;
    private int minRadius;
    private int speed;
    private int distance;
    private int circleColor;
    private int circleBorderColor;

    public DiscoverView(Context context) {
        super(context);

        initData();
    }

    public DiscoverView(Context context,  AttributeSet attrs) {
        super(context, attrs);

        initData();
    }

    public DiscoverView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initData();
    }


    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getWidth(this, widthMeasureSpec);
        int height = getHeight(this, heightMeasureSpec);

        setMeasuredDimension(width, height);

        circleCenter = new Point(width >> 1, height >> 1);

        // The int cast happens before the division by 2. For 300×400 the diagonal is 500, so
        // maxRadius is 250.
        maxRadius = (int) Math.sqrt(Math.pow(0d + width, 2) + Math.pow(0d + height, 2)) / 2;

        isMeasure = true;

        prepare();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isDisable()) {
            return;
        }

        // Every draw advances the radii, so any extra redraw also moves the animation forward.
        for (int index = 0; index < circleList.size(); index++) {
            int radius = circleList.get(index) + distance;

            // A circle past maxRadius restarts at minRadius, so the number of circles stays the
            // same.
            if (radius > maxRadius) {
                radius = minRadius;
            }

            circleList.set(index, radius);

            // Opacity falls linearly with radius. At 125 of 250, persent is 0.5, giving fill alpha
            // 35 and border alpha 127.
            double persent = 1 - radius * 1d / (maxRadius * 1d);

            for (int i = 0; i < 2; i++) {
                paint.setStrokeWidth(1);
                paint.setStyle(i == 0 ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setColor(i == 0 ? circleColor : circleBorderColor);
                // setAlpha replaces the alpha given in circleColor, so only its RGB is kept.
                paint.setAlpha((int) ((i == 0 ? 70 : 255) * persent));

                canvas.drawCircle(circleCenter.x, circleCenter.y, radius, paint);
            }
        }

        if (isAnimating) {
            postInvalidateDelayed(speed);
        }
    }

    private void initData() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);

        //外圈速度（越大越慢）
        this.speed = 10;
        //每帧半径增量
        this.distance = 2;
        //最小外圈
        this.minRadius = 0;
        //内圈颜色
        this.circleColor = Color.argb(1, 255, 255, 255);
        //外圈颜色
        this.circleBorderColor = Color.rgb(255, 255, 255);
    }

    private void prepare() {
        if (isDisable()) {
            return;
        }

        if (!isMeasure) {
            return;
        }

        // isDisable ensures at least two circles, so this never divides by zero. With maxRadius
        // 250 and 5 circles the spacing is 50, giving radii 50, 100, 150, 200 and 250.
        int distanceMean = (maxRadius - minRadius) / circleList.size();

        for (int index = 0; index < circleList.size(); index++) {
            circleList.set(index, minRadius + (index + 1) * distanceMean);
        }
    }

    private boolean isDisable() {
        return circleList == null || circleList.size() < 2;
    }

    /**
     * A count of 1 or less leaves any earlier list in place. Otherwise every radius starts at 0
     * until prepare runs after measuring.
     */
    public void setCircleCount(int count) {
        if (count > 1) {
            circleList = new ArrayList<>();

            for (int index = 0; index < count; index++) {
                circleList.add(0);
            }
        }
    }

    public void startAnimating() {
        if (isDisable()) {
            return;
        }

        prepare();

        isAnimating = true;
        invalidate();
    }

    /**
     * Only stops new frames from being scheduled; the circles keep their current radii.
     */
    public void stopAnimation() {
        if (circleList == null) {
            return;
        }

        isAnimating = false;
    }

    /**
     * AT_MOST uses the view's current width plus padding, which is just the padding before the
     * first layout. EXACTLY takes the larger of that and the spec size.
     */
    public int getWidth(View view,  int widthMeasureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                result = getContentWidth(view);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = widthSize;
                break;
            case MeasureSpec.EXACTLY:
                result = Math.max(getContentWidth(view), widthSize);
                break;
        }
        return result;
    }

    public int getHeight(View view,  int heightMeasureSpec) {
        int result = 0;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                result = getContentHeight(view);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = heightSize;
                break;
            case MeasureSpec.EXACTLY:
                result = Math.max(getContentHeight(view), heightSize);
                break;
        }
        return result;
    }

    private int getContentWidth(View v) {
        return (int) (v.getWidth() + v.getPaddingLeft() + v.getPaddingRight());
    }

    private int getContentHeight(View v) {
        return (int) (v.getHeight() + v.getPaddingTop() + v.getPaddingBottom());
    }
}
