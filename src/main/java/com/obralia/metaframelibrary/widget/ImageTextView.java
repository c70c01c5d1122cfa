/*
 * Draws a text view whose left or right compound drawable is centred together with the text as one
 * block. onDraw measures the text width, adds the drawable's intrinsic width and the drawable
 * padding, then shifts the canvas so the block sits in the middle before the normal drawing runs.
 * setImageInView places a drawable on one chosen side and clears the other three.
 */
package com.obralia.metaframelibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ImageTextView extends AppCompatTextView {

    //图片的位置：1 左边，2 右边，3 上边，4 下边
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With a view width of 300, text width 100, drawable width 24 and padding 8, the block is 132
     * wide and the canvas moves right by (300 - 132) / 2 = 84.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //得到左边的drawable
        Drawable[] drawables = getCompoundDrawables();
        Drawable leftDrawable = drawables[0];
        if (leftDrawable != null) {
            String text = getText().toString();
            TextPaint paint = getPaint();
            float textWidth = paint.measureText(text);
            int drawablePadding = getCompoundDrawablePadding();
            //drawable的宽
            int drawableWidth = leftDrawable.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            //把整体偏移到控件中心
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }

        //得到右边的drawable
        Drawable[] drawables1 = getCompoundDrawables();
        Drawable rightDrawable = drawables1[2];
        if (rightDrawable != null) {
            String text = getText().toString();
            TextPaint paint = getPaint();
            float textWidth = paint.measureText(text);
            int drawablePadding = getCompoundDrawablePadding();
            //drawable的宽
            int drawableWidth = rightDrawable.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            // The right padding is set to the space outside the block, 168 in the example above,
            // which narrows the text area so the text lies next to the right drawable before the
            // same translation is applied.
            setPadding(0, 0, (int) ((getWidth() - bodyWidth)), 0);
            //把整体偏移到控件中心
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        // super draws after the translation, so the text and its drawables both move together.
        super.onDraw(canvas);
    }

    /**
     * 设置图片的位置
     *
     * @param mode 图片的位置：1 左边，2 右边，3 上边，4 下边
     */
    public void setImageInView(int mode, Drawable drawable) {
        // setCompoundDrawables uses the drawable's existing bounds, so they must be set here; the
        // height comes from getMinimumHeight, not the intrinsic height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        // A mode other than 1 to 4 sets the bounds but leaves the current drawables unchanged.
        switch (mode) {
            case LEFT:
                //设置左图
                setCompoundDrawables(drawable, null, null, null);
                break;
            case RIGHT:
                //设置右图
                setCompoundDrawables(null, null, drawable, null);
                break;
            case TOP:
                //设置上图
                setCompoundDrawables(null, drawable, null, null);
                break;
            case BOTTOM:
                //设置下图
                setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }
}
