/*
 * Supplies a fallback Country built from the default locale's country and language codes.
 */
package free.music.lite.offline.music.config;

import free.music.lite.offline.music.data.Country;

import java.util.Locale;

public interface RegionConfig {
    Country DEFAULT = new Country(Locale.getDefault().getCountry(), Locale.getDefault().getLanguage(),
            "", "", true);
}
