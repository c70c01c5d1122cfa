/*
 * Draws a loading mark by tracing a closed outline in a fixed background colour, then drawing a
 * moving segment of the same outline in the main colour. onSizeChanged builds the path for the new
 * width, loads it into the PathMeasure and starts an infinitely repeating 1.5 s animator. Each
 * animator update stores the progress in animProgress and invalidates, and onDraw turns that
 * progress into a segment range. The animator is cancelled on detach and restarted on attach only
 * once a size exists.
 */
package com.obralia.metaframelibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.obralia.metaframelibrary.MetaSDKInit;
import com.obralia.metaframelibrary.R;

public class LoadingTView extends View {

    /**
     * Animator value from 0 to 1, written on each update and read by drawAnimatedStroke2.
     */
    private float animProgress;

    private Paint fixedStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ShapeDrawable shapeDrawable;
    private Path path;
    private PathMeasure pathMeasure;
    private Paint strokePaint;
    private ValueAnimator animator;

    public LoadingTView(Context context, AttributeSet attrs) {
        super(context, attrs);

        fixedStrokePaint.setStyle(Paint.Style.STROKE);
        fixedStrokePaint.setStrokeWidth(6f);
        fixedStrokePaint.setColor(MetaSDKInit.getInstance().mContext.getColor(R.color.color_main_anim_bg));

        shapeDrawable = new ShapeDrawable();
        path = new Path();
        pathMeasure = new PathMeasure();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(6f);
        strokePaint.setColor(MetaSDKInit.getInstance().mContext.getColor(R.color.color_meta_main));

        animator = ValueAnimator.ofFloat(0f, 1.00f);
        animator.addUpdateListener(animator -> onAnimationUpdate(animator));
    }

    /**
     * The window is 1.6 times the view width and slides from before the path start to past its
     * end; with width 100 and path length 400, the window is 160, the full travel is 560, progress
     * 0.5 gives 120 to 280, and progress 0 or 1 gives an empty segment.
     */
    private void drawAnimatedStroke2(Canvas canvas) {
        double factor = 1.6;
        float totalLength = (float) (getWidth() * factor);
        float fullLength = totalLength + pathMeasure.getLength();
        float curStart = fullLength * animProgress - totalLength;
        float curEnd = curStart + totalLength;

        curStart = curStart < 0 ? 0 : curStart;
        curEnd = curEnd > fullLength ? fullLength : curEnd;

        // A new Path is used each frame so getSegment does not append to the previous segment;
        // true starts the segment with a moveTo.
        Path path = new Path();
        pathMeasure.getSegment(curStart, curEnd, path, true);
        canvas.drawPath(path, strokePaint);
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        animProgress = (float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        shapeDrawable.draw(canvas);
        // 静态描边
        drawFixedStroke(canvas);
        // 动态描边
        drawAnimatedStroke2(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The path must be rebuilt before setPath, because PathMeasure measures the path as it is
        // at the time of the call.
        setCustomPath(shapeDrawable, w, h);
        pathMeasure.setPath(path, false);

        animator.setDuration(1500);
        animator.setInterpolator(new FastOutLinearInInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

    }

    /**
     * The height comes from w alone; h is not read. With w 100: heightP 78, offset2 15.6, offset3
     * 26, giving points (97,18.6), (3,49), (3,29) and (97,65.4). The two long edges cross, so the
     * closed outline forms two triangles that meet.
     */
    public void setCustomPath(ShapeDrawable shapeDrawable, int w, int h) {

        float width = w;
        float heightPx = 1.2f * width;
        float heightP = heightPx * 0.65f;
        float offset = 3f;
        float offset2 = heightP / 5.0f;
        float offset3 = heightP / 3.0f;

        path.reset();

        path.moveTo(width - offset, offset2 + offset);

        path.lineTo(offset, heightP - offset3 - offset);

        path.lineTo(offset, offset3 + offset);

        path.lineTo(width - offset, heightP - offset2 + offset);

        path.lineTo(width - offset, offset2 + offset);

        path.close();

        RectF bounds = new RectF();
        path.computeBounds(bounds, true);

        // The bounds are widened by the 3px inset on every side to match the space the points
        // leave from the edges.
        bounds.left -= offset;
        bounds.top -= offset;
        bounds.right += offset;
        bounds.bottom += offset;


        Paint paint = shapeDrawable.getPaint();

        paint.setStrokeWidth(4);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The shape paint is transparent, so drawing shapeDrawable in onDraw leaves no visible
        // mark; the visible lines come from the two stroke paints.
        paint.setColor(Color.TRANSPARENT);

        shapeDrawable.setShape(new PathShape(path, bounds.width(), bounds.height()));
        shapeDrawable.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);

    }

    private void drawFixedStroke(Canvas canvas) {

        canvas.drawPath(path, fixedStrokePaint);

    }

    public void startAnim() {
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The width check stops the animation from starting before onSizeChanged has built a path
        // to measure.
        if (getWidth() > 0 && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

}
