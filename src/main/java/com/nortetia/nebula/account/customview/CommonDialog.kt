/*
 * Dialog fragment with an optional title and message and either one OK button or a
 * negative/positive pair, selected by singleButton. Texts come from the constructor and callbacks
 * from the setters. Each button runs its callback, if any, and then dismisses the dialog. An empty
 * string means the value was not given: the title or message view is hidden, and a button keeps
 * the text from its layout.
 */
package com.nortetia.nebula.account.customview

import android.os.Bundle
import android.view.View
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.databinding.ItemCommonDialogLayoutBinding
import com.nortetia.nebula.account.ktx.viewBindingFragment
import com.nortetia.nebula.base.widget.BaseDialogFragment

class CommonDialog(private val title: String = "", private val message: String = "", private val okText: String = "", private val positiveText: String = "", private val negativeText: String = "", private val singleButton: Boolean = false) :
    BaseDialogFragment() {
    private var enabled = true
    private val binding by viewBindingFragment<ItemCommonDialogLayoutBinding>()
    private var oneButtonListener: (() -> Unit)? = null
    private var positiveListener: (() -> Unit)? = null
    private var negativeListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore): its texts and listeners are gone,
        // so it closes instead of showing buttons that do nothing.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun bindClickListeners() {
        // The callback runs before dismiss() is called; with no callback set, a tap only closes
        // the dialog.
        binding.negativeButton.setOnClickListener {
            negativeListener?.invoke()
            dismiss()
        }
        binding.positiveButton.setOnClickListener {
            positiveListener?.invoke()
            dismiss()
        }
        binding.btOk.setOnClickListener {
            oneButtonListener?.invoke()
            dismiss()
        }
    }

    override fun initView() {
        if (okText.isNotEmpty())
            binding.btOk.text = okText
        if (positiveText.isNotEmpty())
            binding.positiveButton.text = positiveText
        if (negativeText.isNotEmpty())
            binding.negativeButton.text = negativeText
        if (title.isNotEmpty()) {
            binding.tvTitle.text = title
            binding.tvTitle.visibility = View.VISIBLE
        } else {
            binding.tvTitle.visibility = View.GONE
        }
        if (message.isNotEmpty()) {
            binding.tvMessage.text = message
            binding.tvMessage.visibility = View.VISIBLE
        } else {
            binding.tvMessage.visibility = View.GONE
        }
        // A message shown without a title is recolored with the title color resource.
        if (title.isEmpty() && message.isNotEmpty()) {
            binding.tvMessage.setTextColor(resources.getColor(R.color.nbl_title_color))
        }
        // Exactly one button area is visible: btOk when singleButton is true, and llTwoBtn
        // otherwise.
        binding.btOk.visibility = if (singleButton) View.VISIBLE else View.GONE
        binding.llTwoBtn.visibility = if (singleButton) View.GONE else View.VISIBLE
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.item_common_dialog_layout
    }

    /**
     * Returns the same instance so setters can chain after construction, as in
     * CommonDialog(message = m, singleButton = true).setOneButtonListener { }.
     */
    fun setOneButtonListener(onClickOneBtnListener: (() -> Unit)): CommonDialog {
        oneButtonListener = onClickOneBtnListener
        return this
    }

    fun setPositiveListener(onClickPositiveListener: (() -> Unit)): CommonDialog {
        positiveListener = onClickPositiveListener
        return this
    }

    fun setNegativeListener(onClickNegativeListener: (() -> Unit)): CommonDialog {
        negativeListener = onClickNegativeListener
        return this
    }
}
