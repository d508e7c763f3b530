package free.music.lite.offline.music;

import free.music.offline.music.player.downloader.R;

/**
 * Attribute sets of views that read their attrs by index (res/values/attrs.xml). The ids in each
 * array stay in ascending order, as obtainStyledAttributes requires.
 */
public final class ViewStyleables {

    private ViewStyleables() {
    }

    public static final class Styleable {
        /** Index 0: the text size. */
        public static final int[] HorizontalSlideUnlockView = {R.attr.slideTextSize};
    }

    public static final class StyleableIds {
        /** Index 0: height ratio, index 1: width ratio. */
        public static final int[] LiteAspectRatioImageView = {R.attr.heightRatio, R.attr.widthRatio};
    }
}
