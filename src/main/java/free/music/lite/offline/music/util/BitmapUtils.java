/*
 * Checks whether the bitmap behind a drawable has already been recycled.
 */
package free.music.lite.offline.music.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BitmapUtils {
    /**
     * 判断Drawable的bitmap是否已被回收
     */
    public static boolean isDrawableRecycled(Drawable drawable) {
        // Any drawable that is not a BitmapDrawable, null included, counts as not recycled because
        // instanceof is false for it.
        return drawable instanceof BitmapDrawable
                && isBitmapRecycled(((BitmapDrawable) drawable).getBitmap());
    }

    /**
     * 判断Bitmap是否已被回收
     */
    public static boolean isBitmapRecycled(Bitmap bitmap) {
        return bitmap.isRecycled();
    }


}
