/*
 * Glide configuration applied when Glide is built: sizes the memory cache and bitmap pool from
 * screen size and sets default request options for every load.
 */
package free.music.lite.offline.music.application;

import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class LiteMusicGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        // The memory cache holds about two screens' worth of pixels and the bitmap pool about
        // three; each comes from its own calculator so only its own factor departs from the
        // defaults.
        MemorySizeCalculator memoryCalculator = new MemorySizeCalculator.Builder(context).setMemoryCacheScreens(2f).build();
        builder.setMemoryCache(new LruResourceCache(memoryCalculator.getMemoryCacheSize()));

        MemorySizeCalculator bitmapCalculator = new MemorySizeCalculator.Builder(context).setBitmapPoolScreens(3f).build();
        builder.setBitmapPool(new LruBitmapPool(bitmapCalculator.getBitmapPoolSize()));

        // Every request starts with automatic disk caching and hardware bitmaps disallowed, unless
        // a request's own options override them.
        builder.setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).disallowHardwareConfig());
    }
}
