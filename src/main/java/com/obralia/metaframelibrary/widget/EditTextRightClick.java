/*
 * Extends EditText with a right-hand clear icon that appears only while there is text, plus a left
 * icon tinted to match the underline colour. onTextChanged captures the current compound
 * drawables, shows or hides the right icon and, for some number types, reapplies password masking.
 * onTouchEvent hit-tests a down press against the right icon, notifies the listener, and for
 * certain number types clears the text and calls drawLineColor to restore the black underline and
 * tint. drawableLeft and drawableRight are shared caches that these methods read and rewrite.
 */
package com.obralia.metaframelibrary.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.obralia.metaframelibrary.MetaSDKInit;
import com.obralia.metaframelibrary.R;
import com.obralia.metaframelibrary.utils.DensityUtils;

@SuppressLint("AppCompatCustomView")
public class EditTextRightClick extends EditText {
    private OnDrawableRightListener onDrawableRightListener;
    private OnDrawableLeftListener onDrawableLeftListener;
    /**
     * drawableRight is cached rather than read fresh each time, because the right slot is emptied
     * while the text is empty and the icon must come back once text returns.
     */
    private Drawable drawableRight, drawableLeft;
    private Context mContext;
    private Paint paint;

    /**
     * Takes a colour resource id, not a colour value; only the three listed ids change the
     * background, and any other id updates just the text colour and the left tint.
     */
    public void drawLineColor(int drawLineColor) {
        setTextColor(MetaSDKInit.getInstance().mContext.getColor(drawLineColor));
        if (mContext != null) {
            if (drawLineColor == R.color.color_000000) {
                setBackground(mContext.getDrawable(R.drawable.corner_edit_bg_input_line_shape));
            } else if (drawLineColor == R.color.color_999999) {
                setBackground(mContext.getDrawable(R.drawable.corner_edit_bg_no_input_line_shape));
            } else if (drawLineColor == R.color.color_error_input) {//错误
                setBackground(mContext.getDrawable(R.drawable.corner_edit_bg_error_line_shape));
            }
        }
        // Reads the right slot again so retinting the left icon does not drop whatever right icon
        // is showing at that moment.
        if (drawableLeft != null) {
            drawableRight = getCompoundDrawables()[2];
            setCompoundDrawablesWithIntrinsicBounds(btnBgDrawable(drawLineColor), null, drawableRight, null);
        }
    }

    /**
     * Tints the cached left drawable with the resolved colour and returns the wrapped drawable;
     * drawableLeft must be non-null, which drawLineColor checks before calling.
     */
    private Drawable btnBgDrawable(int color) {
        Drawable wrapDrawable = DrawableCompat.wrap(drawableLeft);
        DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(MetaSDKInit.getInstance().mContext, color));

        return wrapDrawable;
    }

    /**
     * Number type that decides which behaviours apply: -3, -2, 0 and 1 get a fallback clear icon
     * and clear-on-tap, 1 and 2 get password masking on empty text, and -3 uses a different touch
     * hit-test; the default -1 gets none of these.
     */
    private int mNumber = -1;

    public void setNumberEt(int number) {
        mNumber = number;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        // The left slot is read again on every change, so a left icon set from outside is kept
        // across show and hide of the right icon.
        drawableLeft = getCompoundDrawables()[0];
        Drawable currentRight = getCompoundDrawables()[2];
        if (currentRight != null) {
            drawableRight = currentRight;
        }
        // A default clear icon is only supplied when no right drawable has ever been seen and the
        // number type is one of the four that clear on tap.
        if (drawableRight == null) {
            if (mNumber == -3 || mNumber == -2 || mNumber == 0 || mNumber == 1) {
                drawableRight = MetaSDKInit.getInstance().mContext.getDrawable(R.mipmap.ic_login_close);
            }
        }
        // Empty text removes the right icon entirely, so it only shows while there is something to
        // clear.
        if (TextUtils.isEmpty(text)) {
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            if (mNumber == 1 || mNumber == 2) {
                setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
        }

        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected; returning true for a hit consumes the press, so super
        // never receives it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Drawable rightDrawable = getCompoundDrawables()[2];
                if (rightDrawable != null) {
                    // type -3 measures the touch area against a wider right edge
                    if ((mNumber == -3 ? event.getRawX() : event.getX() + getLeft()) + DensityUtils.dp2px(getContext(), 10) >= ((mNumber == -3 ? getRight() * 2.15 : getRight()) - rightDrawable.getBounds().width())) {
                        if (onDrawableRightListener != null) {
                            onDrawableRightListener.onDrawableRightClick();//输入尾部右边删除按钮
                        }
                        if (mNumber == -3 || mNumber == -2 || mNumber == 0 || mNumber == 1) {
                            // Setting empty text runs onTextChanged, which hides the right icon,
                            // before the focus and colour refresh.
                            setText("");
                            requestFocus();
                            drawLineColor(R.color.color_000000);//刷新左侧图片
                        }
                        return true;

                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shows the cached or default clear icon whatever the current text is; a later text change can
     * hide it again.
     */
    public void setDrawableRightIcon() {
        if (drawableRight == null) {
            drawableRight = mContext.getDrawable(R.mipmap.ic_login_close);
        }
        setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableRight, null);
    }

    /**
     * Only this constructor configures paint; the other two leave it unset.
     */
    @SuppressLint({"ResourceAsColor", "NewApi"})
    public EditTextRightClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(MetaSDKInit.getInstance().mContext.getColor(R.color.color_999999));
    }

    public EditTextRightClick(Context context) {
        super(context);
        mContext = context;
    }

    public EditTextRightClick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public interface OnDrawableRightListener {
        /**
         * Description:显示输入框内容时的x叉号
         */
        void onDrawableRightClick();
    }

    public interface OnDrawableLeftListener {
        void onDrawableLeftClick();
    }

    public void setOnDrawableLeftListener(OnDrawableLeftListener onDrablableLeftListener) {
        this.onDrawableLeftListener = onDrablableLeftListener;
    }

    public void setOnDrawableRightListener(OnDrawableRightListener onDrablableRightListener) {
        this.onDrawableRightListener = onDrablableRightListener;
    }
}
