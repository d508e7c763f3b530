package free.music.lite.offline.music.application;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.e_2;

public final class GlideApp {

  /**
   * @see com.bumptech.glide.e_2#b(Context)
   */
  public static GlideRequests with(Context context) {
    return (GlideRequests) e_2.b(context);
  }

  /**
   * @see com.bumptech.glide.e_2#a(FragmentActivity)
   */
  public static GlideRequests with(FragmentActivity activity) {
    return (GlideRequests) e_2.a(activity);
  }

  /**
   * @see com.bumptech.glide.e_2#a(Fragment)
   */
  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) e_2.a(fragment);
  }

  /**
   * @see com.bumptech.glide.e_2#a(android.view.View)
   */
  public static GlideRequests with(View view) {
    return (GlideRequests) e_2.a(view);
  }
}
