/*
 * Clickable span over the privacy policy name in the agreement sentence: a tap opens agreement
 * index 0 in RegisteredActivity, and the span draws in the given color with an underline.
 */
package com.nortetia.nebula.account.login.register

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.nortetia.nebula.base.log.AppLog

class PrivacyClickSpan(
    private val privacyPolicyName: String,
    private val activity: RegisteredActivity,
    private val color: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        AppLog.print("-------->privacyPolicyName:$privacyPolicyName")
        activity.openAgreement(0)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = true
    }
}
