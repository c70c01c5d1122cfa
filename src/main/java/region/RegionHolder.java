package region;

import common.SpUtil;

/**
 * The country/region of the account screens: the chosen one (ab code and name, kept), and the one
 * shown in the sign-in form (click country).
 */
public final class RegionHolder {
    private static final String KEY_AB = "key_region_ab";
    private static final String KEY_NAME = "key_region_name";
    private static final RegionHolder INSTANCE = new RegionHolder();

    private String clickCountry;

    private RegionHolder() {
    }

    public static RegionHolder current() {
        return INSTANCE;
    }

    public String getAb() {
        return SpUtil.getString(KEY_AB, "");
    }

    /** The region picked in the list is the one the sign-in form then shows. */
    public void setAb(String ab) {
        SpUtil.putString(KEY_AB, ab == null ? "" : ab);
        clickCountry = ab;
    }

    public void setCountryName(String name) {
        SpUtil.putString(KEY_NAME, name == null ? "" : name);
    }

    public String getCountryName() {
        return SpUtil.getString(KEY_NAME, "");
    }

    /** The region kept from an earlier choice. */
    public String getSavedCountry() {
        return getAb();
    }

    public String getCountryCode() {
        return getAb();
    }

    public void setCountryCode(String ab) {
        setAb(ab);
    }

    public String getSelectCountry() {
        return getAb();
    }

    public String getSelectCountryName() {
        return getCountryName();
    }

    public String getClickCountry() {
        return clickCountry;
    }

    public void setClickCountry(String clickCountry) {
        this.clickCountry = clickCountry;
    }
}
