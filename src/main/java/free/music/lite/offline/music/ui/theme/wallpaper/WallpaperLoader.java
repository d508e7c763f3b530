/*
 * Process-wide singleton that loads a wallpaper through Glide, tints it through
 * ImageTransformation with the given color, and hands the result to a callback. It also keeps a
 * set of registered views whose backgrounds can be recolored or cleared together.
 * loadDefaultWallpaper reads the stored theme URL. A null or empty source, or any failed load,
 * falls back to the bundled wallpaper resource.
 */
package free.music.lite.offline.music.ui.theme.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.util.BitmapUtils;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.lite.offline.music.util.glide.ImageTransformation;
import free.music.offline.music.player.downloader.R;

import java.util.HashSet;
import java.util.Set;

public class WallpaperLoader {
    private static WallpaperLoader instance;
    private final static String TAG = "a";
    /**
     * Holds strong references, so views stay in the set until removeBackgroundView is called; as a
     * HashSet it ignores duplicates.
     */
    private Set<View> backgroundViews = new HashSet<>();

    public static WallpaperLoader getInstance() {
        // Only the creation check is synchronized, which guarantees a single instance even when
        // first calls come from several threads.
        synchronized (WallpaperLoader.class) {
            if (instance == null) {
                instance = new WallpaperLoader();
            }
        }
        return instance;
    }

    public void loadDefaultWallpaper(final Context context, final DrawableCallback callback, final int rgb) {
        String backgroundId = PrefUtils.getString("CURRENT_THEME_URL", "");
        loadWallpaper(context, callback, backgroundId, rgb);
    }

    public void loadWallpaper(final Context context, final DrawableCallback callback, final Object backgroundId, final int rgb) {
        Object model = resolveWallpaperSource(backgroundId);
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Even on failure the callback receives a drawable: the bundled wallpaper, without
                // the tint transformation. Returning false lets Glide continue its normal failure
                // handling.
                if (callback != null) {
                    // The bundled wallpaper is taken from the given context's resources.
                    callback.onDrawableReady(context.getResources().getDrawable(R.mipmap.img_wallpaper_lite));
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // A recycled drawable is dropped, so in that case the callback never fires.
                if (callback != null && !BitmapUtils.isDrawableRecycled(resource)) callback.onDrawableReady(resource);
                return false;
            }
        };
        // Uses the application context, so the request is not tied to the caller's lifecycle.
        // submit() has no view target, so the result arrives only through the listener.
        GlideApp.with(context.getApplicationContext())
                .load(model)
                .apply(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).skipMemoryCache(false).transform(new ImageTransformation(rgb)))
                .transition(new DrawableTransitionOptions().crossFade())
                .listener(listener).submit();
    }

    public Object resolveWallpaperSource(Object model) {
        int defaultWallPaperId = R.mipmap.img_wallpaper_lite;
        // Only null or an empty String counts as missing; a resource id or any other model passes
        // through unchanged.
        if (model == null || model.equals("")) {
            model = defaultWallPaperId;
        }
        return model;
    }

    public void addBackgroundView(View view) {
        if (view != null) backgroundViews.add(view);
    }

    public void removeBackgroundView(View view) {
        if (view != null) backgroundViews.remove(view);
    }

    /**
     * Applies a plain color to every registered view, while clearBackgrounds removes each
     * background entirely.
     */
    public void setBackgroundColor(int color) {
        if (backgroundViews != null && backgroundViews.size() > 0) {
            for (View view : backgroundViews) {
                view.setBackgroundColor(color);
            }
        }
    }

    public void clearBackgrounds() {
        if (backgroundViews != null && backgroundViews.size() > 0) {
            for (View view : backgroundViews) {
                view.setBackground(null);
            }
        }
    }

    public interface DrawableCallback {
        void onDrawableReady(Drawable drawable);
    }
}
