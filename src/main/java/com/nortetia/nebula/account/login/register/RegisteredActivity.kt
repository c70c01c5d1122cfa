/*
 * Email sign-up screen. Text watchers validate the email, password and confirmation as the user
 * types, and the submit button is enabled only when all three are valid and the support box is
 * checked. initData fetches the agreement list for the selected region, and its collector stores
 * the list and builds the clickable agreement sentence. Submitting signs the agreements first, and
 * only a successful contract result calls signUp. The registration result then finishes with the
 * email as the activity result, asks for mailbox activation, fetches a captcha or shows an account
 * error, each request being handled by its own collector that calls back into this activity.
 */
package com.nortetia.nebula.account.login.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import cache.PrivacyPolicyCacheManager
import com.google.gson.Gson
import com.nortetia.nebula.account.BaseLoginActivity
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.databinding.ActivityRegisteredLayoutBinding
import com.nortetia.nebula.account.entity.AddUserRecordRequestData
import com.nortetia.nebula.account.entity.AgreementInfoResponseData
import com.nortetia.nebula.account.entity.CaptchaResponseData
import com.nortetia.nebula.account.entity.RegisterResponseData
import com.nortetia.nebula.account.ktx.launchCoroutine
import com.nortetia.nebula.account.ktx.showSignupDialog
import com.nortetia.nebula.account.ktx.viewBindingActivity
import com.nortetia.nebula.account.login.LoginViewModel
import com.nortetia.nebula.account.login.PrivacyActivity
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.NetManager
import region.RegionHolder
import kotlinx.coroutines.Job
import utils.Base64Bitmaps
import utils.isLength6to20
import utils.isValidEmail
import utils.isValidPwdStrength1

class RegisteredActivity : BaseLoginActivity() {
    /**
     * Holds the last captcha response given to showCaptcha; it is null until one arrives or after
     * a null one. signUp reads its captchaId only while the code layout is visible.
     */
    private var captchaData: CaptchaResponseData? = null
    /**
     * These flags are written only by the validators and combined by updateSubmitState; all start
     * false, so the button stays disabled until each field has been validated.
     */
    private var emailValid = false
    private var passwordValid = false
    private var confirmPasswordValid = false
    /**
     * Both colors are filled in onCreate; the validators paint invalid input in highlightColor and
     * valid input in normalTextColor.
     */
    private var highlightColor: Int = 0
    private var normalTextColor: Int = 0
    /**
     * Set by applyAgreementInfo, including to null. A null value or an empty list makes
     * openAgreement and checkAgreementsLoaded show the error dialog instead of proceeding.
     */
    private var agreementInfo: AgreementInfoResponseData? = null

    companion object {
        /**
         * Started for a result: finishWithEmail returns RESULT_OK with the typed email under
         * "KEY_REGISTER_EMAIL".
         */
        fun launch(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, RegisteredActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Created on first access and shared by every request this screen makes.
     */
    private val viewModel by lazy { LoginViewModel() }
    private val binding by viewBindingActivity(ActivityRegisteredLayoutBinding::bind)
    private val tokens = mutableListOf<String>()
    private val globalLayoutListener = SoftKeyboardListener()

    override fun getLayoutRes(): Int = R.layout.activity_registered_layout

    override fun onResume() {
        super.onResume()

    }

    override fun onGetCaptchaData() {
        getCaptchaData()
    }

    private fun initEvent() {
        // The listener is added to the email field's view tree here and given its target in
        // initView.
        binding.emailEditText.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        highlightColor = resources.getColor(R.color.nebula_primary_color)
        normalTextColor = resources.getColor(R.color.page_item_text_color_black)
        initEvent()
    }

    override fun initData() {
        super.initData()
        // 请求隐私协议
        fetchPrivacyAgreements()
    }

    override fun initView() {
        super.initView()
        globalLayoutListener.setTarget(binding.contentLayout)
    }

    override fun initListener() {
        with(binding) {
            super.initListener()
            //规则，密码解释
            passwordRuleText.setOnClickListener {
                if (passwordRuleContentText.visibility == View.VISIBLE) {
                    passwordRuleContentText.visibility = View.GONE
                } else {
                    passwordRuleContentText.visibility = View.VISIBLE
                    passwordRuleContentText.setTextColor(resources.getColor(R.color.nbl_text_color_gray))
                }
            }
            backImage.setOnClickListener {
                finish()
            }
            emailEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    validateEmail()
                    updateSubmitState()
                }
            })
            passwordEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    validatePassword()
                    // The confirmation is re-checked only when it has text, so typing a password
                    // first does not flag the empty confirm field, while changing the password
                    // after confirming re-checks the match.
                    if (!confirmEditText.text.isNullOrEmpty()) {
                        validateConfirmPassword()
                    }
                    updateSubmitState()
                }
            })
            confirmEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    validateConfirmPassword()
                    updateSubmitState()
                }
            })
            // Toggling the support box re-evaluates the button, because its state is part of the
            // enable rule.
            supportCheckBox.setOnCheckedChangeListener { _, _ ->
                updateSubmitState()
            }
            //提交按钮
            signUpButton.setOnClickListener {
                submitSignUp()
            }
        }
    }

    fun openAgreement(index: Int) {
        // Index 0 picks the privacy group and any other value picks the terms group;
        // PrivacyClickSpan passes 0 and TermsClickSpan passes 1.
        val group = if (index == 0) {
            "general_privacy_policy"
        } else {
            "terms_of_use"
        }
        if (agreementInfo?.agreementList.isNullOrEmpty()) {
            showPrivacyErrorDialog()
            return
        }
        // The first entry with that group id wins; if none matches, the tap does nothing.
        val list = agreementInfo?.agreementList?.firstOrNull { it.groupId == group }
        if (list != null) {
            startActivity(Intent(this, PrivacyActivity::class.java).apply {
                putExtra("key_privacy_url", list.agreementUrl)
            })
        }
    }

    /**
     * Gate used before submitting: it returns false and shows the error dialog when no agreements
     * are loaded, so submitSignUp does not reach signContract.
     */
    private fun checkAgreementsLoaded(): Boolean {
        if (agreementInfo?.agreementList.isNullOrEmpty()) {
            showPrivacyErrorDialog()
            return false
        }
        return true
    }

    private fun submitSignUp() {
        with(binding) {
            if (checkAgreementsLoaded()) {
                signContract()
            }
        }
    }

    fun showAgreementText(privacyText: String = "", termsText: String = "") {
        var privacyPolicyName = getString(R.string.nbl_agreement_general_privacy_policy)
        var termOfUseName = getString(R.string.nbl_agreement_terms_of_use)

        // Server names are used only when both are non-empty; otherwise both fall back to the
        // localized defaults, so the sentence never mixes a server name with a default. The names
        // chosen stay in the two variables, which set the span ranges below.
        val agreementString = if (privacyText.isNotEmpty() && termsText.isNotEmpty()) {
            privacyPolicyName = privacyText
            termOfUseName = termsText
            getString(R.string.nbl_signup_agreement_letf_sub_title, privacyText, termsText)
        } else {
            getString(R.string.nbl_signup_agreement_letf_sub_title, privacyPolicyName, termOfUseName)
        }

        val color = resources.getColor(R.color.nebula_primary_color)
        val spanString = SpannableStringBuilder(agreementString)

        // 设置 color 和 下划线
        val colorSpan = ForegroundColorSpan(color)

        val privacyStart = agreementString.indexOf(privacyPolicyName)
        val privacyEnd = privacyStart + privacyPolicyName.length
        val termsStart = agreementString.indexOf(termOfUseName)
        val termsEnd = termsStart + termOfUseName.length

        // The privacy range gets explicit color and underline spans plus its click span. The terms
        // range gets only its click span, whose updateDrawState supplies the same color and
        // underline.
        spanString.setSpan(colorSpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(UnderlineSpan(), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The click spans receive the parameters, not the resolved names, so on the default path
        // they carry empty strings, which only affect their log output.
        spanString.setSpan(PrivacyClickSpan(privacyText, this, color), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString.setSpan(TermsClickSpan(termsText, this, color), termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.servicePrivacyText.text = spanString
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        binding.servicePrivacyText.movementMethod = LinkMovementMethod.getInstance()

    }

    private fun updateSubmitState() {
        with(binding) {
            // Example: a valid email and password with a matching confirmation still leave the
            // button disabled until the support box is checked.
            signUpButton.isEnabled =
                emailValid && passwordValid && confirmPasswordValid && supportCheckBox.isChecked
        }
    }

    private fun validateEmail() {
        with(binding) {
            // Input is trimmed before checking, so surrounding spaces do not make an address
            // invalid.
            val email = emailEditText.text.toString().trim()
            val valid = email.isValidEmail()
            emailTipsText.visibility = if (valid) View.GONE else View.VISIBLE
            emailValid = valid
            emailEditText.setTextColor(if (valid) normalTextColor else highlightColor)
        }

    }

    private fun validatePassword() {
        with(binding) {
            val password = passwordEditText.text.toString().trim()
            // All three checks must pass on the trimmed text; failing any of them shows the
            // password tip and highlights the field.
            val passisValid =
                password.isValidPwdStrength1() && password.isLength6to20() && password.length <= 20
            pwdTipsText.visibility = if (passisValid) View.GONE else View.VISIBLE
            passwordValid = passisValid
            passwordEditText.setTextColor(if (passisValid) normalTextColor else highlightColor)
        }

    }

    private fun validateConfirmPassword() {
        with(binding) {
            val password = passwordEditText.text.toString().trim()
            val confirmPassword = confirmEditText.text.toString().trim()
            // There are two tiers. A confirmation that fails the format checks gets the general
            // password message whether or not it matches. One that passes but differs from the
            // password gets the mismatch message, and only passing both marks it valid.
            if (confirmPassword.isValidPwdStrength1() && confirmPassword.isLength6to20() && confirmPassword.length <= 20) {
                if (TextUtils.equals(password, confirmPassword)) {
                    confirmPasswordValid = true
                    confirmPwdTipsText.visibility = View.GONE
                    confirmEditText.setTextColor(if (confirmPasswordValid) normalTextColor else highlightColor)
                } else {
                    confirmPwdTipsText.visibility = View.VISIBLE
                    confirmPwdTipsText.text =
                        getString(R.string.nbl_signup_password_error_msg_replenishment)
                    confirmPasswordValid = false
                    confirmEditText.setTextColor(highlightColor)
                }
            } else {
                confirmPwdTipsText.text = getString(R.string.nbl_signup_password_error_msg)
                confirmPwdTipsText.visibility = View.VISIBLE
                confirmPasswordValid = false
                confirmEditText.setTextColor(highlightColor)
            }
        }

    }

    private fun fetchPrivacyAgreements() {
        val selectCountry = RegionHolder.current().getSelectCountry()
        val selectCountryName = RegionHolder.current().getSelectCountryName()

        AppLog.log(
            TAG, """getPrivacyAgreementInfo/selectCountry=${selectCountry}
      |selectCountryName:$selectCountryName
    """.trimMargin()
        )
        // Without a selected country name no request is made, and agreementInfo keeps its current
        // value.
        if (!selectCountryName.isNullOrEmpty()) {
            //获取数据
            NetManager.getInstance().setCountryCode(selectCountry)

            launchCoroutine {
                viewModel.getAgreementInfo()
                    .collect(AgreementResultCollector(this@RegisteredActivity))
            }
        }
    }

    private fun getCaptchaData() {
        launchCoroutine {
            viewModel.getCaptchaData().collect(CaptchaResultCollector(this@RegisteredActivity))
        }
    }

    /**
     * Called by ContractResultCollector after the contracts are signed. The returned Job is the
     * collection of the registration flow, which SignUpResultCollector handles.
     */
    internal fun signUp(): Job {
        val selectCountry = RegionHolder.current().getSelectCountry()
        val email = binding.emailEditText.text.toString().trim()
        val confirmPwd = binding.confirmEditText.text.toString().trim()
        val nickName = maskEmail(email)
        val isSubscribe = binding.receiveNewsCheckBox.isChecked
        val verifyVisible =
            binding.verifyCodeLayout.container.visibility == View.VISIBLE
        var captchaId: String? = null
        var captchaCode: String? = null
        // 验证码只被读取，不随注册请求提交
        if (verifyVisible) {
            captchaId = captchaData?.captchaId
            captchaCode = binding.verifyCodeLayout.codeInput.text.toString().trim()
        }

        return launchCoroutine {
            // The confirm field is sent as the password; submit is enabled only while it matches
            // the password field.
            viewModel.register(selectCountry, nickName, email, confirmPwd, isSubscribe)
                .collect(SignUpResultCollector(this@RegisteredActivity))
        }
    }

    internal fun handleRegisterResult(info: RegisterResponseData?) {
        // A null response counts as a missing token, so it also leads to the activation dialog.
        // Both paths end in finishWithEmail, one of them through the dialog's confirm button.
        if (info?.authToken.isNullOrEmpty()) {
            //需要邮箱激活
            showActiveByMailBox()

        } else {
            //注册完成，直接登录
            finishWithEmail()
        }
    }

    private fun showActiveByMailBox() {
        val content = getString(R.string.nbl_account_active_account_through_mailbox_tip)
        val confirm = getString(R.string.nbl_signup_toast_btn_servesr_success)
        showSignupDialog(
            content = content,
            confirmText = confirm,
            singleButton = true,
            onConfirm = {
                finishWithEmail()
            }
        )
    }

    /**
     * Its confirm button retries fetchPrivacyAgreements, so a failed agreement load can be retried
     * without leaving the screen.
     */
    private fun showPrivacyErrorDialog() {
        val title = getString(R.string.nbl_login_toast_message_not_privacy_msg)
        val confirm = getString(R.string.nbl_signup_toast_btn_servesr_success)
        showSignupDialog(
            title = title,
            confirmText = confirm,
            singleButton = true,
            onConfirm = {
                //获取隐私协议信息
                fetchPrivacyAgreements()
            }
        )
    }

    private fun signContract() {
        val email = binding.emailEditText.text.toString().trim()
        val agreementIds = mutableListOf<String>()
        // Every loaded agreement id is signed, in list order.
        agreementInfo?.agreementList?.forEach { agreementIds.add(it.agreementId) }
        val request = AddUserRecordRequestData(agreementIds, email, 1)

        launchCoroutine {
            viewModel.signAgreementInfo(request)
                .collect(ContractResultCollector(this@RegisteredActivity))
        }
    }

    private fun cacheAgreementInfo(info: AgreementInfoResponseData) {
        // The whole response is serialized with Gson and stored as raw JSON.
        PrivacyPolicyCacheManager.saveRawJson(Gson().toJson(info))


    }

    internal fun applyAgreementInfo(info: AgreementInfoResponseData?) {
        // The value is stored before the null check, so a null success result clears earlier
        // agreements and leaves the sentence unchanged.
        agreementInfo = info
        if (info == null) {
            return
        }
        cacheAgreementInfo(info)
        val list = info.agreementList
        // An empty list is still stored and cached but leaves the sentence unchanged.
        if (list.isNotEmpty()) {
            var privacyText = ""
            var termsText = ""
            // If a group appears more than once, the last entry's name wins.
            for (content in list) {
                when (content.groupId) {
                    "general_privacy_policy" -> privacyText = content.agreementName
                    "terms_of_use" -> termsText = content.agreementName
                }
            }
            // Both groups must be present for the server names to be used; otherwise the default
            // sentence is shown.
            if (privacyText.isNotEmpty() && termsText.isNotEmpty()) {
                showAgreementText(privacyText, termsText)
            } else {
                showAgreementText("","")
            }
        }
    }

    internal fun showCaptcha(info: CaptchaResponseData?) {
        // Stored even when null, which clears the captcha id that signUp would read.
        captchaData = info
        if (info == null) {
            return
        }

        with(binding.verifyCodeLayout.container)
        {
            visibility = View.VISIBLE
        }
        // The response's item field is decoded by Base64Bitmaps into the code image.
        binding.verifyCodeLayout.codeImage.setImageBitmap(Base64Bitmaps.decode(info.item))
    }

    internal fun finishWithEmail() {
        val email = binding.emailEditText.text.toString().trim()
        val data = Intent().apply {
            putExtra("KEY_REGISTER_EMAIL", email)
        }
        // The email is returned as result data to the screen that started this one through launch.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * 解析注册响应码
     */
    internal fun parseRegisterStatus(code: Int, msg: String?) {
        // Failure codes come from SignUpResultCollector. 0x6602 shows a two-button dialog whose
        // right button finishes with the email, 100032 requests a new captcha, and any other code
        // goes to parseAccountErrorStatus with the message.
        when (code) {
            0x6602 -> {
                val message = getString(R.string.nbl_signup_toast_msg_servesr_success)
                val loginText = getString(R.string.nbl_login_btn_title_login)
                val leftText = getString(R.string.nbl_signup_toast_btn_left_servesr_success)
                showSignupDialog(
                    title = message,
                    rightText = loginText,
                    leftText = leftText,
                    onRightClick = {
                        finishWithEmail()
                    }
                )
            }

            100032 -> {
                getCaptchaData()
            }

            else -> {
                parseAccountErrorStatus(code, msg)
            }
        }
    }

    internal fun maskEmail(email: String): String {
        return try {
            // Only the part before the first "@" is masked. An empty email splits into one empty
            // string that dropLastWhile removes, so split[0] throws and the catch masks the whole
            // input, giving "***". "@x.com" also gives "***", since its first part is empty.
            var split = email.split("@").dropLastWhile { it.isEmpty() }.toTypedArray()
            maskText(split[0])
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            maskText(email)
        }
    }

    private fun maskText(text: String): String {
        // Keeps at most the first three characters: "bob123" becomes "bob***" and "ab" becomes
        // "ab***".
        return if (text.length >= 3) {
            text.substring(0, 3) + "***"
        } else {
            "$text***"
        }
    }

}
