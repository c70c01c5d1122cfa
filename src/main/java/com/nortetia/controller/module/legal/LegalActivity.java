/*
 * Shows the legal agreement text on first use and records the user's acceptance. initView binds
 * the views; initData and initEvent then read those fields, so binding must come first. initData
 * tints the status bar from the container background and turns the first match of a keyword string
 * into a red, bold link that opens a privacy page in an outside app, with the device language in
 * the query. Tapping accept saves the acceptance flag, opens HomeActivity and closes this screen.
 */
package com.nortetia.controller.module.legal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.base.open.JumpUtil;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.utils.SpUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 条款及政策
 *
 */

public class LegalActivity extends BaseActivity<LegalContract.Presetner> implements LegalContract.View {
    private static final String TAG = "LegalActivity";

    /**
     * Bound fields are filled by ButterKnife.bind in initView and stay null before that call.
     */
    @BindView(R.id.tv_legal2_protocol_content)
    TextView mTvProtocolContent;
    @BindView(R.id.legal_tv_accept)
    TextView mTvAccept;
    @BindView(R.id.ll_legal_container)
    LinearLayout mLlContainer;
    /**
     * Base address ending in '?', so the listener appends query parameters directly; each click
     * builds a new string and this field is never changed.
     */
    private String URL = "http://display.vendor.example/v1/display/legal/terms?";
    /**
     * Builds the address from the default locale at click time, so a language change made while
     * the screen is open shows up on the next click.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
              // For an English device this yields the base followed by language=en&type=privacy.
              String URL2 = URL + "language=" + Locale.getDefault().getLanguage() + "&type=privacy";

            // Japanese alone swaps the type, giving language=ja&type=privacy_p2.
            if ("ja".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
                URL2 = URL + "language=" + Locale.getDefault().getLanguage() + "&type=privacy_p2";

            }




            MLog.i(TAG, "URL2 is : " + URL2);
            intent.setData(Uri.parse(URL2));
            // The intent is started only when JumpUtil reports a handler for it; otherwise the
            // click just logs an error and the user sees no change.
            if (JumpUtil.isIntentAvailable(LegalActivity.this, intent)) {
                startActivity(intent);
            } else {
                MLog.e(TAG, "Browser not exist!");
            }
        }
    };


    /**
     * Inner, non-static span so it can read the activity's resources; it forwards clicks to the
     * given listener and sets how the linked words are drawn.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Super is not called, so ClickableSpan's default link color and underline are not
            // applied; only this red and a bold default typeface are used.
            ds.setColor(getResources().getColor(R.color.red_E42D46));
            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        }
    }


    /**
     * Starts this screen without extras, since nothing is read from the intent.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LegalActivity.class));
    }




    @Override
    protected void initData(Bundle savedInstanceState) {
        // The status bar is styled only when the container background is a plain color drawable;
        // any other background leaves it as it is.
        Drawable background = mLlContainer.getBackground();
        if (background instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) background;
            // Compares packed ARGB ints, which are negative for opaque colors: white is -1 and
            // this grey is -921099, so white or any opaque color packed at or above the grey
            // switches the status bar to light mode.
            if (colorDrawable.getColor() >= getResources().getColor(R.color.grey_F1F1F5)) {
                StatusBarUtil.setLightMode(this);
            }
            // Alpha argument 0 paints the status bar in the container color with no darkening
            // overlay.
            StatusBarUtil.setColor(this, colorDrawable.getColor(), 0);
        }
        // A null locale stops here, after the status bar is set but before any text is shown.
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return;
        }


        // Both strings come from resources, so Android picks the wording that matches the device
        // language.
        String allString = getResources().getString(R.string.user_license_content);
        String keyString = getResources().getString(R.string.user_license_content_keyword);

        // Every language branch, the final else included, performs the same steps; the language
        // matters only through the localized strings loaded above.
        if (locale.getLanguage().equals("ja")) {
            SpannableString spannableString = new SpannableString(allString);
            // Only the first occurrence becomes a link, and a missing keyword leaves plain text;
            // for "Read the Privacy Policy." with keyword "Privacy Policy", i is 9 and the span
            // covers 9 to 23.
            int i = allString.indexOf(keyString);
            if (i != -1) {
                spannableString.setSpan(new Clickable(clickListener), i, i + keyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mTvProtocolContent.setText(spannableString);
        } else if(locale.getLanguage().equals("ar")){
            SpannableString spannableString = new SpannableString(allString);
            int i = allString.indexOf(keyString);
            if (i != -1) {
                spannableString.setSpan(new Clickable(clickListener), i, i + keyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mTvProtocolContent.setText(spannableString);
        }else if(locale.getLanguage().equals("de")){
            SpannableString spannableString = new SpannableString(allString);
            int i = allString.indexOf(keyString);
            if (i != -1) {
                spannableString.setSpan(new Clickable(clickListener), i, i + keyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mTvProtocolContent.setText(spannableString);
        }else if(locale.getLanguage().equals("fr")){
            SpannableString spannableString = new SpannableString(allString);
            int i = allString.indexOf(keyString);
            if (i != -1) {
                spannableString.setSpan(new Clickable(clickListener), i, i + keyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mTvProtocolContent.setText(spannableString);
        }else if(locale.getLanguage().equals("it")){
            SpannableString spannableString = new SpannableString(allString);
            int i = allString.indexOf(keyString);
            if (i != -1) {
                spannableString.setSpan(new Clickable(clickListener), i, i + keyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mTvProtocolContent.setText(spannableString);
        }else if(locale.getLanguage().equals("es")){
            SpannableString spannableString = new SpannableString(allString);
            int i = allString.indexOf(keyString);
            if (i != -1) {
                spannableString.setSpan(new Clickable(clickListener), i, i + keyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mTvProtocolContent.setText(spannableString);
        }else if(locale.getLanguage().equals("zh")){
            SpannableString spannableString = new SpannableString(allString);
            int i = allString.indexOf(keyString);
            if (i != -1) {
                spannableString.setSpan(new Clickable(clickListener), i, i + keyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mTvProtocolContent.setText(spannableString);
        }else if(locale.getLanguage().equals("ko")){
            SpannableString spannableString = new SpannableString(allString);
            int i = allString.indexOf(keyString);
            if (i != -1) {
                spannableString.setSpan(new Clickable(clickListener), i, i + keyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mTvProtocolContent.setText(spannableString);
        }else if(locale.getLanguage().equals("pt")){
            SpannableString spannableString = new SpannableString(allString);
            int i = allString.indexOf(keyString);
            if (i != -1) {
                spannableString.setSpan(new Clickable(clickListener), i, i + keyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mTvProtocolContent.setText(spannableString);
        }else{
            SpannableString spannableString = new SpannableString(allString);
            int i = allString.indexOf(keyString);
            if (i != -1) {
                spannableString.setSpan(new Clickable(clickListener), i, i + keyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mTvProtocolContent.setText(spannableString);
        }

        // Without LinkMovementMethod the span would still be drawn, but touches would never reach
        // its onClick.
        mTvProtocolContent.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected void initView() {
        // Fills the bound fields; the returned Unbinder is discarded, so unbind is not called from
        // here.
        ButterKnife.bind(this);

    }

    @Override
    protected void initEvent() {
        // throttleFirst drops further taps for one second after the first, so the flag is saved
        // and HomeActivity is started once per burst of taps.
        RxView.clicks(mTvAccept).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Saves acceptance before moving on, so the flag is stored even if the next screen
                // fails to open.
                SpUtils.getInstance().setAcceptLegalProvisions(true).commitEditor();
                HomeActivity.startActivity(LegalActivity.this);
                // Closes this screen so going back from the home screen does not return to the
                // agreement.
                LegalActivity.this.finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_legal2;
    }

    @Override
    protected LegalContract.Presetner initPresenter() {
        // No presenter is created; this screen does all of its work itself.
        return null;
    }



}
