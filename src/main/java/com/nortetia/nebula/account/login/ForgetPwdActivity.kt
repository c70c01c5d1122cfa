/*
 * Runs the password-reset request for an email address. The email field enables the send button
 * and sets the text color as the user types. On send, the address is checked, then doForgetPwd
 * collects a status flow from LoginViewModel, showing and hiding a loader and routing failures by
 * code. One failure code fetches a captcha image, and showCaptcha reveals the captcha layout; once
 * that layout is visible, later submissions include captchaData's id and the typed code. Another
 * code opens a dialog whose cancel button resends the activation email.
 */
package com.nortetia.nebula.account.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.nortetia.nebula.account.BaseLoginActivity
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.databinding.ActivityForgetPwdBinding
import com.nortetia.nebula.account.entity.ActiveEmailResponseData
import com.nortetia.nebula.account.entity.CaptchaResponseData
import com.nortetia.nebula.account.entity.ForgetPwdRequestData
import com.nortetia.nebula.account.ktx.ActivityViewUtils
import com.nortetia.nebula.account.ktx.ViewBindingDelegate
import com.nortetia.nebula.account.ktx.hideLoading
import com.nortetia.nebula.account.ktx.launch
import com.nortetia.nebula.account.ktx.showCommonDialog
import com.nortetia.nebula.account.ktx.showLoading
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import utils.Base64Bitmaps
import utils.PasswordUtils

/**
 * 忘记密码Activity
 * 1. 输入邮箱
 * 2. 图片验证码(返回验证码错误时显示)
 * 3. 账号未激活,邮件重新激活(弹窗事件)
 * 4. 请求成功, 显示成功弹窗
 */
class ForgetPwdActivity : BaseLoginActivity() {

  /**
   * Created on first use and kept for the activity's lifetime, so the reset, captcha and
   * activation requests all go through the same instance.
   */
  private val viewModel by lazy { LoginViewModel() }

  /**
   * 绑定
   */
  private val binding: ActivityForgetPwdBinding by ViewBindingDelegate { activity ->
    ActivityForgetPwdBinding.bind(ActivityViewUtils.getRootView(activity))
  }

  /**
   * 键盘监听
   */
  private val keyboardListener = SoftKeyboardListener()

  /**
   * 图片验证码数据
   */
  private var captchaData: CaptchaResponseData? = null

  override fun getLayoutRes(): Int = R.layout.activity_forget_pwd

  override fun initData() {
    super.initData()
    // A missing or empty extra leaves the field blank. Otherwise refreshEmailState is called
    // directly so the color matches the prefilled text, and the button is enabled just as
    // refreshEmailState would do for non-empty text.
    val inputEmail = intent.getStringExtra("key_register_email")
    if (!inputEmail.isNullOrEmpty()) {
      binding.emailEdit.setText(inputEmail)
      refreshEmailState()
      binding.sendButton.isEnabled = true
    }
  }

  override fun initView() {
    super.initView()
    // The target alone does nothing until initEvent adds this same listener to the email field's
    // view tree, so both calls are needed.
    keyboardListener.setTarget(binding.contentLayout)
  }

  override fun initListener() {
    super.initListener()
    initEvent()
    binding.backImage.setOnClickListener {
      finish()
    }
    binding.emailEdit.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

      // Runs on every edit, including clearing the field, which disables the send button again.
      override fun afterTextChanged(s: Editable?) {
        refreshEmailState()
      }
    })
    binding.sendButton.setOnClickListener {
      submitForgetPwd()
    }
  }

  private fun submitForgetPwd() {
    // 1. 邮箱地址检查
    val email = binding.emailEdit.text.toString().trim()
    // An invalid address never reaches the network. The user gets a single-button dialog and focus
    // returns to the field.
    if (!PasswordUtils.isValidEmail(email)) {
      val message = getString(R.string.nbl_login_toast_error_email_msg)
      val loginBtn = getString(R.string.nbl_signup_toast_btn_servesr_success)

      // 显示弹窗
      showCommonDialog(
        message = message,
        confirmButtonText = loginBtn,
        isSingleButton = true,
      )
      binding.emailEdit.requestFocus()
      return
    }

    // 请求接口
    doForgetPwd(email)
  }

  override fun onGetCaptchaData() {
  }

  private fun initEvent() {
    val emailListener = binding.emailEdit.viewTreeObserver
    emailListener.addOnGlobalLayoutListener(keyboardListener)
  }

  /**
   * 邮箱地址状态切换
   */
  private fun refreshEmailState() {
    val email = binding.emailEdit.text.toString().trim()
    // The button only requires non-empty text, so "abc" enables it while being shown in the
    // highlight color. The check in submitForgetPwd is what actually blocks bad addresses.
    binding.sendButton.isEnabled = email.isNotEmpty()
    if (PasswordUtils.isValidEmail(email)) {
      // 邮箱有效, 恢复文字颜色
      binding.emailEdit.setTextColor(
        resources.getColor(R.color.page_item_text_color_black)
      )
    } else {
      // 邮箱无效, 文字颜色高亮
      binding.emailEdit.setTextColor(
        resources.getColor(R.color.nebula_primary_color)
      )
    }
  }

  /**
   * 1. 保存验证码数据
   * 2. 验证码显示
   */
  private fun showCaptcha(captcha: CaptchaResponseData?) {
    // Stored even when null. A null captcha leaves the layout and image unchanged, so a visible
    // layout then submits an empty captcha id.
    this.captchaData = captcha
    if (captcha != null) {
      // 显示
      binding.verifyCodeLayout.container.visibility = View.VISIBLE
      val captchaBitmap = Base64Bitmaps.decode(captcha.item)
      binding.verifyCodeLayout.codeImage.setImageBitmap(captchaBitmap)
    }
  }


  /**
   * 忘记密码
   */
  private fun doForgetPwd(userEmail: String) {
    var captchaId = ""
    var verifyCode = ""

    // 需要传入的参数
    if (binding.verifyCodeLayout.container.visibility == View.VISIBLE) {
      captchaId = captchaData?.captchaId ?: ""
      verifyCode = binding.verifyCodeLayout.codeInput.text.toString().trim()
    }

    // Each submit launches a new collection, so two quick clicks run two requests with separate
    // loader updates.
    launch {

      // 请求
      val data = ForgetPwdRequestData(verifyCode, captchaId, userEmail)

      // 在协程中请求忘记密码接口
      viewModel.forgetPwd(data).collect {
        // 1. 加载中, 显示弹窗
        if (it.status == StatusResult.Status.LOADING) {
          it.loadingMessage
          // 加载中
          showLoading()
        }

        // 2. 请求成功
        if (it.status == StatusResult.Status.SUCCESS) {
          val data = it.getOrNull()
          // 请求成功
          AppLog.d(TAG, "doForgetPwd/onSuccess")
          // 显示找回密码结果
          showForgetPwdSuccessDialog()
        }

        // 3. 请求失败
        if (it.status == StatusResult.Status.FAILURE) {
          // A FAILURE whose asFailure() returns null is skipped, and the user sees nothing beyond
          // the hidden loader.
          it.asFailure()?.let {
            val code = it.code
            val msg = it.msg
            AppLog.d(TAG, "doForgetPwd/onFailure/code=$code,msg=$msg")
            handleForgetPwdError(code, msg)
          }
        }

        // 4. 请求错误
        if (it.status == StatusResult.Status.ERROR) {
          // An ERROR carrying no throwable shows no toast.
          it.throwable?.let { _ ->
            AppLog.d(TAG, "doForgetPwd/onError")
            ToastUtils.showShort(getString(R.string.nbl_net_request_failed))
          }
        }

        // 隐藏加载框
        if (it.status != StatusResult.Status.LOADING) {
          hideLoading()
        }

      }


    }
  }

  /**
   * 显示找回密码成功弹窗
   */
  private fun showForgetPwdSuccessDialog() {

    val title = getString(R.string.nbl_forgotpassword_toast_title)
    val message = getString(R.string.nbl_forgotpassword_toast_msg)
    val loginBtn = getString(R.string.nbl_signup_toast_btn_servesr_success)
    // Only the confirm button is wired. It closes this screen, sending the user back to whatever
    // started it.
    showCommonDialog(
      title, message, loginBtn,
      isSingleButton = true,
      confirmClickListener = {
        com.blankj.utilcode.util.ActivityUtils.finishActivity(this@ForgetPwdActivity)
      })

  }

  /**
   * 处理错误信息
   */
  private fun handleForgetPwdError(code: Int, msg: String?) {
    // 100032 does not show a message. It fetches a captcha, and the user then submits again with
    // the code filled in.
    when (code) {
      100032 -> {
        // 获取图片验证码
        getCaptchaData()

      }

      26105 -> {
        // 账号未激活, 请重新发送激活邮件

        val title = getString(R.string.nbl_login_toast_message_not_activated_title)
        val message = getString(R.string.nbl_login_toast_message_not_activated_msg)
        val cancelBtn = getString(R.string.nbl_login_toast_message_not_activated_btn)
        val confirmText = getString(R.string.nbl_signup_toast_btn_servesr_success)
        // Here the cancel button resends the activation email. The confirm button has no listener
        // in this call.
        showCommonDialog(
          title, message, cancelText = cancelBtn,
          confirmText = confirmText, cancelListener = {
            sendActiveEmail()
          }
        )
      }

      else -> {
        // 其他错误根据错误码解析
        parseAccountErrorStatus(code, msg)
      }
    }
  }

  private fun getCaptchaData() {
    launch {
      // No loader is shown for this fetch, and only SUCCESS changes the screen. Failures and
      // errors are just logged, so the captcha area stays as it was.
      viewModel.getCaptchaData().collect {
        // 1. 加载中
        if (it.status == StatusResult.Status.LOADING) {
          val message = it.loadingMessage
        }

        // 2. 请求成功
        if (it.status == StatusResult.Status.SUCCESS) {
          val data = it.getOrNull() as CaptchaResponseData?
          // 请求成功
          AppLog.d(TAG, "getCaptchaData/onSuccess")
          // 显示图片验证码
          showCaptcha(data)
        }

        // 3. 请求失败
        if (it.status == StatusResult.Status.FAILURE) {
          it.asFailure()?.let {
            val code = it.code
            val msg = it.msg
            AppLog.d(TAG, "getCaptchaData/onFailure/code=$code,msg=$msg")
          }
        }

        // 4. 请求错误
        if (it.status == StatusResult.Status.ERROR) {
          it.throwable?.let { _ ->
            AppLog.d(TAG, "getCaptchaData/onError")
          }
        }

        if (it.status != StatusResult.Status.LOADING) {

        }

      }
    }
  }

  private fun sendActiveEmail() {
    launch {
      // The address is read when the dialog's cancel button triggers this, so it reflects any
      // edits made after the failed request.
      val email = binding.emailEdit.text.toString().trim()
      // The outcome is only logged, with no toast or dialog. As in doForgetPwd, the loader hides
      // on any status other than LOADING.
      viewModel.sendActiveEmail(email).collect {
        // 1. 加载中, 显示弹窗
        if (it.status == StatusResult.Status.LOADING) {
          val message = it.loadingMessage
          // 加载中
          showLoading()
        }

        // 2. 请求成功
        if (it.status == StatusResult.Status.SUCCESS) {
          val data = it.getOrNull() as ActiveEmailResponseData?
          AppLog.d(
            TAG, "sendActiveEmail/onSuccess"
          )
        }

        // 3. 请求失败
        if (it.status == StatusResult.Status.FAILURE) {
          it.asFailure()?.let {
            val code = it.code
            val msg = it.msg
            // 请求失败
            AppLog.d(TAG, "sendActiveEmail/onFailure/code=$code,msg=$msg")
          }
        }

        // 4. 请求错误
        if (it.status == StatusResult.Status.ERROR) {
          it.throwable?.let { _ ->
            AppLog.d(TAG, "sendActiveEmail/onError")
          }
        }

        // 隐藏加载框
        if (it.status != StatusResult.Status.LOADING) {
          hideLoading()
        }

      }
    }
  }

  companion object
}
