/*
 * Popup window whose dismiss closes the window only when the Activity behind its content view is
 * still running. Every constructor passes straight to PopupWindow.
 */
package com.nortetia.controller.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class SafePopupWindow extends PopupWindow {

    public SafePopupWindow(Context context) {
        super(context);
    }

    public SafePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SafePopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SafePopupWindow() {
    }

    public SafePopupWindow(View contentView) {
        super(contentView);
    }

    public SafePopupWindow(int width, int height) {
        super(width, height);
    }

    public SafePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public SafePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void dismiss() {

        Activity activity = null;
        View cv =  getContentView();
        if(cv != null){
            Context context = cv.getContext();
            // Unwraps ContextWrapper layers, such as a themed wrapper around an Activity, until it
            // reaches an Activity or a context that is not a wrapper.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if(context instanceof Activity){
                activity = (Activity) context;
            }else{
                // The content view's context must be an Activity or wrap one. Any other context
                // throws here.
                throw new RuntimeException("context is not a activity !");
            }
        }


        // A null content view leaves activity null, so nothing is dismissed; a finishing Activity
        // also skips the dismissal.
        if(activity != null) {
            if (!activity.isFinishing()) {
                // Any exception from the framework dismiss is caught and not rethrown, so callers
                // never see it.
                try{
                    super.dismiss();
                }catch(Exception ex){

                }

            }
        }

    }
}
