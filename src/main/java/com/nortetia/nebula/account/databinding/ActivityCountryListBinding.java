package com.nortetia.nebula.account.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldelia.security.uispecification.account.ClearEditText;
import com.nortetia.nebula.account.R$id;

/**
 * Views of the country list screen. bind requires all seven children, and any one absent fails the
 * whole binding rather than leaving a null field.
 */
public final class ActivityCountryListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView activityTitle;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView rvCountry;

    @NonNull
    public final FrameLayout selectCountry;

    @NonNull
    public final TextView tvSelectCountryLeft;

    @NonNull
    public final TextView tvSelectCountryRight;

    @NonNull
    public final ClearEditText txtTimeZoneSearch;

    private ActivityCountryListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView activityTitle, @NonNull ImageView ivBack,
            @NonNull RecyclerView rvCountry, @NonNull FrameLayout selectCountry,
            @NonNull TextView tvSelectCountryLeft, @NonNull TextView tvSelectCountryRight,
            @NonNull ClearEditText txtTimeZoneSearch) {
        this.rootView = rootView;
        this.activityTitle = activityTitle;
        this.ivBack = ivBack;
        this.rvCountry = rvCountry;
        this.selectCountry = selectCountry;
        this.tvSelectCountryLeft = tvSelectCountryLeft;
        this.tvSelectCountryRight = tvSelectCountryRight;
        this.txtTimeZoneSearch = txtTimeZoneSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in field order starting with activity_title, so that view's absence is reported
     * ahead of any later one.
     */
    @NonNull
    public static ActivityCountryListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each id is stored before its lookup so the failure path can name the view that was
            // not found.
            id = R$id.activity_title;
            TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
            if (activityTitle == null) {
                break missingId;
            }

            id = R$id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R$id.rv_country;
            RecyclerView rvCountry = ViewBindings.findChildViewById(rootView, id);
            if (rvCountry == null) {
                break missingId;
            }

            id = R$id.select_country;
            FrameLayout selectCountry = ViewBindings.findChildViewById(rootView, id);
            if (selectCountry == null) {
                break missingId;
            }

            id = R$id.tv_select_country_left;
            TextView tvSelectCountryLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectCountryLeft == null) {
                break missingId;
            }

            id = R$id.tv_select_country_right;
            TextView tvSelectCountryRight = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectCountryRight == null) {
                break missingId;
            }

            id = R$id.txt_time_zone_search;
            ClearEditText txtTimeZoneSearch = ViewBindings.findChildViewById(rootView, id);
            if (txtTimeZoneSearch == null) {
                break missingId;
            }

            // Casting the root waits until every child is present, so a missing view is reported
            // before a wrong root type would be.
            return new ActivityCountryListBinding((LinearLayout) rootView, activityTitle, ivBack,
                    rvCountry, selectCountry, tvSelectCountryLeft, tvSelectCountryRight,
                    txtTimeZoneSearch);
        }
        // Only a break reaches here. The message carries the resource name, not the raw integer
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
