/*
 * Builds a TextView-based button whose background is generated in code from XML attributes instead
 * of from a drawable resource. The three-argument constructor reads every attribute once into
 * fields, then applyInitialState installs either a single GradientDrawable or, when sUseSelector
 * is true, a StateListDrawable holding three GradientDrawables for the pressed, disabled and
 * normal states. Every background comes from createBackground, which replaces the shared drawable
 * field and runs the apply* helpers on it in a fixed order. Text and stroke colors follow the same
 * three-state order through ColorStateList. setShapeSolidColorNow rebuilds the whole background
 * after a solid color change.
 */
package com.weldelia.security.uispecification.widget.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.weldelia.security.uispecification.R;

public class ShapeView extends AppCompatTextView {

    /**
     * Matches every state, so a selector entry that uses it acts as the fallback and has to be
     * added last.
     */
    public static final int[] emptyStateSet = new int[0];
    public static final int[] emptyEnabledStateSet = new int[] {
        android.R.attr.state_empty,
        android.R.attr.state_enabled
    };
    public static final int[] selectedStateSet = new int[] {
        android.R.attr.state_selected
    };

    public static final int[] pressedStateSet = new int[] {
        android.R.attr.state_pressed
    };

    /**
     * Only its first entry is read, negated to -state_enabled, to build the "not enabled" spec in
     * getSelector and in the color lists.
     */
    public static final int[] enabledStateSet = new int[] {
        android.R.attr.state_enabled
    };

    private Context context;

    /**
     * Uniform corner radius in pixels; any non-zero value takes precedence over the four
     * per-corner radii below, which apply only when this is 0.
     */
    private float corners;
    private float cornersBottomLeft;
    private float cornersBottomRight;
    private float cornersTopLeft;
    private float cornersTopRight;

    //有关渐变的属性选择器
    private int gradientOrientation;
    private int gradientAngle;
    /**
     * Applied to the drawable only when both X and Y are non-zero; a 0 on either axis leaves the
     * drawable's default center.
     */
    private float gradientCenterX;
    private float gradientCenterY;
    private float gradientRadius;
    private int gradientStartColor;
    private int gradientCenterColor;
    private int gradientEndColor;
    private int gradientType;
    private boolean gradientUseLevel;

    //shapeType属性
    private int shapeType;

    //关于尺寸的属性
    private int sizeWidth;
    /**
     * Defaults to 48dp converted to pixels, while width defaults to 0; both are set on the
     * drawable only for rectangles.
     */
    private int sizeHeight;

    //关于stroke的属性
    private int strokeWidth;
    /**
     * Dash length and gap in pixels; with a dash width of 0 GradientDrawable draws the stroke as a
     * solid line.
     */
    private float strokeDashWidth;
    private float strokeDashGap;
    private int strokeColor;//不使用selector时的Stroke颜色
    private int normalStrokeColor;//普通状态Stroke颜色
    private int pressedStrokeColor;//按下状态Stroke颜色
    private int disableStrokeColor;//禁用状态Stroke颜色

    //gravity的
    private int gravity;

    //默认颜色
    private int defaultColor = Color.parseColor("#ffffff");

    //是否使用selector背景
    private boolean useSelector;

    //Shape Colors
    private int solidColor;           //纯色
    private int normalColor;          //普通状态Shape颜色
    private int pressedColor;         //按下状态Shape颜色
    private int disableColor;         //禁用状态Shape颜色

    //Shape Text Colors
    private int normalTextColor;       //普通状态文字颜色
    private int pressedTextColor;      //按下状态文字颜色
    private int disableTextColor;      //禁用状态文字颜色

    //渐变drawable
    private GradientDrawable drawable;

    //默认控件颜色
    private int fallbackColor = Color.parseColor("#ffffff");

    public ShapeView(Context context) {
        this(context, null);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        // Passing textViewStyle as the default style keeps the platform TextView styling for any
        // attribute not set in XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ShapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Has to run after the context field is assigned, because readAttributes obtains the
        // styled attributes through that field.
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        gravity = typedArray.getInt(R.styleable.ShapeView_sGravity, 0);
        // Both default to 0, which means a rectangle in applyShape and centered text in
        // applyGravity.
        shapeType = typedArray.getInt(R.styleable.ShapeView_sShapeType, 0);

        //设置好各种自定义的颜色
        solidColor = typedArray.getColor(R.styleable.ShapeView_sSolidColor, getShapeSolidColor());
        normalColor = typedArray.getColor(R.styleable.ShapeView_sNormalColor, getShapeNormalColor());
        pressedColor = typedArray.getColor(R.styleable.ShapeView_sPressedColor, getShapePressColor());
        disableColor = typedArray.getColor(R.styleable.ShapeView_sDisableColor, getShapeDisableColor());
        normalTextColor = typedArray.getColor(R.styleable.ShapeView_sNormalTextColor, getShapeNormalTextColor());
        pressedTextColor = typedArray.getColor(R.styleable.ShapeView_sPressedTextColor, getShapePressTextColor());
        disableTextColor = typedArray.getColor(R.styleable.ShapeView_sDisableTextColor, getShapeDisableTextColor());
        // Stroke colors fall back to defaultColor directly rather than to an overridable getter.
        normalStrokeColor = typedArray.getColor(R.styleable.ShapeView_sNormalStrokeColor, defaultColor);
        pressedStrokeColor = typedArray.getColor(R.styleable.ShapeView_sPressedStrokeColor, defaultColor);
        disableStrokeColor = typedArray.getColor(R.styleable.ShapeView_sDisableStrokeColor, defaultColor);

        //设置圆角
        corners = typedArray.getDimension(R.styleable.ShapeView_sCorners, 0);
        cornersBottomLeft = typedArray.getDimension(R.styleable.ShapeView_sCornersBottomLeft, 0);
        cornersBottomRight = typedArray.getDimension(R.styleable.ShapeView_sCornersBottomRight, 0);
        cornersTopLeft = typedArray.getDimension(R.styleable.ShapeView_sCornersTopLeft, 0);
        cornersTopRight = typedArray.getDimension(R.styleable.ShapeView_sCornersTopRight, 0);

        //设置stroke
        strokeWidth = (int) typedArray.getDimension(R.styleable.ShapeView_sStrokeWidth, 0);
        strokeDashWidth = typedArray.getDimension(R.styleable.ShapeView_sStrokeDashWidth, 0);
        strokeDashGap = typedArray.getDimension(R.styleable.ShapeView_sStrokeDashGap, 0);
        strokeColor = typedArray.getColor(R.styleable.ShapeView_sStrokeColor, defaultColor);

        //设置尺寸
        sizeWidth = typedArray.getDimensionPixelSize(R.styleable.ShapeView_sSizeWidth, 0);
        sizeHeight = typedArray.getDimensionPixelSize(R.styleable.ShapeView_sSizeHeight, dpToPx(context, 48));

        //设置渐变颜色
        gradientOrientation = typedArray.getInt(R.styleable.ShapeView_sGradientOrientation, -1);
        gradientAngle = (int) typedArray.getDimension(R.styleable.ShapeView_sGradientAngle, 0);
        gradientCenterX = typedArray.getDimension(R.styleable.ShapeView_sGradientCenterX, 0F);
        gradientCenterY = typedArray.getDimension(R.styleable.ShapeView_sGradientCenterY, 0F);
        gradientRadius = typedArray.getDimension(R.styleable.ShapeView_sGradientGradientRadius, 0F);
        // -1 is the unset marker for the gradient colors, but applyGradient tests only the center
        // color against it.
        gradientStartColor = typedArray.getColor(R.styleable.ShapeView_sGradientStartColor, -1);
        gradientCenterColor = typedArray.getColor(R.styleable.ShapeView_sGradientCenterColor, -1);
        gradientEndColor = typedArray.getColor(R.styleable.ShapeView_sGradientEndColor, -1);
        gradientType = typedArray.getInt(R.styleable.ShapeView_sGradientType, -1);
        gradientUseLevel = typedArray.getBoolean(R.styleable.ShapeView_sGradientUseLevel, false);

        //设置是否使用selector
        useSelector = typedArray.getBoolean(R.styleable.ShapeView_sUseSelector, false);

        // Recycled before applyInitialState; every value needed later has already been copied into
        // a field.
        typedArray.recycle();

        // Clears any text shadow that a style may have applied.
        setShadowLayer(0, 0F, 0F, 0);
        applyInitialState();
    }

    private void applyInitialState() {
        // The view is made non-focusable and clickable, so that a touch drives the pressed state
        // that the selector background and text colors respond to.
        setCursorVisible(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setClickable(true);
        Drawable backgroundDrawable;
        // Without a selector, state 0 matches no case in setSelectorColor, so the background keeps
        // solidColor or the gradient.
        if (useSelector) {
            backgroundDrawable = getSelector();
        } else {
            backgroundDrawable = createBackground(0);
        }
        //设置背景
        setBackground(backgroundDrawable);

        //设置text颜色
        if (useSelector) {
            // Only selector mode replaces the text color; otherwise the color from XML or from the
            // style remains.
            setTextColor(getTextColorSelector());
        }

        //设置gravity
        applyGravity();
    }

    private void applyGravity() {
        // Values outside 0..4 leave the gravity set by the TextView style unchanged.
        switch (gravity) {
            case 0:
                setGravity(Gravity.CENTER);
                break;
            case 1:
                setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case 2:
                setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            case 3:
                setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                break;
            case 4:
                setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                break;
        }
    }

    /**
     * StateListDrawable uses the first entry whose spec matches. The order is therefore
     * pressed-and-enabled, then disabled, then the empty catch-all for the normal state; moving
     * the empty set earlier would hide the other two. Each createBackground call reassigns the
     * drawable field, which ends up pointing at the normal-state drawable.
     */
    public StateListDrawable getSelector() {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                createBackground(android.R.attr.state_pressed));
        // A negative attribute means the state must be absent, so this entry matches any view that
        // is not enabled.
        selector.addState(new int[]{-enabledStateSet[0]}, createBackground(-android.R.attr.state_enabled));
        selector.addState(emptyStateSet, createBackground(android.R.attr.state_enabled));
        return selector;
    }

    private int dpToPx(Context context, float dp)
    {
        // Rounds to the nearest pixel: 48dp at density 2.75 gives 48*2.75+0.5 = 132.5, which
        // truncates to 132.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5F);
    }

    //selectors
    public ColorStateList getTextColorSelector() {
        // Uses the same spec order as getSelector, because ColorStateList also picks the first
        // matching spec; the colors line up as pressed, disabled, normal.
        return new ColorStateList(new int[][] {{android.R.attr.state_pressed, android.R.attr.state_enabled},
                new int[]{-enabledStateSet[0]}, emptyStateSet},
                new int[] {pressedTextColor, disableTextColor, normalTextColor});
    }

    public ColorStateList getStrokeColorSelector()
    {
        // Without selector mode one color applies in every state. In selector mode every state
        // drawable receives the same list and resolves it against its own state.
        if (!useSelector) {
            return new ColorStateList(new int[][] {emptyStateSet}, new int[] { strokeColor });
        } else {
            return new ColorStateList(new int[][] {{android.R.attr.state_pressed, android.R.attr.state_enabled},
                    new int[]{-enabledStateSet[0]}, emptyStateSet},
                    new int[] {pressedStrokeColor, disableStrokeColor, normalStrokeColor});
        }
    }

    /**
     * Subclasses override these getters to change the colors used when an attribute is missing;
     * the base versions all return defaultColor.
     */
    protected int getShapeSolidColor(){
        return defaultColor;
    }

    protected int getShapeNormalColor(){
        return defaultColor;
    }

    protected int getShapePressColor(){
        return defaultColor;
    }

    protected int getShapeDisableColor(){
        return defaultColor;
    }

    protected int getShapeNormalTextColor(){
        return defaultColor;
    }

    protected int getShapePressTextColor(){
        return defaultColor;
    }

    protected int getShapeDisableTextColor(){
        return defaultColor;
    }

    /**
     * Each step from 0 to 7 turns the gradient direction 45 degrees clockwise, starting from
     * top-to-bottom; any other value returns null.
     */
    private GradientDrawable.Orientation orientationOf(int value) {
        switch (value) {
            case 0 :
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 1 :
                return GradientDrawable.Orientation.TR_BL;
            case 2 :
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 3 :
                return GradientDrawable.Orientation.BR_TL;
            case 4 :
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 5 :
                return GradientDrawable.Orientation.BL_TR;
            case 6 :
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case 7 :
                return GradientDrawable.Orientation.TL_BR;
        }
        return null;
    }

    private Drawable createBackground(int state) {
        // A new GradientDrawable is created on each call and stored in the shared field that every
        // apply* helper edits, so those helpers only make sense inside this method.
        // setSelectorColor runs last so that a state color overwrites the solidColor set by
        // applyGradient.
        drawable = new GradientDrawable();
        //设置形状
        applyShape();
        //设置渐变
        applyGradient();
        //设置尺寸
        applySize();
        //设置stroke
        applyStroke();
        //设置圆角
        applyCorners();
        //设置选择器背景颜色
        setSelectorColor(state);
        return drawable;
    }

    private void applyShape() {
        switch (shapeType) {
            case 0:
                drawable.setShape(GradientDrawable.RECTANGLE);
                break;
            case 1:
                drawable.setShape(GradientDrawable.OVAL);
                break;
            case 2:
                drawable.setShape(GradientDrawable.LINE);
                break;
            case 3:
                drawable.setShape(GradientDrawable.RING);
                break;
        }
    }

    private void applySize() {
        // Intrinsic size is set only for rectangles (shapeType 0); other shapes get no size from
        // here.
        if (shapeType==0){
            drawable.setSize(sizeWidth, sizeHeight);
        }
    }

    private void applyStroke() {
        drawable.setStroke(strokeWidth, getStrokeColorSelector(), strokeDashWidth, strokeDashGap);
    }

    private void applyGradient() {
        if (gradientOrientation != -1) {//不等于-1 说明有设置渐变颜色
            drawable.setOrientation(orientationOf(gradientOrientation));
            if (gradientCenterColor == -1) {//处理有没有中间颜色的情况
                drawable.setColors(new int[] { gradientStartColor, gradientEndColor });
            } else {
                drawable.setColors(new int [] { gradientStartColor, gradientCenterColor, gradientEndColor });
            }
            // Type -1 keeps GradientDrawable's default linear type, and only the radial type uses
            // gradientRadius.
            switch (gradientType) {
                case -1:
                    break;
                case 0:
                    drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    break;
                case 1:
                    drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                    drawable.setGradientRadius(gradientRadius);
                    break;
                case 2:
                    drawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
                    break;
            }
            drawable.setUseLevel(gradientUseLevel);
            if (gradientCenterX != 0F && gradientCenterY != 0F) {
                drawable.setGradientCenter(gradientCenterX, gradientCenterY);
            }
        } else {
            // Solid fill; in selector mode setSelectorColor then replaces it with the color for
            // the state.
            drawable.setColor(solidColor);
        }
    }

    private void applyCorners() {
        // Corner radii apply only to rectangles.
        if (shapeType != 0) {
            return;
        }
        if (corners != 0) {//设置了圆角
            drawable.setCornerRadius(corners);
        } else {
            // GradientDrawable expects x/y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left, so each value appears twice.
            drawable.setCornerRadii(new float[] {
                    cornersTopLeft, cornersTopLeft,
                    cornersTopRight, cornersTopRight,
                    cornersBottomRight, cornersBottomRight,
                    cornersBottomLeft, cornersBottomLeft
            });
        }
    }

    private void setSelectorColor(int state) {
        // When a gradient is set, every state keeps the gradient colors and the state colors are
        // ignored. An unrecognised state such as 0 changes nothing.
        if (gradientOrientation == -1) {
            switch (state) {
                case android.R.attr.state_enabled:
                    drawable.setColor(normalColor);
                    break;
                case android.R.attr.state_pressed:
                    drawable.setColor(pressedColor);
                    break;
                case -android.R.attr.state_enabled:
                    drawable.setColor(disableColor);
                    break;
            }
        }
    }

    /**
     * The new color shows only when no gradient is set and sUseSelector is false; in selector mode
     * the state colors overwrite it. The whole background is rebuilt rather than recolored.
     */
    public void setShapeSolidColorNow (int shapeSolidColor) {
        this.solidColor = shapeSolidColor;
        Drawable backgroundDrawable;
        if (useSelector) {
            backgroundDrawable = getSelector();
        } else {
            backgroundDrawable = createBackground(0);
        }

        //设置背景
        setBackground(backgroundDrawable);
    }

}
