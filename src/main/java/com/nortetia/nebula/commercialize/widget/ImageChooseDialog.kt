/*
 * Bottom dialog that offers three choices, each tied to an optional callback set from outside
 * before it is shown. Once the view is inflated, onViewCreated makes the window background
 * transparent and wires the rlCamera, rlAlbum and rlCancel rows to the primary, secondary and
 * tertiary actions. onStart then pins the window to the bottom at full width. Each tap runs its
 * callback, if one is set, and then dismisses the dialog.
 */
package com.nortetia.nebula.commercialize.widget

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.weldelia.security.uispecification.R
import com.nortetia.nebula.account.ktx.ViewBindingDelegate2
import com.nortetia.nebula.commercialize.databinding.DialogImageChooseBinding

class ImageChooseDialog : DialogFragment() {
    /**
     * The binding is built from requireView(), so it can only be read while the fragment has a
     * view, from onViewCreated onward.
     */
    private val binding: DialogImageChooseBinding by ViewBindingDelegate2 { fragment: Fragment ->
        DialogImageChooseBinding.bind(fragment.requireView())
    }

    /**
     * These are plain fields, not saved state, so a fragment recreated by the system starts with
     * all three null, and a null action leaves its row doing nothing but dismissing.
     */
    private var primaryAction: (() -> Unit)? = null
    private var secondaryAction: (() -> Unit)? = null
    private var tertiaryAction: (() -> Unit)? = null
    fun setSecondaryAction(action: (() -> Unit)?) {
        secondaryAction = action
    }

    fun setPrimaryAction(action: (() -> Unit)?) {
        primaryAction = action
    }

    fun setTertiaryAction(action: (() -> Unit)?) {
        tertiaryAction = action
    }

    private fun initView() {
        binding
    }

    private fun bindListeners() {
        binding.rlCamera.setOnClickListener {
            handleFirstClick(it)
        }
        binding.rlAlbum.setOnClickListener {
            handleSecondClick(it)
        }
        binding.rlCancel.setOnClickListener {
            handleThirdClick(it)
        }
    }

    private fun handleFirstClick(view: View) {
        primaryAction?.invoke()
        dismiss()
    }

    private fun handleSecondClick(view: View) {
        secondaryAction?.invoke()
        dismiss()
    }

    private fun handleThirdClick(view: View) {
        tertiaryAction?.invoke()
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // When there is no dialog or window, as when the fragment is not shown as a dialog, no
        // bottom layout or animation is applied.
        dialog?.window?.apply {
            val params = attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            attributes = params
            setWindowAnimations(R.style.bottomAnimation)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        initView()
        initData()
        bindListeners()
    }

    private fun initData() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    private fun getLayoutId(): Int {
        return com.nortetia.nebula.commercialize.R.layout.dialog_image_choose
    }
}
