/*
 * Compound password field built from an inflated EditText and an eye CheckBox that switches
 * between hidden and visible password input. The constructor reads styleable attributes for a
 * start icon, icon padding, hint, background clearing and a maximum length. It then installs a
 * focus listener that swaps the container background and a text watcher that cuts input longer
 * than maxLen. ButterKnife binds the checkbox to onEyeCheck; the focus listener ButterKnife puts
 * on the field is then replaced by one that calls onFocusChange itself. The remaining methods
 * expose or forward to the inner EditText.
 */
package com.weldelia.security.uispecification.account;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnFocusChange;

import com.weldelia.security.uispecification.R;

import java.util.Locale;

public class PasswordEditText extends ConstraintLayout {
    // 输入框
    private EditText editText;
    // 显示密码选择按钮
    private CheckBox eyeCheckBox;

    // 密码输入框限制最大录入位数
    private int maxLen;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once whichever constructor is used.
     */
    public PasswordEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        // Inflates with this layout as parent, so the EditText and CheckBox become children that
        // findViewById below can find.
        LayoutInflater.from(getContext()).inflate(R.layout.view_password_edit_text, this);
        // Wires onEyeCheck to the checkbox. The focus listener it also adds to the password field
        // is overwritten further down.
        ButterKnife.bind(this);

        editText = findViewById(R.id.et_password);
        eyeCheckBox = findViewById(R.id.checkbox_eye);

        TypedArray styleable = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        boolean clearBackground = styleable.getBoolean(R.styleable.PasswordEditText_clear_background,false);
        //获取密码编辑框起始端icon
        Drawable drawableStart = styleable.getDrawable(R.styleable.PasswordEditText_password_drawable_start);
        if (null != drawableStart) {
            // The start icon goes in the right slot for right-to-left locales and in the left slot
            // otherwise, sized to its intrinsic bounds.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                    == ViewCompat.LAYOUT_DIRECTION_RTL) {
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableStart, null);
            } else {
                editText.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, null, null);
            }
        }
        //设置圖標和字體的間距
        float drawablePadding = styleable.getDimension(R.styleable.PasswordEditText_password_drawable_padding, 0f);
        // The cast truncates toward zero, so 8.6px becomes 8.
        editText.setCompoundDrawablePadding((int) drawablePadding);

        // Replaces the listener ButterKnife set, so the background update and onFocusChange both
        // run on every focus change.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            updateBackground(v, hasFocus);
            onFocusChange(v, hasFocus);
        });
        if (clearBackground) {
            editText.setBackground(null);
        }

        // Only attributes present in the XML are visited, so without a hint attribute the layout's
        // own hint stays.
        for (int i = 0; i < styleable.getIndexCount(); i++) {
            int attr = styleable.getIndex(i);
            if (attr == R.styleable.PasswordEditText_password_hint) {
                CharSequence hint = styleable.getText(R.styleable.PasswordEditText_password_hint);
                this.editText.setHint(hint);

            }
        }
        // Defaults to -1 when the attribute is absent, and any value of zero or below turns the
        // length check off.
        this.maxLen = styleable.getInteger(R.styleable.PasswordEditText_password_max_len, -1);
        styleable.recycle();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change, deletions included, shows the eye checkbox.
                eyeCheckBox.setVisibility(VISIBLE);

                Editable editable = editText.getText();
                int len = editable.length();
                // Example: with maxLen 6, a paste that reaches 9 characters with the cursor at 9
                // is cut to the first 6, and the cursor moves to 6. The setText call runs this
                // watcher again, where the length now equals maxLen, so it stops.
                if (maxLen > 0 && len > maxLen) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, maxLen);
                    editText.setText(newStr);
                    // Re-read because setText puts a new Editable in place, and the cursor must be
                    // set on that one.
                    editable = editText.getText();

                    // 新字符串的长度
                    int newLength = editable.length();
                    if (selEndIndex > newLength) {
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void updateBackground(View v, boolean hasFocus) {
        if (hasFocus) {
            // Sets the background on the container, not the EditText, so the whole compound view
            // shows the focus state.
            setBackgroundResource(R.drawable.selected_edit_text_bg_focused);
        } else {
            setBackgroundResource(R.drawable.selected_edit_text_bg_normal);
        }
    }

    public EditText getEtPassword() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * Moves the cursor to the end for non-empty text. For null or empty text the cursor stays
     * where setText leaves it.
     */
    public void setText(CharSequence charSequence) {
        editText.setText(charSequence);
        if (!TextUtils.isEmpty(charSequence)) {
            editText.setSelection(editText.getText().length());
        }
    }

    public void addTextWatcher(TextWatcher watcher){
        editText.addTextChangedListener(watcher);
    }

    /**
     * Alias of addTextWatcher. Watchers attach to the inner EditText, not to this layout.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        addTextWatcher(watcher);
    }

    @OnFocusChange(R.id.et_password)
    void onFocusChange(View v, boolean hasFocus) {
        // Ignores the focus state and only makes sure the eye checkbox is shown.
        eyeCheckBox.setVisibility(VISIBLE);
    }

    @OnCheckedChanged(R.id.checkbox_eye)
    public void onEyeCheck(CompoundButton button, boolean isChecked) {
        // The cursor start is saved so it can be restored after the input type changes. A -1 from
        // a field with no selection is clamped to 0.
        int lastSelectionStart = editText.getSelectionStart();
        if (isChecked) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // display password
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD); // hide password
        }
        lastSelectionStart = lastSelectionStart < 0 ? 0 : lastSelectionStart;
        editText.setSelection(lastSelectionStart);
        // Focus returns to the field after the checkbox is tapped.
        editText.requestFocus();
    }

    public void setCheckBoxEye(boolean checked) {
        // When the state actually changes, the bound listener calls onEyeCheck, which switches the
        // input type to match.
        eyeCheckBox.setChecked(checked);
    }

    public void setMaxLen(int maxLen) {
        // Applies only from the next text change on, so text that is already longer stays until it
        // is edited. Zero or a negative value turns the limit off.
        this.maxLen = maxLen;
    }

    public void setTextColor(@ColorInt int editTextColor) {
        editText.setTextColor(editTextColor);
    }
}
