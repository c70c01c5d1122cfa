/*
 * Signs up and signs in through the account screens against a stub server that starts before each
 * test with one activated account and stops after it. Screens are driven through their views, or
 * through view bindings bound to the content view's first child. Each step waits through
 * AccountStandIn.waitFor on screen state or on the server's recorded accounts, signed agreements,
 * sent mail and failure counts. Besides success, it covers mismatched passwords, a reset link,
 * repeated wrong passwords that lead to a captcha, and an account that was never activated.
 */
package com.nortetia.nebula.account

import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import com.nortetia.nebula.account.databinding.ActivityForgetPwdBinding
import com.nortetia.nebula.account.databinding.ActivityRegisteredLayoutBinding
import com.nortetia.nebula.account.login.ForgetPwdActivity
import com.nortetia.nebula.account.login.register.RegisteredActivity
import region.RegionHolder
import java.net.URL
import com.nortetia.nebula.account.customview.CommonDialog
import com.nortetia.nebula.account.databinding.VerifyCodeLayoutBinding
import com.nortetia.nebula.account.manager.AnkerAccountManager
import com.nortetia.nebula.account.stub.AccountServerStub
import com.nortetia.nebula.base.BaseApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sign up and sign in through the screens against the account server stand-in, and the error paths. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AccountLoginTest {
    private val server = AccountServerStub()

    @Before
    fun start() {
        server.start(AccountStandIn.port())
        AccountStandIn.activeAccount(server, "ann@example.com", "secret123")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun signInStoresTheSession() {
        val activity = AccountStandIn.signIn("ann@example.com", "secret123")
        // The login screen finishing marks a completed sign-in, and the checks below read the
        // region and session it left behind.
        AccountStandIn.waitFor("sign-in") { activity.isFinishing }
        // the region picked in the list is the form's, kept only when the server's region lookup succeeded
        assertEquals("United States", activity.findViewById<TextView>(R.id.tv_country)!!.text.toString())
        assertEquals("US", RegionHolder.current().ab)
        assertTrue(AnkerAccountManager.isLogin())
        assertEquals("ann@example.com", AnkerAccountManager.getEmail())
        assertEquals("tester", AnkerAccountManager.getNickName())
    }

    @Test
    fun signUpSignsAgreementsAndCreatesAccount() {
        RegionHolder.current().setAb("US")
        RegionHolder.current().setCountryName("United States")
        val activity = Robolectric.buildActivity(RegisteredActivity::class.java).setup().get()
        val form = ActivityRegisteredLayoutBinding.bind(
            (activity.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        // The fields are filled only once the agreement text has loaded and mentions the Privacy
        // Policy.
        AccountStandIn.waitFor("agreements") { form.servicePrivacyText.text.contains("Privacy Policy") }
        form.emailEditText.setText("eve@example.com")
        form.passwordEditText.setText("secret123")
        form.confirmEditText.setText("secret124")
        // The mismatch tip updates as soon as the confirm field changes, with no button press.
        assertEquals("The passwords don't match.", form.confirmPwdTipsText.text.toString())
        form.confirmEditText.setText("secret123")
        form.supportCheckBox.isChecked = true
        // Breaking the match again from the password side must also disable sign-up, even with the
        // box checked.
        form.passwordEditText.setText("secret124")
        assertFalse(form.signUpButton.isEnabled)
        form.passwordEditText.setText("secret123")
        form.signUpButton.performClick()
        AccountStandIn.waitFor("account") { server.account("eve@example.com") != null }
        // The server lists the agreements signed for this address in this order, and the new
        // account stays inactive after sign-up.
        assertEquals(listOf("general_privacy_policy-1", "terms_of_use-1"), server.agreementsSigned("eve@example.com"))
        assertFalse(server.account("eve@example.com").active)
    }

    @Test
    fun resetMailLinkSetsNewPassword() {
        val forget = Robolectric.buildActivity(ForgetPwdActivity::class.java).setup().get()
        val form = ActivityForgetPwdBinding.bind((forget.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0))
        form.emailEdit.setText("ann@example.com")
        form.sendButton.performClick()
        AccountStandIn.waitFor("reset mail") { server.outbox().last().contains("reset_password") }
        // URL.file gives the path and query with a leading slash; drop(1) removes it so the path
        // is relative, and the new password is appended as another query parameter.
        AccountStandIn.http(URL(server.outbox().last()).file.drop(1) + "&password=newpass99", null)
        val login = AccountStandIn.signIn("ann@example.com", "newpass99")
        AccountStandIn.waitFor("sign-in") { login.isFinishing }
        assertTrue(AnkerAccountManager.isLogin())
    }

    @Test
    fun wrongPasswordOffersResetThenCaptchaIsAsked() {
        // This first wrong password is failure 1 and brings up the common dialog.
        val activity = AccountStandIn.signIn("ann@example.com", "wrong1234")
        AccountStandIn.waitFor("error dialog") {
            activity.supportFragmentManager.findFragmentByTag("account_common_dialog") is CommonDialog
        }
        assertFalse(AnkerAccountManager.isLogin())
        // two more wrong passwords: the server now asks for a captcha and the form shows one
        for (failures in 2..3) {
            activity.findViewById<View>(R.id.bt_login_btn)!!.performClick()
            AccountStandIn.waitFor("failure $failures") { server.account("ann@example.com").failures == failures }
        }
        val code = VerifyCodeLayoutBinding.bind(activity.findViewById<View>(R.id.view_verify_code_layout)!!)
        // With three failures recorded, this fourth attempt gets the captcha: its container turns
        // visible with an image, and the screen stays open.
        activity.findViewById<View>(R.id.bt_login_btn)!!.performClick()
        AccountStandIn.waitFor("captcha") { code.container.visibility == View.VISIBLE && code.codeImage.drawable != null }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun unactivatedAccountIsNotSignedIn() {
        // This account is registered straight through the API and never activated, unlike the one
        // created in start.
        AccountStandIn.http("app/user/register",
            """{"email":"bob@example.com","password":"secret123","nick_name":"bob","country_code":"US","is_subscribe":false}""")
        val activity = AccountStandIn.signIn("bob@example.com", "secret123")
        AccountStandIn.waitFor("not-activated dialog") {
            activity.supportFragmentManager.findFragmentByTag("account_common_dialog") != null
        }
        assertFalse(AnkerAccountManager.isLogin())
    }
}
