/*
 * Fixed-size loading dialog, 80 by 120 dp, with an optional caption and an animated icon. initView
 * sets the caption and the loading_animation drawable, initData starts the animation, and
 * onDestroyView stops it.
 */
package com.nortetia.nebula.account.customview

import android.graphics.drawable.Animatable
import androidx.core.content.ContextCompat
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.databinding.ItemLoadingDialogLayoutBinding
import com.nortetia.nebula.account.ktx.viewBindingFragment
import com.nortetia.nebula.base.widget.BaseDialogFragment
import density.DensityUtils

class LoadingDialog(private val loadingText: String = "") :
    BaseDialogFragment(true) {

    override fun bindClickListeners() {}

    private val binding by viewBindingFragment<ItemLoadingDialogLayoutBinding>()

    override fun initData() {
        startAnimation()
    }

    override fun initView() {
        // An empty loadingText leaves the caption from the layout in place.
        if (loadingText.isNotEmpty()) {
            binding.loadingText.text = loadingText
        }
        binding.loadingIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.loading_animation))
    }

    override fun getLayoutId(): Int {
        return R.layout.item_loading_dialog_layout
    }

    override fun getDialogWidth(): Int {
        return DensityUtils.dp2px(requireContext(), 80f)
    }

    override fun getDialogHeight(): Int {
        return DensityUtils.dp2px(requireContext(), 120f)
    }

    private fun startAnimation() {
        val drawable = binding.loadingIcon.drawable
        // This only has an effect when the icon's current drawable is Animatable, so it relies on
        // initView having set the drawable first.
        if (drawable is Animatable) {
            drawable.start()
        }
    }

    private fun stopAnimation() {
        val drawable = binding.loadingIcon.drawable
        if (drawable is Animatable) {
            drawable.stop()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        stopAnimation()
    }
}
