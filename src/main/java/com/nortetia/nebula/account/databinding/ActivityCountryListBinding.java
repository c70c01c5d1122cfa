/*
 * Binds the country-list screen's view tree, giving typed access to its title, back image, country
 * RecyclerView, search field, and the select-country frame with its left and right texts. The
 * static bind method looks up each of the seven children under the supplied root in a fixed order
 * and builds the binding only when all of them exist. Otherwise it reports the first absent id by
 * name and throws. The private constructor just stores these references, and getRoot returns the
 * root that was passed to bind.
 */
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
import com.nortetia.nebula.account.R;

public final class ActivityCountryListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView activityTitle;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final RecyclerView countryList;

    @NonNull
    public final FrameLayout selectCountryLayout;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    @NonNull
    public final ClearEditText searchEdit;

    /**
     * Only bind calls this, and only with non-null views, which is what the NonNull marks on the
     * public fields depend on.
     */
    private ActivityCountryListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView activityTitle, @NonNull ImageView backImage,
            @NonNull RecyclerView countryList, @NonNull FrameLayout selectCountryLayout,
            @NonNull TextView leftText, @NonNull TextView rightText,
            @NonNull ClearEditText searchEdit) {
        this.rootView = rootView;
        this.activityTitle = activityTitle;
        this.backImage = backImage;
        this.countryList = countryList;
        this.selectCountryLayout = selectCountryLayout;
        this.leftText = leftText;
        this.rightText = rightText;
        this.searchEdit = searchEdit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCountryListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Order matters only for the error: if the title and the search field are both
            // missing, the thrown message names activity_title because it is checked first.
            id = R.id.activity_title;
            TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
            if (activityTitle == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.rv_country;
            RecyclerView countryList = ViewBindings.findChildViewById(rootView, id);
            if (countryList == null) {
                break missingId;
            }

            id = R.id.select_country;
            FrameLayout selectCountryLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectCountryLayout == null) {
                break missingId;
            }

            id = R.id.tv_select_country_left;
            TextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = R.id.tv_select_country_right;
            TextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            id = R.id.txt_time_zone_search;
            ClearEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }

            // Casting the root to LinearLayout is deferred until here, so a wrong root type
            // surfaces as ClassCastException only when every child was found.
            return new ActivityCountryListBinding((LinearLayout) rootView, activityTitle, backImage,
                    countryList, selectCountryLayout, leftText, rightText,
                    searchEdit);
        }
        // id still holds the value set just before the failing lookup, so this names exactly the
        // view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
