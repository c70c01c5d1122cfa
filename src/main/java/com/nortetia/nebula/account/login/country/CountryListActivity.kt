/*
 * Shows a searchable list of countries with a recommended country row on top, and records the
 * chosen region before returning a result or moving on to sign-up. initView wires the search box,
 * the list adapter, the item clicks and the recommended row. An item click may open a confirmation
 * dialog whose right button leads to setRegion. setRegion either stores the choice and returns it
 * at once, or first requests a domain from LoginViewModel and on success stores the choice and
 * updates the network base URL. fromPage is read from the intent in setAdapter, which initView
 * calls first, so every handler sees the caller's value.
 */
package com.nortetia.nebula.account.login.country

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.weldelia.security.uispecification.adapter.BaseRecyclerAdapter
import com.weldelia.security.uispecification.model.CountryCode
import com.nortetia.nebula.account.BaseLoginActivity
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.databinding.ActivityCountryListBinding
import com.nortetia.nebula.account.entity.EstimateDomainResponseData
import com.nortetia.nebula.account.ktx.ActivityViewUtils
import com.nortetia.nebula.account.ktx.ViewBindingDelegate
import com.nortetia.nebula.account.ktx.hideLoading
import com.nortetia.nebula.account.ktx.launchCoroutine
import com.nortetia.nebula.account.ktx.showConfirmDialog
import com.nortetia.nebula.account.ktx.showLoading
import com.nortetia.nebula.account.login.LoginViewModel
import com.nortetia.nebula.account.login.login.LoginActivity
import com.nortetia.nebula.account.login.register.RegisteredActivity
import com.nortetia.nebula.base.BaseApplication
import com.nortetia.nebula.base.KeyValueStore
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import region.CountryRepository
import region.RegionHolder
import region.UrlResolver
import env.EnvConfig
import java.util.Locale

/**
 * 地区用户的页面
 */
class CountryListActivity:BaseLoginActivity() {
    /**
     * Created in setAdapter, so it is still null before that call and the safe calls in initView
     * rely on setAdapter running first.
     */
    private var adapter: CountryAdapter? = null
    /**
     * selectAb and selectCountryName hold the pending choice; RegionHolder gets them only in
     * setRegion or when the recommended row is clicked.
     */
    private var selectAb: String? = null
    private var selectCountryName: String? = null
    /**
     * Starts as the repository match for RegionHolder's clickCountry and is replaced on each item
     * click; it feeds the dialog title and the recommended row.
     */
    private var clickCountry: CountryCode? = null
    /**
     * Full list loaded once in setAdapter; filter always searches this list, never the filtered
     * one.
     */
    private var countryList: List<CountryCode>? = null
    /**
     * 0 leads to the sign-up page, 2 (the default) stores and returns without a network call, and
     * any other value requests a domain first and then returns the country.
     */
    private var fromPage = 2

    private val binding: ActivityCountryListBinding by ViewBindingDelegate { activity: ComponentActivity ->
        ActivityCountryListBinding.bind(ActivityViewUtils.getRootView(activity))
    }

    override fun initView() {
        setAdapter()
        clickCountry = CountryRepository.findCountry(this, RegionHolder.current().clickCountry)
        reCommendCountry(clickCountry)

        binding.searchEdit!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val s1 = s.toString()
                // Trimming drops every character up to and including the space, so control
                // characters at either end are removed too.
                val s2 = s1.trim { it <= ' ' }
                // a single character does not change the list
                if (s2.isNotEmpty() && s2.length == 1) {
                    return
                }
                // An empty query restores the full list. A single character returns early above,
                // so the list keeps its previous contents until at least two characters are typed.
                adapter?.setList(filter(s2))
                adapter?.notifyDataSetChanged()
            }
        })
        binding.countryList!!.setLayoutManager(LinearLayoutManager(this))
        // Shows the unfiltered list before any text is typed.
        adapter?.setList(countryList)
        binding.countryList!!.setAdapter(adapter)
        adapter?.setOnItemClickListener(object : CountryAdapter.OnItemClickListener {
            override fun onItemClick(countryCode:CountryCode) {
                AppLog.info(TAG, "ChooseCountryView onItemClick countryCode = " + countryCode)
                selectAb = countryCode.abCode
                selectCountryName = countryCode.name
                clickCountry = countryCode
                val savedCountry = RegionHolder.current().savedCountry
                // The sign-up flow, or having no saved country, always asks for confirmation. The
                // message depends on whether the device locale country equals the chosen abCode;
                // for example, locale "FR" with abCode "FR" takes the else branch.
                if (fromPage == 0 || TextUtils.isEmpty(savedCountry)) {
                    val locale = Locale.getDefault()
                    val split_url = if (!TextUtils.equals(locale.country, selectAb)) {
                        """
                                     ${getString(R.string.nbl_chooseregion_toast_msg_if_left_2)}
                                     ${getString(R.string.nbl_chooseregion_toast_msg_if_right_2)}
                                     """.trimIndent()
                    } else {
                        getString(R.string.nbl_chooseregion_toast_msg_else_2)
                    }
                    showRegionDialog(split_url)
                    return
                }
                // Picking the already saved country skips the dialog; any other country gets a
                // warning before setRegion.
                if (TextUtils.equals(selectAb, savedCountry)) {
                    setRegion()
                } else {
                    showRegionDialog(getString(R.string.nbl_chooseregion_toast_msg_3))
                }
            }
        })
        // The recommended row commits clickCountry straight to RegionHolder without requesting a
        // domain.
        binding.selectCountryLayout!!.setOnClickListener {
            if (null == clickCountry) return@setOnClickListener
            selectAb = clickCountry?.abCode
            selectCountryName = clickCountry?.name
            RegionHolder.current().setAb(selectAb)
            RegionHolder.current().setCountryName(selectCountryName)
            AppLog.info(
                TAG,
                "ChooseCountryView mSelectAb = " + selectAb + "  clickCountry = " + RegionHolder.current().clickCountry
            )
            if (fromPage == 0) {
                showSignUpPageOrGoToAppPage()
            } else {
                val intent = Intent()
                intent.putExtra("country", selectAb)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    private val viewModel by lazy { LoginViewModel() }
    private fun showRegionDialog(msg: String) {
        // Title is the name followed by the dialing code, e.g. name "France" and code "33" give
        // "France(+33)".
        val str = String.format("%s(+%s)", clickCountry?.name, clickCountry?.telephoneCode)
        showConfirmDialog(
            str,
            msg,
            null,
            getString(R.string.nbl_chooseregion_toast_btn_right),
            getString(R.string.nbl_signup_toast_btn_left_servesr_success),
            rightClick = {
                setRegion()
            }
        )
    }

    /**
     * Matches a case-insensitive substring of the name, keeping the original order; for example,
     * "an" matches "France" and "Japan".
     */
    private fun filter(str: String):List<CountryCode>? {
        if (TextUtils.isEmpty(str)) {
            return countryList
        }
        val arrayList: MutableList<CountryCode> = ArrayList()
        for (countryCode in countryList!!) {
            if (countryCode.name.lowercase()
                    .contains(str.lowercase())
            ) {
                arrayList.add(countryCode)
            }
        }
        return arrayList
    }

    private fun setRegion() {
        AppLog.info(
            TAG,
            "setRegion mSelectAb = " + selectAb + "  clickCountry = " + RegionHolder.current().clickCountry
        )
        // The default page only stores the choice and returns it, with no domain lookup.
        if (fromPage == 2) {
            RegionHolder.current().setAb(selectAb)
            RegionHolder.current().setCountryName(selectCountryName)
            val intent = Intent()
            intent.putExtra("country", selectAb)
            setResult(RESULT_OK, intent)
            finish()
            return
        }
        // LOADING results show the loading view, and each other status hides it and is handled as
        // the final outcome.
        launchCoroutine {
            viewModel.estimateDomain(selectAb!!)
                .collect { res ->
                    //加loading
                    if (res.status == StatusResult.Status.LOADING) {
                        res.loadingMessage
                        showLoading()
                    }
                    if (res.status != StatusResult.Status.LOADING) {
                        hideLoading()
                        if (res.isNotSuccess) {
                            AppLog.error(TAG,"get domain failed.")
                            // On failure both region values are cleared and the activity stays
                            // open so another country can be chosen.
                            RegionHolder.current().setAb(null)
                            RegionHolder.current().setCountryName(null)
                        } else {
                            AppLog.info(TAG,"get domain success.")
                            val domain = res.unwrap().domain
                            AppLog.info(TAG,"domain = $domain")
                            // Refreshes the recommended row so it shows the country that was just
                            // confirmed.
                            reCommendCountry(clickCountry)
                            RegionHolder.current().setAb(selectAb)
                            RegionHolder.current().setCountryName(selectCountryName)
                            // Runs after the region is stored, so the new base URL and region are
                            // saved in the same success path.
                            updateDomain(res.unwrap())
                            if (fromPage == 0) {
                                showSignUpPageOrGoToAppPage()
                            } else {
                                val intent = Intent()
                                intent.putExtra("country", selectAb)
                                setResult(RESULT_OK, intent)
                                finish()
                            }
                        }
                    }
                }
        }
    }

    /**
     * 更新domain
     */
    private fun updateDomain(estimateDomainResponseData: EstimateDomainResponseData) {
        // With a fixed base URL the estimated domain is logged nowhere and ignored.
        if (EnvConfig.current.hasFixedBaseUrl()) {
            return
        }
        val domain = UrlResolver.resolve(estimateDomainResponseData.domain)
        val str = """updateDomain/estimateDomainResponseData:$estimateDomainResponseData
                      |appRealBaseUrl:${domain}
                    """.trimMargin()
        AppLog.info(TAG, str)

        //更新网络管家
        if (BaseApplication.application is BaseApplication) {
            (BaseApplication.application as BaseApplication).netBinder?.apply {
                // Writes the resolved URL into the net config, then stores the whole netData
                // object under "key_sp_net".
                netData.netConfigBean.baseUrl = domain
                KeyValueStore.getInstance().put("key_sp_net", netData)
            }
        }
    }

    private fun setAdapter() {
        // Falls back to 2 when the caller sent no "from_page_key" extra.
        fromPage = intent.getIntExtra("from_page_key", 2)
        adapter = CountryAdapter(this)
        binding.countryList?.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        countryList = CountryRepository.loadCountries(this)
    }

    private fun showSignUpPageOrGoToAppPage() {
        // Prefers an open LoginActivity as the launcher so RegisteredActivity is started from it
        // with request code 100; otherwise this activity launches it.
        val activity = ActivityUtils.getActivityList().firstOrNull { it is LoginActivity }
        RegisteredActivity.launch(activity?:this, 100)
        finish()
    }

    /**
     * 刷新国家码
     */
    @SuppressLint("SetTextI18n")
    private fun reCommendCountry(countryCode: CountryCode?) {
        // The row is hidden when no country matched or its telephone code is empty.
        if (null != countryCode && !TextUtils.isEmpty(countryCode.telephoneCode)) {
            binding.selectCountryLayout!!.visibility = View.VISIBLE
            binding.leftText!!.text =
                countryCode.name + " ( " + getString(R.string.nbl_region_recommended) + " )"
            binding.rightText!!.text = "+" + countryCode.telephoneCode
        } else {
            binding.selectCountryLayout!!.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the binding delegate can reach the content view that the
        // base class sets up.
        initView()
    }

    override fun onGetCaptchaData() {
    }

    override fun initListener() {
        with(binding) {
            super.initListener()
            backImage.setOnClickListener {
                finish()
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_country_list
    }

    companion object {
        /**
         * The requestCode argument only becomes the "from_page_key" extra; the activity is always
         * started with request code 101.
         */
        @JvmStatic fun start(appCompatActivity: Activity, requestCode:Int) {
            val intent = Intent(appCompatActivity, CountryListActivity::class.java)
            intent.putExtra("from_page_key", requestCode)
            appCompatActivity.startActivityForResult(intent, 101)
        }
    }

    class CountryAdapter(context: Context) :
        BaseRecyclerAdapter<CountryCode, CountryAdapter.ViewHolder>(context) {

        private var listener: OnItemClickListener? = null

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
            // The click listener goes on this inner frame, not on the whole item view.
            val viewDefaultCountry = holder.itemView.findViewById<FrameLayout>(R.id.view_country)!!
            val countryCode = getItem(position)
            holder.itemView.findViewById<TextView>(R.id.tv_view_country_left)!!.text = countryCode?.name
            holder.itemView.findViewById<TextView>(R.id.tv_view_country_right)!!.text = "+${countryCode?.telephoneCode}"
            viewDefaultCountry.setOnClickListener {
                // Passes the item at the bound position to the listener set through
                // setOnItemClickListener.
                listener?.onItemClick(mList[position]!!)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
                RecyclerView.ViewHolder {
            val view = layoutInflater(R.layout.item_country, parent, false)
            return ViewHolder(view)
        }

        fun setOnItemClickListener(l: OnItemClickListener){
            this.listener=l
        }

        interface OnItemClickListener{
            /** item被点击  */
            fun onItemClick(countryCode:CountryCode)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        }

    }
}
