/*
 * Reads the country list from a raw JSON resource once, sorts it and caches it for the process.
 * Lookups by ab code scan the cached list, and an email's last region comes from the stored
 * sign-in data.
 */
package region;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nortetia.nebula.account.R;
import com.nortetia.nebula.account.manager.AnkerAccountManager;
import com.nortetia.nebula.base.entity.LoginData;
import com.weldelia.security.uispecification.model.CountryCode;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Countries of the region picker (res/raw/countries.json), sorted by name.
 */
public final class CountryRepository {
    private static List<CountryCode> countries;

    private CountryRepository() {
    }

    /**
     * Synchronized, so concurrent first calls parse once; a failed read returns a new empty list
     * and leaves the cache null, so the next call tries again.
     */
    public static synchronized List<CountryCode> loadCountries(Context context) {
        if (countries == null) {
            try (InputStreamReader reader = new InputStreamReader(
                    context.getResources().openRawResource(R.raw.countries), StandardCharsets.UTF_8)) {
                List<CountryCode> list = new ArrayList<>(Arrays.asList(new Gson().fromJson(reader, CountryCode[].class)));
                // Sorts by CountryCode's own ordering.
                Collections.sort(list);
                countries = list;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }
        return countries;
    }

    /**
     * Matches ab codes ignoring case, so a lower-case code finds its upper-case entry; null or
     * empty input returns null without loading the list.
     */
    public static CountryCode findCountry(Context context, String abCode) {
        if (TextUtils.isEmpty(abCode)) {
            return null;
        }
        for (CountryCode code : loadCountries(context)) {
            if (abCode.equalsIgnoreCase(code.abCode)) {
                return code;
            }
        }
        return null;
    }

    /** The region of the last sign-in with this email, if any. */
    public static String getCachedCountry(Context context, String email) {
        // Returns the saved login's region only when its email equals the given one exactly, with
        // case counting; a null email matches only a null stored email.
        LoginData data = AnkerAccountManager.INSTANCE.getLoginData();
        if (data != null && data.loginBean != null && TextUtils.equals(email, data.loginBean.email)) {
            return data.loginBean.ab_code;
        }
        return null;
    }
}
