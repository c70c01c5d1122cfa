/*
 * Base for the app's activities. onCreate shows the layout chosen by the subclass, then runs three
 * overridable hooks. A single launcher, created along with the object, delivers each activity
 * result to a one-shot callback: the startActivityForResult overloads store that callback in one
 * of two fields, and the result handler reads those fields and then clears them.
 */
package com.nortetia.nebula.base

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

abstract class BaseKotlinActivity : AppCompatActivity(){

    /**
     * Simple name of the runtime subclass, not of this base class, so each screen logs under its
     * own tag.
     */
    val TAG = this::class.java.simpleName

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hooks run after setContentView, so initView can find views. initData runs before
        // initListener.
        setContentView(getLayoutRes())
        initView()
        initData()
        initListener()
    }

    fun startActivity(clazz: Class<*>) {
        startActivity(Intent(this, clazz))
    }

    /**activityForResult监听*/
    private var onActivityResultListener: ((Int) -> Unit)? = null
    private var onActivityResultDataListener: ((Int, Intent) -> Unit)? = null
    /**
     * Registered during field initialization, before the activity starts, as AndroidX requires.
     * Both listeners are cleared after the call, so each callback fires at most once. A null
     * result Intent reaches the data listener as an empty Intent.
     */
    private val activityForResult: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val resultCode = result.resultCode
        val data = result.data
        onActivityResultListener?.invoke(resultCode)
        onActivityResultDataListener?.invoke(resultCode, data ?: Intent())
        onActivityResultListener = null
        onActivityResultDataListener = null
    }

    /**
     * Each overload sets one listener and clears the other, so a result reaches only the callback
     * passed to the latest launch.
     */
    fun startActivityForResult(cls: Class<*>, bundle: Bundle?, onActivityResultListener: ((Int) -> Unit)?) {
        this.onActivityResultListener = onActivityResultListener
        this.onActivityResultDataListener = null
        val intent = Intent(this, cls)
        bundle?.let { intent.putExtras(it) }
        activityForResult.launch(intent)
    }

    fun startActivityForResult(cls: Class<*>, bundle: Bundle?, onActivityResultDataListener: ((Int, Intent) -> Unit)?) {
        this.onActivityResultListener = null
        this.onActivityResultDataListener = onActivityResultDataListener
        val intent = Intent(this, cls)
        bundle?.let { intent.putExtras(it) }
        activityForResult.launch(intent)
    }

    fun startActivityForResult(intent: Intent, onActivityResultListener: ((Int) -> Unit)?) {
        this.onActivityResultListener = onActivityResultListener
        this.onActivityResultDataListener = null
        activityForResult.launch(intent)
    }

    fun startActivityForResult(intent: Intent, onActivityResultDataListener: ((Int, Intent) -> Unit)?) {
        this.onActivityResultListener = null
        this.onActivityResultDataListener = onActivityResultDataListener
        activityForResult.launch(intent)
    }

    open fun initView() {}
    open fun initListener() {}
    open fun initData() {}
}
