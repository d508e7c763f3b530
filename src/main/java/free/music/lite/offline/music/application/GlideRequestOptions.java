/*
 * Narrows the return type of each listed RequestOptions builder method: every override calls the
 * superclass method and casts the result back, so a chain such as
 * centerCrop().diskCacheStrategy(...) stays typed as this class. A cast throws ClassCastException
 * if the superclass ever returns an object of another class, and marking the overrides final stops
 * further subclasses from changing them.
 */
package free.music.lite.offline.music.application;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

  /**
   * The cast holds only if the superclass clone keeps the runtime class, as Object.clone does; the
   * copy is independent of this instance.
   */
  @Override
  public final GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }

  @Override
  public final GlideRequestOptions sizeMultiplier(float value) {
    return (GlideRequestOptions) super.sizeMultiplier(value);
  }

  @Override
  public final GlideRequestOptions placeholder(int value) {
    return (GlideRequestOptions) super.placeholder(value);
  }

  /**
   * Sets the target width and height in pixels; the one-argument form further down uses the same
   * value for both, so override(200) means 200 by 200.
   */
  @Override
  public final GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  @Override
  public final GlideRequestOptions downsample(DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  /**
   * Stores a typed decoding option; the shared type parameter makes the compiler reject a value of
   * the wrong type for that option.
   */
  @Override
  public final <T> GlideRequestOptions set(Option<T> option, T value) {
    return (GlideRequestOptions) super.set(option, value);
  }

  @Override
  public final GlideRequestOptions transform(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

  /**
   * Merges the options explicitly set on other into this one; the argument may be a plain
   * RequestOptions rather than this subclass.
   */
  @Override
  public final GlideRequestOptions apply(RequestOptions other) {
    return (GlideRequestOptions) super.apply(other);
  }

  @Override
  public final GlideRequestOptions priority(Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  public final GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
    return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @Override
  public final GlideRequestOptions error(int value) {
    return (GlideRequestOptions) super.error(value);
  }

  @Override
  public final GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(strategy);
  }

  @Override
  public final GlideRequestOptions format(DecodeFormat format) {
    return (GlideRequestOptions) super.format(format);
  }

  @Override
  public final GlideRequestOptions signature(Key signature) {
    return (GlideRequestOptions) super.signature(signature);
  }

  @Override
  public final GlideRequestOptions decode(Class<?> resourceClass) {
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  @Override
  public final GlideRequestOptions skipMemoryCache(boolean flag) {
    return (GlideRequestOptions) super.skipMemoryCache(flag);
  }

  @Override
  public final GlideRequestOptions override(int value) {
    return (GlideRequestOptions) super.override(value);
  }

  /**
   * Stops decoded bitmaps from using the hardware bitmap config, the same option
   * LiteMusicGlideModule puts in its defaults.
   */
  @Override
  public final GlideRequestOptions disallowHardwareConfig() {
    return (GlideRequestOptions) super.disallowHardwareConfig();
  }

  @Override
  public final GlideRequestOptions encodeQuality(int value) {
    return (GlideRequestOptions) super.encodeQuality(value);
  }

  /**
   * The optional transforms are applied only when the loaded resource can be transformed, instead
   * of failing on one that cannot.
   */
  @Override
  public final GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public final GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  @Override
  public final GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  @Override
  public final GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  /**
   * After lock, Glide refuses further changes unless autoClone is on, in which case each change
   * returns a modified clone, which goes through the same cast.
   */
  @Override
  public final GlideRequestOptions lock() {
    return (GlideRequestOptions) super.lock();
  }

  @Override
  public final GlideRequestOptions autoClone() {
    return (GlideRequestOptions) super.autoClone();
  }

}
