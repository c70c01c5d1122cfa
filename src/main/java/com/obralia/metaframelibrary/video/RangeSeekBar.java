/*
 * Shows and drags a two-handle selection over a fixed span of long values, storing both handles as
 * fractions of the span and converting to values only when they are read. Both setters clamp into
 * 0..1, keep the minimum gap between the handles, then redraw. A press picks the nearer handle and
 * moves drive it through the same setters. The one listener gets the values on press, on release
 * and, when enabled, on each move.
 */
package com.obralia.metaframelibrary.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The trimming range bar: two handles over the frame strip selecting [min, max] of the video
 * (ms), never closer than the minimum cut time.
 */
public class RangeSeekBar extends View {
    public enum Thumb {MIN, MAX}

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMin;
    private final long absoluteMax;
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    private long minCutTime = 0;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener listener;
    private Thumb pressed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        // Forcing a span of at least 1 keeps the divisions in toNormalized and minGap away from
        // zero; a bar built with (0, 0) covers 0..1.
        this.absoluteMax = Math.max(absoluteMax, absoluteMin + 1);
        setMinimumHeight(120);
    }

    private double toNormalized(long value) {
        // Not clamped: 2500 over 0..10000 gives 0.25, and values outside the span fall outside
        // 0..1 until a setter clamps them.
        return (value - absoluteMin) / (double) (absoluteMax - absoluteMin);
    }

    private long toValue(double normalized) {
        // The cast truncates, so one third of 0..10000 reads back as 3333.
        return (long) (absoluteMin + normalized * (absoluteMax - absoluteMin));
    }

    private double minGap() {
        return minCutTime / (double) (absoluteMax - absoluteMin);
    }

    /**
     * Clamped against the current upper handle, so when moving the range above it, set the upper
     * first. From 0..0.2, a lower of 0.5 set first would stay at or below 0.2.
     */
    public void setSelectedMinValue(long value) {
        setNormalizedMinValueTime(toNormalized(value));
    }

    public void setSelectedMaxValue(long value) {
        setNormalizedMaxValueTime(toNormalized(value));
    }

    public long getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public long getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    public void setMin_cut_time(long minCutTime) {
        this.minCutTime = minCutTime;
    }

    public void setNotifyWhileDragging(boolean notify) {
        this.notifyWhileDragging = notify;
    }

    public void setNormalizedMinValueTime(double value) {
        // With upper 0.8 and gap 0.3, a request of 0.6 becomes 0.5; when the gap exceeds the upper
        // value, the floor of 0 wins.
        normalizedMin = Math.max(0d, Math.min(value, normalizedMax - minGap()));
        invalidate();
    }

    public void setNormalizedMaxValueTime(double value) {
        // With lower 0.5 and gap 0.3, a request of 0.6 becomes 0.8, and the result is never above
        // 1.
        normalizedMax = Math.min(1d, Math.max(value, normalizedMin + minGap()));
        invalidate();
    }

    public double getNormalizedMinValueTime() {
        return normalizedMin;
    }

    public double getNormalizedMaxValueTime() {
        return normalizedMax;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Shades outside the selection in translucent black, then paints 12-pixel handles just
        // inside each end.
        paint.setColor(Color.argb(120, 0, 0, 0));
        canvas.drawRect(0, 0, (float) (normalizedMin * w), h, paint);
        canvas.drawRect((float) (normalizedMax * w), 0, w, h, paint);
        paint.setColor(Color.rgb(30, 136, 229));
        canvas.drawRect((float) (normalizedMin * w), 0, (float) (normalizedMin * w) + 12, h, paint);
        canvas.drawRect((float) (normalizedMax * w) - 12, 0, (float) (normalizedMax * w), h, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout there is no width to divide by, so the event is declined.
        if (getWidth() == 0) return false;
        double x = event.getX() / getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the lower handle: with handles at 0.2 and 0.6, a press at 0.4 takes
                // MIN.
                pressed = Math.abs(x - normalizedMin) <= Math.abs(x - normalizedMax) ? Thumb.MIN : Thumb.MAX;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed == Thumb.MIN) setNormalizedMinValueTime(x);
                else if (pressed == Thumb.MAX) setNormalizedMaxValueTime(x);
                // Without notifyWhileDragging a move only redraws, and the listener hears the
                // values on release.
                if (!notifyWhileDragging) return true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                return true;
        }
        if (listener != null && pressed != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), event.getAction(), pressed == Thumb.MIN, pressed);
        }
        // Cleared after release so that a later move without a press moves neither handle.
        if (event.getAction() == MotionEvent.ACTION_UP) pressed = null;
        return true;
    }
}
