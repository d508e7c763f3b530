package free.music.lite.offline.music.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * One entry of the language list (assets/language.json), and the chosen one kept in preferences.
 * The follow-system entry takes its codes from the device locale.
 */
public class Country {
    @SerializedName("country")
    private String country;
    @SerializedName("language")
    private String language;
    @SerializedName("country_name")
    private String countryName;
    @SerializedName("change_language_title")
    private String changeLanguageTitle;
    @SerializedName("follow_system")
    private boolean followSystem;
    private transient boolean checked;
    private transient boolean selected;

    public Country() {
    }

    public Country(String country, String language, String countryName, String changeLanguageTitle, boolean followSystem) {
        this.country = country;
        this.language = language;
        this.countryName = countryName;
        this.changeLanguageTitle = changeLanguageTitle;
        this.followSystem = followSystem;
    }

    /**
     * Fills an empty country or language from the given locale and returns this entry.
     */
    public Country completeWith(Locale locale) {
        if (TextUtils.isEmpty(country)) {
            country = locale.getCountry();
        }
        if (TextUtils.isEmpty(language)) {
            language = locale.getLanguage();
        }
        return this;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getChangeLanguageTitle() {
        return changeLanguageTitle;
    }

    /**
     * The country code the online lists are asked for.
     */
    public String getShortName() {
        return country;
    }

    /**
     * The language code the online lists are asked for.
     */
    public String getShortLanguage() {
        return language;
    }

    /**
     * The value of the "lang" request header.
     */
    public String getCode() {
        return language;
    }

    public boolean isFollowSystem() {
        return followSystem;
    }

    public boolean isAutoSystem() {
        return followSystem;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "Country{country=" + country + ", language=" + language + ", followSystem=" + followSystem + "}";
    }
}
