/*
 * Shows a chosen country as a name, or a location icon when there is none, in a view inflated from
 * its own layout. loadCountry takes a code cached for an email or the click country held by
 * RegionHolder, updates the text and icon, and stores the result back as the click country.
 * Tapping the country row opens CountryListActivity.
 */
package com.nortetia.nebula.account.login.country;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldelia.security.uispecification.model.CountryCode;
import com.nortetia.nebula.account.R;
import com.nortetia.nebula.base.log.AppLog;

import region.CountryRepository;
import region.RegionHolder;

public class ChooseCountryView extends FrameLayout {

    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.iv_country)
    ImageView iv_country;
    private String email;

    public ChooseCountryView(Context context) {
        this(context, null);
    }

    public ChooseCountryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before ButterKnife.bind, because binding looks up the views among
        // the inflated children.
        inflate(getContext(), R.layout.choose_country_layout, this);
        ButterKnife.bind(this);
    }

    public String countryCode;

    public void loadCountry(String email) {
        this.email = email;
        if (TextUtils.isEmpty(email)) {
            AppLog.e("ChooseCountryView","TextUtils.isEmpty(email)");
            this.countryCode = RegionHolder.current().getClickCountry();
        } else {
            this.countryCode = CountryRepository.getCachedCountry(this.getContext(), email);
            AppLog.e("ChooseCountryView",email+"====cached:"+this.countryCode);
        }
        // A non-empty email with no cached code falls back to the click country. For example, no
        // cache entry and a click country of "us" gives "us".
        if (TextUtils.isEmpty(countryCode)) {
            AppLog.e("ChooseCountryView","getClickCountry()");
            this.countryCode = RegionHolder.current().getClickCountry();
        }
        AppLog.e("ChooseCountryView",email+"===="+ this.countryCode);
        // With no code at all, the click country is reset to null, the text is cleared and a
        // location icon is shown.
        if (TextUtils.isEmpty(this.countryCode)) {
            RegionHolder.current().setClickCountry(null);
            this.tv_country.setText(null);
            this.iv_country.setBackgroundResource(R.drawable.ic_mode_location);
        } else {
            this.iv_country.setBackground(null);
            CountryCode code = CountryRepository.findCountry(this.getContext(), this.countryCode);
            AppLog.e("ChooseCountryView",code +"===="+ code);
            // An unknown code is shown as the code itself, and it is still stored as the
            // click country.
            if (code != null) {
                this.tv_country.setText(code.name);
            } else {
                this.tv_country.setText(this.countryCode);
            }
            RegionHolder.current().setClickCountry(this.countryCode);
        }
    }

    @OnClick(R.id.ll_country_code)
    void onForgotClick() {
        // The context is cast to Activity, so a view hosted elsewhere throws ClassCastException
        // when clicked.
        CountryListActivity.start((Activity) getContext(), 1);
    }
}
