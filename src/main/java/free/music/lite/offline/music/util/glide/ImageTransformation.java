/*
 * A Glide transformation that copies the image into a pooled bitmap of the same size and paints
 * one colour over it. equals, hashCode and the disk cache key depend on that colour alone, so each
 * colour gets its own cache entries.
 */
package free.music.lite.offline.music.util.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Paints the ARGB colour rgb over the wallpaper.
 */
public class ImageTransformation extends BitmapTransformation {

    private static final String ID = "free.music.lite.offline.music.util.glide.ImageTransformation";

    private final int rgb;

    public ImageTransformation(int rgb) {
        this.rgb = rgb;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(toTransform, 0, 0, null);
        // drawColor blends with SRC_OVER, so the colour's alpha sets how strongly it covers the
        // image. An opaque colour hides the image completely, and a half-transparent colour tints
        // it.
        canvas.drawColor(rgb);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransformation && ((ImageTransformation) o).rgb == rgb;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + rgb;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + rgb).getBytes(Charset.forName("UTF-8")));
    }
}
