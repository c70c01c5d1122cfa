/*
 * Shows one tagged loading dialog per activity and builds CommonDialog popups. Most show helpers
 * differ only in parameter names and map them onto showCommonDialog, which fills empty texts from
 * alternate names. showCommonDialog then hands the dialog to showDialogFragment. Every show helper
 * returns the dialog, even when the activity could not show it.
 */
package com.nortetia.nebula.account.ktx

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.nortetia.nebula.account.customview.CommonDialog
import com.nortetia.nebula.account.customview.LoadingDialog

/**
 * Loading and message dialogs of the account screens (one LoadingDialog per activity).
 */
private const val LOADING_TAG = "account_loading_dialog"

/**
 * Null when there is no activity in the app's activity stack.
 */
fun currentActivity(): Activity? = ActivityUtils.getTopActivity()

fun FragmentActivity.showLoading() {
    // A fragment commit after onSaveInstanceState throws IllegalStateException, so the loading
    // dialog is skipped rather than shown late.
    if (isFinishing || supportFragmentManager.isStateSaved) return
    // Looking up the tag first keeps a repeated showLoading from stacking another dialog.
    if (supportFragmentManager.findFragmentByTag(LOADING_TAG) == null) {
        LoadingDialog().show(supportFragmentManager, LOADING_TAG)
    }
}

/**
 * Does nothing when no loading dialog is attached. Allowing state loss lets the dialog close even
 * after the state is saved.
 */
fun FragmentActivity.dismissLoading() {
    (supportFragmentManager.findFragmentByTag(LOADING_TAG) as? LoadingDialog)?.dismissAllowingStateLoss()
}

fun FragmentActivity.hideLoading() = dismissLoading()
fun FragmentActivity.loading() = showLoading()
fun FragmentActivity.dismiss() = dismissLoading()
fun FragmentActivity.showLoadingDialog() = showLoading()
fun FragmentActivity.dismissLoadingDialog() = dismissLoading()

/**
 * Unlike showLoading, this makes no tag lookup, so repeated calls stack dialogs. With cancelable
 * false, back press and outside taps do not close the dialog.
 */
private fun FragmentActivity.showDialogFragment(dialog: CommonDialog, cancelable: Boolean = true): CommonDialog {
    dialog.isCancelable = cancelable
    if (!isFinishing && !supportFragmentManager.isStateSaved) {
        dialog.show(supportFragmentManager, "account_common_dialog")
    }
    return dialog
}

/** One button: okText; two buttons: left = negative, right = positive. */
fun FragmentActivity.showCommonDialog(
    title: String = "",
    message: String = "",
    okText: String = "",
    content: String = "",
    leftBtnText: String = "",
    rightBtnText: String = "",
    confirmButtonText: String = "",
    confirmText: String = "",
    cancelText: String = "",
    isSingleButton: Boolean = false,
    cancelListener: (() -> Unit)? = null,
    confirmClickListener: (() -> Unit)? = null,
): CommonDialog {
    // Each ifEmpty takes the first nonempty of two spellings. For example, okText "" with
    // confirmButtonText "OK" yields "OK"; when both are empty the text stays empty.
    val single = okText.ifEmpty { confirmButtonText }
    val dialog = CommonDialog(
        title, message.ifEmpty { content }, single,
        rightBtnText.ifEmpty { confirmText }, leftBtnText.ifEmpty { cancelText }, isSingleButton
    )
    // The same callback is registered as both the single-button listener and the positive
    // listener.
    confirmClickListener?.let { dialog.setOneButtonListener(it).setPositiveListener(it) }
    cancelListener?.let { dialog.setNegativeListener(it) }
    return showDialogFragment(dialog)
}

fun FragmentActivity.showConfirmDialog(
    title: String = "",
    message: String = "",
    okText: String? = null,
    rightText: String = "",
    leftText: String = "",
    tips: String = "",
    confirmText: String = "",
    cancelText: String = "",
    rightClick: (() -> Unit)? = null,
    confirm: (() -> Unit)? = null,
): CommonDialog = showCommonDialog(
    title = title, message = message.ifEmpty { tips }, okText = okText ?: "",
    rightBtnText = rightText.ifEmpty { confirmText }, leftBtnText = leftText.ifEmpty { cancelText },
    confirmClickListener = rightClick ?: confirm
)

fun FragmentActivity.showAlertDialog(
    message: String,
    rightText: String,
    cancelable: Boolean = true,
    confirmCallback: (() -> Unit)? = null,
): CommonDialog {
    // Builds the dialog directly rather than through showCommonDialog, so only the single button
    // gets a callback and cancelable reaches showDialogFragment.
    val dialog = CommonDialog(message = message, okText = rightText, singleButton = true)
    confirmCallback?.let { dialog.setOneButtonListener(it) }
    return showDialogFragment(dialog, cancelable)
}

fun FragmentActivity.showDialog(
    title: String = "",
    message: String = "",
    rightButtonText: String = "",
    leftButtonText: String = "",
    onRightClick: (() -> Unit)? = null,
    singleButtonText: String = "",
    isSingleButton: Boolean = false,
): CommonDialog = showCommonDialog(
    title = title, message = message, okText = singleButtonText, rightBtnText = rightButtonText,
    leftBtnText = leftButtonText, isSingleButton = isSingleButton, confirmClickListener = onRightClick
)

fun FragmentActivity.showErrorTip(
    message: String,
    okText: String = "",
    singleButton: Boolean = true,
    onClickOneBtnListener: (() -> Unit)? = null,
): CommonDialog = showCommonDialog(
    message = message, okText = okText, isSingleButton = singleButton, confirmClickListener = onClickOneBtnListener
)

fun FragmentActivity.showSignupDialog(
    title: String = "",
    content: String = "",
    confirmText: String = "",
    singleButton: Boolean = false,
    onConfirm: (() -> Unit)? = null,
    rightText: String = "",
    leftText: String = "",
    onRightClick: (() -> Unit)? = null,
): CommonDialog = showCommonDialog(
    title = title, message = content, okText = confirmText, rightBtnText = rightText, leftBtnText = leftText,
    isSingleButton = singleButton, confirmClickListener = if (singleButton) onConfirm else onRightClick
)

fun FragmentActivity.showTipDialog(
    title: String = "",
    dialogMessage: String = "",
    leftBtnTitle: String = "",
    rightBtnTitle: String = "",
    rightClick: (() -> Unit)? = null,
    okText: String = "",
    singleButton: Boolean = false,
): CommonDialog = showCommonDialog(
    title = title, message = dialogMessage, okText = okText, rightBtnText = rightBtnTitle,
    leftBtnText = leftBtnTitle, isSingleButton = singleButton, confirmClickListener = rightClick
)
