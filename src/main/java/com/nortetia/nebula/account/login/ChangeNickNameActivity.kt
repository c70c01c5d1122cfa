/*
 * Lets the user edit their nickname. The stored name is loaded into the edit field, and every
 * change runs through a text watcher that enables or disables the save button. The first
 * validation also adds a layout listener that lifts the save button above the soft keyboard.
 * recordSaveButtonY stores the button's resting position so it can go back there when the keyboard
 * hides. Saving collects a status stream from the view model, which drives a loading dialog,
 * updates the cached nickname on success and closes the screen.
 */
package com.nortetia.nebula.account.login

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.nortetia.nebula.account.BaseLoginActivity
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.databinding.ActivityChangeNickNameBinding
import com.nortetia.nebula.account.entity.UpdateUserProfileRequestData
import com.nortetia.nebula.account.entity.UserProfileResponseData
import com.nortetia.nebula.account.ktx.ViewBindingDelegate
import com.nortetia.nebula.account.ktx.ViewBindingProperty
import com.nortetia.nebula.account.ktx.dismissLoadingDialog
import com.nortetia.nebula.account.ktx.findRootView
import com.nortetia.nebula.account.ktx.launchInLifecycle
import com.nortetia.nebula.account.ktx.showLoadingDialog
import com.nortetia.nebula.account.manager.AnkerAccountManager
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import validation.InputValidator

class ChangeNickNameActivity : BaseLoginActivity() {

    private val viewModel by lazy { LoginViewModel() }
    private val bindingDelegate: ViewBindingProperty<ChangeNickNameActivity, ActivityChangeNickNameBinding> = ViewBindingDelegate {
        ActivityChangeNickNameBinding.bind(findRootView(it))
    }
    private val binding: ActivityChangeNickNameBinding by bindingDelegate

    /**
     * True while the save button is lifted above the keyboard, so the move back happens once per
     * hide instead of on every layout pass.
     */
    private var keyboardShown = false
    /**
     * Stays 0 until the first layout pass of the save button records its top.
     */
    private var saveButtonY = 0
    /**
     * Stops validateNickName from adding a new keyboard layout listener on every keystroke.
     */
    private var keyboardObserverAdded = false

    override fun getLayoutRes(): Int {
        return R.layout.activity_change_nick_name
    }

    override fun initData() {
        super.initData()
        loadNickName()

        recordSaveButtonY()
    }

    override fun initListener() {
        super.initListener()
        binding.titleBar.setOnBackClickListener {
            finish()
        }
        binding.saveButton.setOnClickListener { onSaveClick(it) }

        binding.clearEditText.requestFocus()
        binding.clearEditText.addTextChangedListener(NickNameTextWatcher(binding, this))
    }

    class NickNameTextWatcher(private val binding: ActivityChangeNickNameBinding, private val activity: ChangeNickNameActivity) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            val input = s.toString().trim()
            // Whitespace-only text disables save without running validateNickName, so any warning
            // left by the last check stays on screen.
            if (input.isEmpty() || input.isBlank()) {
                binding.saveButton.isEnabled = false
                return
            }

            activity.validateNickName(input)
        }
    }

    private fun loadNickName() {
        val name = AnkerAccountManager.getNickName()
        binding.clearEditText.setText(name)
    }

    private fun validateNickName(nickName: String) {
        observeKeyboardHeight()
        // Special characters are checked before length, so a 40-character name that also has a
        // special character shows the special-character tip.
        if (InputValidator.containsSpecialCharacters(nickName)) {
            binding.warningTips.text = getString(R.string.nbl_not_support_special_characters_tips)
            binding.saveButton.isEnabled = false
            return
        }
        // Length counts UTF-16 chars of the trimmed input: 31 passes and 32 fails.
        if (nickName.length > 31) {
            binding.warningTips.text = getString(R.string.nbl_max_length_tips)
            binding.saveButton.isEnabled = false
            return
        }

        binding.warningTips.text = ""
        binding.saveButton.isEnabled = true
    }

    private fun observeKeyboardHeight() {
        if (keyboardObserverAdded) return
        keyboardObserverAdded = true
        binding.clearEditText.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //获取当前应用可见高度
                val rect = Rect()
                window.decorView.getWindowVisibleDisplayFrame(rect)

                //当前应用总高度
                val rootViewHeight = window.decorView.rootView.height

                val navBarHeight = BarUtils.getNavBarHeight()

                // The covered height is what the keyboard hides, not counting the navigation bar.
                // For example, root 2400, visible bottom 1500 and nav bar 100 give 800. That is
                // above the 600 px threshold that dp2px(200) gives at 3x density, so the keyboard
                // counts as shown.
                val heightDifferenceTemp: Int = rootViewHeight - rect.bottom - navBarHeight

                AppLog.debug("""
          |screenHeight : $rootViewHeight
          |rect.bottom : ${rect.bottom}
          |navBarHeight : $navBarHeight
          |heightDifferenceTemp : $heightDifferenceTemp
        """.trimMargin())
                if (heightDifferenceTemp > SizeUtils.dp2px(200f)) {
                    keyboardShown = true

                    // Animates the button's y to the covered-height value, measured in its
                    // parent's coordinates.
                    binding.saveButton.animate().y(heightDifferenceTemp.toFloat()).setDuration(200).start()
                } else {
                    // Below the threshold the button moves back only if it was lifted before,
                    // which avoids a new animation on each unrelated layout.
                    if (keyboardShown) {
                        keyboardShown = false
                        binding.saveButton.animate().y(saveButtonY.toFloat()).setDuration(200).start()
                    }
                }
            }

        })
    }

    private fun recordSaveButtonY() {
        binding.saveButton.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val locationOnScreen = IntArray(2)
                binding.saveButton.getLocationOnScreen(locationOnScreen)

                // Stores the button's top within its parent. This is the y the button returns to
                // when the keyboard hides.
                saveButtonY = binding.saveButton.top
                AppLog.debug("btSaveLocationY : $saveButtonY")

                // The listener removes itself, so the top is recorded once. Later y animations
                // change only translation, so top stays the resting position.
                binding.saveButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })
    }

    private fun onSaveClick(view: View) {
        saveNickName()
    }

    private fun saveNickName() {
        // The trimmed name is sent, the same value the watcher validated.
        val name = binding.clearEditText.text.toString().trim()
        AppLog.info(TAG, "saveNickName : $name")
        val requestData = UpdateUserProfileRequestData(name)
        launchInLifecycle {
            // LOADING shows the dialog, and every other status dismisses it in the last check of
            // this block.
            viewModel.updateUserInfo(requestData).collect { value ->
                if (value.status == StatusResult.Status.LOADING) { //请求开始
                    val message = value.loadingMessage //data是loading状态传递的数据, 默认为null
                    showLoadingDialog()
                }

                if (value.status == StatusResult.Status.SUCCESS) {  //请求成功
                    // A null payload skips the cache update, but the screen still closes.
                    val userInfo = value.getOrNull() as UserProfileResponseData?
                    AppLog.info(TAG, "testEditUserInfo/onSuccess/userInfo=$userInfo")
                    userInfo?.let { info ->
                        AnkerAccountManager.updateNickName(info.nickName)
                    }
                    finish()
                }
                if (value.status == StatusResult.Status.ERROR) {    //请求失败
                    val t = value.throwable //失败的错误信息
                    // The toast and log appear only when the error carries a throwable, though the
                    // dialog is still dismissed below.
                    t?.let {
                        AppLog.error(TAG, "testEditUserInfo/onError/fail info=${t.message}")
                        ToastUtils.showShort(getString(R.string.nbl_net_request_failed))
                    }
                }
                if (value.status != StatusResult.Status.LOADING) { //请求结束
                    dismissLoadingDialog()
                }
            }
        }
        // Runs right after the request is launched, without waiting for its result.
        KeyboardUtils.hideSoftInput(this)
    }

    override fun onGetCaptchaData() {

    }

    companion object
}
