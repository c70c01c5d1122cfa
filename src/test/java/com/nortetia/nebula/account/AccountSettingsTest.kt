/*
 * Exercises the nickname editor and sign-out in account settings, against the account server
 * started on the app's configured port. Before each test an account is registered and activated
 * through the server API, then signed in through the login screen; after each test the server is
 * stopped. One test follows a saved nickname to the server record, the local account data and the
 * settings row. It then signs out and checks that only the signed-out session ended on the server.
 * The other test checks that special characters disable saving and leave the registered nickname
 * unchanged.
 */
package com.nortetia.nebula.account

import android.view.View
import com.nortetia.nebula.account.customview.CommonDialog
import com.nortetia.nebula.account.databinding.ActivityAccountSettingsBinding
import com.nortetia.nebula.account.databinding.ActivityChangeNickNameBinding
import com.nortetia.nebula.account.login.ChangeNickNameActivity
import com.nortetia.nebula.account.manager.AnkerAccountManager
import com.nortetia.nebula.account.stub.AccountServerStub
import com.nortetia.nebula.base.BaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Account settings against the account server stand-in (nickname, sign out). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AccountSettingsTest {
    /**
     * Each test instance owns its server object, which is started in signIn and stopped in stop.
     */
    private val server = AccountServerStub()

    @Before
    fun signIn() {
        server.start(AccountStandIn.port())
        AccountStandIn.activeAccount(server, "cara@example.com", "secret123")
        val login = AccountStandIn.signIn("cara@example.com", "secret123")
        AccountStandIn.waitFor("sign-in") { login.isFinishing }
    }

    @After
    fun stop() = server.stop()

    /**
     * Reaches the content frame through the save button's root view and binds the view binding to
     * the frame's first child, so the test uses the views the activity inflated.
     */
    private fun nickNameScreen(): Pair<ChangeNickNameActivity, ActivityChangeNickNameBinding> {
        val activity = Robolectric.buildActivity(ChangeNickNameActivity::class.java).setup().get()
        val root = activity.findViewById<View>(R.id.bt_save)!!.rootView.findViewById<View>(android.R.id.content)
        return activity to ActivityChangeNickNameBinding.bind((root as android.view.ViewGroup).getChildAt(0))
    }

    @Test
    fun changedNicknameReachesServerAndSettingsThenSignOut() {
        val (nickActivity, nick) = nickNameScreen()
        nick.clearEditText.setText("Nova")
        nick.saveButton.performClick()
        // The nickname activity finishing is taken as the sign that the save request completed.
        AccountStandIn.waitFor("nickname saved") { nickActivity.isFinishing }
        assertEquals("Nova", server.account("cara@example.com").nickName)
        assertEquals("Nova", AnkerAccountManager.getNickName())

        val settings = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        // The binding is made on the first child of the content frame, which is the inflated
        // settings layout.
        val binding = ActivityAccountSettingsBinding.bind(
            (settings.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0))
        // The nickname row is filled from the profile after the screen opens, so it is polled
        // rather than read once.
        AccountStandIn.waitFor("profile") { binding.nicknameSetting.rightContent == "Nova" }
        // a second sign-in: the first session stays open beside the one the app now holds
        val other = AnkerAccountManager.getAuthToken()
        val again = AccountStandIn.signIn("cara@example.com", "secret123")
        AccountStandIn.waitFor("second sign-in") { again.isFinishing }
        val token = AnkerAccountManager.getAuthToken()
        // A profile call with the new token has to succeed here; HttpURLConnection throws on an
        // error status. This shows the session is live before sign-out.
        AccountStandIn.http("app/user/get_user_profile", "{}", token)
        binding.logOutButton.performClick()
        AccountStandIn.waitFor("dialog") { settings.supportFragmentManager.findFragmentByTag("account_common_dialog") is CommonDialog }
        settings.supportFragmentManager.findFragmentByTag("account_common_dialog")!!.requireView()
            .findViewById<View>(R.id.bt_positive)!!.performClick()
        AccountStandIn.waitFor("signed out") { !AnkerAccountManager.isLogin() }
        // the session ended on the server: the profile now needs a new sign-in
        assertEquals(401, runCatching { AccountStandIn.http("app/user/get_user_profile", "{}", token) }
            .exceptionOrNull()?.message?.substringAfter("code: ")?.take(3)?.toInt())
        // and only that one: the other session still reads the profile
        AccountStandIn.http("app/user/get_user_profile", "{}", other)
    }

    @Test
    fun specialCharactersBlockSaving() {
        val (_, nick) = nickNameScreen()
        nick.clearEditText.setText("bad<name>")
        assertFalse(nick.saveButton.isEnabled)
        assertEquals(nick.root.context.getString(R.string.nbl_not_support_special_characters_tips),
            nick.warningTips.text.toString())
        // "tester" is the nickname that activeAccount sends at registration, so an unchanged value
        // shows that nothing was saved.
        assertEquals("tester", server.account("cara@example.com").nickName)
    }
}
