/*
 * Abstract ViewGroup whose subclasses measure children in onMeasureContent and place them in
 * onLayoutContent, using helpers for measure specs, dp conversion and child positions. Measuring
 * must come first, because the centering offsets and MATCH_PARENT specs read measured sizes.
 * onMeasure runs the default measure before onMeasureContent, so this view already has its own
 * size by then. Positions are recorded in a per-child ChildLayoutHelper and applied by
 * layoutChild. The extension forms wrap the same helpers so they chain, as in
 * child.centerVertically().layoutChild().
 */
package com.nortetia.nebula.account.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

abstract class CustomLayout @JvmOverloads constructor(context: Context, private val attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    ViewGroup(context, attributeSet, defStyle) {
    /**
     * unspecifiedSpec builds an AT_MOST spec, so this caps a child only at Int.MAX_VALUE.
     */
    val wrapContentMeasureSpec = unspecifiedSpec(Int.MAX_VALUE)
    protected var needMeasure = true
    protected var needLayout = true
    /**
     * getChildHelper creates one helper per child on first use and reuses it on later passes.
     */
    private val childHelpers = HashMap<View, ChildLayoutHelper>()

    class CustomLayoutParams(width: Int, height: Int) : MarginLayoutParams(width, height)

    override fun generateDefaultLayoutParams() = CustomLayoutParams(-2, -2)

    /**
     * selfWidth and selfHeight come from the bounds, so l=0 and r=720 give a selfWidth of 720.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) = onLayoutContent(changed, l, t, r, b, r - l, b - t )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        onMeasureContent(widthMeasureSpec, heightMeasureSpec)
    }

    protected abstract fun onMeasureContent(widthMeasureSpec: Int, heightMeasureSpec: Int)

    protected abstract fun onLayoutContent(changed: Boolean, l: Int, t: Int, r: Int, b: Int, selfWidth: Int, selfHeight: Int)

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.625 is 26.25, plus 0.5 gives 26.75, which
     * truncates to 26.
     */
    protected fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    protected fun addChild(child: View) {
        addView(child)
    }

    protected fun addChildWithParams(child: View, childWidth: Int, childHeight: Int) {
        addView(child, childWidth, childHeight)
    }

    protected fun unspecifiedSpec(size: Int): Int = MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST)

    protected fun exactlySpec(size: Int): Int = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)

    protected fun <T : View> centerVertically(child: T): T {
        getChildHelper(child).setTop(verticalCenterOffset(this, child))
        return child
    }

    protected fun <T : View> centerHorizontally(child: T): T {
        getChildHelper(child).setLeft(horizontalCenterOffset(this, child))
        return child
    }

    /**
     * Integer division drops the odd pixel: a parent of 101 and a child of 30 give 35, and the
     * result is negative when the child is taller than the parent.
     */
    fun verticalCenterOffset(parent: ViewGroup, child: View): Int = (parent.measuredHeight - child.measuredHeight) / 2

    fun horizontalCenterOffset(parent: ViewGroup, child: View): Int = (parent.measuredWidth - child.measuredWidth) / 2

    protected fun <T : View> left(child: T, offset: Int, padding: Int = 0): T {
        getChildHelper(child).setLeft(offset + padding)
        return child
    }

    protected fun <T : View> right(child: T, offset: Int, padding: Int = 0): T {
        getChildHelper(child).setRight(offset - padding)
        return child
    }

    protected fun measureChild(aChild: View) {
        if (aChild.visibility == View.GONE) {
            return
        }
        aChild.measure(getWidthSpec(aChild, this), getHeightSpec(aChild, this))
    }

    /**
     * With no callback, each child goes through measureChild; a callback replaces that step
     * entirely and receives GONE children too.
     */
    protected fun forEachAutoMeasure(onChild: ((child: View) -> Unit)? = null) {
        for (idx in 0 until childCount) {
            if (onChild == null) measureChild(getChildAt(idx))
            else onChild(getChildAt(idx))
        }
    }

    protected fun getChildHelper(aChild: View): ChildLayoutHelper {
        return childHelpers.getOrPut(aChild) { ChildLayoutHelper(aChild, this) }
    }

    /**
     * MATCH_PARENT copies this view's measured height, so it is only meaningful after onMeasure
     * has set it. WRAP_CONTENT gives an AT_MOST limit of Int.MAX_VALUE, and any other value is
     * used as an exact pixel size.
     */
    protected fun getHeightSpec(child: View, parentView: ViewGroup): Int = when (child.layoutParams.height) {
        ViewGroup.LayoutParams.MATCH_PARENT -> exactlySpec(parentView.measuredHeight)
        ViewGroup.LayoutParams.WRAP_CONTENT -> unspecifiedSpec(Int.MAX_VALUE)
        else -> exactlySpec(child.layoutParams.height)
    }

    protected fun getWidthSpec(child: View, parentView: ViewGroup): Int = when (child.layoutParams.width) {
        ViewGroup.LayoutParams.MATCH_PARENT -> exactlySpec(parentView.measuredWidth)
        ViewGroup.LayoutParams.WRAP_CONTENT -> unspecifiedSpec(Int.MAX_VALUE)
        else -> exactlySpec(child.layoutParams.width)
    }

    /**
     * GONE children are skipped both here and in measureChild, so they are neither measured nor
     * placed.
     */
    fun layoutChild(child: View) {
        if (child.visibility == View.GONE) {
            return
        }
        getChildHelper(child).apply {
            layout()
        }
    }


    protected fun <T : View> T.alignLeft(offset: Int): T = left(this, offset)

    @JvmName("centerVerticallyExt")
    protected fun <T : View> T.centerVertically(): T = centerVertically(this)

    @JvmName("centerHorizontallyExt")
    protected fun <T : View> T.centerHorizontally(): T = centerHorizontally(this)

    /** Places the child's right edge at x. */
    protected fun <T : View> T.placeChild(x: Int): T = right(this, x)

    protected fun <T : View> T.layoutChild(): T = also { layoutChild(it) }
}
