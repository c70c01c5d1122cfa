/*
 * Provides a manual test screen for account operations: each of sixteen buttons starts one
 * LoginViewModel request with fixed sample values and passes the resulting stream to a collector
 * built from this activity. The view model is created on first use and reused by every request.
 * The internal methods handle results and are not called inside this class: they save credentials
 * after a successful login, route failure codes to dialogs, a captcha fetch or the shared account
 * error handler, and put avatar or captcha images into the layout. Captcha and activation-email
 * requests have no button of their own. They start only from those status handlers and from the
 * overridden onGetCaptchaData hook.
 */
package com.nortetia.nebula.account.testunit

import android.text.TextUtils
import com.bumptech.glide.Glide
import com.nortetia.nebula.account.BaseLoginActivity
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.databinding.ActivityTestAccountBinding
import com.nortetia.nebula.account.entity.AddUserRecordRequestData
import com.nortetia.nebula.account.entity.CaptchaResponseData
import com.nortetia.nebula.account.entity.EditAvatarResponseData
import com.nortetia.nebula.account.entity.ForgetPwdRequestData
import com.nortetia.nebula.account.entity.LoginState
import com.nortetia.nebula.account.entity.LoginStatus
import com.nortetia.nebula.account.entity.RegisterResponseData
import com.nortetia.nebula.account.entity.UpdateUserProfileRequestData
import com.nortetia.nebula.account.ktx.launch
import com.nortetia.nebula.account.ktx.showDialog
import com.nortetia.nebula.account.ktx.viewBindingActivity
import com.nortetia.nebula.account.login.LoginViewModel
import com.nortetia.nebula.base.KeyValueStore
import com.nortetia.nebula.base.entity.LoginBean
import com.nortetia.nebula.base.entity.LoginData
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.NetManager
import credential.AccountCredentialStore
import utils.Base64Bitmaps

class TestAccountActivity : BaseLoginActivity() {

    private val binding: ActivityTestAccountBinding by viewBindingActivity()
    /**
     * The initializer runs on the first read of value, so the view model is created on the first
     * button press rather than at construction, and every later call gets the same instance.
     */
    private val viewModelLazy = lazy(TestAccountViewModelInitializer)

    /**
     * All test actions and status handlers reach the view model through this accessor, so none of
     * them triggers creation before the activity is in use.
     */
    private fun getViewModel(): LoginViewModel = viewModelLazy.value

    override fun getLayoutRes(): Int {
        return R.layout.activity_test_account
    }

    /**
     * Adds nothing to the inherited setup; kept as an override point.
     */
    override fun initView() {
        super.initView()
    }

    /**
     * Wires each of the sixteen buttons to exactly one test action; each press starts a new
     * request, so repeated presses can run several of the same request at once.
     */
    override fun initListener() {
        super.initListener()
        AppLog.i("LoginActivity/initListener")
        binding.apply {
            loginButton.setOnClickListener {
              testLogin()
            }
            registerButton.setOnClickListener {
                testRegister()
            }
            forgetPwdButton.setOnClickListener {
                testForgetPwd()
            }
            changePwdButton.setOnClickListener {
                testChangePwd()
            }
            logOutButton.setOnClickListener {
                testLogOut()
            }
            getDomainButton.setOnClickListener {
                testGetDomain()
            }
            agreementInfoButton.setOnClickListener {
                testAgreementInfo()
            }
            agreeAgreementInfoButton.setOnClickListener {
                testAgreeAgreementInfo()
            }
            getUserInfoButton.setOnClickListener {
                testGetUserInfo()
            }
            editUserInfoButton.setOnClickListener {
                testEditUserInfo()
            }
            editUserAvatarButton.setOnClickListener {
                testEditUserAvatar()
            }
            getSubscriptionsButton.setOnClickListener {
                testGetSubscriptions()
            }
            updateSubscriptionsButton.setOnClickListener {
                testUpdateSubscriptions()
            }
            uploadDeviceButton.setOnClickListener {
                testUploadDevice()
            }
            getDeviceListButton.setOnClickListener {
                testGetDeviceList()
            }
            deleteDeviceButton.setOnClickListener {
                testDeleteDevice()
            }
        }
    }

    /**
     * Every test action follows one pattern: build the request with fixed values, start it through
     * launch, and collect it with a collector that holds this activity so results can reach the
     * internal handlers below.
     */
    private fun testLogin() {
        this.launch {
            getViewModel().loginAccount(
                "alex.doe+22@mail.example", "Passw0rd.123",
                "us"
            )
                .collect(LoginCollector(this@TestAccountActivity))
        }
    }

    private fun testRegister() {
        this.launch {
            getViewModel().register(
                "us","alex",
                "alex.doe+22@mail.example","Passw0rd.123",
                true)
                .collect(RegisterCollector(this@TestAccountActivity))
        }
    }

    private fun testLogOut() {
        this.launch {
            getViewModel().logOut()
                .collect(LogOutCollector(this@TestAccountActivity))
        }
    }

    private fun testGetDomain() {
        this.launch {
            getViewModel().estimateDomain("us")
                .collect(GetDomainCollector(this@TestAccountActivity))
        }
    }

    private fun testForgetPwd() {
        this.launch {
            getViewModel().forgetPwd(
                ForgetPwdRequestData(email = "alex.doe+22@mail.example")
            )
                .collect(ForgetPwdCollector(this@TestAccountActivity))
        }
    }

    /**
     * Named arguments keep the old and new password from being swapped, since both are strings.
     */
    private fun testChangePwd() {
        this.launch {
            getViewModel().changePwd(
                originPassword = "Passw0rd.456",
                newPassword = "Passw0rd.123"
            )
                .collect(ChangePwdCollector(this@TestAccountActivity))
        }
    }

    /**
     * The country code is set on the NetManager instance before the request is started, so the
     * request is made after the change.
     */
    private fun testAgreementInfo() {
        NetManager.getInstance().setCountryCode("China")
        this.launch {
            getViewModel().getAgreementInfo()
                .collect(AgreementInfoCollector(this@TestAccountActivity))
        }
    }

    /**
     * Sends two fixed identifiers with a sample email and the integer 1, after setting the same
     * country code as testAgreementInfo.
     */
    private fun testAgreeAgreementInfo() {
        NetManager.getInstance().setCountryCode("China")
        val list = arrayListOf<String>()
        list.add("347bccc6-ffc8-4bdc-9336-16bec7dbaa71")
        list.add("4f5f029b-c784-4293-a2bd-12cc814bb48f")
        val requestData = AddUserRecordRequestData(
            list,
            "alex.doe@mail.example",
            1
        )
        this.launch {
            getViewModel().signAgreementInfo(requestData)
                .collect(AgreeAgreementInfoCollector(this@TestAccountActivity))
        }
    }

    private fun testGetUserInfo() {
        this.launch {
            getViewModel().getUserInfo()
                .collect(GetUserInfoCollector(this@TestAccountActivity))
        }
    }

    private fun testEditUserInfo() {
        this.launch {
            getViewModel().updateUserInfo(UpdateUserProfileRequestData(
                "doe"
            ))
                .collect(EditUserInfoCollector(this@TestAccountActivity))
        }
    }

    /**
     * Passes the activity and a drawable resource id; the collector's result is meant for
     * showUserAvatar, which loads the returned download URL.
     */
    private fun testEditUserAvatar() {
        this.launch {
            getViewModel().editUserAvatar(this@TestAccountActivity, R.drawable.ic_user_avatar_1)
                .collect(EditUserAvatarCollector(this@TestAccountActivity))
        }
    }

    private fun testGetSubscriptions() {
        this.launch {
            getViewModel().getSubscriptions()
                .collect(GetSubscriptionsCollector(this@TestAccountActivity))
        }
    }

    private fun testUpdateSubscriptions() {
        this.launch {
            getViewModel().updateSubscriptions(false)
                .collect(UpdateSubscriptionsCollector(this@TestAccountActivity))
        }
    }

    private fun testUploadDevice() {
        this.launch {
            // Only the serial number is filled; the other fields go out empty.
            getViewModel().uploadDeviceRecord(
                deviceSn = "T235199900000004",
                productCode = "",
                wifiMac = "",
                btMac = "",
                mainSwVersion = "",
                mainSwTime = 0
            )
                .collect(UploadDeviceCollector(this@TestAccountActivity))
        }
    }
    
    private fun testGetDeviceList() {
        this.launch {
            getViewModel().getDeviceRecordList()
                .collect(GetDeviceListCollector(this@TestAccountActivity))
        }
    }

    private fun testDeleteDevice() {
        this.launch {
            getViewModel().deleteDeviceRecord("T8420P0120040001")
                .collect(DeleteDeviceCollector(this@TestAccountActivity))
        }
    }

    /**
     * No button calls this; it runs from the 100032 branches of the status parsers, from the right
     * button of the 26114 register dialog, and from onGetCaptchaData.
     */
    private fun getCaptchaData() {
        this.launch {
            getViewModel().getCaptchaData()
                .collect(CaptchaDataCollector(this@TestAccountActivity))
        }
    }

    /**
     * Reached only from the right button of the not-activated dialogs, with the same sample
     * address used for login.
     */
    private fun sendActiveEmail() {
        this.launch {
            getViewModel().sendActiveEmail("alex.doe+22@mail.example")
                .collect(SendActiveEmailCollector(this@TestAccountActivity))
        }
    }

    /**
     * Adds no handling of its own; any code goes straight to the shared account error handling.
     */
    internal fun parseCommonStatus(code: Int, msg: String?) {
        parseAccountErrorStatus(code, msg)
    }

    /**
     * Example: a LOGIN_FAIL status with code 100032 arrives from handleLoginStatus, matches the
     * second branch and starts a captcha request; an unlisted code such as 500 falls through to
     * parseAccountErrorStatus.
     */
    private fun parseLoginStatus(code: Int, msg: String?) {
        when (code) {
            // Account not activated: offer to resend the activation email
            26105 -> {
                showDialog(
                    title = getString(R.string.nbl_login_toast_message_not_activated_title),
                    message = getString(R.string.nbl_login_toast_message_not_activated_msg),
                    rightButtonText = getString(R.string.nbl_login_toast_message_not_activated_btn),
                    leftButtonText = getString(R.string.nbl_signup_toast_btn_servesr_success),
                    onRightClick = { sendActiveEmail() }
                )
            }
            100032 -> getCaptchaData()
            100056 -> {
                val defaultMessage = getString(R.string.nbl_login_toast_error_password_msg)
                // A null or empty server message falls back to the local string, so the dialog
                // never shows blank text.
                val message = if (!TextUtils.isEmpty(msg)) msg.toString() else defaultMessage
                showDialog(
                    title = getString(R.string.nbl_login_toast_error_password_title),
                    message = message,
                    rightButtonText = getString(R.string.nbl_login_toast_error_btn_right_title),
                    leftButtonText = getString(R.string.nbl_login_toast_error_btn_left_title),
                    onRightClick = ParseLoginStatusAction
                )
            }
            else -> parseAccountErrorStatus(code, msg)
        }
    }

    /**
     * Only 26114 and 100032 get special handling; in the 26114 dialog the right button starts a
     * captcha request instead of a login.
     */
    internal fun parseRegisterStatus(code: Int, msg: String?) {
        when (code) {
            26114 -> {
                showDialog(
                    title = getString(R.string.nbl_signup_toast_msg_servesr_success),
                    rightButtonText = getString(R.string.nbl_login_btn_title_login),
                    leftButtonText = getString(R.string.nbl_signup_toast_btn_left_servesr_success),
                    onRightClick = { getCaptchaData() }
                )
            }
            100032 -> getCaptchaData()
            else -> parseAccountErrorStatus(code, msg)
        }
    }

    /**
     * Matches the first two branches of parseLoginStatus but has no 100056 branch, so that code
     * reaches the shared error handler here.
     */
    internal fun parserForgetPwdStatus(code: Int, msg: String?) {
        when (code) {
            // Account not activated: offer to resend the activation email
            26105 -> {
                showDialog(
                    title = getString(R.string.nbl_login_toast_message_not_activated_title),
                    message = getString(R.string.nbl_login_toast_message_not_activated_msg),
                    rightButtonText = getString(R.string.nbl_login_toast_message_not_activated_btn),
                    leftButtonText = getString(R.string.nbl_signup_toast_btn_servesr_success),
                    onRightClick = { sendActiveEmail() }
                )
            }
            100032 -> getCaptchaData()
            else -> parseAccountErrorStatus(code, msg)
        }
    }

    /**
     * A null bean is only logged. Otherwise the public key is stored per email first, then one
     * LoginData object is written under both keys, so both entries hold the same login state.
     */
    private fun saveLoginInfo(bean: LoginBean?) {
        AppLog.d(TAG, "saveLoginInfo/hasLoginResponseData=${bean != null}")
        if (bean != null) {
            AccountCredentialStore.savePublicKey(bean.email, bean.server_secret_info.public_key)
            val loginData = LoginData(bean, true, bean.email)
            KeyValueStore.getInstance().put("key_sp_login", loginData)
            KeyValueStore.getInstance().put("key_sp_user_info", loginData)
        }
    }

    /**
     * Only LOGIN_SUCCESS and LOGIN_FAIL lead to action; LOGIN_ERROR is just logged, while a null
     * status or any other state is ignored.
     */
    internal fun handleLoginStatus(status: LoginStatus?) {
        if (status != null) {
            when (status.loginState) {
                LoginState.LOGIN_SUCCESS -> {
                    AppLog.d(TAG, "parseLoginStatus/login success")
                    // A successful status with null response data saves nothing, because
                    // saveLoginInfo skips a null bean.
                    saveLoginInfo(status.loginResponseData)
                }
                LoginState.LOGIN_FAIL -> {
                    AppLog.d(TAG, "parseLoginStatus/login fail")
                    parseLoginStatus(status.code, status.msg)
                }
                LoginState.LOGIN_ERROR -> {
                    AppLog.d(TAG, "parseLoginStatus/login error")
                }
                else -> {}
            }
        }
    }

    /**
     * A non-empty token shows nothing; null data and an empty token both lead to the same
     * single-button dialog.
     */
    internal fun onRegisterResult(data: RegisterResponseData?) {
        // Without an auth token the account still has to be activated by email
        if (data == null || data.authToken.isEmpty()) {
            showDialog(
                message = getString(R.string.nbl_account_active_account_through_mailbox_tip),
                singleButtonText = getString(R.string.nbl_signup_toast_btn_servesr_success),
                isSingleButton = true
            )
        }
    }

    /**
     * Null data is ignored, so a failed avatar edit leaves the previous image in place.
     */
    internal fun showUserAvatar(data: EditAvatarResponseData?) {
        if (data != null) {
            Glide.with(this).load(data.downloadUrl).into(binding.userAvatarImage)
        }
    }

    /**
     * The item field is decoded to a bitmap and set directly on the captcha image view; null data
     * leaves the view unchanged.
     */
    internal fun showCaptcha(data: CaptchaResponseData?) {
        if (data != null) {
            binding.captchaImage.setImageBitmap(Base64Bitmaps.decode(data.item))
        }
    }

    /**
     * Lets the base class ask for a new captcha through the same request used by the status
     * handlers.
     */
    override fun onGetCaptchaData() {
        getCaptchaData()
    }

    companion object
}
