/*
 * Lets a signed-in user change their password with three fields: old, new and confirm. Every edit
 * re-checks whether all three are filled and enables the submit button only then. Tapping the
 * button checks the new and confirm values in a fixed order and stops at the first problem; it
 * focuses the failing field and shows a message in place of the two tip texts. When every check
 * passes, the tips are restored and the request runs in a coroutine, with results handled by
 * ChangePwdResultCollector.
 */
package com.nortetia.nebula.account.login

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.nortetia.nebula.account.BaseLoginActivity
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.databinding.ActivityChangePwdBinding
import com.nortetia.nebula.account.ktx.launchInActivity
import com.nortetia.nebula.account.ktx.viewBinding
import com.nortetia.nebula.account.manager.AnkerAccountManager
import utils.PasswordUtils

class ChangePwdActivity : BaseLoginActivity(), TextWatcher {

    /**
     * Created on first use, which is only in changePwd, so an activity that never submits never
     * builds a LoginViewModel.
     */
    private val viewModel by lazy {
        LoginViewModel()
    }

    private val binding: ActivityChangePwdBinding by viewBinding(ActivityChangePwdBinding::bind)

    override fun getLayoutRes(): Int = R.layout.activity_change_pwd
    override fun onGetCaptchaData() {}

    override fun initListener() {
        binding.apply {
            super.initListener()
            titleBar.setOnBackClickListener {
                finish()
            }

            // The activity itself is the watcher for all three fields, so a change to any of them
            // reaches afterTextChanged and re-runs updateSubmitState.
            oldPasswordEdit.addTextChangedListener(this@ChangePwdActivity)
            newPasswordEdit.addTextChangedListener(this@ChangePwdActivity)
            confirmPasswordEdit.addTextChangedListener(this@ChangePwdActivity)
            changePwdButton.setOnClickListener {
                validateAndSubmit()
            }

            forgotPasswordText.setOnClickListener {
                openForgetPwd()
            }
        }

    }

    override fun initView() {
        binding.apply {
            super.initView()
        }
    }

    override fun afterTextChanged(p0: Editable) {
        updateSubmitState()
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    /**
     * Checks only that each field is non-empty, so the old password never gets any other check;
     * length, format, matching and reuse are left to validateAndSubmit.
     */
    private fun updateSubmitState() {
        val oldPwd = binding.oldPasswordEdit.text.toString()
        val pwd = binding.newPasswordEdit.text.toString()
        val confirmPwd = binding.confirmPasswordEdit.text.toString()
        val isReady = oldPwd.isNotEmpty() && pwd.isNotEmpty() && confirmPwd.isNotEmpty()
        binding.changePwdButton.isEnabled = isReady
    }

    /**
     * Each branch focuses the field at fault and calls showErrorMessage, and only the final else
     * sends a request. For example, with new "abc" and confirm "abd", both passing PasswordUtils,
     * the mismatch branch fires and focus moves to the confirm field.
     */
    private fun validateAndSubmit() {
        val oldPwd = binding.oldPasswordEdit.text.toString()
        val pwd = binding.newPasswordEdit.text.toString()
        val confirmPwd = binding.confirmPasswordEdit.text.toString()

        // A new password longer than 20 characters is rejected here, before the format check runs;
        // a 21-character value fails even if its format is valid.
        if (!PasswordUtils.isNotEmpty(pwd) || pwd.length > 20) {
            binding.newPasswordEdit.apply {
                isFocusable = true
                requestFocus()
            }
            showErrorMessage(getString(R.string.nbl_signup_password_sub_title))
        } else if (!PasswordUtils.isNotEmpty(confirmPwd) || confirmPwd.length > 20) {
            binding.confirmPasswordEdit.apply {
                isFocusable = true
                requestFocus()
            }
            showErrorMessage(getString(R.string.nbl_signup_password_sub_title))
        } else if (!PasswordUtils.isValidFormat(pwd)) {
            binding.newPasswordEdit.apply {
                isFocusable = true
                requestFocus()
            }
            showErrorMessage(getString(R.string.nbl_signup_password_sub_title))
        } else if (!PasswordUtils.isValidFormat(confirmPwd)) {
            binding.confirmPasswordEdit.apply {
                isFocusable = true
                requestFocus()
            }
            showErrorMessage(getString(R.string.nbl_signup_password_sub_title))
        } else if (pwd != confirmPwd) {
            binding.confirmPasswordEdit.apply {
                isFocusable = true
                requestFocus()
            }
            showErrorMessage(getString(R.string.nbl_signup_password_error_msg_replenishment))
        } else if (TextUtils.equals(oldPwd, pwd)) {
            binding.newPasswordEdit.apply {
                isFocusable = true
                requestFocus()
            }
            showErrorMessage(getString(R.string.nbl_account_same_password))
        } else {
            // Undoes what showErrorMessage did, so a message from an earlier failed attempt does
            // not stay on screen while the request runs.
            binding.tvChangePasswordTips1.visibility = View.VISIBLE
            binding.tvChangePasswordTips2.visibility = View.VISIBLE
            binding.tipsText3.text = ""
            changePwd(oldPwd, pwd)
        }
    }

    /**
     * Passes the current account email under "key_register_email" so the reset screen can read it.
     */
    private fun openForgetPwd() {
        val intent = Intent(this, ForgetPwdActivity::class.java)
        intent.putExtra(
            "key_register_email",
            AnkerAccountManager.getEmail()
        )
        startActivity(intent)
    }

    /**
     * Error text and the two tip views take turns: showing an error hides both tips until a later
     * valid submit shows them again.
     */
    private fun showErrorMessage(message: String) {
        binding.tipsText3.text = message
        binding.tvChangePasswordTips1.visibility = View.GONE
        binding.tvChangePasswordTips2.visibility = View.GONE
    }

    /**
     * 修改密码
     */
    private fun changePwd(oldPwd: String, newPwd: String) {
        // Each submit launches a new collection with a fresh collector bound to this activity,
        // which handles loading, success and failure.
        launchInActivity {
            viewModel
                .changePwd(oldPwd, newPwd)
                .collect(ChangePwdResultCollector(this@ChangePwdActivity))
        }
    }

}
