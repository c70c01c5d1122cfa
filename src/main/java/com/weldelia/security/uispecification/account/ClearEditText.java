/*
 * Single-line text field that shows a clear icon at its end edge whenever it holds text, and
 * empties the field when that icon is tapped. The widget registers itself as its own touch, focus
 * and text listener. The public setters for touch and focus listeners are overridden only to store
 * the caller's listener, which the widget's own handlers then call after doing their work. Whether
 * the end edge is left or right follows the default locale's direction, which also picks the text
 * gravity.
 */
package com.weldelia.security.uispecification.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.weldelia.security.uispecification.R;

import java.util.Locale;

public class ClearEditText extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher,
        View.OnTouchListener {

    /**
     * Tinted clear drawable created once in initView. Its visible flag decides whether a touch
     * over its area clears the text.
     */
    private Drawable clearIcon;
    private OnFocusChangeListener focusListener;
    private OnTouchListener touchListener;

    /**
     * Read once from the default locale at construction, not from the view's layout direction, so
     * it does not change afterwards.
     */
    private boolean rtl;

    public ClearEditText(Context context) {
        super(context);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        rtl = direction == ViewCompat.LAYOUT_DIRECTION_RTL;

        Drawable clearIcon = ContextCompat.getDrawable(context, R.drawable.clear);
        clearIcon = DrawableCompat.wrap(clearIcon);
        DrawableCompat.setTint(clearIcon, getCurrentHintTextColor());

        this.clearIcon = clearIcon;
        // Bounds form a square whose side is the intrinsic height, because setCompoundDrawables
        // draws only drawables whose bounds are already set.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicHeight(), this.clearIcon.getIntrinsicHeight());

        setClearIconVisible(false);
        // Calls super because this class's own setters only store outside listeners and would not
        // register this view.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
        setMaxLines(1);
        if (rtl) {
            setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
    }

    private void setClearIconVisible(boolean visible) {
        if (this.clearIcon == null) {
            return;
        }
        // Keeps the drawable's visible flag in step, since onTouch checks it to decide whether a
        // tap hits the icon.
        clearIcon.setVisible(visible, false);
        Drawable[] dprawables = getCompoundDrawables();
        // In RTL the icon takes the left slot and the existing right drawable is kept; otherwise
        // the icon takes the right slot and the left one is kept. Top and bottom drawables stay
        // unchanged. Example: in LTR with visible false, the right slot becomes null, which
        // removes the icon.
        Drawable left = rtl ? visible ? clearIcon : null : dprawables[0];
        Drawable right = rtl ? dprawables[2] : visible ? clearIcon : null;
        setCompoundDrawables(left,
                dprawables[1],
                right,
                dprawables[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Visibility follows the content, not the focus, so a non-empty field keeps its icon even
        // when unfocused.
        setClearIconVisible(getText().length() > 0);
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        // In LTR the icon starts its intrinsic width before the right padding edge: width 400,
        // padding 16 and icon 48 give 336, and any x past that is a hit. In RTL the hit range runs
        // from the left padding to the left padding plus the icon width.
        int clearIconStart = rtl
                ? getPaddingLeft()
                : getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth();
        if (clearIcon.isVisible() && (rtl
                ? (x > clearIconStart && x < clearIconStart + clearIcon.getIntrinsicWidth())
                : (x > clearIconStart))) {
            // Every event in the icon area is consumed, so the outside listener never sees it.
            // Only ACTION_UP clears the text and any error.
            boolean isClear = event.getAction() == MotionEvent.ACTION_UP;
            if (isClear) {
                setError(null);
                // Setting empty text fires onTextChanged, which hides the icon again.
                setText("");
            }
            return true;
        }
        // Touches outside the icon go to the caller's listener, or are left unhandled when none is
        // set.
        if (touchListener != null) {
            return touchListener.onTouch(v, event);
        }
        return false;
    }

    @Override
    public void setOnFocusChangeListener(
            OnFocusChangeListener focusListener) {
        // Only stores the listener, so this view's own focus handling stays registered and
        // forwards to it.
        this.focusListener = focusListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
