/*
 * Hosts a web page in a WebView with a title bar, a pull-to-refresh layout and an error layout.
 * Subclasses supply the title and start URL, which initData loads. The page controls the title bar
 * and the back-key behaviour by sending JSON through the bridge listener. A file request from the
 * page follows one path: onShowFileChooser stores filePathCallback, read permission is checked,
 * ImageChooseDialog offers camera or gallery, and onActivityResult passes the picked Uri back.
 * State shared across these steps is filePathCallback, backMode and currentUrl, and the permission
 * launchers must be registered in initListener before any file request arrives.
 */
package com.nortetia.nebula.commercialize

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.GsonUtils
import com.nortetia.nebula.account.ktx.launchDelayed
import com.nortetia.nebula.account.ktx.showAlertDialog
import com.nortetia.nebula.account.ktx.viewBindingActivity
import com.nortetia.nebula.account.manager.AnkerAccountManager
import com.nortetia.nebula.base.BaseKotlinActivity
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.commercialize.databinding.ActivityBaseWebBinding
import com.nortetia.nebula.commercialize.web.ProgressWebView
import com.nortetia.nebula.commercialize.widget.ImageChooseDialog
import event.TitleHideEvent
import java.io.File
import kotlinx.coroutines.delay
import permission.PermissionSettings

/**
 * Subclasses only provide the title and the first URL; loading, navigation, errors and file
 * picking are handled here.
 */
abstract class BaseWebActivity : BaseKotlinActivity() {

    /**
     * Shown only when non-empty, and even then the title bar stays hidden until a bridge event
     * with hidden false arrives.
     */
    abstract fun getTitleText(): String

    /**
     * Read once in initData and kept as currentUrl, which is also the page the error layout's
     * retry loads.
     */
    abstract fun getInitialUrl(): String

    companion object {

        /**
         * Request codes passed to startActivityForResult and matched again in onActivityResult.
         */
        private const val PHOTO_REQUEST_CAMERA = 1 // 拍照

        private const val PHOTO_REQUEST_GALLERY = 2 // 从相册中选择

    }

    /**
     * Bound to the layout returned by getLayoutRes.
     */
    private val binding by viewBindingActivity(ActivityBaseWebBinding::bind)

    /**
     * Both launchers are lateinit and assigned in initListener, so a permission request before
     * that would throw UninitializedPropertyAccessException.
     */
    private lateinit var requestReadPermissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var requestCameraPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Empty until initData runs; reloadPage loads whatever value it holds.
     */
    private var currentUrl: String = ""
    /**
     * The last callback handed over by onShowFileChooser. Every branch of the permission, dialog
     * and result flow answers it either with a one-element Uri array or with null.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Set only from bridge events. With 2, back closes the screen at once; with any other value,
     * including the default 0 and 1, back first steps through WebView history.
     */
    private var backMode = 0

    override fun getLayoutRes(): Int {
        return R.layout.activity_base_web
    }

    /**
     * Created enabled, so it handles every back press while the activity is registered with the
     * dispatcher.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            try {
                val layoutWebError = binding.layoutWebError
                //断网时直接返原生界面
                if (layoutWebError.clParentError.visibility == View.VISIBLE) {
                    finish()
                } else {
                    // Example: with history available, backMode 0 calls goBack while backMode 2
                    // calls finish.
                    when (backMode) {

                        1 -> if (binding.webview.canGoBack()) {
                            binding.webview.goBack()
                        } else {
                            finish()
                        }

                        2 -> finish()

                        else -> if (binding.webview.canGoBack()) {
                            binding.webview.goBack()
                        } else {
                            finish()
                        }
                    }

                }
            } catch (e: Exception) {
                // Any exception during back handling, such as a binding access failure, ends in
                // finish, so a back press is never lost.
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result answers the callback with null for any request code,
        // including codes this class did not send.
        if (resultCode != Activity.RESULT_OK) {
            filePathCallback?.onReceiveValue(null)
            return
        }
        when (requestCode) {
            PHOTO_REQUEST_CAMERA -> {
                // The camera result carries no data here, so the Uri is rebuilt from the same
                // authority and temp_photo.jpg path that openCamera gave as EXTRA_OUTPUT; the two
                // must stay identical.
                val currentState = isSdCardMounted()
                if (currentState) {
                    val imageUri = FileProvider.getUriForFile(
                        this,
                        "com.oceanwing.controller.fileprovider",
                        File(externalCacheDir, "temp_photo.jpg")
                    )
                    AppLog.info(TAG, "onActivityResult PHOTO_REQUEST_CAMERA imageUri: $imageUri")
                    if (imageUri != null) {
                        filePathCallback?.onReceiveValue(arrayOf(imageUri))
                    } else {
                        filePathCallback?.onReceiveValue(null)
                    }
                } else {
                    filePathCallback?.onReceiveValue(null)
                }

            }
            PHOTO_REQUEST_GALLERY -> {
                if (data != null) {
                    try {

                        // 得到图片的 Uri
                        val uri = data.data
                        AppLog.info(TAG, "onActivityResult PHOTO_REQUEST_GALLERY url: $uri")
                        // If the picker returned no Uri, the !! throws, and the catch below
                        // answers the callback with null.
                        filePathCallback?.onReceiveValue(arrayOf(uri!!))
                    } catch (e: Exception) {
                        AppLog.warn(e.message)
                        filePathCallback?.onReceiveValue(null)
                    }
                } else {
                    filePathCallback?.onReceiveValue(null)
                }
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the WebView back-forward list so that onRestoreInstanceState can restore it after
        // the activity is recreated.
        binding.webview.saveState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        binding.webview.restoreState(savedInstanceState)
    }

    private val chromeClient: WebChromeClient = object : WebChromeClient() {
        // override 全屏时调用
        var customView: View? = null
        var customViewCallback: CustomViewCallback? = null
        override fun onShowFileChooser(
            webView: WebView?,
            callback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Returning true tells WebView the callback will be answered later. Both camera and
            // gallery first pass through the read-permission check.
            filePathCallback = callback
            requestReadPermission()
            return true
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            AppLog.debug(TAG, "onShowCustomView: ")
            binding.webview.visibility = View.GONE
            // The WebView is already hidden at this point; if a custom view is showing, the new
            // request is refused by reporting it hidden immediately.
            if (customView != null && callback != null) {
                callback.onCustomViewHidden()
                return
            }
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            binding.customView.addView(view)
            binding.customView.visibility = View.VISIBLE
            customView = view
            customViewCallback = callback
            super.onShowCustomView(view, callback)
        }

        override fun onHideCustomView() {
            AppLog.debug(TAG, "onHideCustomView: ")
            if (customView == null) {
                return
            }
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            // The fullscreen view is detached and the WebView shown again before WebView is
            // notified. Clearing customView lets a later onShowCustomView be accepted.
            customView!!.visibility = View.GONE
            binding.customView.removeView(customView)
            binding.webview.visibility = View.VISIBLE
            binding.customView.visibility = View.GONE
            customViewCallback!!.onCustomViewHidden()
            customView = null
            super.onHideCustomView()
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Copies load progress to the ProgressWebView; pull-to-refresh reloads only when this
            // value is 100.
            binding.webview.progress = newProgress
            super.onProgressChanged(view, newProgress)
        }

    }

    override fun initListener() {
        super.initListener()
        binding.webview.setOnWebBridgeListener(object :
            com.nortetia.nebula.commercialize.web.ProgressWebView.WebBridgeListener {
            override fun onBridgeEvent(param: String?) {
                // The raw bridge string is treated as JSON describing the title bar; see
                // applyTitleJs.
                applyTitleJs(param)
            }

            override fun onTogglePullToRefresh(enable: Boolean) {
                AppLog.info(TAG, "onTogglePullToRefresh: $enable")
                // Lets the page switch pull-to-refresh off, for example while it uses its own
                // scrolling gestures.
                binding.refreshLayout.isEnabled = enable
            }
        })

        binding.webview.setOnWebViewClientListener(object : ProgressWebView.ProgressWebViewListener {
            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                AppLog.error(TAG, "onReceivedError: $failingUrl")
                if (failingUrl!!.startsWith("app://back") || failingUrl.contains(
                        "jump=true"
                    )
                ) {
                    view.loadUrl("about:blank")
                } else {
                    AppLog.debug(TAG, "onReceivedError: $description")
                    view.loadUrl("about:blank")
                    // Once the error layout is visible, back closes the screen and tap-to-refresh
                    // calls reloadPage.
                    binding.layoutWebError.clParentError.visibility = View.VISIBLE
                    view.visibility = View.GONE
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning false lets the WebView load every URL itself.
                return false
            }
        })

        binding.webview.webChromeClient = chromeClient

        //处理返回键
        onBackPressedDispatcher.addCallback(this, backPressCallback)


        // 下拉刷新
        binding.refreshLayout.setOnRefreshListener {
            // Reloads only after the current load has finished (progress 100). The spinner is
            // cleared after one second in either case.
            if (binding.webview.progress == 100) {
                binding.webview.reload()
            }
            launchDelayed {
                delay(1000) // 延迟 1 秒
                binding.refreshLayout.isRefreshing = false
            }
        }

        binding.layoutWebError.apply {
            tvTabToRefresh.setOnClickListener {
                AppLog.error(TAG, "initListener: tvTabToRefresh")
                reloadPage()
            }
        }
        // Registers the launchers that requestReadPermission and requestCameraPermission use.
        registerReadPermissionLauncher()
        registerCameraPermissionLauncher()

    }

    private fun registerCameraPermissionLauncher() {
        requestCameraPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            onCameraPermissionResult(isGranted)
        }
    }

    /**
     * On denial the page's callback gets null before the dialog pointing to app settings is shown,
     * so the page is not left waiting.
     */
    private fun onCameraPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            AppLog.debug(TAG, "checkCameraPermission: Permission granted")
            openCamera()
        } else {
            AppLog.debug(TAG, "checkCameraPermission: Permission denied")
            filePathCallback?.onReceiveValue(null)
            showCameraPermissionDeniedDialog()

        }

    }

    private fun reloadPage() {
        AppLog.info(TAG, "reloadUrl: $currentUrl")
        // History is cleared first so that back navigation starts from the reloaded page. The
        // error layout is then swapped back for the WebView.
        binding.webview.clearHistory()
        binding.webview.loadUrl(currentUrl)
        binding.layoutWebError.clParentError.visibility = View.GONE
        binding.webview.visibility = View.VISIBLE
    }

    override fun initData() {
        super.initData()
        // The text is set here but the bar is hidden on the next line; it becomes visible only
        // through applyTitleJs.
        if (getTitleText().isNotEmpty()) {
            binding.titleBar.getTvTitle().text = getTitleText()
        }
        binding.titleBar.visibility = View.GONE
        this.currentUrl = getInitialUrl()
        AppLog.debug(TAG, "initData: $currentUrl")
        // The start URL is recorded with the account manager before loading begins.
        AnkerAccountManager.recordUrl(currentUrl)
        binding.webview.loadUrl(currentUrl)
    }

    /**
     * web 通知native 动态设置title 的显示与隐藏
     */
    private fun applyTitleJs(param: String?) {
        AppLog.debug(TAG, "showTitleJs: $param")
        // Example: an event with hidden false, title "Help" and backMode 2 shows the bar titled
        // Help and makes back close the screen. A null parse result leaves both backMode and the
        // bar unchanged.
        if (param != null) {
            val titleHideEvent =
                GsonUtils.fromJson(param, TitleHideEvent::class.java)
            if (titleHideEvent != null) {
                backMode = titleHideEvent.backMode
                if (titleHideEvent.hidden) {
                    binding.titleBar.visibility = View.GONE
                } else {
                    binding.titleBar.visibility = View.VISIBLE
                    binding.titleBar.getTvTitle().text = titleHideEvent.title
                }
            }
        }

    }

    private fun registerReadPermissionLauncher() {
        requestReadPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions: Map<String, Boolean> ->
            onReadPermissionResult(permissions)
        }
    }

    private fun requestReadPermission() {
        // From API 33 both media permissions are needed; older versions need
        // READ_EXTERNAL_STORAGE. If the permissions are already granted, the dialog opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_MEDIA_IMAGES
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_MEDIA_VIDEO
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                showImageChooseDialog()
            } else {
                requestReadPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                )
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestReadPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                    )
                )
            } else {
                showImageChooseDialog()
            }
        }
    }

    private fun onReadPermissionResult(permissions: Map<String, Boolean>) {
        // The result map holds only the keys that were requested. Example: on API 33, images
        // granted but video denied fails the first test, and the legacy key is absent, so the
        // request counts as denied.
        if ((permissions[Manifest.permission.READ_MEDIA_IMAGES] == true
                    && permissions[Manifest.permission.READ_MEDIA_VIDEO] == true)
            || permissions[Manifest.permission.READ_EXTERNAL_STORAGE] == true
        ) {
            AppLog.debug(TAG, "checkReadPermission: Permission granted")
            showImageChooseDialog()
        } else {
            AppLog.debug(TAG, "checkReadPermission: Permission denied")
            filePathCallback?.onReceiveValue(null)
            showReadPermissionDeniedDialog()

        }
    }

    private fun showReadPermissionDeniedDialog() {
        // Confirming opens the system settings page for this app; the page callback has already
        // received null.
        this.showAlertDialog(
            message = getString(R.string.nbl_need_storage_permission),
            rightText = getString(R.string.nbl_signup_toast_btn_servesr_success),
            cancelable = true,
            confirmCallback = {
                PermissionSettings.openAppSettings(this)
            })
    }

    /**
     * Camera permission is requested only after the user picks the camera action in the dialog.
     */
    private fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestCameraPermissionLauncher.launch(
                Manifest.permission.CAMERA
            )
        } else {
            openCamera()
        }

    }

    private fun openGallery() {
        try {
            // The picked image comes back to onActivityResult under PHOTO_REQUEST_GALLERY. If the
            // activity cannot be started, the callback gets null.
            val intent = Intent(Intent.ACTION_PICK) // 打开相册
            intent.type = "image/*" // 选择图片
            startActivityForResult(intent, PHOTO_REQUEST_GALLERY)
        } catch (e: Exception) {
            e.printStackTrace()
            filePathCallback?.onReceiveValue(null)
        }
    }

    private fun openCamera() {
        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // If external storage is not mounted, the page gets null and the camera is not opened.
            val currentState = isSdCardMounted()
            if (currentState) {
                // Each capture writes to the same temp_photo.jpg in externalCacheDir, replacing
                // the previous photo.
                val imageUri: Uri = FileProvider.getUriForFile(
                    this,
                    "com.oceanwing.controller.fileprovider",
                    File(externalCacheDir, "temp_photo.jpg")
                )
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                startActivityForResult(intent, PHOTO_REQUEST_CAMERA)
            } else {
                filePathCallback?.onReceiveValue(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.error(TAG, "open camera error:${e.message}")
            filePathCallback?.onReceiveValue(null)
        }

    }

    private fun isSdCardMounted(): Boolean {
        // True only when the external storage state string equals MEDIA_MOUNTED.
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }


    private fun showCameraPermissionDeniedDialog() {
        this.showAlertDialog(
            message = getString(R.string.nbl_need_camera_permission),
            rightText = getString(R.string.nbl_signup_toast_btn_servesr_success),
            cancelable = true,
            confirmCallback = {
                PermissionSettings.openAppSettings(this)
            })

    }

    private fun showImageChooseDialog() {
        val dialogFragment = ImageChooseDialog()
        // The dialog is not cancelable, so the user must pick one of its three actions, and each
        // action leads to an answer on filePathCallback.
        dialogFragment.isCancelable = false

        // The secondary action opens the gallery, the primary action starts the camera permission
        // check, and the tertiary action answers null.
        dialogFragment.setSecondaryAction {
            openGallery()
        }
        dialogFragment.setPrimaryAction {
            requestCameraPermission()
        }
        dialogFragment.setTertiaryAction {
            filePathCallback?.onReceiveValue(null)
        }
        dialogFragment.show(supportFragmentManager, "ImageChooseDialog")
    }
}
