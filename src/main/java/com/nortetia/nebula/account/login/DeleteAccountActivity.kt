/*
 * Shows the signed-in email and asks for confirmation before deleting the account. The delete
 * button opens a confirm dialog, and its callback starts a request whose statuses go to
 * DeleteAccountResultCollector, which shows loading, logs out on success or shows a toast.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.BaseLoginActivity
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.databinding.ActivityDeleteAccountBinding
import com.nortetia.nebula.account.ktx.launchInActivity
import com.nortetia.nebula.account.ktx.showConfirmDialog
import com.nortetia.nebula.account.ktx.viewBinding
import com.nortetia.nebula.account.manager.AnkerAccountManager

class DeleteAccountActivity : BaseLoginActivity() {

    private val viewModel by lazy {
        LoginViewModel()
    }

    private val binding: ActivityDeleteAccountBinding by viewBinding(ActivityDeleteAccountBinding::bind)

    override fun getLayoutRes(): Int = R.layout.activity_delete_account
    override fun onGetCaptchaData() {}

    override fun initData() {
        binding.apply {
            super.initData()
            // Fills in the email row from AnkerAccountManager when the screen's data is set up.
            emailSetting.setRightContent(AnkerAccountManager.getEmail())
        }
    }

    override fun initListener() {
        binding.apply {
            super.initListener()
            titleBar.setOnBackClickListener {
                finish()
            }
            deleteButton.setOnClickListener {
                showDeleteAccountDialog()
            }
        }
    }

    private fun showDeleteAccountDialog() {
        val title = getString(R.string.nbl_me_settings_email_toast_title)
        val message = getString(R.string.nbl_me_settings_email_toast_subtitle)
        val leftBtn = getString(R.string.nbl_signup_toast_btn_left_servesr_success)
        val rightBtn = getString(R.string.nbl_login_placeholder_password_confirm)
        // The trailing lambda is the dialog's confirm callback; nothing runs unless the user
        // confirms.
        showConfirmDialog(title, message, leftText = leftBtn, rightText = rightBtn) {
            deleteAccount()
        }
    }

    /**
     * 删除账号
     */
    private fun deleteAccount() {
        // The flow comes from viewModel.logOut(), and each confirmation starts a new collection
        // with a fresh collector.
        launchInActivity {
            viewModel
                .logOut()
                .collect(DeleteAccountResultCollector(this@DeleteAccountActivity))
        }
    }
}
