/*
 * Runs the account harness screen against the stub server. Each test starts its own server and
 * stops it in finally, so a failure still frees the port. One test presses login and expects the
 * activated account to become the signed-in one. The other presses register for an address that
 * already exists and follows the offered dialog to a captcha without signing in.
 */
package com.nortetia.nebula.account

import android.view.View
import android.widget.ImageView
import com.nortetia.nebula.account.manager.AnkerAccountManager
import com.nortetia.nebula.account.stub.AccountServerStub
import com.nortetia.nebula.account.testunit.TestAccountActivity
import com.nortetia.nebula.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The account harness screen signs in with its built-in test account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AccountHarnessTest {
    @Test
    fun loginButtonSignsInTheTestAccount() {
        val server = AccountServerStub()
        server.start(AccountStandIn.port())
        try {
            // The account must exist and be active on the server first, since the login press is
            // expected to sign in as this address.
            AccountStandIn.activeAccount(server, "alex.doe+22@mail.example", "Passw0rd.123")
            val activity = Robolectric.buildActivity(TestAccountActivity::class.java).setup().get()
            activity.findViewById<View>(R.id.bt_login)!!.performClick()
            // waitFor polls until the manager reports a session, so the email check below reads a
            // stored login.
            AccountStandIn.waitFor("sign-in") { AnkerAccountManager.isLogin() }
            assertEquals("alex.doe+22@mail.example", AnkerAccountManager.getEmail())
        } finally {
            server.stop()
        }
    }

    @Test
    fun registeringATakenEmailOffersSignInThroughACaptcha() {
        val server = AccountServerStub()
        server.start(AccountStandIn.port())
        try {
            AccountStandIn.activeAccount(server, "alex.doe+22@mail.example", "Passw0rd.123")
            val activity = Robolectric.buildActivity(TestAccountActivity::class.java).setup().get()
            // Register is pressed for the address activated above, so the server sees it as
            // already taken.
            activity.findViewById<View>(R.id.bt_register)!!.performClick()
            // 26114 reaches the screen's register handling through its collector
            AccountStandIn.waitFor("dialog") { activity.supportFragmentManager.findFragmentByTag("account_common_dialog") != null }
            activity.supportFragmentManager.findFragmentByTag("account_common_dialog")!!.requireView()
                .findViewById<View>(R.id.bt_positive)!!.performClick()
            AccountStandIn.waitFor("captcha") { activity.findViewById<ImageView>(R.id.iv_verify_code)!!.drawable != null }
            assertFalse(AnkerAccountManager.isLogin())
        } finally {
            server.stop()
        }
    }
}
