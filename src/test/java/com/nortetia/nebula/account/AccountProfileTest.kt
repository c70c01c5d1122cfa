/*
 * Tests the account settings sub-screens against a stub server. Before each test an account is
 * activated and signed in through the login screen, and the server is stopped after each test. The
 * open helper clicks a settings row, checks which activity the settings screen started, and builds
 * that activity from the very same intent so its extras carry over. Each test then acts on the
 * sub-screen and checks both the stub's stored account (avatar URL, password, existence,
 * subscription) and the session kept by the account manager.
 */
package com.nortetia.nebula.account

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortetia.nebula.account.login.ChangeAvatarActivity
import com.nortetia.nebula.account.login.ChangePwdActivity
import com.nortetia.nebula.account.login.DeleteAccountActivity
import com.nortetia.nebula.account.login.SubscriptionActivity
import com.nortetia.nebula.account.manager.AnkerAccountManager
import com.nortetia.nebula.account.stub.AccountServerStub
import com.nortetia.nebula.base.BaseApplication
import com.weldelia.security.uispecification.account.PasswordEditText
import com.weldelia.security.uispecification.widget.commonview.DefaultSettingSwitchView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import java.net.URL
import java.time.Duration

/** The account settings' sub-screens (avatar, password, deletion, subscription) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AccountProfileTest {
    private val server = AccountServerStub()
    /**
     * One address is used for activation, sign-in and every server lookup in these tests.
     */
    private val email = "dora@example.com"

    @Before
    fun signIn() {
        server.start(AccountStandIn.port())
        AccountStandIn.activeAccount(server, email, "secret123")
        val login = AccountStandIn.signIn(email, "secret123")
        AccountStandIn.waitFor("sign-in") { login.isFinishing }
    }

    @After
    fun stop() = server.stop()

    /** Opens the settings row's screen as the settings screen starts it. */
    private fun <T : Activity> open(settings: Activity, row: Int, type: Class<T>): T {
        // nextStartedActivity returns and removes the intent the click started, so each call sees
        // only its own row's intent.
        settings.findViewById<View>(row)!!.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun pickedAvatarIsUploadedAndShownOnReturn() {
        val settings = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        val avatar = settings.findViewById<View>(R.id.iv_user_avatar)!!
        // the profile read the screen starts after half a second is done
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AccountStandIn.waitFor("profile") { settings.supportFragmentManager.findFragmentByTag("account_loading_dialog") == null }
        // Before any avatar is set, the avatar view is hidden; the same view is checked again once
        // the result comes back.
        assertEquals(View.GONE, avatar.visibility)
        val screen = open(settings, R.id.item_account_settings_avatar, ChangeAvatarActivity::class.java)
        // Tapping the third avatar's row must show its check mark before confirming.
        screen.findViewById<View>(R.id.rl_avatar_3)!!.performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.iv_avatar_checked_3)!!.visibility)
        screen.findViewById<View>(R.id.bt_confirm)!!.performClick()
        AccountStandIn.waitFor("upload") { screen.isFinishing }
        val url = server.account(email).avatarUrl
        // the stand-in keeps the uploaded picture (the chosen one) and serves it under the URL it gave
        val stored = URL(url).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // sameAs compares size, configuration and pixels, so the uploaded picture must be the
        // third built-in avatar, unscaled.
        assertTrue(stored.sameAs((ContextCompat.getDrawable(screen, R.drawable.ic_user_avatar_3) as BitmapDrawable).bitmap))
        assertEquals(url, AnkerAccountManager.getLoginData()!!.loginBean.avatar)
        // The result is delivered as canceled with no data, yet the settings screen must still
        // show the avatar afterwards.
        shadowOf(settings).receiveResult(Intent(settings, ChangeAvatarActivity::class.java), Activity.RESULT_CANCELED, null)
        assertEquals(View.VISIBLE, avatar.visibility)
    }

    @Test
    fun newPasswordSignsInAndOldOneNoLonger() {
        val settings = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        val screen = open(settings, R.id.item_account_settings_change_pwd, ChangePwdActivity::class.java)
        screen.findViewById<PasswordEditText>(R.id.et_change_password_old)!!.setText("wrong1234")
        screen.findViewById<PasswordEditText>(R.id.et_change_password_new)!!.setText("n3wSecret")
        screen.findViewById<PasswordEditText>(R.id.et_change_password_confirm)!!.setText("n3wSecret")
        screen.findViewById<View>(R.id.bt_change_pwd)!!.performClick()
        // utilcode's toast shows the message in its own view, not through Toast.setText
        AccountStandIn.waitFor("error shown") {
            // The toast text is read from the message TextView in its view, and the wait holds
            // until the wrong-password error appears.
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text == "The current password is wrong"
        }
        screen.findViewById<PasswordEditText>(R.id.et_change_password_old)!!.setText("secret123")
        screen.findViewById<View>(R.id.bt_change_pwd)!!.performClick()
        // A successful change signs the session out, and the wait uses that as its sign of
        // completion.
        AccountStandIn.waitFor("signed out") { !AnkerAccountManager.isLogin() }
        assertEquals("n3wSecret", server.account(email).password)
        val old = AccountStandIn.signIn(email, "secret123")
        // Signing in with the old password is refused: the server counts exactly one failure and
        // the login screen stays open.
        AccountStandIn.waitFor("refused") { server.account(email).failures == 1 }
        assertFalse(old.isFinishing)
        val login = AccountStandIn.signIn(email, "n3wSecret")
        AccountStandIn.waitFor("sign-in") { login.isFinishing }
        assertTrue(AnkerAccountManager.isLogin())
    }

    @Test
    fun deletedAccountIsGoneAndSignedOut() {
        val settings = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.item_account_settings_email)!!.performClick()
        // The intent the row started is passed straight to the builder, and the controller is kept
        // so the activity can be recreated.
        val controller = Robolectric.buildActivity(DeleteAccountActivity::class.java, shadowOf(settings).nextStartedActivity).setup()
        controller.get().findViewById<View>(R.id.bt_delete_account)!!.performClick()
        AccountStandIn.waitFor("dialog") { controller.get().supportFragmentManager.findFragmentByTag("account_common_dialog") != null }
        // Turned while asking: the rebuilt dialog has no listeners, so it closes and the user asks again.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = controller.get()
        // After recreate and idle, no dialog with that tag remains in the new activity's manager.
        assertNull(screen.supportFragmentManager.findFragmentByTag("account_common_dialog"))
        screen.findViewById<View>(R.id.bt_delete_account)!!.performClick()
        AccountStandIn.waitFor("dialog") { screen.supportFragmentManager.findFragmentByTag("account_common_dialog") != null }
        val dialog = screen.supportFragmentManager.findFragmentByTag("account_common_dialog")!!.requireView()
        // The dialog buttons are checked by text: Cancel is the negative button and Confirm the
        // positive one.
        assertEquals("Cancel", dialog.findViewById<TextView>(R.id.bt_negative)!!.text.toString())
        val delete = dialog.findViewById<TextView>(R.id.bt_positive)!!
        assertEquals("Confirm", delete.text.toString())
        delete.performClick()
        AccountStandIn.waitFor("signed out") { !AnkerAccountManager.isLogin() }
        // After confirming, the session ends and the stub no longer holds the account at all.
        assertNull(server.account(email))
    }

    @Test
    fun subscriptionIsReadAndUpdated() {
        // The stub account is marked subscribed before the screens open, so the switch must come
        // up selected.
        server.account(email).subscribe = true
        val settings = Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
        val screen = open(settings, R.id.item_account_settings_receive_subscribe, SubscriptionActivity::class.java)
        val item = screen.findViewById<DefaultSettingSwitchView>(R.id.item_subscription)!!
        AccountStandIn.waitFor("status") { item.mSwitch_default_setting.isSelected }
        item.mSwitch_default_setting.performClick()
        // the switch stays locked until the server confirmed the change
        AccountStandIn.waitFor("update") { item.mSwitch_default_setting.isEnabled }
        // Once the switch is enabled again, the server holds false and the switch is unselected to
        // match.
        assertFalse(server.account(email).subscribe)
        assertFalse(item.mSwitch_default_setting.isSelected)
    }
}
