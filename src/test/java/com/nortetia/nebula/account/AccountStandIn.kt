package com.nortetia.nebula.account

import android.os.Looper
import com.google.gson.JsonObject
import com.nortetia.nebula.account.login.login.LoginActivity
import com.nortetia.nebula.account.stub.AccountServerStub
import com.nortetia.nebula.base.AppContextHolder
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.nortetia.nebula.account.databinding.ActivityLoginLayoutBinding
import com.nortetia.nebula.account.login.country.CountryListActivity
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Shared test steps: the in-process account server and a sign-in through LoginActivity. */
object AccountStandIn {
    /** The port of the app's account server setting (nbl_account_server_url). */
    fun port(): Int = URL(AppContextHolder.INSTANCE.getString(R.string.nbl_account_server_url)).port

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Signs up through the server's own API and follows the activation link it mailed. */
    fun activeAccount(server: AccountServerStub, email: String, password: String) {
        val body = JsonObject().apply {
            addProperty("email", email); addProperty("password", password)
            addProperty("nick_name", "tester"); addProperty("country_code", "US"); addProperty("is_subscribe", false)
        }.toString()
        http("app/user/register", body)
        http(URL(server.outbox().last()).file.drop(1), null)
    }

    fun http(path: String, body: String?, token: String = ""): String {
        val connection = URL("http://127.0.0.1:${port()}/$path").openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Auth-Token", token)
        if (body != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        return connection.inputStream.use { String(it.readBytes()) }
    }

    /**
     * Fills in and submits the sign-in form. Where the form has no region yet (a new install), Log in opens the
     * region list: the region is picked there and Log in is pressed again. Returns the activity (finished on success).
     */
    fun signIn(email: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val binding = ActivityLoginLayoutBinding.bind(activity.findViewById<View>(R.id.activity_login_layout)!!)
        binding.activityLoginEmailEt.setText(email)
        binding.passwordEdit.setText(password)
        binding.loginButton.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult ?: return activity
        val list = Robolectric.buildActivity(CountryListActivity::class.java, started.intent).setup().get()
        list.findViewById<EditText>(R.id.txt_time_zone_search)!!.setText("United States")
        val rows = list.findViewById<RecyclerView>(R.id.rv_country)!!
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        rows.getChildAt(0).findViewById<View>(R.id.view_country)!!.performClick()
        waitFor("dialog") { list.supportFragmentManager.findFragmentByTag("account_common_dialog") != null }
        list.supportFragmentManager.findFragmentByTag("account_common_dialog")!!.requireView()
            .findViewById<View>(R.id.bt_positive)!!.performClick()
        waitFor("region set") { list.isFinishing }
        shadowOf(activity).receiveResult(started.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        binding.loginButton.performClick()
        return activity
    }
}
