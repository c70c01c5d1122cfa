/*
 * Shows the signed-in account's settings screen. It first fills the nickname, email and avatar
 * from locally stored login data. After a short delay it fetches the profile through
 * LoginViewModel and overwrites those fields when that request succeeds. Returning from the avatar
 * or nickname screens re-reads only the local data, not the server copy. Debug rows appear only
 * for privileged accounts, and logging out goes through a confirmation dialog, a sign-out request
 * and then a local logout.
 */
package com.nortetia.nebula.account

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.nortetia.nebula.account.databinding.ActivityAccountSettingsBinding
import com.nortetia.nebula.account.entity.UserProfileResponseData
import com.nortetia.nebula.account.ktx.dismissLoading
import com.nortetia.nebula.account.ktx.launchInLifecycle
import com.nortetia.nebula.account.ktx.showCommonDialog
import com.nortetia.nebula.account.ktx.showLoading
import com.nortetia.nebula.account.ktx.viewBinding
import com.nortetia.nebula.account.login.ChangeAvatarActivity
import com.nortetia.nebula.account.login.ChangeNickNameActivity
import com.nortetia.nebula.account.login.ChangePwdActivity
import com.nortetia.nebula.account.login.DeleteAccountActivity
import com.nortetia.nebula.account.login.LoginViewModel
import com.nortetia.nebula.account.login.SelectServerActivity
import com.nortetia.nebula.account.login.SubscriptionActivity
import com.nortetia.nebula.account.manager.AnkerAccountManager
import com.nortetia.nebula.base.entity.LoginData
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import debug.DebugSettings
import kotlinx.coroutines.delay

/**
 * 账号设置页面
 */
class AccountSettingsActivity : BaseLoginActivity() {

    /**
     * The view binding for the inflated layout; every UI update in this class goes through it.
     */
    private val binding by viewBinding(ActivityAccountSettingsBinding::bind)

    /**
     * Constructed directly on first use rather than obtained from a ViewModelProvider, so it
     * belongs to this activity instance alone.
     */
    private val viewModel: LoginViewModel by lazy { LoginViewModel() }

    /**
     * Registered in a property initializer so registration happens before the activity is started,
     * as the Activity Result API requires. Any returned result, whatever its code, triggers a
     * reload of the local user data.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onResultReceived(this, result)
        }

    override fun getLayoutRes(): Int {
        return R.layout.activity_account_settings
    }

    /**
     * Order matters: the debug rows are configured first, then cached data is drawn at once, and
     * the remote fetch replaces it only when it succeeds.
     */
    override fun initData() {
        super.initData()
        setupDebugItems()
        loadLocalUserInfo()
        loadUserInfo()
    }

    override fun initListener() {
        super.initListener()

        binding.titleBar.setOnBackClickListener { finish() }

        binding.avatarSetting.setOnClickListener {
            val intent = Intent(this, ChangeAvatarActivity::class.java)
            resultLauncher.launch(intent)
        }
        binding.nicknameSetting.setOnClickListener {
            // The callback ignores its argument and only re-reads the locally stored login data.
            startActivityForResult(ChangeNickNameActivity::class.java, null) { _ ->
                loadLocalUserInfo()
            }
        }
        binding.emailSetting.setOnClickListener {
            startActivity(DeleteAccountActivity::class.java)
        }
        binding.changePasswordSetting.setOnClickListener {
            startActivity(ChangePwdActivity::class.java)
        }
        binding.receiveSubscribeSetting.setOnClickListener {
            startActivity(SubscriptionActivity::class.java)
        }
        binding.itemAccountSettingsSelectServer.setOnClickListener {
            startActivity(SelectServerActivity::class.java)
        }
        binding.logOutButton.setOnClickListener {
            showLogOutDialog()
        }
    }

    /**
     * Left empty, so nothing happens on this screen when captcha data arrives.
     */
    override fun onGetCaptchaData() {
    }

    private fun showLogOutDialog() {
        val title = getString(R.string.nbl_accountsettings_toast_title)
        val content = getString(R.string.nbl_accountsettings_toast_sub_title)
        val btnStr = getString(R.string.nbl_signup_toast_btn_left_servesr_success)
        val btnBlue =
            getString(R.string.nbl_login_placeholder_password_confirm)
        // The trailing lambda passed to showCommonDialog is what starts logOut; dismissing the
        // dialog any other way leaves the session untouched.
        this.showCommonDialog(
            title = title,
            content = content,
            leftBtnText = btnStr,
            rightBtnText = btnBlue
        ) {
            logOut()
        }
    }

    private fun setupDebugItems() {
        // The switch's checked state is seeded from DebugSettings before the listener is attached,
        // so seeding neither persists the flag nor re-evaluates the server row.
        binding.itemAccountSettingsTestMode.visibility =
            if (AnkerAccountManager.hasPrivilege()) View.VISIBLE else View.GONE
        binding.itemAccountSettingsSelectServer.visibility =
            if (AnkerAccountManager.hasPrivilege()) View.VISIBLE else View.GONE
        binding.itemAccountSettingsTestMode.setChecked(DebugSettings.isTestModeEnabled())
        // Each toggle persists the new flag and re-evaluates the server row, so turning test mode
        // off hides the picker immediately.
        binding.itemAccountSettingsTestMode.setOnCheckedChangeListener { _, isChecked ->
            binding.itemAccountSettingsTestMode.updateSwitchState()
            DebugSettings.setTestModeEnabled(isChecked)
            updateSelectServerVisibility()
        }
        // Runs after the privilege check above, so the select-server item's final visibility
        // follows both the privilege and the test-mode flag.
        updateSelectServerVisibility()
    }

    private fun updateSelectServerVisibility() {
        binding.itemAccountSettingsSelectServer.visibility =
            if (AnkerAccountManager.hasPrivilege() && DebugSettings.isTestModeEnabled()) View.VISIBLE else View.GONE
    }

    private fun loadUserInfo() {
        this.launchInLifecycle {
            // Waits 500 ms before requesting, so the cached values drawn by loadLocalUserInfo stay
            // on screen before any loading indicator appears.
            delay(500)
            // FAILURE and ERROR are only logged, so on either one the screen keeps showing the
            // locally cached values.
            viewModel.getUserInfo().collect { result ->
                when (result.status) {
                    StatusResult.Status.LOADING -> {
                        showLoading()
                    }

                    StatusResult.Status.SUCCESS -> {
                        val userInfo = result.getOrNull()
                        AppLog.i(TAG, "loadUserInfo/onSuccess/userInfo=$userInfo")
                        updateUserInfo(userInfo)
                    }

                    StatusResult.Status.FAILURE -> {
                        result.asFailure()?.let { e: StatusResult.FailureResult ->
                            val code = e.code
                            val msg = e.msg
                            AppLog.i(TAG, "loadUserInfo/onFailure/code=$code,msg=$msg")
                        }
                    }

                    StatusResult.Status.ERROR -> {
                        result.throwable?.let { _ ->
                            AppLog.i(TAG, "loadUserInfo/onError")
                        }
                    }

                    else -> {
                    }
                }
                // Every status other than LOADING, including those that fall into the else branch,
                // hides the indicator. A spinner shown for LOADING is therefore cleared by
                // whatever status arrives next.
                if (result.status != StatusResult.Status.LOADING) {
                    dismissLoading()
                }
            }
        }
    }

    /**
     * 退出登录
     */
    private fun logOut() {
        this.launchInLifecycle {
            // Any status other than LOADING, whether the remote sign-out succeeded or failed,
            // hides the indicator, waits one second and then clears the local session through
            // AnkerAccountManager.logout.
            viewModel.signOut().collect { result ->
                if (result.status == StatusResult.Status.LOADING) {
                    showLoading()
                }

                if (result.status != StatusResult.Status.LOADING) {
                    dismissLoading()
                    delay(1000)
                    AnkerAccountManager.logout()
                }
            }
        }
    }

    private fun loadLocalUserInfo() {
        // When no login data is stored, the screen is left unchanged.
        val data = AnkerAccountManager.getLoginData()
        data?.let {
            bindLocalUserInfo(it)
        }
    }

    private fun updateUserInfo(data: UserProfileResponseData?) {
        // A null profile changes nothing. An empty avatar string hides the image view, and this
        // load sets no error drawable, unlike the one in bindLocalUserInfo.
        data?.let {
            binding.nicknameSetting.setRightContent(it.nickName)
            binding.emailSetting.setRightContent(it.email)
            if (it.avatar.isNotEmpty()) {
                Glide.with(this).load(it.avatar).into(binding.ivUserAvatar)
                binding.ivUserAvatar.visibility = View.VISIBLE
            } else {
                binding.ivUserAvatar.visibility = View.GONE
            }
        }
    }

    /**
     * 用本地缓存的用户数据更新UI
     */
    private fun bindLocalUserInfo(data: LoginData) {
        data.run {
            // Nothing is updated when loginBean is null. Nickname and email are passed through
            // even if they are null.
            if (loginBean != null) {
                AppLog.i(TAG, "updateUserInfoFromLocal/loginBean:$loginBean")
                binding.nicknameSetting.setRightContent(loginBean?.nick_name)
                binding.emailSetting.setRightContent(loginBean?.email)
                val avatarUrl = loginBean?.avatar
                // A null or empty avatar URL hides the image. Otherwise the image is loaded, and a
                // failed load shows the default avatar drawable.
                if (!avatarUrl.isNullOrEmpty()) {
                    Glide.with(this@AccountSettingsActivity)
                        .load(loginBean.avatar)
                        .error(R.drawable.ic_home_avatar_default)
                        .into(binding.ivUserAvatar)
                    binding.ivUserAvatar.visibility = View.VISIBLE
                } else {
                    binding.ivUserAvatar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Only the activity argument is used; the ActivityResult's code and data are not read.
     */
    private fun onResultReceived(activity: AccountSettingsActivity, result: ActivityResult) {
        activity.loadLocalUserInfo()
    }
}
