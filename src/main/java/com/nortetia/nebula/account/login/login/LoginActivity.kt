/*
 * Runs the email-and-password sign-in screen: text watchers on the email and password fields
 * recolor them and enable the login button once both are filled. Pressing login runs
 * validateInput, then sends email, password, country code and, when the captcha row is visible,
 * the captcha id and answer through LoginViewModel.loginAccount. A successful result goes to
 * parseLoginStatus, which either stores the login data and closes the screen or maps the failure
 * code to a dialog or to a new captcha. captchaData is the only state shared between calls:
 * showCaptcha writes it and login reads it. The registration and country screens report back
 * through onActivityResult.
 */
package com.nortetia.nebula.account.login.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.nortetia.nebula.account.BaseLoginActivity
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.databinding.ActivityLoginLayoutBinding
import com.nortetia.nebula.account.entity.ActiveEmailResponseData
import com.nortetia.nebula.account.entity.CaptchaResponseData
import com.nortetia.nebula.account.entity.LoginState
import com.nortetia.nebula.account.entity.LoginStatus
import com.nortetia.nebula.account.ktx.hideLoading
import com.nortetia.nebula.account.ktx.launchWithLifecycle
import com.nortetia.nebula.account.ktx.showLoading
import com.nortetia.nebula.account.ktx.showTipDialog
import com.nortetia.nebula.account.ktx.viewBindingActivity
import com.nortetia.nebula.account.login.ForgetPwdActivity
import com.nortetia.nebula.account.login.LoginViewModel
import com.nortetia.nebula.account.login.country.CountryListActivity
import com.nortetia.nebula.account.login.register.RegisteredActivity
import com.nortetia.nebula.base.KeyValueStore
import com.nortetia.nebula.base.entity.LoginBean
import com.nortetia.nebula.base.entity.LoginData
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import region.RegionHolder
import credential.AccountCredentialStore
import prefs.UserPrefs
import utils.Base64Bitmaps
import utils.PasswordUtils

/**
 * Registers itself as the email field's focus listener in initEvent, but its onFocusChange
 * callback does nothing.
 */
class LoginActivity : BaseLoginActivity(), View.OnFocusChangeListener {
    /**
     * Last captcha set by showCaptcha; login reads its captchaId only while the captcha row is
     * visible, and a null value is sent as an empty id.
     */
    private var captchaData: CaptchaResponseData? = null
    /**
     * Filled from the KEY_REGISTER_EMAIL intent extra in onCreate.
     */
    private var registerEmail: String? = null
    /**
     * Hooked to the email field's global layout events in initEvent and pointed at formLayout in
     * initView.
     */
    private val layoutListener = SoftKeyboardListener()
    private val binding by viewBindingActivity(ActivityLoginLayoutBinding::bind)
    /**
     * Built by calling the constructor directly on first use, so each activity instance gets its
     * own view model.
     */
    private val viewModel: LoginViewModel by lazy { LoginViewModel() }

    /**
     * Called from onCreate after super.onCreate, so the binding is available.
     */
    private fun initEvent() {
        binding.activityLoginEmailEt.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        binding.activityLoginEmailEt.onFocusChangeListener = this
    }

    /**
     * Returns true and turns the text black only when PasswordUtils accepts the email, also asking
     * the country view to load for that email; otherwise the text is shown in the primary color
     * and false is returned.
     */
    private fun updateEmailState(userEmail: String?): Boolean {
        binding.run {
            if (PasswordUtils.isEmailValid(userEmail)) {
                activityLoginEmailEt.setTextColor(resources.getColor(R.color.page_item_text_color_black))
                chooseCountryView.loadCountry(userEmail)
                return true
            } else {
                activityLoginEmailEt.setTextColor(resources.getColor(R.color.nebula_primary_color))
            }
        }
        return false
    }

    /**
     * A null status is ignored, and any state other than the three listed does nothing.
     */
    private fun parseLoginStatus(loginStatus: LoginStatus?) {
        loginStatus?.run {
            when (loginState) {
                LoginState.LOGIN_SUCCESS -> {
                    AppLog.info(TAG, "parseLoginStatus/login success")
                    // On success, saveLoginInfo stores the data and closes the activity.
                    saveLoginInfo(loginResponseData)
                }

                LoginState.LOGIN_FAIL -> {
                    AppLog.error(TAG, "parseLoginStatus/login fail")
                    // Failure hands the server code and message to handleLoginFailure, which picks
                    // the follow-up.
                    handleLoginFailure(code, msg)
                }

                LoginState.LOGIN_ERROR -> {
                    AppLog.error(TAG, "parseLoginStatus/login error")
                    ToastUtils.showShort(getString(R.string.nbl_net_request_failed))
                }

                else -> {}
            }
        }
    }

    /**
     * Routes each server code to a follow-up: 26105 opens the activation dialog, 100032 fetches a
     * captcha, 100056 offers the forgot-password dialog, and every other code goes to
     * parseAccountErrorStatus. For example, 100032 leads through getCaptchaData to showCaptcha,
     * which shows the captcha row, so the next login sends a captcha id and answer.
     */
    private fun handleLoginFailure(code: Int, msg: String?) {
        when (code) {
            26105 -> showNotActivatedDialog(msg)
            100032 -> getCaptchaData()
            100056 -> showForgotPasswordDialog(msg)
            else -> parseAccountErrorStatus(code, msg)
        }
    }

    private fun showNotActivatedDialog(msg: String?) {
        val title = getString(R.string.nbl_login_toast_message_not_activated_title)
        // Uses the server message unless it is null or empty, in which case the built-in text is
        // shown.
        val message =
            msg.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.nbl_login_toast_message_not_activated_msg)
        val rightBtnTitle =
            getString(R.string.nbl_login_toast_message_not_activated_btn)
        val leftBtnTitle =
            getString(R.string.nbl_signup_toast_btn_servesr_success)
        // Only the right button has an action here: it requests a new activation email for the
        // address typed in the field.
        showTipDialog(
            title = title,
            leftBtnTitle = leftBtnTitle,
            rightBtnTitle = rightBtnTitle,
            dialogMessage = message,
            rightClick = {
                sendActiveEmail()
            }
        )
    }

    private fun showForgotPasswordDialog(msg: String?) {
        val title = getString(R.string.nbl_login_toast_error_password_title)
        // Same fallback as the activation dialog: an empty or null server message is replaced by
        // the resource text.
        val message = msg.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.nbl_login_toast_error_password_msg)
        val rightBtnTitle = getString(R.string.nbl_login_toast_error_btn_right_title)
        val leftBtnTitle = getString(R.string.nbl_login_toast_error_btn_left_title)
        // The right button opens the password reset screen with the typed email.
        showTipDialog(
            title = title,
            leftBtnTitle = leftBtnTitle,
            rightBtnTitle = rightBtnTitle,
            dialogMessage = message,
            rightClick = {
                openForgetPassword()
            }
        )
    }

    private fun updateLoginButton() {
        binding.run {
            val userEmail = activityLoginEmailEt.text.toString().trim()
            val userPwd = passwordEdit.text.toString().trim()
            if (userEmail.isNotEmpty() && userPwd.isNotEmpty()) {
                updateEmailState(userEmail)
                loginButton.isEnabled = true
            } else {
                updateEmailState(userEmail)
                loginButton.isEnabled = false
            }
        }
    }

    /**
     * Checks email, then country, then password, and stops at the first failure with false. Focus
     * is cleared first so that requestFocus can move the cursor to the failing field.
     */
    private fun validateInput(): Boolean {
        binding.run {
            activityLoginEmailEt.clearFocus()
            passwordEdit.clearFocus()

            val userEmail = activityLoginEmailEt.text.toString().trim()
            val userPwd = passwordEdit.text.toString().trim()

            if (!PasswordUtils.isEmailValid(userEmail)) {
                showTipDialog(
                    dialogMessage = getString(R.string.nbl_login_toast_error_email_msg),
                    okText = getString(R.string.nbl_signup_toast_btn_servesr_success),
                    singleButton = true
                )
                activityLoginEmailEt.requestFocus()
                return false
            }

            RegionHolder.current().getCountryCode()
            // With no country chosen, the country list is opened with argument 1 and the login
            // does not proceed.
            val userCountry = chooseCountryView.countryCode
            if (userCountry.isNullOrEmpty()) {
                CountryListActivity.start(this@LoginActivity, 1)
                return false
            }
            // The length is taken after trimming. For example, " abc1234 " becomes "abc1234",
            // which has 7 characters, so the dialog is shown and the password field gets focus.
            if (TextUtils.isEmpty(userPwd) || userPwd.length < 8) {
                showTipDialog(
                    dialogMessage = getString(R.string.nbl_login_toast_not_password_msg),
                    okText = getString(R.string.nbl_signup_toast_btn_servesr_success),
                    singleButton = true
                )
                passwordEdit.requestFocus()
                return false
            }
        }
        return true
    }

    /**
     * Passes the trimmed email to the reset screen under the key_register_email extra.
     */
    private fun openForgetPassword() {
        Intent(this, ForgetPwdActivity::class.java).apply {
            putExtra("key_register_email", binding.activityLoginEmailEt.text.toString().trim())
            startActivity(this)
        }
    }

    /**
     * Only recolors the password field: black when PasswordUtils accepts it, the primary color
     * otherwise.
     */
    private fun checkPassword(): Boolean {
        binding.run {
            val userPwd = passwordEdit.text.toString().trim()
            if (PasswordUtils.isPasswordValid(userPwd)) {
                passwordEdit.setTextColor(resources.getColor(R.color.page_item_text_color_black))
                return true
            } else {
                passwordEdit.setTextColor(resources.getColor(R.color.nebula_primary_color))
            }
        }
        return false
    }

    /**
     * Clears the current region's country name and code before the form is used, then gives the
     * keyboard listener the form layout.
     */
    override fun initView() {
        super.initView()
        RegionHolder.current().setCountryName(null)
        RegionHolder.current().setCountryCode(null)
        layoutListener.setTarget(binding.formLayout)
    }

    override fun getLayoutRes(): Int = R.layout.activity_login_layout

    /**
     * Prefills the last saved login email and puts the cursor after its last character.
     */
    override fun initData() {
        super.initData()
        AppLog.info(TAG, "initData/userLoginEmail=${UserPrefs.getUserLoginEmail()}")
        if (UserPrefs.getUserLoginEmail().isNotEmpty()) {
            binding.run {
                activityLoginEmailEt.setText(UserPrefs.getUserLoginEmail())
                activityLoginEmailEt.setSelection(UserPrefs.getUserLoginEmail().length)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.run {
            backImage.setOnClickListener { finish() }
            signUpText.setOnClickListener {
                // Without a current country code, sign-up first opens the country list with
                // argument 0; otherwise it opens registration with request 100, which
                // onActivityResult handles.
                if (TextUtils.isEmpty(RegionHolder.current().getCountryCode())) {
                    CountryListActivity.start(this@LoginActivity, 0)
                } else {
                    RegisteredActivity.launch(this@LoginActivity, 100)
                }
            }
            activityLoginEmailEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                // Each email edit recomputes the button state and the email color.
                override fun afterTextChanged(s: Editable?) {
                    updateLoginButton()
                }
            })
            passwordEdit.addTextWatcher(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
                // Each password edit recolors the password and then recomputes the button.
                override fun afterTextChanged(editable: Editable?) {
                    checkPassword()
                    updateLoginButton()
                }
            })

            loginButton.setOnClickListener { login() }
            // Tapping the captcha image fetches a fresh captcha, which replaces captchaData.
            viewVerifyCodeLayout.codeImage.setOnClickListener { getCaptchaData() }
            forgotText.setOnClickListener { openForgetPassword() }
        }
    }

    /**
     * Request 100 comes from registration. With no data the screen closes; otherwise the returned
     * email fills the field with the cursor at its end (0 when the extra is missing), the country
     * view loads for it and the password is cleared. Request 101 reloads the country view whenever
     * a non-empty "country" extra comes back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLog.info(TAG, "LoginActivity onActivityResult requestCode:$requestCode resultCode:$resultCode")
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data == null) {
                finish()
            } else {
                binding.activityLoginEmailEt.setText(data.getStringExtra("KEY_REGISTER_EMAIL"))
                // The null-safe length keeps setSelection from failing when the extra is absent.
                binding.activityLoginEmailEt.setSelection(data.getStringExtra("KEY_REGISTER_EMAIL")?.length ?: 0)
                binding.chooseCountryView.loadCountry(data.getStringExtra("KEY_REGISTER_EMAIL"))
                binding.passwordEdit.setText("")
            }
        }
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (data == null) {
                return
            }
            val country = data.getStringExtra("country")
            if (!TextUtils.isEmpty(country)) {
                AppLog.info(TAG, "country:$country")
                binding.chooseCountryView.loadCountry(null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerEmail = intent.getStringExtra("KEY_REGISTER_EMAIL")
        initEvent()
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Focus changes need no handling here
    }

    /**
     * Hook from BaseLoginActivity; it reuses the same captcha fetch as the image tap.
     */
    override fun onGetCaptchaData() {
        getCaptchaData()
    }

    /**
     * Stores the result even when it is null. Only non-null data makes the captcha row visible and
     * decodes its Base64 item into the image.
     */
    private fun showCaptcha(data: CaptchaResponseData?) {
        this.captchaData = data
        data?.run {
            binding.viewVerifyCodeLayout.container.visibility = View.VISIBLE
            binding.viewVerifyCodeLayout.codeImage.setImageBitmap(Base64Bitmaps.decode(item))
        }
    }

    /**
     * Collects the activation request in a lifecycle-bound coroutine. LOADING shows the loader and
     * any other status hides it; success and failure are only logged, so the user sees no result
     * message.
     */
    private fun sendActiveEmail() {
        launchWithLifecycle {
            val activateEmail = binding.activityLoginEmailEt.text.toString().trim()
            AppLog.info(TAG, "sendActiveEmail/userEmail=${activateEmail}")
            viewModel.sendActiveEmail(activateEmail)
                .collect { result ->
                    when {
                        result.status == StatusResult.Status.LOADING -> {
                            result.loadingMessage
                            showLoading()
                        }

                        result.status == StatusResult.Status.SUCCESS -> {
                            val response: ActiveEmailResponseData? = result.getOrNull()
                            AppLog.info(TAG, "sendActiveEmail/onSuccess")
                        }

                        result.status == StatusResult.Status.FAILURE -> {
                            result.asFailure()?.run {
                                AppLog.info(
                                    TAG,
                                    "sendActiveEmail/onFailure/code=$code,msg=${msg}"
                                )
                            }
                        }

                        result.status == StatusResult.Status.ERROR -> {
                            result.throwable?.run {
                                AppLog.info(TAG, "sendActiveEmail/onError")
                            }
                        }
                    }
                    if (result.status != StatusResult.Status.LOADING) {
                        hideLoading()
                    }
                }
        }
    }

    /**
     * Shows no loader. Only SUCCESS changes the UI, through showCaptcha; failures and errors are
     * just logged.
     */
    private fun getCaptchaData() {
        launchWithLifecycle {
            viewModel.getCaptchaData()
                .collect { result ->
                    when {
                        result.status == StatusResult.Status.LOADING -> {
                            val message = result.loadingMessage
                        }

                        result.status == StatusResult.Status.SUCCESS -> {
                            val data: CaptchaResponseData? = result.getOrNull()
                            AppLog.info(TAG, "getCaptchaData/onSuccess")
                            showCaptcha(data)
                        }

                        result.status == StatusResult.Status.FAILURE -> {
                            result.asFailure()?.run {
                                AppLog.info(
                                    TAG,
                                    "getCaptchaData/onFailure/code=$code,msg=${msg}"
                                )
                            }
                        }

                        result.status == StatusResult.Status.ERROR -> {
                            result.throwable?.run {
                                AppLog.info(TAG, "getCaptchaData/onError")
                            }
                        }
                    }
                }
        }
    }

    /**
     * Runs only when validateInput passes. Captcha values stay empty strings unless the captcha
     * row is visible, so a login before any captcha request sends captchaId "" and answer "".
     */
    private fun login() {
        if (validateInput()) {
            binding.run {
                val userEmail = activityLoginEmailEt.text.toString().trim()
                val userPwd = passwordEdit.text.toString().trim()
                var captchaId = ""
                var captchaAnswer = ""
                var countryCode = ""
                if (viewVerifyCodeLayout.container.visibility == View.VISIBLE) {
                    captchaId = captchaData?.captchaId ?: ""
                    captchaAnswer = viewVerifyCodeLayout.codeInput.text.toString().trim()
                }
                // Falls back to an empty string when the country view has no code.
                countryCode = if (!TextUtils.isEmpty(chooseCountryView.countryCode)) {
                    chooseCountryView.countryCode
                } else {
                    ""
                }
                AppLog.debug(
                    TAG,
                    "login/userEmail=$userEmail,countryCode=$countryCode,captchaId=$captchaId,answer=$captchaAnswer"
                )
                launchWithLifecycle {
                    viewModel.loginAccount(
                        userEmail,
                        userPwd,
                        countryCode,
                        captchaId,
                        captchaAnswer
                    ).collect { result ->
                        when {
                            // Only LOADING and SUCCESS have branches; FAILURE and ERROR results
                            // fall through, so they just hide the loader.
                            result.status == StatusResult.Status.LOADING -> {
                                val message = result.loadingMessage
                                showLoading()
                            }

                            result.status == StatusResult.Status.SUCCESS -> {
                                val body: LoginStatus? = result.getOrNull()
                                // A null body reaches parseLoginStatus, which ignores it and
                                // leaves the screen open.
                                parseLoginStatus(body)
                            }
                        }
                        // Every non-loading status closes the loader opened by LOADING.
                        if (result.status != StatusResult.Status.LOADING) {
                            hideLoading()
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing for null data. Otherwise it saves the email, stores the server public key for
     * that email, writes the same LoginData under both the login and the user info keys, and then
     * closes the screen, so the activity closes only after the data is stored.
     */
    private fun saveLoginInfo(loginResponseData: LoginBean?) {
        AppLog.info(TAG, "saveLoginInfo/loginResponseData=${loginResponseData}")
        loginResponseData?.run {
            UserPrefs.setUserLoginEmail(email)
            AccountCredentialStore.savePublicKey(email, server_secret_info.public_key)
            val loginData = LoginData(this, true, email)
            KeyValueStore.getInstance().put("key_sp_login", loginData)
            KeyValueStore.getInstance().put("key_sp_user_info", loginData)
            finish()
        }
    }

    companion object
}
