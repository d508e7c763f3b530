/*
 * Loads the selectable languages from the asset file language.json and turns the stored language
 * choice into a Locale for the app. A lazily created singleton builds the list once, marks the
 * stored choice as selected and puts RegionConfig.DEFAULT, the follow-system entry, at index 0.
 * Static helpers read and write the choice under the preference key "current_language" and derive
 * a Locale from it. That Locale is applied either by wrapping a Context (API 25 and up) or by
 * updating a Resources configuration in place.
 */
package free.music.lite.offline.music.ui.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.free.music.lite.common.log.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.config.RegionConfig;
import free.music.lite.offline.music.data.Country;
import free.music.lite.offline.music.util.PrefUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class LanguageManager {

    /**
     * The asset entries plus RegionConfig.DEFAULT at index 0, in that order; returned as-is by
     * getLanguages.
     */
    private ArrayList<Country> languages;
    private static volatile LanguageManager instance;
    private Country selectedLanguage;
    /**
     * Static, but filled only by the constructor, which runs once per process through getInstance;
     * holds each asset entry's language code, and never the code of RegionConfig.DEFAULT.
     */
    private static final ArrayList<String> languageNames = new ArrayList<>();

    private LanguageManager() {
        Context context = LiteMusicApplication.getInstance();
        String data = readLanguageJson(context);
        // readLanguageJson returns an empty string when the asset cannot be opened, so the list
        // then falls back to a single English/US entry.
        if (TextUtils.isEmpty(data)) {
            languages = new ArrayList<>();
            languages.add(new Country("US", "en", "English", "Language", false));
        } else {
            Gson gson = new Gson();
            languages = gson.fromJson(data, new TypeToken<ArrayList<Country>>() {
            }.getType());
        }

        // Reading the stored choice may also write a completed value back to preferences (see
        // getCurrentLanguage).
        Country currentLanguage = LanguageManager.getCurrentLanguage();

        boolean isDefault = currentLanguage.isFollowSystem();

        for (int i = 0; i < languages.size(); i++) {
            Country country = languages.get(i);
            languageNames.add(country.getLanguage());
            // Entries are matched on country code only, so when following the system none of them
            // is selected, and if two entries share a country code both are marked.
            country.setSelected(!isDefault && country.getCountry().equals(currentLanguage.getCountry()));
        }
        // The "follow system" entry is always listed first
        RegionConfig.DEFAULT.setSelected(isDefault);
        languages.add(0, RegionConfig.DEFAULT);
        // Takes the first selected entry; selectedLanguage stays null when the stored country
        // matches no entry and the choice is not follow-system.
        for (int i = 0; i < languages.size(); i++) {
            Country l = languages.get(i);
            if (l.isSelected()) {
                selectedLanguage = l;
                break;
            }
        }
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static LanguageManager getInstance() {
        if (instance == null) {
            synchronized (LanguageManager.class) {
                if (instance == null) {
                    instance = new LanguageManager();
                }
            }
        }
        return instance;
    }

    public static Context wrapContext(Context context) {
        Context newContext;
        // Below API 25 the same Context comes back unchanged, so this method changes no locale on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            newContext = createLocalizedContext(context);
        } else {
            newContext = context;
        }
        return newContext;
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static Context createLocalizedContext(Context context) {
        Resources res = context.getResources();
        Locale locale = LanguageManager.resolveLocale();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(config);
    }

    /**
     * Changes the Configuration of the given Resources in place and also sets the layout direction
     * from the locale, so right-to-left languages flip layouts.
     */
    public void updateResources(Context context) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        Locale locale = LanguageManager.resolveLocale();
        applyLocale(conf, locale);
        conf.setLayoutDirection(locale);
        res.updateConfiguration(conf, dm);
    }

    private void applyLocale(Configuration conf, Locale locale) {
        // API 24 and up uses setLocale; older versions assign the public locale field directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            conf.setLocale(locale);
        } else {
            conf.locale = locale;
        }
    }

    /**
     * Example: system en_US with stored country "US" returns the system locale unchanged; stored
     * "HK" returns Locale.TAIWAN; stored fr/FR returns new Locale("fr", "FR"); an entry with an
     * empty language or country falls back to the default locale.
     */
    public static Locale resolveLocale() {
        Locale systemLanguage = LanguageManager.getSystemLocale();
        Country selectedLanguage = LanguageManager.getCurrentLanguage();
        String selectedCountry = selectedLanguage.getCountry();
        String selectedLang = selectedLanguage.getLanguage();
        if (systemLanguage.getCountry().equals(selectedCountry)) {
            return systemLanguage;
        } else if ("CN".equals(selectedCountry)) {
            return Locale.CHINA;
        } else if ("TW".equals(selectedCountry) || "HK".equals(selectedCountry)) {
            return Locale.TAIWAN;
        } else if (TextUtils.isEmpty(selectedLang) || TextUtils.isEmpty(selectedCountry)) {
            return Locale.getDefault();
        } else {
            return new Locale(selectedLang, selectedCountry);
        }
    }

    public static Locale getSystemLocale() {
        return Locale.getDefault();
    }

    /**
     * A null result becomes an empty Country. Missing country or language is filled from the
     * system language and saved, so later calls skip that step. Any follow-system choice is
     * replaced by the shared RegionConfig.DEFAULT instance.
     */
    public static Country getCurrentLanguage() {
        Country currentLanguage = PrefUtils.getObject("current_language", RegionConfig.DEFAULT);
        if (currentLanguage == null) {
            currentLanguage = new Country();
        }
        Logger.debug("LiteLanguageManager", "currentLanguage:" + currentLanguage.toString());
        if (TextUtils.isEmpty(currentLanguage.getCountry()) || TextUtils.isEmpty(currentLanguage.getLanguage())) {
            currentLanguage = currentLanguage.completeWith(PrefUtils.getSystemLanguage());
            LanguageManager.saveLanguage(currentLanguage);
        }
        if (currentLanguage.isFollowSystem()) {
            currentLanguage = RegionConfig.DEFAULT;
        }
        return currentLanguage;
    }

    public static void saveLanguage(Country language) {
        PrefUtils.putObject("current_language", language);
    }

    /**
     * Returns false when following the system; otherwise true only when the explicit choice
     * resolves to the same Locale as the system default.
     */
    public boolean isSystemLanguageActive() {
        Country currentLanguage = LanguageManager.getCurrentLanguage();
        if (currentLanguage.isFollowSystem()) {
            return false;
        }
        return LanguageManager.getSystemLocale().equals(LanguageManager.resolveLocale());
    }

    /**
     * Exact, case-sensitive match against the language codes gathered by the constructor.
     */
    public boolean isLanguageSupported(String language) {
        for (String name : languageNames) {
            if (name.equals(language)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lines are joined without separators, which JSON tolerates. On an IOException the text read
     * so far, possibly empty, is returned.
     */
    private String readLanguageJson(Context context) {
        StringBuilder sb = new StringBuilder();
        AssetManager am;
        try {
            am = context.getAssets();
            try (BufferedReader rdr = new BufferedReader(new InputStreamReader(
                    am.open("language.json")))) {
                String line;
                while ((line = rdr.readLine()) != null)
                    sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    public ArrayList<Country> getLanguages() {
        return languages;
    }

    public Country getSelectedLanguage() {
        return selectedLanguage;
    }
}
