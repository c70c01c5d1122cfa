/*
 * Shows the home screen's account page: the signed-in user's avatar, nickname and email, plus
 * entries for devices, help, about, forum, referral and warranty. Views are bound in initView, and
 * the stored login data is redrawn on every resume; a delayed server fetch then writes fresher
 * profile fields back into that stored data. Entries that need an account check login state and
 * otherwise open the login screen. From onCreate to onDestroy the fragment listens on the default
 * EventBus for session-timeout and manual-logout events, which unwind to the home activity and
 * refresh the header. A red-dot status shared with the warranty entry decides whether that entry
 * shows a marker.
 */
package com.nortetia.controller.module.home.me

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.weldelia.security.uispecification.widget.commonview.DefaultSettingStyle1View
import com.nortetia.controller.R
import com.nortetia.controller.base.log.MLog
import com.nortetia.controller.base.util.ToastUtils
import com.nortetia.controller.module.about.AboutActivity
import com.nortetia.controller.module.forum.ForumActivity
import com.nortetia.controller.module.help.HelpActivity
import com.nortetia.controller.module.home.HomeActivity
import com.nortetia.controller.module.manager.DeviceListActivity
import com.nortetia.controller.widget.toolbar.HomeToolbar
import com.nortetia.nebula.account.AccountSettingsActivity
import com.nortetia.nebula.account.entity.UserProfileResponseData
import com.nortetia.nebula.account.ktx.launchCoroutine
import com.nortetia.nebula.account.login.LoginViewModel
import com.nortetia.nebula.account.login.login.LoginActivity
import com.nortetia.nebula.account.manager.AnkerAccountManager
import com.nortetia.nebula.account.manager.WarrantyUrlProvider
import com.nortetia.nebula.base.KeyValueStore
import com.nortetia.nebula.base.entity.IdMessageEvent
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.commercialize.ExploreWebActivity

import kotlinx.coroutines.delay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import warranty.WarrantyRedDot

class Me2Fragment : BaseDefaultFragment() {
    /**
     * Holds the binding made in initView so onDestroyView can release it; the bound view fields
     * are null before binding, which is why every use goes through a null-checked call.
     */
    private var mUnbinder: Unbinder? = null

    @BindView(R.id.ht_nebula_toolbar)
    @JvmField
    var htNebulaToolbar: HomeToolbar? = null

    @BindView(R.id.main_home_warranty)
    @JvmField
    var itemWarrantyCard: DefaultSettingStyle1View? = null

    @BindView(R.id.main_home_l_user_icon)
    @JvmField
    var ivUserAvatar: ImageView? = null

    @BindView(R.id.main_home_l_nickname)
    @JvmField
    var tvUserNickName: TextView? = null

    @BindView(R.id.main_home_l_email)
    @JvmField
    var tvUserEmail: TextView? = null

    /**
     * Created on the first server fetch and then reused by later resumes.
     */
    private val viewModel: LoginViewModel by lazy { LoginViewModel() }

    override fun initData(savedInstanceState: Bundle?) {
        // When signed out, the first tap sets the session flag and opens login; once that flag is
        // set, later taps open help even without an account.
        htNebulaToolbar?.setLeftTitleClickListener(View.OnClickListener {
            if (AnkerAccountManager.isLogin() || AnkerAccountManager.isSessionFlag()) HelpActivity.startActivity(activity)
            else {
                AnkerAccountManager.setSessionFlag(true)
                reLogin()
            }
        })
    }

    @OnClick(R.id.main_home_about)
    fun onAboutClick() {
        AboutActivity.startActivity(mContext)
    }

    @OnClick(R.id.main_home_forum)
    fun onForumClick() {
        ForumActivity.startActivity(mContext)
    }

    override fun getLayoutId(): Int = R.layout.fragment_me

    override fun loadData() {
        super.loadData()
        // Nothing here waits for the login result; state is checked again on resume and on each
        // tap.
        if (!AnkerAccountManager.isLogin()) reLogin()
    }

    override fun initView(rootView: View) {
        // Binding must come before any use of the bound fields, including the toolbar call below
        // and the header updates made on resume.
        mUnbinder = ButterKnife.bind(this, rootView)
        htNebulaToolbar?.setOnlyLeftTitleIsShow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration outlives the views, so events can arrive after onDestroyView; the header
        // updates they trigger then hit null fields and do nothing.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mUnbinder?.unbind()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: IdMessageEvent) {
        AppLog.d("onMessageEvent/IdMessageEvent/eventId = ${event.eventId}")
        when (event.eventId) {
            "msg_key_login" -> {
                // A timeout is handled only while a login is still reported: it shows the
                // server-error toast, finishes the activities above the home activity while
                // keeping that activity, clears the key-value store and redraws the header.
                if (AnkerAccountManager.isLogin()) {
                    AppLog.e(TAG, "onMessageEvent/IdMessageEvent/MSG_KEY_LOGIN_SESSION_TIMEOUT")
                    ToastUtils.showShort(getContext(), R.string.nbl_toast_msg_servesr_error_401)
                    ActivityUtils.finishToActivity(HomeActivity::class.java, false)
                    KeyValueStore.getInstance().clear()
                    updateUserInfo()
                }
            }
            "msg_key_manual_log_out" -> {
                AppLog.e(TAG, "onMessageEvent/IdMessageEvent/MSG_KEY_MANUAL_LOG_OUT")
                // A manual logout unwinds the same way but leaves the key-value store alone.
                ActivityUtils.finishToActivity(HomeActivity::class.java, false)
                updateUserInfo()
            }
        }
    }

    @OnClick(R.id.main_home_my_devices)
    fun onMyDeviceClick() {
        // Device list and account settings need a real login; no flag lets a signed-out user
        // through.
        if (AnkerAccountManager.isLogin()) {
            startActivity(Intent(context, DeviceListActivity::class.java))
        } else {
            reLogin()
        }
    }

    @OnClick(R.id.main_home_help)
    fun onMyHelpClick() {
        // Help checks the login flag, not the toolbar's session flag, so each path lets a
        // signed-out user through only after its own first refused tap.
        if (AnkerAccountManager.isLogin() || AnkerAccountManager.isLoginFlag()) HelpActivity.startActivity(activity)
        else {
            AnkerAccountManager.setLoginFlag(true)
            reLogin()
        }
    }

    @OnClick(R.id.main_home_referral)
    fun onReferralClick() {
        // A launch failure, such as no app to handle the link, is only logged instead of crashing
        // the page.
        try {

            val uri = Uri.parse("https://www.brand.example/referral")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            AppLog.e(TAG, "open referral url throw Exception:$e")
        }
    }

    override fun onResume() {
        super.onResume()
        // Stored data is drawn first so the header fills at once; the fetch only saves data and
        // does not redraw, so its values appear on the next updateUserInfo call, such as the next
        // resume.
        updateUserInfo()
        getUserInfoFromServer()
    }

    @OnClick(R.id.rl_main_home_nick)
    fun onUserInfoClick() {
        if (AnkerAccountManager.isLogin()) {
            startActivity(Intent(context, AccountSettingsActivity::class.java))
        } else {
            reLogin()
        }
    }

    @OnClick(R.id.main_home_warranty)
    fun onWarrantyClick() {
        if (AnkerAccountManager.isLogin() || AnkerAccountManager.isLoginFlag()) {
            val warrantyRedDot = WarrantyRedDot
            // A shown red dot is moved to the clicked status and its icon is hidden, so
            // updateWarrantyCard stops drawing it.
            if (warrantyRedDot.getRedDotStatus() == warrantyRedDot.getStatusShow()) {
                MLog.i(TAG, "warrantyRedDotStatus CLICKED")
                warrantyRedDot.setRedDotStatus(warrantyRedDot.getStatusClicked())
                itemWarrantyCard?.setLeftContentRightIconShow(false)
            }
            val url = WarrantyUrlProvider.getWarrantyUrl(requireContext())
            ExploreWebActivity.start(requireContext(), url)
        } else {
            reLogin()
        }
    }

    /**
     * Only starts the login screen; no result is read back here.
     */
    private fun reLogin() {
        startActivity(Intent(context, LoginActivity::class.java))
    }

    private fun getUserInfoFromServer() {
        if (!AnkerAccountManager.isLogin()) return
        launchCoroutine {
            // 延迟 500ms 后再拉取服务器上的用户信息
            delay(500)
            viewModel.getUserInfo()
                .collect {
                    // Loading updates are ignored, and failure and error results are only logged,
                    // leaving the stored login data unchanged.
                    it.loading { i, s -> }
                        .success { userInfo: UserProfileResponseData? ->
                            AppLog.info(TAG, "loadUserInfo/onSuccess/userInfo=$userInfo")
                            updateServerUserInfo(userInfo)
                        }
                        .failure { code, msg ->
                            AppLog.info(TAG, "loadUserInfo/onFailure/code=$code,msg=$msg")
                        }
                        .error { throwable, msg ->
                            AppLog.info(TAG, "loadUserInfo/onError")
                        }
                }
        }
    }

    /**
     *  用服务器返回的用户信息更新本地登录数据
     */
    @Suppress("DEPRECATION")
    private fun updateServerUserInfo(userInfo: UserProfileResponseData?) {
        // A null profile or missing stored login data leaves everything as is; otherwise nickname,
        // email and avatar are overwritten and the whole login data is saved again.
        if (userInfo != null) {
            val loginData = AnkerAccountManager.getLoginData()
            if (loginData != null) {
                loginData.loginBean.nick_name = userInfo.nickName
                loginData.loginBean.email = userInfo.email
                loginData.loginBean.avatar = userInfo.avatar
                AnkerAccountManager.saveLoginData(loginData)
            }
        }
    }

    private fun updateUserInfo() {
        if (AnkerAccountManager.isLogin()) {
            //当前已经登录
            val loginData = AnkerAccountManager.getLoginData()
            // With a login but no login bean, the header keeps what it showed before; the warranty
            // card is still refreshed below.
            if (loginData?.loginBean != null) {
                val avatar = loginData.loginBean.avatar
                val placeholderPairs =
                    Glide.with(this).load(avatar).error(R.drawable.ic_home_avatar_default)
                ivUserAvatar?.let { placeholderPairs.into(it) }
                tvUserEmail?.visibility = View.VISIBLE
                tvUserNickName?.text = loginData.loginBean.nick_name
                tvUserEmail?.text = loginData.loginBean.email
            }
        } else {
            // INVISIBLE rather than GONE keeps the email line's space, so the header does not
            // shift between states.
            tvUserEmail?.visibility = View.INVISIBLE
            tvUserNickName?.text = getString(R.string.nbl_me_title)
            tvUserEmail?.text = ""
            ivUserAvatar?.let {
                Glide.with(this).load(R.drawable.ic_home_avatar_default)
                    .error(R.drawable.ic_home_avatar_default).into(it)
            }
        }
        // Runs on both branches, so every header refresh also rechecks warranty visibility and the
        // red dot.
        updateWarrantyCard()
    }

    private fun updateWarrantyCard() {
        // Either condition hides the warranty entry; only when both are false is it shown.
        val isJapan = AnkerAccountManager.isJapaneseLanguage() || AnkerAccountManager.isJapanUser()
        itemWarrantyCard?.visibility = if (isJapan) View.GONE else View.VISIBLE
        if (!isJapan) {
            val warrantyRedDot = WarrantyRedDot
            // The dot is drawn only while the status equals the shown status: the icon is offset
            // by the dp_4 dimension and the red-dot drawable is set.
            if (warrantyRedDot.getRedDotStatus() == warrantyRedDot.getStatusShow()) {
                MLog.i(TAG, "warrantyRedDotStatus show red dot")
                itemWarrantyCard?.setLeftContentRightIconLeft(resources.getDimensionPixelOffset(R.dimen.dp_4))
                itemWarrantyCard?.setLeftContentRightIcon(R.drawable.ic_home_red_dot)
            }
        }
    }

    companion object {
        /**
         * Used by the tagged log calls in this fragment.
         */
        private const val TAG = "Me2Fragment"
    }
}
