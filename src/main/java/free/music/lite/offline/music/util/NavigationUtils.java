/*
 * Central launcher for app screens and outside links. In-app screens are opened by resolving the
 * context to an activity through WindowUtils. When that activity is LiteMainActivity, the fragment
 * is pushed there with start(); otherwise openFragment hosts it in LiteBannerActivity, passing the
 * fragment class and argument bundle as extras. LiteBrowseActivity instead takes its queue from
 * the PlayQueue singleton, so that state is set before the intent is sent. Links to the store,
 * other apps and web pages use ACTION_VIEW intents whose failures are mostly swallowed, so these
 * calls can silently do nothing.
 */
package free.music.lite.offline.music.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.free.music.lite.common.log.Logger;

import free.music.lite.offline.music.ads.manager.NativeAdHelper;
import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.base.BaseActivity;
import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.dao.entity.Artist;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.like.activity.LiteLikeActivity;
import free.music.lite.offline.music.mainpage.LiteMainActivity;
import free.music.lite.offline.music.musicstore.activity.LiteLocalDetailActivity;
import free.music.lite.offline.music.musicstore.activity.LitePlayListDetailActivity;
import free.music.lite.offline.music.musicstore.fragment.LitePlayListSelectFragment;
import free.music.lite.offline.music.net.onlinemodel.OnlineMusicBean;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.play.activity.LiteBannerActivity;
import free.music.lite.offline.music.ui.onlinemusic.activity.LiteBrowseActivity;
import free.music.lite.offline.music.ui.onlinemusic.fragment.LiteOnlineMusicContentActivity;
import free.music.lite.offline.music.ui.onlinemusic.fragment.LiteOnlineSecondListActivity;
import free.music.lite.offline.music.ui.onlinemusic.fragment.LiteYoutubePlayListFragment;
import free.music.lite.offline.music.ui.onlinemusic.holder.PlayQueue;
import free.music.lite.offline.music.ui.search.fragment.LiteSearchActivity;
import free.music.lite.offline.music.ui.search.fragment.PlayListActivity;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractor;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装跳转相关界面的代码
 *
 */
public class NavigationUtils {

    /**
     * NEW_TASK is set unconditionally so a service or application context can call this. The id
     * travels in the KEY_YOUTUBE_PLAYLIST extra.
     */
    public static void openBrowseActivity(Context context, String id) {
        Intent intent = new Intent(context, LiteBrowseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("KEY_YOUTUBE_PLAYLIST", id);
        context.startActivity(intent);
    }

    /**
     * Uses the same extra as openBrowseActivity but no NEW_TASK, and the result returns to the
     * activity under requestCode. openYoutubeVideo passes a full watch URL here as the id.
     */
    public static void openBrowseActivityForResult(Activity activity, String id, int requestCode) {
        Intent intent = new Intent(activity, LiteBrowseActivity.class);
        intent.putExtra("KEY_YOUTUBE_PLAYLIST", id);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 开启Activity,通过PlayListInteractor的方式
     */
    public static void openBrowseWithInteractor(Context context, int startIndex, PlayListInteractor interactor) {
        // The intent carries no extras. The start index and interactor are stored in the PlayQueue
        // singleton first, so a later call replaces them.
        PlayQueue.getInstance().setLoader(startIndex, interactor);
        Intent shareIntent = new Intent(context, LiteBrowseActivity.class);
        Activity activity = WindowUtils.getActivity(context);
        // Starting an activity from a non-activity context needs NEW_TASK, so the flag is added
        // only when WindowUtils finds no activity behind the context.
        if (activity == null) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(shareIntent);
    }

    /**
     * 开启Activity,通过具体歌曲列表的方式
     *
     * @param list       歌曲列表
     */
    public static void openBrowseWithQueue(Context context, int startIndex, List<MusicEntity> list) {
        // Same flow as openBrowseWithInteractor, but the queue holds a concrete list instead of a
        // loader.
        PlayQueue.getInstance().setQueue(startIndex, list);
        Intent shareIntent = new Intent(context, LiteBrowseActivity.class);
        Activity activity = WindowUtils.getActivity(context);
        if (activity == null) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(shareIntent);
    }

    public static void openOnlineSecondList(Context context, OnlineSecondType titleType) {
        // A null context returns early, but titleType must be non-null because its title is read
        // right away.
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE_CONTENT_ACTIVITY", titleType.getTitle());
        bundle.putParcelable("KEY_LIST_CONTENT_ACTIVITY", titleType);
        Activity activity = WindowUtils.getActivity(context);
        // Inside the main activity the fragment goes onto that activity's own stack. Anywhere else
        // it is hosted in LiteBannerActivity with the same bundle.
        if (activity instanceof LiteMainActivity) {
            LiteMainActivity mainActivity = (LiteMainActivity) activity;
            mainActivity.start(LiteOnlineSecondListActivity.newInstance(bundle));
        } else {
            openFragment(context, LiteOnlineSecondListActivity.class, bundle);
        }
    }

    public static void openOnlineContent(Context context, OnlineMusicBean.OnlineTypeData titleType) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE_CONTENT_ACTIVITY", titleType.getTitle());
        bundle.putParcelable("KEY_LIST_CONTENT_ACTIVITY", titleType);
        // KEY_SHEILD_COUNT_ACTIVITY is fixed at 0 here, while openOnlineSecondList sets no such
        // value.
        bundle.putInt("KEY_SHEILD_COUNT_ACTIVITY", 0);
        Activity activity = WindowUtils.getActivity(context);
        if (activity instanceof LiteMainActivity) {
            LiteMainActivity mainActivity = (LiteMainActivity) activity;
            mainActivity.start(LiteOnlineMusicContentActivity.newInstance(bundle));
        } else {
            openFragment(context, LiteOnlineMusicContentActivity.class, bundle);
        }
    }

    public static void openYoutubePlayList(Context context, OnlineSecondType itemData, Integer position) {
        // Opens with uiType 0, then requests one ad from each of four playlist native ad id arrays
        // through the application context.
        openYoutubePlayListWithUiType(context, itemData, position, 0);
        preloadNativeAds(context.getApplicationContext());
    }

    public static void openYoutubePlayListWithUiType(Context context, OnlineSecondType itemData, Integer position, int uiType) {
        if (context == null) {
            return;
        }
        Bundle bundle = createYoutubeArguments(itemData, position, uiType);
        Activity activity = WindowUtils.getActivity(context);
        if (activity instanceof LiteMainActivity) {
            LiteMainActivity mainActivity = (LiteMainActivity) activity;
            mainActivity.start(LiteYoutubePlayListFragment.newInstance(bundle));
        } else {
            openFragment(context, LiteYoutubePlayListFragment.class, bundle);
        }
    }

    /**
     * position must be non-null because putInt unboxes it. Second_MUSIC_Type holds the simple name
     * of itemData's runtime class, so a subclass instance stores its own name.
     */
    public static Bundle createYoutubeArguments(OnlineSecondType itemData, Integer position, int uiType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_LIST_CONTENT_ACTIVITY", itemData);
        bundle.putInt("KEY_LIST_POSITION_ACTIVITY", position);
        bundle.putInt("KEY_UI_TYPE", uiType);
        bundle.putString("Second_MUSIC_Type", itemData.getClass().getSimpleName());
        return bundle;
    }

    public static void preloadNativeAds(Context context) {
        NativeAdHelper.getInstance().showNativeAd(context, R.array.playlist_item_native_ad_ids, 1);
        NativeAdHelper.getInstance().showNativeAd(context, R.array.playlist_second_native_ad_ids, 1);
        NativeAdHelper.getInstance().showNativeAd(context, R.array.playlist_three_native_ad_ids, 1);
        NativeAdHelper.getInstance().showNativeAd(context, R.array.playlist_four_native_ad_ids, 1);
    }

    /**
     * 打开检索页
     */
    public static void openSearch(Context context, String keyword) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // A null or empty keyword leaves the bundle empty instead of storing an empty search term.
        if (!TextUtils.isEmpty(keyword)) {
            bundle.putString("KEY_YOUTUBE_TYPENAME", keyword);
        }
        Activity activity = WindowUtils.getActivity(context);
        if (activity instanceof LiteMainActivity) {
            LiteMainActivity mainActivity = (LiteMainActivity) activity;
            mainActivity.start(LiteSearchActivity.newInstance(bundle));
        } else {
            openFragment(context, LiteSearchActivity.class, bundle);
        }
    }

        /*
    * 打开apk市场
    * 按以下方式搜索
    * 1.呼叫Google Play商店应用
    * 2.呼叫Google Play商店网页版
    * */

    public static void openPlayStore(Context context, String packageName) {
        try {
            Intent playStore = new Intent(Intent.ACTION_VIEW);

            playStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When the checked package has a launch activity, a market URI is sent with an
            // explicit target class. Otherwise the web URL is used only if some activity can
            // resolve it. Any exception ends the call silently.
            if (isAppInstalled(context, "com.android.vending")) {
                playStore.setData(Uri.parse("market://details?id=" + packageName));
                playStore.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                context.startActivity(playStore);
            } else {
                playStore.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                if (playStore.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(playStore);
                }
            }
        } catch (Exception ignored) {
        }
    }
            /*
    * 启动apk
    * */

    public static void launchApp(Context context, String pkgName) {
        try {
            // getLaunchIntentForPackage returns null when the package has no launch activity. The
            // caught NullPointerException and ActivityNotFoundException make every failure silent.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(pkgName));
        } catch (ActivityNotFoundException | NullPointerException ignored) {
        }
    }

    /*
   * 判断该pkg是否在该手机上
   *
   * */
    public static boolean isAppInstalled(Context context, String pkgName) {
        boolean installed = false;
        try {
            // Installed here means having a launch intent, so a package that is installed but has
            // no launcher activity reports false.
            if (context.getPackageManager().getLaunchIntentForPackage(pkgName) != null) {
                installed = true;
            }
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    // 打开facebook页
    public static void openFacebookPage(Context context, String fbFullUrl) {
        // The argument is used only in the app URI. The web fallback is a fixed address, used both
        // when the app is missing and when its intent finds no activity.
        if (isAppInstalled(context, "com.facebook.katana")) {
            try {
                Intent ie = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + fbFullUrl));
                ie.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(ie);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                openUri(context, Uri.parse("https://social.example/app-page"));
            }
        } else {
            openUri(context, Uri.parse("https://social.example/app-page"));
        }
    }

    // 打开外部链接
    public static void openUri(Context context, Uri uri) {
        // NEW_TASK allows any context to call this. Every exception, including a missing handler,
        // is ignored.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * 打开播放视频的Activity
     */
    public static void openYoutubeVideo(Activity activity, String mediaId) {
        // Both branches use request code 1009, so onActivityResult sees the same code whichever
        // path ran. The fallback hands a watch URL to LiteBrowseActivity.
        if (isAppInstalled(activity, "com.google.android.youtube")) {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + mediaId)), 1009);
        } else {
            openBrowseActivityForResult(activity, "http://www.youtube.com/watch?v=" + mediaId, 1009);
        }
    }


    /**
     * 开启歌单
     */
    public static void openPlayList(Activity activity, IPlayList list) {
        // Local PlayList objects open their detail screen at once. Other playlists need a network
        // connection and a BaseActivity; otherwise a toast is shown or a message is logged, and
        // nothing opens.
        if (list instanceof PlayList) {
            openPlayListDetail(activity, (PlayList) list);
        } else {
            if (activity instanceof BaseActivity) {
                // Network state is read through the application instance, not the given activity.
                if (!NetworkUtils.isNetworkAvailable(LiteMusicApplication.getInstance())) {
                    Toast.makeText(activity, activity.getResources().getText(R.string.no_network_lite), Toast.LENGTH_LONG).show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("PLAY_LIST_DATA", list);
                ((BaseActivity) activity).start(PlayListActivity.newInstance(bundle));
            } else {
                Logger.log("TAG", "activity must instanceof BaseActivity");
            }
        }
    }

    public static void openAppSettings() {
        // The package URI is a fixed string rather than context.getPackageName(). NEW_TASK is
        // required because the start comes from the application context.
        Uri packageUri = Uri.parse("package:free.music.offline.music.player.downloader");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LiteMusicApplication.getInstance().startActivity(intent);
    }

    public static void openPlayListDetail(Activity activity, PlayList list) {
        // Callers that are not a BaseActivity only get a log line.
        if (activity instanceof BaseActivity) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("PLAY_LIST_DATA", list);
            ((BaseActivity) activity).start(LitePlayListDetailActivity.newInstance(bundle));
        } else {
            Logger.log("TAG", "activity must instanceof BaseActivity");
        }
    }

    public static void openArtistDetail(Activity activity, Artist artist) {
        if (activity instanceof BaseActivity) {
            Bundle bundle = new Bundle();
            // An Artist is stored under the same PLAY_LIST_DATA key that the playlist screens use.
            bundle.putParcelable("PLAY_LIST_DATA", artist);
            ((BaseActivity) activity).start(LiteLocalDetailActivity.newInstance(bundle));
        } else {
            Logger.log("TAG", "activity must instanceof BaseActivity");
        }
    }

    public static void openLike(Activity activity) {
        // In the main activity a fresh LiteLikeActivity is pushed without arguments. Elsewhere it
        // is hosted with a null bundle.
        if (activity == null) {
            return;
        }
        if (activity instanceof LiteMainActivity) {
            ((LiteMainActivity) activity).start(new LiteLikeActivity());
        } else {
            openFragment(activity, LiteLikeActivity.class, null);
        }
    }

    public static void addMusicToPlayList(Activity activity, Music music) {

        // Wraps one song in a single-item list so the selection screen always receives a list.
        ArrayList<Music> list = new ArrayList<>();
        list.add(music);
        openPlayListSelect(activity, list);

    }

    /**
     * 打开歌曲添加到歌单，有歌曲进来
     */
    public static void openPlayListSelect(Activity activity, ArrayList<Music> list) {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("MUSIC_KEY", list);

        // Always opened in LiteBannerActivity, even when called from the main activity.
        openFragment(activity, LitePlayListSelectFragment.class, bundle);

    }

    public static void openFragment(Context context, Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        Intent intent = new Intent(context, LiteBannerActivity.class);
        // The fragment class goes in as a Serializable extra under FRAGMENT_OPEN. FRAGMENT_BUNDLE
        // is omitted when bundle is null, so that extra can be absent.
        intent.putExtra("FRAGMENT_OPEN", fragmentClass);
        if (bundle != null) {
            intent.putExtra("FRAGMENT_BUNDLE", bundle);
        }
        Activity activity = WindowUtils.getActivity(context);
        // An activity starts the host activity in its own task, while any other context gets
        // NEW_TASK.
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openFragmentInMain(Context context, Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        // The target is the application's current activity, not the passed context. It must be a
        // LiteMainActivity that is neither finishing nor destroyed.
        Activity activity = LiteMusicApplication.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof LiteMainActivity && !activity.isFinishing()
                && !activity.isDestroyed()) {
            LiteMainActivity mainActivity = (LiteMainActivity) activity;
            BaseFragment fragment = mainActivity.findFragment(fragmentClass);
            // A fragment of that class is reused only if it exists, is added and is visible; the
            // bundle then goes to onNewBundle, and a null bundle leaves it untouched. Otherwise a
            // new fragment is pushed, and a failed creation opens nothing.
            if (fragment == null || !fragment.isAdded() || fragment.isHidden()) {
                fragment = createFragment(fragmentClass, bundle);
                if (fragment != null) {
                    mainActivity.start(fragment);
                }
            } else {
                if (bundle != null) {
                    fragment.onNewBundle(bundle);
                }
            }
        } else {
            // Without a usable main activity, the fragment falls back to LiteBannerActivity using
            // the given context.
            openFragment(context, fragmentClass, bundle);
        }
    }

    private static BaseFragment createFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        try {
            // newInstance needs an accessible no-argument constructor. Any failure is logged and
            // returns null.
            BaseFragment fragment = fragmentClass.newInstance();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            return fragment;
        } catch (Exception ex) {
            Logger.log("TAG", ex.toString());
            return null;
        }
    }

    public static void openLink(Context context, String uri) {
        // uri must be non-null. Links with the checked prefix or substring (case-insensitive) open
        // directly, without the NEW_TASK flag the other outside launches add. Any other string is
        // treated as a package name for openPlayStore.
        if (uri.startsWith("https://app.appsflyer.com") || uri.toLowerCase().contains("appsflyer")) {
            Uri webpage = Uri.parse(uri);
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
            context.startActivity(webIntent);
        } else {
            openPlayStore(context, uri);
        }
    }

    public static void openMain(Context context) {
        final Intent intent = new Intent(context, LiteMainActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the existing task, so the main activity
        // becomes its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendIntent(Intent intent, Context context) {
        // Uses request code 0 and flags 0, so an existing matching PendingIntent is reused without
        // updating its extras. A cancelled PendingIntent falls back to a direct startActivity.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException ex) {
            context.startActivity(intent);
        }
    }

    public static void openPlayerAction(Context context) {
        // A null context is ignored, and the intent is sent through sendIntent.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LiteMainActivity.class);
        int count = LiteMusicApplication.getInstance().getActivityCount();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // NEW_TASK is added only when getActivityCount() returns 0. CLEAR_TASK, added below
        // regardless, takes effect only together with NEW_TASK.
        if (count == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // SINGLE_TOP is set before the count check, and this action string is the only data the
        // intent carries.
        intent.setAction("online.oflline.music.player.local.player.ACTION_OPEN_PLAY_ACTION");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        sendIntent(intent, context);
    }

}
