/*
 * Image size names whose string form is the lowercase constant name, such as "t500x500".
 */
package free.music.lite.offline.music.enums;

public enum ImageSize {
    T500X500, CROP, T300X300, LARGE, T67X67, BADGE, SMALL, TINY, MINI;

    @Override
    public String toString() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
