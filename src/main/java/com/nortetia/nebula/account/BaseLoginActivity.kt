/*
 * Base class for login screens that paints the status bar and window background with the color
 * resource in mColorId, turns account error codes into a dialog or a toast, and can lift a chosen
 * ViewGroup above the soft keyboard. Subclasses supply onGetCaptchaData, which the captcha dialog
 * calls when its button is tapped. They may also replace mColorId, which must happen before
 * initData runs to take effect.
 */
package com.nortetia.nebula.account

import android.graphics.Rect
import android.text.TextUtils
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.nortetia.nebula.account.ktx.currentActivity
import com.nortetia.nebula.account.ktx.showErrorTip
import com.nortetia.nebula.base.BaseKotlinActivity
import density.DensityUtils
import statusbar.StatusBarUtils

abstract class BaseLoginActivity : BaseKotlinActivity() {

    override fun initData() {
        super.initData()
        // 设置默认颜色
        val color = ContextCompat.getColor(this, mColorId)
        StatusBarUtils.initStatusBar(this)
        StatusBarUtils.setStatusBarColor(this, color, 0)
        window.setBackgroundDrawableResource(mColorId)
    }

    abstract fun onGetCaptchaData()

    /**
     * Always returns true, so callers cannot use the result to tell which branch ran.
     */
    fun parseAccountErrorStatus(errorCode: Int, errorMessage: String?): Boolean {
        when (errorCode) {
            100033 -> {
                // 100033: 需要获取验证码
                showErrorTip(message = getString(R.string.nbl_login_toast_message_not_captcha_msg), okText = getString(R.string.nbl_signup_toast_btn_servesr_success), singleButton = true, onClickOneBtnListener = {
                    onGetCaptchaData()
                })
            }
            else -> {
                // A null or empty server message falls back to a short network-unavailable toast
                // instead of a dialog.
                if (!TextUtils.isEmpty(errorMessage)) {
                    showErrorTip(message = errorMessage!!, okText = getString(R.string.nbl_signup_toast_btn_servesr_success), singleButton = true)
                } else {
                    ToastUtils.showShort(getString(R.string.nbl_net_error_net_not_available))
                }
            }
        }
        return true
    }

    /**
     * This holds a resource id, not a color value: initData resolves it with ContextCompat for the
     * status bar and passes it unchanged as the window background.
     */
    protected var mColorId: Int = R.color.nbl_activity_bg_color


    /**
     * Does nothing until it is registered as a global layout listener and given a view through
     * setTarget.
     */
    inner class SoftKeyboardListener : ViewTreeObserver.OnGlobalLayoutListener {
        private var target: ViewGroup? = null
        /**
         * Remembers the last measured height so margins change only when the keyboard opens or
         * closes, not on every layout pass.
         */
        private var previousKeyboardHeight = 0

        override fun onGlobalLayout() {
            val activity = currentActivity() ?: return
            if (activity.isFinishing || null == target) {
                return
            }
            val rect = Rect()
            val decorView = activity.window.decorView
            decorView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = decorView.rootView.height
            val navigationBarHeight = DensityUtils.getNavigationBarHeight(activity)
            // For example, a 2340 px root, a visible bottom of 1500 and a 130 px navigation bar
            // give a 710 px keyboard, and the target's bottom margin becomes 710 minus dp_58.
            val soft = screenHeight - rect.bottom - navigationBarHeight
            if (soft > 0 && previousKeyboardHeight == 0) {
                val layoutParams = target?.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(0, 0, 0, soft - resources.getDimensionPixelOffset(R.dimen.dp_58)) // 布局向上移动键盘的高度
                target?.layoutParams = layoutParams
            } else if (previousKeyboardHeight > 0 && soft == 0) {
                val layoutParams = target?.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(0, 0, 0, 0) // 布局向下复原
                target?.layoutParams = layoutParams
            }
            previousKeyboardHeight = soft
        }

        fun setTarget(target: ViewGroup?) {
            this.target = target
        }
    }
}
