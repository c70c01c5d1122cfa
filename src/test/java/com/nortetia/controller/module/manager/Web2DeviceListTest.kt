/*
 * Checks the device list screen against the account stub server. Before each test, a test account
 * is activated, signed in through the login screen, and given two device records uploaded with the
 * session's auth token. The test reads row names by laying the RecyclerView out by hand and
 * deletes the first row through the confirmation dialog. It then checks both the list and the
 * server's stored records before tapping the remaining row.
 */
package com.nortetia.controller.module.manager

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortetia.controller.R
import com.nortetia.nebula.account.AccountStandIn
import com.nortetia.nebula.account.manager.AnkerAccountManager
import com.nortetia.nebula.account.manager.WebUrlManager
import com.nortetia.nebula.account.stub.AccountServerStub
import com.nortetia.nebula.base.BaseApplication
import com.nortetia.nebula.commercialize.ExploreWebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** "My devices" lists the account's records from the stand-in, deletes one, opens the product page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class Web2DeviceListTest {
    private val server = AccountServerStub()

    @Before
    fun signIn() {
        server.start(AccountStandIn.port())
        AccountStandIn.activeAccount(server, "dana@example.com", "secret123")
        val login = AccountStandIn.signIn("dana@example.com", "secret123")
        // The uploads wait for the login screen to finish, because the auth token they send comes
        // from the signed-in session.
        AccountStandIn.waitFor("sign-in") { login.isFinishing }
        for (sn in listOf("SN-A", "SN-B")) {
            // Records are uploaded as SN-A and then SN-B, and the list is expected to show them in
            // that same order.
            AccountStandIn.http("app/devicerelation/upload_device_connect_record",
                """{"device_sn":"$sn","cs_product_name":"Projector $sn","cover":"none"}""",
                AnkerAccountManager.getAuthToken())
        }
    }

    @After
    fun stop() = server.stop()

    private fun names(list: RecyclerView): List<String> {
        // The list is measured with zero (unspecified) specs and laid out at 1000 by 2000 so its
        // rows become child views; childCount counts only laid-out rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_device_name)!!.text.toString() }
    }

    @Test
    fun listsDeletesAndOpensProductPage() {
        val activity = Robolectric.buildActivity(DeviceListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rl_device_list)!!
        AccountStandIn.waitFor("records") { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals(listOf("Projector SN-A", "Projector SN-B"), names(list))

        list.getChildAt(0).findViewById<View>(R.id.iv_device_delete)!!.performClick()
        AccountStandIn.waitFor("confirm dialog") { activity.supportFragmentManager.findFragmentByTag("account_common_dialog") != null }
        // The confirm button's id comes from the account module's R class, not from this app's.
        activity.supportFragmentManager.findFragmentByTag("account_common_dialog")!!.requireView()
            .findViewById<View>(com.nortetia.nebula.account.R.id.bt_positive)!!.performClick()
        AccountStandIn.waitFor("refreshed list") { list.adapter?.itemCount == 1 }
        // The server keeps only SN-B, which shows the delete reached the server and not just the
        // adapter.
        assertEquals(listOf("SN-B"), server.account("dana@example.com").devices.keys.toList())
        assertEquals(listOf("Projector SN-B"), names(list))

        list.getChildAt(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ExploreWebActivity::class.java.name, next.component!!.className)
        // The tap starts the web screen with the URL that WebUrlManager gives for this context,
        // under the WEB_URL extra.
        assertEquals(WebUrlManager.getWebUrl(activity), next.getStringExtra("WEB_URL"))
    }
}
