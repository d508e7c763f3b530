// Stand-in for com.textkit.core.util.TextNormalizer, a vendor library no registry serves. Its one
// caller (StringUtils2.containsIgnoringSpaces) compares search text after normalize(text, ""), so
// that accented and plain letters match: the text is decomposed (NFD) and its combining marks are
// replaced by the given string.
package com.textkit.core.util;

import java.text.Normalizer;

public final class TextNormalizer {

    private TextNormalizer() {
    }

    public static String normalize(String source, String replacement) {
        return Normalizer.normalize(source, Normalizer.Form.NFD).replaceAll("\\p{M}+", replacement);
    }
}
