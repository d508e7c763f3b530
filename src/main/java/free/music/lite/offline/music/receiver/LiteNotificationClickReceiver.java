/*
 * Opens a screen in the main activity when a notification is tapped, chosen by the intent's extra
 * string. Each known value maps to a target class and an optional bundle passed to
 * NavigationUtils.openFragmentInMain. audio_added also empties MediaStoreObserver.addedAudios.
 * downloading and downloaded take their bundle from the FRAGMENT_BUNDLE extra. A missing extra or
 * an unknown value does nothing.
 */
package free.music.lite.offline.music.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.base.BaseFragment;
import free.music.lite.offline.music.like.activity.LiteLikeActivity;
import free.music.lite.offline.music.like.fragment.LiteLikingMusicFragment;
import free.music.lite.offline.music.musicstore.fragment.LiteLocalMusicActivity;
import free.music.lite.offline.music.util.NavigationUtils;

public class LiteNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null){
            return;
        }
        String extra = intent.getStringExtra("extra");
        // Null or empty extras stop here; the switch below cannot take a null string.
        if(TextUtils.isEmpty(extra)){
            return;
        }
        Bundle bundle;
        Class<? extends BaseFragment> cls = null;
        switch (extra) {
            case "network_local_music":
                bundle = null;
                cls = LiteLocalMusicActivity.class;
                NavigationUtils.openFragmentInMain(context, cls, bundle);
                break;
            case "audio_added":
                // Empties the collection of added audio before opening the local music screen.
                MediaStoreObserver.addedAudios.clear();
                bundle = new Bundle();
                // Asks the local music screen to open its first tab.
                bundle.putInt("music_store_tab_key", 0);
                cls = LiteLocalMusicActivity.class;
                NavigationUtils.openFragmentInMain(context, cls, bundle);
                break;
            case "network_Like":
                bundle = null;
                cls = LiteLikeActivity.class;
                NavigationUtils.openFragmentInMain(context, cls, bundle);
                break;
            case "downloading":
                bundle = intent.getParcelableExtra("FRAGMENT_BUNDLE");
                // Only enter page 0 selects a target; any other value leaves cls null and returns
                // without navigating.
                if(bundle.getInt("extra_download_enter_page") == 0){
                    cls = LiteLikingMusicFragment.class;
                }
                if(cls == null){
                    return;
                }

                NavigationUtils.openFragmentInMain(context, cls, bundle);
                break;
            case "downloaded":
                bundle = intent.getParcelableExtra("FRAGMENT_BUNDLE");
                cls = LiteLikeActivity.class;
                NavigationUtils.openFragmentInMain(context, cls, bundle);
                break;
            case "extra_like_open":
                // Uses the application instance as the context, not the context the receiver was
                // given.
                NavigationUtils.openFragmentInMain(LiteMusicApplication.getInstance(), LiteLikeActivity.class, null);
                break;
            default:
                break;
        }
    }
}
