package com.nortetia.nebula.account.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldelia.security.uispecification.account.ClearEditText;
import com.nortetia.nebula.account.R$id;

/**
 * Views of the forgot-password screen. contentLayout and rootView are the same object, and the
 * verify-code section is held as its own binding rather than a View.
 */
public final class ActivityForgetPwdBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final FrameLayout flActivityLogin;

    @NonNull
    public final TextView activityRegistered;

    @NonNull
    public final AppCompatButton btSend;

    @NonNull
    public final ClearEditText itemEmailEt;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final VerifyCodeLayoutBinding viewVerifyCodeLayout;

    private ActivityForgetPwdBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat contentLayout, @NonNull FrameLayout flActivityLogin,
            @NonNull TextView activityRegistered, @NonNull AppCompatButton btSend,
            @NonNull ClearEditText itemEmailEt, @NonNull ImageView ivBack,
            @NonNull VerifyCodeLayoutBinding viewVerifyCodeLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.flActivityLogin = flActivityLogin;
        this.activityRegistered = activityRegistered;
        this.btSend = btSend;
        this.itemEmailEt = itemEmailEt;
        this.ivBack = ivBack;
        this.viewVerifyCodeLayout = viewVerifyCodeLayout;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The root is its own content layout, so it is taken directly instead of through a
            // child lookup. This cast also runs first, so a wrong root type throws
            // ClassCastException before any missing child is reported.
            LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

            id = R$id.activity_login_fl;
            FrameLayout flActivityLogin = ViewBindings.findChildViewById(rootView, id);
            if (flActivityLogin == null) {
                break missingId;
            }

            id = R$id.activity_registered;
            TextView activityRegistered = ViewBindings.findChildViewById(rootView, id);
            if (activityRegistered == null) {
                break missingId;
            }

            id = R$id.bt_send;
            AppCompatButton btSend = ViewBindings.findChildViewById(rootView, id);
            if (btSend == null) {
                break missingId;
            }

            id = R$id.item_email_et;
            ClearEditText itemEmailEt = ViewBindings.findChildViewById(rootView, id);
            if (itemEmailEt == null) {
                break missingId;
            }

            id = R$id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R$id.view_verify_code_layout;
            // Looked up as a plain View because the included layout is bound separately below.
            View viewVerifyCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (viewVerifyCodeLayout == null) {
                break missingId;
            }
            // Binding the included layout checks that layout's own children, and happens only
            // after every outer view here was found.
            VerifyCodeLayoutBinding binding_viewVerifyCodeLayout = VerifyCodeLayoutBinding.bind(viewVerifyCodeLayout);

            return new ActivityForgetPwdBinding((LinearLayoutCompat) rootView, contentLayout,
                    flActivityLogin, activityRegistered, btSend, itemEmailEt, ivBack,
                    binding_viewVerifyCodeLayout);
        }
        // Reached only through a break, so the name given is that of an outer view of this layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
