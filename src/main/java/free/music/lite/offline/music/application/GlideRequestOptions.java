package free.music.lite.offline.music.application;

import android.graphics.Bitmap;

import com.bumptech.glide.c.d.a.j;
import com.bumptech.glide.c.h;
import com.bumptech.glide.c.n;
import com.bumptech.glide.f.g_2;
import com.bumptech.glide.i;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class GlideRequestOptions extends g_2 implements Cloneable {

  @Override
  public final GlideRequestOptions a() {
    return (GlideRequestOptions) super.a();
  }

  @Override
  public final GlideRequestOptions a(float value) {
    return (GlideRequestOptions) super.a(value);
  }

  @Override
  public final GlideRequestOptions a(int value) {
    return (GlideRequestOptions) super.a(value);
  }

  @Override
  public final GlideRequestOptions a(int width, int height) {
    return (GlideRequestOptions) super.a(width, height);
  }

  @Override
  public final GlideRequestOptions a(j strategy) {
    return (GlideRequestOptions) super.a(strategy);
  }

  @Override
  public final <T> GlideRequestOptions a(com.bumptech.glide.c.j<T> option, T value) {
    return (GlideRequestOptions) super.a(option, value);
  }

  @Override
  public final GlideRequestOptions a(n<Bitmap> transformation) {
    return (GlideRequestOptions) super.a(transformation);
  }

  @Override
  public final GlideRequestOptions a(g_2 other) {
    return (GlideRequestOptions) super.a(other);
  }

  @Override
  public final GlideRequestOptions a(i priority) {
    return (GlideRequestOptions) super.a(priority);
  }

  @Override
  public final GlideRequestOptions a(boolean flag) {
    return (GlideRequestOptions) super.a(flag);
  }

  @Override
  public final GlideRequestOptions b(int value) {
    return (GlideRequestOptions) super.b(value);
  }

  @Override
  public final GlideRequestOptions b(com.bumptech.glide.c.b.i strategy) {
    return (GlideRequestOptions) super.b(strategy);
  }

  @Override
  public final GlideRequestOptions b(com.bumptech.glide.c.b_2 format) {
    return (GlideRequestOptions) super.b(format);
  }

  @Override
  public final GlideRequestOptions b(h signature) {
    return (GlideRequestOptions) super.b(signature);
  }

  @Override
  public final GlideRequestOptions b(Class<?> resourceClass) {
    return (GlideRequestOptions) super.b(resourceClass);
  }

  @Override
  public final GlideRequestOptions b(boolean flag) {
    return (GlideRequestOptions) super.b(flag);
  }

  @Override
  public final GlideRequestOptions c(int value) {
    return (GlideRequestOptions) super.c(value);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    return a();
  }

  @Override
  public final GlideRequestOptions d() {
    return (GlideRequestOptions) super.d();
  }

  @Override
  public final GlideRequestOptions d(int value) {
    return (GlideRequestOptions) super.d(value);
  }

  @Override
  public final GlideRequestOptions e() {
    return (GlideRequestOptions) super.e();
  }

  @Override
  public final GlideRequestOptions f() {
    return (GlideRequestOptions) super.f();
  }

  @Override
  public final GlideRequestOptions g() {
    return (GlideRequestOptions) super.g();
  }

  @Override
  public final GlideRequestOptions h() {
    return (GlideRequestOptions) super.h();
  }

  @Override
  public final GlideRequestOptions i() {
    return (GlideRequestOptions) super.i();
  }

  @Override
  public final GlideRequestOptions j() {
    return (GlideRequestOptions) super.j();
  }

}
