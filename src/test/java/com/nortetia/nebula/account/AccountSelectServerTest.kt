/*
 * Checks that the server picker in account settings appears only after a privileged account turns
 * on test mode. It also checks that choosing the EU server stores the new network setting and
 * signs the account out. The test starts the account server on the app's configured port,
 * activates an account through the server's API and signs in through the login screen. It rebuilds
 * the settings activity after each sign-in, so the rows reflect the account's privilege at that
 * moment. The server is stopped in a finally block, so a failed assertion still frees the port.
 */
package com.nortetia.nebula.account

import android.view.View
import com.nortetia.nebula.account.login.SelectServerActivity
import com.nortetia.nebula.account.manager.AnkerAccountManager
import com.nortetia.nebula.account.stub.AccountServerStub
import com.nortetia.nebula.base.BaseApplication
import com.nortetia.nebula.base.KeyValueStore
import com.nortetia.nebula.base.entity.NetData
import com.weldelia.security.uispecification.widget.commonview.DefaultSettingSwitchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The server picker, offered to privileged accounts in test mode, writes the account server setting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AccountSelectServerTest {
    /**
     * Signs in through the login screen and waits for that activity to finish, then builds a new
     * settings activity, which reads the session and profile of this sign-in.
     */
    private fun settingsAfterSignIn(): AccountSettingsActivity {
        val login = AccountStandIn.signIn("finn@example.com", "secret123")
        AccountStandIn.waitFor("sign-in") { login.isFinishing }
        return Robolectric.buildActivity(AccountSettingsActivity::class.java).setup().get()
    }

    @Test
    fun privilegedAccountPicksTheServer() {
        val server = AccountServerStub()
        server.start(AccountStandIn.port())
        try {
            AccountStandIn.activeAccount(server, "finn@example.com", "secret123")
            val plain = settingsAfterSignIn()
            assertEquals(View.GONE, plain.findViewById<View>(R.id.item_account_settings_test_mode)!!.visibility)
            assertEquals(View.GONE, plain.findViewById<View>(R.id.item_account_settings_select_server)!!.visibility)

            // The privilege is changed on the server, and a second sign-in follows so that the
            // next settings screen sees it. Even then the picker row stays hidden until test mode
            // is switched on.
            server.account("finn@example.com").privilege = 1
            val settings = settingsAfterSignIn()
            val select = settings.findViewById<View>(R.id.item_account_settings_select_server)!!
            assertEquals(View.GONE, select.visibility)
            // The inner switch is clicked, not the row itself, to toggle test mode, which makes
            // the picker row visible in place.
            settings.findViewById<DefaultSettingSwitchView>(R.id.item_account_settings_test_mode)!!
                .mSwitch_default_setting.performClick()
            assertEquals(View.VISIBLE, select.visibility)
            select.performClick()
            // The picker is built from the intent that the settings activity recorded as started,
            // so it gets the same extras that settings put in.
            val screen = Robolectric.buildActivity(SelectServerActivity::class.java,
                shadowOf(settings).nextStartedActivity).setup().get()
            screen.findViewById<View>(R.id.rb_eu_server)!!.performClick()
            // the sign-out resets the setting on another thread first
            val config = { KeyValueStore.getInstance().getData<NetData?>("key_sp_net")?.netConfigBean }
            // Polls the stored network config until it holds the EU base URL. The domain is then
            // that address without its trailing slash.
            AccountStandIn.waitFor("server") { config()?.baseUrl == "https://europe.service.example/" }
            assertEquals("https://europe.service.example", config()!!.domain)
            // the switch signs the account out
            assertFalse(AnkerAccountManager.isLogin())
        } finally {
            server.stop()
        }
    }
}
