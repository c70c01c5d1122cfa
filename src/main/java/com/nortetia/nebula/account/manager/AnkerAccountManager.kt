/*
 * Keeps the signed-in account's state. The login record is read back from preferences by
 * decrypting a stored string and parsing it as JSON, and each getter re-reads it on every call,
 * falling back to an empty string or false when nothing is stored or decoding fails. Updates read
 * the record, change one field and save it through the key-value store, while logout clears that
 * store and posts a manual log-out event.
 */
package com.nortetia.nebula.account.manager

import android.text.TextUtils
import com.google.gson.Gson
import com.nortetia.nebula.base.BaseApplication
import com.nortetia.nebula.base.KeyValueStore
import com.nortetia.nebula.base.entity.IdMessageEvent
import com.nortetia.nebula.base.entity.LoginData
import com.nortetia.nebula.base.log.AppLog
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import com.nortetia.nebula.base.net.BaseDataImpl
import common.CryptoUtil
import common.HashUtil
import common.SpUtil
import region.UrlResolver
import java.util.Locale

/**
 * 自定义账户管理类
 */
object AnkerAccountManager {
    private const val KEY_USER_INFO = "key_sp_user_info"
    private const val KEY_SERVER = "key_sp_net"
    /**
     * These flags live only in memory: they start false and are not persisted, so each process
     * start resets them.
     */
    private var sessionFlag = false
    private var loginFlag = false

    fun isSessionFlag(): Boolean = sessionFlag
    fun setSessionFlag(flag: Boolean) {
        sessionFlag = flag
    }

    fun isLoginFlag(): Boolean = loginFlag
    fun setLoginFlag(flag: Boolean) {
        loginFlag = flag
    }

    /** The last web page opened in the web container. */
    private var lastUrl: String? = null

    fun recordUrl(url: String?) {
        lastUrl = url
    }

    /**
     * 用户id md5加密
     */
    fun getUserIdMd5(): String {
        // Hashes the stored user_id; with no login record the result is an empty string.
        getLoginData()?.loginBean?.let { loginBean ->
            return HashUtil.hash(loginBean.user_id)
        }
        return ""
    }

    /**
     * 用户账号
     */
    fun getEmail(): String {
        getLoginData()?.let { loginData ->
            return loginData.loginBean.email
        }
        return ""
    }

    /**
     * 登录token
     */
    fun getAuthToken(): String {
        getLoginData()?.loginBean?.let { loginBean ->
            return loginBean.auth_token
        }
        return ""
    }

    /**
     * ab_code
     */
    fun getAbCode(): String {
        getLoginData()?.loginBean?.let { loginBean ->
            return loginBean.ab_code
        }
        return ""
    }

    /**
     * 昵称
     */
    fun getNickName(): String {
        getLoginData()?.let { loginData ->
            return loginData.loginBean.nick_name
        }
        return ""
    }

    /**
     * 是否含有权限
     */
    fun hasPrivilege(): Boolean {
        // Only a privilege value of exactly 1 grants access; a missing record or loginBean gives
        // false.
        return getLoginData()?.let { loginData ->
            loginData.loginBean?.run { privilege == 1 }
        } ?: false
    }

    /**
     * 是否是日本用户
     */
    fun isJapanUser(): Boolean {
        // The login check runs first, so a stored record not marked as logged in never counts as
        // Japan, even with ab_code JP.
        if (!isLogin()) {
            return false
        }
        return getLoginData()?.let { loginData -> loginData.loginBean.ab_code == "JP" } ?: false
    }

    fun isJapaneseLanguage(): Boolean {
        // Depends only on the device locale, not on the account; a language such as ja gives true.
        val language = Locale.getDefault().language
        return language.startsWith("ja")
    }

    /**
     * 是否已登录
     */
    fun isLogin(): Boolean {
        return getLoginData()?.isLogin ?: false
    }

    fun getLoginData(): LoginData? {
        return try {
            // The stored value is an encrypted string; an empty string means no account and yields
            // null without decrypting.
            val data: String = SpUtil.getString(KEY_USER_INFO, "")
            if (!TextUtils.isEmpty(data)) {
                val json: String = CryptoUtil.decrypt(data, BaseDataImpl.KEY_SECRETKEY)
                val loginData = Gson().fromJson<LoginData>(json, LoginData::class.java)
                loginData
            } else {
                null
            }
        } catch (e: Exception) {
            // Decryption or JSON errors are logged and become null, so callers see the same result
            // as a logged-out state.
            AppLog.e("AnkerAccountManager", "getUserInfo error: ${e.message}")
            null
        }
    }

    fun changeServer(appDomain: String) {
        //切换服务器：先登出，等待后再保存新的服务器域名
        GlobalScope.launch(Dispatchers.IO) {
            // Logout runs, followed by a 2500 ms wait, before the new domain is saved, so the
            // server setting is written only after the store has been cleared.
            logout()
            delay(2500)
            if (BaseApplication.application is BaseApplication) {
                //设置服务器域名
                val netBinder = (BaseApplication.application as BaseApplication).netBinder
                netBinder?.apply {
                    netData.netConfigBean.domain = appDomain
                    // The domain and the base URL resolved from it change together, then the whole
                    // net data object is saved under KEY_SERVER.
                    netData.netConfigBean.baseUrl = UrlResolver.resolve(appDomain)
                    KeyValueStore.getInstance().put(KEY_SERVER, netBinder.netData)
                }
            }
        }
    }

    fun saveLoginData(loginData: LoginData) {
        KeyValueStore.getInstance().put(KEY_USER_INFO, loginData)
    }

    /**
     * 登出
     */
    fun logout() {
        AppLog.e("AnkerAccountManager", "logout")
        // clear() takes no key, so it is not limited to the login record.
        KeyValueStore.getInstance().clear()
        EventBus.getDefault().post(IdMessageEvent("msg_key_manual_log_out"))
    }

    fun updateNickName(nickName: String) {
        // With no stored record, nothing is changed or saved.
        getLoginData()?.let { loginData ->
            loginData.loginBean.nick_name = nickName
            AppLog.info("AnkerAccountManager", "updateUserNickName/nickName:${nickName}")
            saveLoginData(loginData)
        }
    }


    fun updateAvatar(avatarUrl: String) {
        getLoginData()?.let { loginData ->
            AppLog.info("AnkerAccountManager", "updateUserAvatar/avatarUrl:" + avatarUrl)
            loginData.loginBean.avatar = avatarUrl
            saveLoginData(loginData)
        }
    }

}
