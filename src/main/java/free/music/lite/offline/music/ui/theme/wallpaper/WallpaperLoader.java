package free.music.lite.offline.music.ui.theme.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.c.b.p;
import com.bumptech.glide.c.b_2;
import com.bumptech.glide.c.d.c.c_2;
import com.bumptech.glide.f.a.h;
import com.bumptech.glide.f.f_2;
import com.bumptech.glide.f.g_2;

import free.music.lite.offline.music.application.GlideApp;
import free.music.lite.offline.music.util.ActivityUtils;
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
     * Views stay in this set until removeBackgroundView is called. The set is not synchronized, so
     * use it from one thread.
     */
    private Set<View> backgroundViews = new HashSet<>();

    /**
     * Lazily created under the class lock, so one instance exists per process.
     */
    public static WallpaperLoader getInstance() {
        synchronized (WallpaperLoader.class) {
            if (instance == null) {
                instance = new WallpaperLoader();
            }
        }
        return instance;
    }

    /**
     * An unset preference gives "", which resolveWallpaperSource turns into the bundled wallpaper.
     */
    public void loadDefaultWallpaper(final Context context, final DrawableCallback callback, final int rgb) {
        String backgroundId = PrefUtils.getString("CURRENT_THEME_URL", "");
        loadWallpaper(context, callback, backgroundId, rgb);
    }

    public void loadWallpaper(final Context context, final DrawableCallback callback, final Object backgroundId, final int rgb) {
        Object model = resolveWallpaperSource(backgroundId);
        f_2<Drawable> listener = new f_2<Drawable>() {
            @Override
            public boolean a(p e, Object model, h<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    // The bundled wallpaper is taken from the top activity's resources, not from
                    // context, so a top activity must exist here.
                    callback.onDrawableReady(ActivityUtils.getTopActivity().getResources().getDrawable(R.mipmap.img_wallpaper_lite));
                }
                return false;
            }

            @Override
            public boolean a(Drawable resource, Object model, h<Drawable> target, com.bumptech.glide.c.a_2 dataSource, boolean isFirstResource) {
                // A recycled drawable is never handed on, so in that case the callback gets
                // nothing.
                if (callback != null && !BitmapUtils.isRecycled(resource)) callback.onDrawableReady(resource);
                return false;
            }
        };
        // The application context is used so the load is not tied to the caller's lifecycle.
        GlideApp.with(context.getApplicationContext())
                .b(model)
                .b(new g_2().b(b_2.PREFER_ARGB_8888).b(false).a(new ImageTransformation(rgb)))
                .b(new c_2().c())
                .b(listener).c();
    }

    /**
     * Only null and "" are replaced by the bundled image. Every other model passes through
     * unchanged.
     */
    public Object resolveWallpaperSource(Object model) {
        int defaultWallPaperId = R.mipmap.img_wallpaper_lite;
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

    public void setBackgroundColor(int color) {
        if (backgroundViews != null && backgroundViews.size() > 0) {
            for (View view : backgroundViews) {
                view.setBackgroundColor(color);
            }
        }
    }

    /**
     * This removes the backgrounds but keeps the views registered for later setBackgroundColor
     * calls.
     */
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
