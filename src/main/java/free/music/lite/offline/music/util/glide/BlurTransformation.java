/*
 * A Glide transformation that makes a blurred and optionally darkened copy of an image. transform
 * draws the source scaled down into a pooled bitmap and copies its pixels into an array. It runs
 * blur on them, which calls boxBlur once per row and then once per column, writes them back and
 * paints the dim layer. equals, hashCode and the disk cache key are built from radius, sampling
 * and dim, so Glide's caches can tell instances with different settings apart.
 */
package free.music.lite.offline.music.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs the image: it is scaled down by sampling, box-blurred with the radius (in pixels of the
 * scaled image) and, with a dim factor, darkened by a black layer of that opacity (0 to 1).
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "free.music.lite.offline.music.util.glide.BlurTransformation";

    private final int radius;
    private final int sampling;
    private final float dim;

    public BlurTransformation(Context context, int radius, int sampling) {
        this(context, radius, sampling, 0f);
    }

    public BlurTransformation(Context context, int radius, int sampling, float dim) {
        this.radius = radius;
        // A sampling below 1 is raised to 1, so the divisions in transform never divide by zero
        // and never enlarge the image.
        this.sampling = Math.max(1, sampling);
        this.dim = dim;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 500 x 300 source with sampling 4 gives 125 x 75 by integer division, and each
        // side is at least 1 pixel. The size follows the source alone, since outWidth and
        // outHeight are not read.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The scale fits the whole source into the smaller bitmap; FILTER_BITMAP_FLAG smooths the
        // downscaled pixels.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blur(pixels, width, height, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        if (dim > 0f) {
            // A dim above 1 is capped at 1. A dim of 0.4 gives alpha 102, a black layer at that
            // opacity drawn over the blur.
            new Canvas(bitmap).drawColor(Color.argb(Math.round(255 * Math.min(1f, dim)), 0, 0, 0));
        }
        return bitmap;
    }

    /**
     * A horizontal, then a vertical running-sum box blur over the ARGB pixels.
     */
    private static void blur(int[] pixels, int width, int height, int radius) {
        if (radius < 1) {
            return;
        }
        // One buffer, sized for the longer side, serves every row and column, because each boxBlur
        // first copies its line into it.
        int[] line = new int[Math.max(width, height)];
        for (int y = 0; y < height; y++) {
            boxBlur(pixels, y * width, 1, width, radius, line);
        }
        for (int x = 0; x < width; x++) {
            boxBlur(pixels, x, width, height, radius, line);
        }
    }

    /**
     * Blurs count pixels starting at offset, stride apart; edge pixels repeat beyond the ends.
     */
    private static void boxBlur(int[] pixels, int offset, int stride, int count, int radius, int[] line) {
        for (int i = 0; i < count; i++) {
            line[i] = pixels[offset + i * stride];
        }
        int window = radius * 2 + 1;
        long a = 0, r = 0, g = 0, b = 0;
        // Seeds the sums with the window centred on index 0, with indices outside the line clamped
        // to the edge pixels. With radius 2, the indices -2 to 2 read pixels 0, 0, 0, 1 and 2.
        for (int i = -radius; i <= radius; i++) {
            int c = line[Math.min(count - 1, Math.max(0, i))];
            a += c >>> 24;
            r += (c >> 16) & 0xff;
            g += (c >> 8) & 0xff;
            b += c & 0xff;
        }
        for (int i = 0; i < count; i++) {
            // Writes each channel's window average, then slides the window by one pixel: the pixel
            // leaving on the left drops out of the sums and the pixel entering on the right joins
            // them. Each step therefore costs the same at any radius, and reading from line keeps
            // pixels already written out of the sums.
            pixels[offset + i * stride] = (int) (a / window) << 24 | (int) (r / window) << 16
                    | (int) (g / window) << 8 | (int) (b / window);
            int out = line[Math.max(0, i - radius)];
            int in = line[Math.min(count - 1, i + radius + 1)];
            a += (in >>> 24) - (out >>> 24);
            r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
            g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
            b += (in & 0xff) - (out & 0xff);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BlurTransformation)) {
            return false;
        }
        BlurTransformation other = (BlurTransformation) o;
        return radius == other.radius && sampling == other.sampling && dim == other.dim;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10 + Math.round(dim * 100);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "_" + sampling + "_" + dim).getBytes(Charset.forName("UTF-8")));
    }
}
