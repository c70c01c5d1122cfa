/*
 * Template for DialogFragments: subclasses give a layout and three setup hooks, and the base fixes
 * when the hooks run and how the window is sized.
 */
package com.nortetia.nebula.base.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * Dialog base: inflates getLayoutId(), sizes the window, then runs initView, initData and
 * bindClickListeners. A loading dialog (isLoading) can't be cancelled by the user.
 */
abstract class BaseDialogFragment(private val isLoading: Boolean = false) : DialogFragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun bindClickListeners()

    /**
     * 85 percent of the screen width, truncated; for example, 1080 px gives 918 px.
     */
    open fun getDialogWidth(): Int = (resources.displayMetrics.widthPixels * 0.85f).toInt()

    open fun getDialogHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Applied each time a view is made, so any value a subclass set earlier is overwritten.
        isCancelable = !isLoading
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        bindClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart. The transparent window background leaves the
        // inflated layout to draw what is visible.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(getDialogWidth(), getDialogHeight())
        }
    }
}
