/*
 * Plain view that paints a mask-coloured rectangle over its whole area while disabled. The
 * rectangle is sized in onLayout, and setEnabled invalidates so the change shows at once.
 */
package com.nortetia.controller.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.nortetia.controller.R;

public class MaskView extends View {
    private static final String TAG = MaskView.class.getSimpleName();

    private Paint mGrayPaint;
    private int mGrayColor;
    private Rect mFrame;

    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mGrayColor = getResources().getColor(R.color.mask_shadow_color);
        mGrayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGrayPaint.setStyle(Paint.Style.FILL);
        mGrayPaint.setColor(mGrayColor);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d(TAG,"left=="+left+",top=="+top+",right=="+right+",bottom=="+bottom);
        int w = right-left;
        int h = bottom-top;
        // mFrame is set only by a layout with positive width and height; the disabled branch of
        // onDraw reads it.
        if(w>0 && h>0) {
            mFrame = new Rect(0, 0, w, h);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(isEnabled()){
            super.onDraw(canvas);
        }else{
            // The mask is drawn after the view's own content so it sits on top; save and restore
            // leave the canvas state unchanged.
            super.onDraw(canvas);
            canvas.save();
            canvas.drawRect(mFrame,mGrayPaint);
            canvas.restore();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraws so onDraw picks the masked or plain branch.
        invalidate();
    }
}
