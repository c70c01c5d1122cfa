/*
 * Builds a title bar layout that creates its own back button and title, styles them from XML
 * attributes, and positions them in onLayoutContent along with at most one extra child view. A tap
 * on the back button goes through onBackClicked to the one callback stored by setClickListener or
 * either of its aliases. Where the extra child is placed depends on extraViewGravity, which is
 * read once at construction.
 */
package com.nortetia.nebula.account.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.ktx.colorOf
import com.nortetia.nebula.account.ktx.createButton
import com.nortetia.nebula.account.ktx.createTextView

class TitleBar @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attributeSet, defStyleAttr) {

    /**
     * Single back-tap callback; it is null until set, and each setter call replaces the previous
     * one.
     */
    private var clickListener: (() -> Unit)? = null

    private val backButton: AppCompatButton

    private val titleView: TextView
    /**
     * The two built-in children, kept so that getExtraView can leave them out when looking for an
     * added view.
     */
    private val textViews: List<TextView>
    /**
     * Read from extra_view_gravity: 1 places the extra view at the left, 2 at contentWidth, and 0
     * or any other value centers it.
     */
    private var extraViewGravity = 0

    init {
        backButton = createButton {
            background = ContextCompat.getDrawable(context, R.drawable.ic_back)
            addChildWithParams(this, dpToPx(22), dpToPx(22))
            setOnClickListener { onBackClicked(it) }
        }
        titleView = createTextView(18, this@TitleBar.colorOf(R.color.nbl_title_color)) {
            addChild(this)
        }
        textViews = listOf(backButton, titleView)
        clipChildren = false
        // Attributes apply only when the bar is inflated from XML; a TitleBar built in code keeps
        // the title view exactly as createTextView made it.
        attributeSet?.also {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.TitleBar)
            val title = typedArray.getString(R.styleable.TitleBar_title)
            title?.also {
                titleView.text = it
            }
            // Falls back to the same nbl_title_color that the title view was created with.
            titleView.setTextColor(
                typedArray.getColor(
                    R.styleable.TitleBar_title_color,
                    resources.getColor(R.color.nbl_title_color)
                )
            )

            extraViewGravity = typedArray.getInt(R.styleable.TitleBar_extra_view_gravity, 0)
            typedArray.recycle()
        }
    }

    // Children other than the back button and the title.
    private fun getExtraView(): List<View> {
        return children.filter { child -> textViews.none { it == child } }.toList()
    }

    private fun onBackClicked(view: View) {
        clickListener?.invoke()
    }

    fun getTvTitle(): TextView {
        return titleView
    }

    override fun onMeasureContent(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayoutContent(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        contentWidth: Int,
        contentHeight: Int
    ) {
        backButton
            .alignLeft(dpToPx(22))
            .centerVertically()
            .layoutChild()
        titleView
            .centerVertically()
            .centerHorizontally()
            .layoutChild()
        // Only the first extra child is measured and placed; any later extra children get no
        // position from this method.
        val extraView = getExtraView().firstOrNull()
        extraView?.also {
            measureChild(it)
            when (extraViewGravity) {
                1 -> {
                    it.centerVertically()
                        .alignLeft(0)
                        .layoutChild()
                }
                2 -> {
                    it.centerVertically()
                        .placeChild(contentWidth)
                        .layoutChild()
                }
                else -> {
                    it.centerVertically().centerHorizontally().layoutChild()
                }
            }
        }
    }

    /**
     * setBackHide(true) equals setBackVisible(false); both use GONE, so the hidden button takes no
     * space and cannot be tapped.
     */
    fun setBackHide(hide: Boolean) {
        backButton.visibility = if (hide) View.GONE else View.VISIBLE
    }

    fun setBackVisible(visible: Boolean) {
        backButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setClickListener(click: () -> Unit) {
        this.clickListener = click
    }

    /**
     * Alias of setClickListener, as is setOnBackClick; all three write the same clickListener
     * field.
     */
    fun setOnBackClickListener(click: () -> Unit) = setClickListener(click)

    fun setOnBackClick(click: () -> Unit) = setClickListener(click)

    companion object
}
