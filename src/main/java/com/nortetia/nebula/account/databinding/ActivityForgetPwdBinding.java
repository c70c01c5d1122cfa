/*
 * Binds the forgot-password screen's view tree, exposing its frame, registered text, send button,
 * email field and back image, plus an embedded verify-code section as a nested binding. bind
 * treats the root itself as the content layout and looks up the remaining children in order. It
 * then hands the verify-code child view to VerifyCodeLayoutBinding.bind so that section gets its
 * own typed fields. A missing child ends the lookup and throws with that child's resource name;
 * getRoot returns the root passed in.
 */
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
import com.nortetia.nebula.account.R;

public final class ActivityForgetPwdBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Refers to the same object as the root view, since bind fills it from the root rather than
     * from a lookup.
     */
    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final FrameLayout flActivityLogin;

    @NonNull
    public final TextView activityRegistered;

    @NonNull
    public final AppCompatButton sendButton;

    @NonNull
    public final ClearEditText emailEdit;

    @NonNull
    public final ImageView backImage;

    /**
     * A nested binding built over the child found at view_verify_code_layout, not a raw view.
     */
    @NonNull
    public final VerifyCodeLayoutBinding verifyCodeLayout;

    private ActivityForgetPwdBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat contentLayout, @NonNull FrameLayout flActivityLogin,
            @NonNull TextView activityRegistered, @NonNull AppCompatButton sendButton,
            @NonNull ClearEditText emailEdit, @NonNull ImageView backImage,
            @NonNull VerifyCodeLayoutBinding verifyCodeLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.flActivityLogin = flActivityLogin;
        this.activityRegistered = activityRegistered;
        this.sendButton = sendButton;
        this.emailEdit = emailEdit;
        this.backImage = backImage;
        this.verifyCodeLayout = verifyCodeLayout;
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
            // The cast happens before any lookup, so a root that is not a LinearLayoutCompat
            // throws ClassCastException at once, unlike the other screens, where the cast comes
            // last.
            LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

            id = R.id.activity_login_fl;
            FrameLayout flActivityLogin = ViewBindings.findChildViewById(rootView, id);
            if (flActivityLogin == null) {
                break missingId;
            }

            id = R.id.activity_registered;
            TextView activityRegistered = ViewBindings.findChildViewById(rootView, id);
            if (activityRegistered == null) {
                break missingId;
            }

            id = R.id.bt_send;
            AppCompatButton sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.item_email_et;
            ClearEditText emailEdit = ViewBindings.findChildViewById(rootView, id);
            if (emailEdit == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.view_verify_code_layout;
            View verifyCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeLayout == null) {
                break missingId;
            }
            // Runs only after all of this screen's lookups have passed, so any failure inside the
            // nested bind comes after these checks.
            VerifyCodeLayoutBinding binding_viewVerifyCodeLayout = VerifyCodeLayoutBinding.bind(verifyCodeLayout);

            return new ActivityForgetPwdBinding((LinearLayoutCompat) rootView, contentLayout,
                    flActivityLogin, activityRegistered, sendButton, emailEdit, backImage,
                    binding_viewVerifyCodeLayout);
        }
        // Any break lands here with id set to the failing lookup's id, for example R.id.bt_send if
        // the send button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
