package com.nortetia.nebula.account.customview

import android.view.View

/**
 * Position of one child of a CustomLayout: left/top set directly, or right-aligned when setRight
 * was used. layout() places the child at its measured size.
 */
class ChildLayoutHelper(private val child: View, private val parent: CustomLayout) {
    private var left = 0
    private var top = 0
    private var right: Int? = null

    fun setTop(top: Int) {
        this.top = top
    }

    fun setLeft(left: Int) {
        this.left = left
        right = null
    }

    fun setRight(right: Int) {
        this.right = right
    }

    fun layout() {
        val l = right?.let { it - child.measuredWidth } ?: left
        child.layout(l, top, l + child.measuredWidth, top + child.measuredHeight)
    }
}
