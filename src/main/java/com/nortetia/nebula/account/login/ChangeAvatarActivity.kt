/*
 * Lets the user pick one of ten preset avatar drawables and submit it as the account avatar.
 * initData maps each drawable id to its check-mark view. initListener wires each tile to
 * selectAvatar, which records the choice and shows only the matching check mark. The confirm
 * button calls uploadAvatar, which collects the view model's status flow through
 * AvatarUploadCollector. That collector shows or hides the loading state, saves the returned URL
 * on success and closes the screen.
 */
package com.nortetia.nebula.account.login

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ToastUtils
import com.nortetia.nebula.account.BaseLoginActivity
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.databinding.ActivityChangeAvatarBinding
import com.nortetia.nebula.account.entity.EditAvatarResponseData
import com.nortetia.nebula.account.ktx.dismiss
import com.nortetia.nebula.account.ktx.launchUI
import com.nortetia.nebula.account.ktx.loading
import com.nortetia.nebula.account.ktx.viewBindingActivity
import com.nortetia.nebula.account.manager.AnkerAccountManager
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

class ChangeAvatarActivity : BaseLoginActivity() {

    private val binding by viewBindingActivity(ActivityChangeAvatarBinding::bind)

    /**
     * Holds the drawable resource id of the chosen avatar; -1 means nothing has been picked yet,
     * and uploadAvatar refuses to send in that case.
     */
    private var selectedAvatar: Int = -1

    /**
     * Keyed by avatar drawable id and valued by that tile's check-mark view, so the selection can
     * be toggled by id alone.
     */
    private val avatarViews = HashMap<Int, AppCompatImageView>()

    private val viewModel by lazy { LoginViewModel() }

    override fun getLayoutRes(): Int = R.layout.activity_change_avatar

    override fun initData() {
        super.initData()
        // These keys must match the ids passed to selectAvatar in initListener; a tile whose id is
        // missing here would never show a check mark.
        avatarViews[R.drawable.ic_user_avatar_1] = binding.ivAvatarChecked1
        avatarViews[R.drawable.ic_user_avatar_2] = binding.ivAvatarChecked2
        avatarViews[R.drawable.ic_user_avatar_3] = binding.ivAvatarChecked3
        avatarViews[R.drawable.ic_user_avatar_4] = binding.ivAvatarChecked4
        avatarViews[R.drawable.ic_user_avatar_5] = binding.ivAvatarChecked5
        avatarViews[R.drawable.ic_user_avatar_6] = binding.ivAvatarChecked6
        avatarViews[R.drawable.ic_user_avatar_7] = binding.ivAvatarChecked7
        avatarViews[R.drawable.ic_user_avatar_8] = binding.ivAvatarChecked8
        avatarViews[R.drawable.ic_user_avatar_9] = binding.ivAvatarChecked9
        avatarViews[R.drawable.ic_user_avatar_10] = binding.ivAvatarChecked10
    }

    override fun onGetCaptchaData() {
    }

    override fun initListener() {
        with(binding) {
            super.initListener()
            titleBar.setOnBackClick {
                finish()
            }
            confirmButton.setOnClickListener {
                uploadAvatar()
            }
            avatarLayout1.setOnClickListener {
                selectAvatar(R.drawable.ic_user_avatar_1)
            }
            avatarLayout2.setOnClickListener {
                selectAvatar(R.drawable.ic_user_avatar_2)
            }
            avatarLayout3.setOnClickListener {
                selectAvatar(R.drawable.ic_user_avatar_3)
            }
            avatarLayout4.setOnClickListener {
                selectAvatar(R.drawable.ic_user_avatar_4)
            }
            avatarLayout5.setOnClickListener {
                selectAvatar(R.drawable.ic_user_avatar_5)
            }
            avatarLayout6.setOnClickListener {
                selectAvatar(R.drawable.ic_user_avatar_6)
            }
            avatarLayout7.setOnClickListener {
                selectAvatar(R.drawable.ic_user_avatar_7)
            }
            avatarLayout8.setOnClickListener {
                selectAvatar(R.drawable.ic_user_avatar_8)
            }
            avatarLayout9.setOnClickListener {
                selectAvatar(R.drawable.ic_user_avatar_9)
            }
            avatarLayout10.setOnClickListener {
                selectAvatar(R.drawable.ic_user_avatar_10)
            }
        }
    }

    private fun selectAvatar(avatar: Int) {

        selectedAvatar = avatar

        // Every entry is visited, so the previous check mark is hidden without being tracked; e.g.
        // choosing avatar 3 after avatar 7 shows ivAvatarChecked3 and hides the other nine.
        for ((key, view) in avatarViews) {
            view.visibility = if (key == avatar) View.VISIBLE // 选中时显示
            else View.GONE // 未选中时隐藏
        }
    }

    private fun uploadAvatar() {
        // With no choice made, no request is sent and a toast asks the user to select an avatar.
        if (selectedAvatar == -1) {
            ToastUtils.showShort(getString(R.string.nbl_account_please_select_avatar))
            return
        }
        launchUI {
            // The drawable id itself is what gets handed to editUserAvatar; each status the
            // returned flow emits goes to the collector below.
            viewModel.editUserAvatar(this@ChangeAvatarActivity, selectedAvatar)
                .collect(AvatarUploadCollector(this@ChangeAvatarActivity))
        }
    }

    /**
     * Turns each StatusResult emission into UI actions on the given activity, checking LOADING,
     * SUCCESS and ERROR in turn.
     */
    inner class AvatarUploadCollector(private val activity: ChangeAvatarActivity) :
        FlowCollector<StatusResult<EditAvatarResponseData>> {
        override suspend fun emit(value: StatusResult<EditAvatarResponseData>) {
            handleStatus(value)
        }

        private fun handleStatus(result: StatusResult<EditAvatarResponseData>) {
            with(activity) {
                if (result.status == StatusResult.Status.LOADING) {
                    result.loadingMessage
                    loading()
                }

                // A null response or missing downloadUrl is saved as an empty string, and the
                // screen still closes.
                if (result.status == StatusResult.Status.SUCCESS) {
                    val data = result.getOrNull()
                    AppLog.info(TAG, "uploadAvatar/onSuccess/EditAvatarResponseData=$data")

                    val downloadUrl = data?.downloadUrl ?: ""

                    AnkerAccountManager.updateAvatar(downloadUrl)

                    finish()  // 当完成上传并 保存好头像链接是 finish()

                }

                // An error that carries no throwable logs nothing and shows no toast, but the
                // loading state is still dismissed below.
                if (result.status == StatusResult.Status.ERROR) {
                    result.throwable?.let { e ->
                        AppLog.e(TAG, "uploadAvatar/onError/fail info=${e.message}")
                        ToastUtils.showShort(getString(R.string.nbl_net_request_failed))
                    }
                }
                // Hide the loading indicator once the request is no longer in progress
                if (result.status != StatusResult.Status.LOADING) {
                    // Runs for both SUCCESS and ERROR; on success it comes after finish(), so the
                    // dismiss happens as the screen is closing.
                    dismiss()
                }
            }
        }
    }

}
