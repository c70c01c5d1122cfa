/*
 * Creates widgets on the receiver view's context and runs the caller's block last, so the block
 * can override any default set before it.
 */
package com.nortetia.nebula.account.ktx

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

/** View builders used by the custom title bar. */
fun View.colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

fun View.createButton(block: AppCompatButton.() -> Unit): AppCompatButton = AppCompatButton(context).apply(block)

fun View.createTextView(sizeSp: Int, @ColorInt color: Int, block: TextView.() -> Unit): TextView =
    TextView(context).apply {
        // The size is in scaled pixels, so it follows the user's font scale.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat())
        setTextColor(color)
        block()
    }
