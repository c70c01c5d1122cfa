/*
 * Shows the signed-in user's history of connected devices and lets the user delete a record or
 * open a web page from a row. Loading starts in initData with getHistoryDeviceList, which collects
 * a status flow from LoginViewModel and, on success, hands the response to showDeviceList or falls
 * back to showEmptyList. showDeviceList builds a fresh DeviceListAdapter and wires its delete and
 * item callbacks. A confirmed delete runs deleteDeviceRecord, whose success triggers
 * getHistoryDeviceList again, so the list is rebuilt from the server rather than edited in place.
 */
package com.nortetia.controller.module.manager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldelia.security.uispecification.adapter.BaseRecyclerAdapter
import com.nortetia.controller.R
import com.nortetia.controller.base.util.TimeUtil
import com.nortetia.controller.databinding.ActivityDeviceListBinding
import com.nortetia.controller.utils.AndroidSystemHelper
import com.nortetia.nebula.account.BaseLoginActivity
import com.nortetia.nebula.account.entity.ConnectRecord
import com.nortetia.nebula.account.entity.NebulaDeviceListResponse
import com.nortetia.nebula.account.ktx.dismissLoading
import com.nortetia.nebula.account.ktx.launchRequest
import com.nortetia.nebula.account.ktx.showConfirmDialog
import com.nortetia.nebula.account.ktx.showLoading
import com.nortetia.nebula.account.ktx.viewBindingActivity
import com.nortetia.nebula.account.login.LoginViewModel
import com.nortetia.nebula.account.manager.WebUrlManager
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import com.nortetia.nebula.commercialize.ExploreWebActivity

import com.blankj.utilcode.util.ToastUtils

import env.EnvConfig

class DeviceListActivity : BaseLoginActivity() {

    /**
     * Created on first use, so both the list request and the delete request go through the same
     * view model instance.
     */
    private val viewModel: LoginViewModel by lazy { LoginViewModel() }
    private val binding: ActivityDeviceListBinding by viewBindingActivity()


    override fun getLayoutRes(): Int {
        return R.layout.activity_device_list
    }

    /**
     * The history request starts once the base class has set up its data, and nowhere else except
     * after a successful delete.
     */
    override fun initData() {
        super.initData()
        getHistoryDeviceList()
    }

    /**
     * Left empty on purpose; nothing on this screen reacts to captcha data.
     */
    override fun onGetCaptchaData() {

    }

    /**
     * The base listeners are set up first, then the title bar's back action closes the screen.
     */
    override fun initListener() {
        with(binding) {
            super.initListener()
            titleBar.setOnBackClickListener {
                finish()
            }
        }
    }

    /**
     * 显示设备列表
     */
    private fun showDeviceList(historyResult: NebulaDeviceListResponse) {
        // 如果连接记录为空直接显示空列表内容
        if (historyResult.connectRecords.isNullOrEmpty()){
            // A null record list and an empty one are handled the same way, so the adapter is
            // never built with no rows.
            showEmptyList()
            return
        }

        // The list and the empty image are toggled together so that only one of them is visible at
        // a time.
        binding.rlDeviceList.visibility = View.VISIBLE
        binding.ivDeviceListEmpty.visibility = View.GONE

        // The environment is switched only when it still equals the initial value, and this
        // happens before any row is built or clicked.
        if (EnvConfig.current() == EnvConfig.initial()) {
            EnvConfig.set(EnvConfig.alternate())
        }
        // Each refresh, including the one after a delete, replaces the previous adapter and layout
        // manager with new ones.
        val adapter = DeviceListAdapter(this)
        binding.rlDeviceList.layoutManager = LinearLayoutManager(this)
        binding.rlDeviceList.adapter = adapter
        adapter.setList(historyResult.connectRecords)
        // The callback receives the ConnectRecord of the tapped row; nothing is deleted until the
        // user confirms the dialog.
        adapter.doOnClickDelete {
            AppLog.info(TAG, "showDeviceList/doOnClickDelete/deviceInfo=$it")
            showConfirmDialog(
                title = getString(R.string.nbl_my_devices_list_toast_title),
                tips = getString(R.string.nbl_devices_delete_tips),
                confirmText = getString(R.string.nbl_login_placeholder_password_confirm),
                cancelText = getString(R.string.nbl_signup_toast_btn_left_servesr_success)
            ) {
                // Only the confirm action reaches here; cancel leaves the record and the list as
                // they are.
                deleteDeviceRecord(it)
            }
        }
        // Every row opens the same URL from WebUrlManager, whichever record was tapped.
        adapter.doOnItemClick {
            val url = WebUrlManager.getWebUrl(this)
            ExploreWebActivity.start(this, url)
        }
    }

    /**
     * 显示空列表布局
     * */
    private fun showEmptyList() {
        binding.rlDeviceList.visibility = View.GONE
        binding.ivDeviceListEmpty.visibility = View.VISIBLE

    }

    /**
     * 删除设备记录
     * */
    private fun deleteDeviceRecord(deviceInfo: ConnectRecord) {
        // The flow reports LOADING, SUCCESS or ERROR for each step of the delete request, and each
        // branch below checks one of these states.
        launchRequest {
            viewModel.deleteDeviceRecord(deviceInfo.deviceSn).collect { statusResult ->
                if (statusResult.status == StatusResult.Status.LOADING) {
                    statusResult.loadingMessage
                    // The loading indicator stays up until a non-LOADING state arrives, where it
                    // is dismissed.
                    showLoading()
                }
                // The success value is only logged; the list is then fetched again so that the
                // removed record disappears.
                if (statusResult.status == StatusResult.Status.SUCCESS) {
                    val successResult = statusResult.getOrNull()
                    AppLog.info(TAG, "deleteDeviceRecord/onSuccess/deviceInfo=$successResult")
                    //刷新页面
                    getHistoryDeviceList()
                }
                if (statusResult.status == StatusResult.Status.ERROR) {
                    val e = statusResult.throwable
                    // An ERROR state that carries no throwable is neither logged nor shown to the
                    // user.
                    if (e != null) {
                        AppLog.error(TAG, "deleteDeviceRecord/onError/fail info=${e.message}")
                        ToastUtils.showShort(getString(R.string.nbl_net_request_failed))
                    }
                }
                // Both SUCCESS and ERROR close the loading indicator, so a failed request does not
                // leave it stuck on screen.
                if (statusResult.status != StatusResult.Status.LOADING) {
                    dismissLoading()
                }
            }
        }
    }


    /**
     * 获取历史设备列表
     * */
    private fun getHistoryDeviceList() {
        launchRequest {
            viewModel.getDeviceRecordList().collect { statusResult ->
                if (statusResult.status == StatusResult.Status.LOADING) {
                    statusResult.loadingMessage
                    showLoading()
                }
                if (statusResult.status == StatusResult.Status.SUCCESS) {
                    val successResult = statusResult.getOrNull()
                    AppLog.info(TAG, "getHistoryDeviceList/onSuccess/deviceInfo=$successResult")
                    // A SUCCESS state with a null payload is shown as an empty list instead of
                    // keeping the old rows.
                    if (successResult != null) {
                        showDeviceList(successResult)
                    } else {
                        showEmptyList()
                    }
                }
                if (statusResult.status == StatusResult.Status.ERROR) {
                    val e = statusResult.throwable
                    // The empty layout is shown only when a throwable is present; an ERROR state
                    // without one leaves the current view unchanged.
                    if (e != null) {
                        AppLog.error(TAG, "getHistoryDeviceList/onError/fail info=${e.message}")
                        ToastUtils.showShort(getString(R.string.nbl_net_request_failed))
                        showEmptyList()
                    }
                }
                // Runs after the SUCCESS branch, so the list is already rebuilt when the loading
                // indicator is dismissed.
                if (statusResult.status != StatusResult.Status.LOADING) {
                    dismissLoading()
                }
            }
        }
    }


    /**
     * Binds ConnectRecord rows and hands delete and row taps back through two callbacks that the
     * activity sets after creating it.
     */
    class DeviceListAdapter(context: Context) :
        BaseRecyclerAdapter<ConnectRecord, RecyclerView.ViewHolder>(context) {

        /**
         * Stays null until doOnClickDelete is called; a tap before that does nothing, because of
         * the safe call.
         */
        private var onClickDelete: ((ConnectRecord) -> Unit)? = null
        private var onItemClick: (() -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = layoutInflater(R.layout.recycler_item_layout_device, parent, false)
            return ViewHolder(v)
        }

        class ViewHolder(v: View) : RecyclerView.ViewHolder(v)

        /**
         * The record is stored in the row's tag, and each bind sets every image, text and listener
         * again, so a recycled row keeps nothing from its previous record.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val deviceInfo = getItem(position)
            holder as ViewHolder
            holder.itemView.tag = deviceInfo
            try {
                val imageView = holder.itemView.findViewById<AppCompatImageView>(R.id.iv_device_icon)!!
                // The cover is looked up by name among mipmap resources. An id of 0 means no
                // match, so the layout's placeholder is shown instead of the image of a previously
                // bound record.
                val id = AndroidSystemHelper.getResourceId(mContext, deviceInfo.cover, "mipmap")
                if (id > 0) {
                    imageView.setImageResource(id)
                } else {
                    imageView.setImageResource(R.drawable.frame_placeholder)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            holder.itemView.findViewById<TextView>(R.id.tv_device_name)!!.text = deviceInfo.csProductName
            /**
             * updateTime is multiplied by 1000L before it is formatted, which makes the product a
             * Long; for example, 1700000000 becomes 1700000000000.
             */
            holder.itemView.findViewById<TextView>(R.id.tv_device_connection_time)!!.text = TimeUtil.getDateToDeviceConnectString(deviceInfo.updateTime * 1000L)
            val imageView = holder.itemView.findViewById<AppCompatImageView>(R.id.iv_device_delete)!!
            /**
             * The listener captures this bind's record, so a recycled row reports the record it
             * currently shows.
             */
            imageView.setOnClickListener{
                onClickDelete?.invoke(deviceInfo)
            }
            val warrantyAuthorized = holder.itemView.findViewById<AppCompatImageView>(R.id.iv_warranty_authorized)!!
            /**
             * The icon, and below it the text colour and label, all follow the same
             * isRegisterPurchaseVoucher flag.
             */
            if (deviceInfo.isRegisterPurchaseVoucher){
                warrantyAuthorized.setImageResource(R.drawable.ic_warranty_authorized)
            }else{
                warrantyAuthorized.setImageResource(R.drawable.ic_warranty_unauthorized)
            }

            val tvWarrantyAuthorized = holder.itemView.findViewById<TextView>(R.id.tv_warranty_authorized)!!
            if (deviceInfo.isRegisterPurchaseVoucher){
                tvWarrantyAuthorized.setTextColor(getColor(R.color.color_007DFF))
                tvWarrantyAuthorized.setText(R.string.nbl_devices_status_warranty_authorized)
            }else{
                tvWarrantyAuthorized.setTextColor(getColor(R.color.history_device_status))
                tvWarrantyAuthorized.setText(R.string.nbl_devices_status_warranty_unauthorized)
            }
            /**
             * The row tap passes no record; the activity's handler opens the same page for every
             * row.
             */
            holder.itemView.setOnClickListener {
                onItemClick?.invoke()
            }

        }

        /**
         * The activity calls this after setList; rows bound before then still reach the new
         * callback, because it is read when a tap happens.
         */
        fun doOnClickDelete(click: (ConnectRecord)-> Unit) {
            this.onClickDelete = click
        }

        fun doOnItemClick(click: () -> Unit) {
            this.onItemClick = click
        }
    }
}
