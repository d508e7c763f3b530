package free.music.lite.offline.music.ui.onlinemusic.youtube;

import com.google.api.a.c.b.e_2;
import com.google.api.a.c.o;
import com.google.api.a.c.q;
import com.google.api.services.youtube.YouTube;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.ui.onlinemusic.holder.UserIdHelper;
import free.music.lite.offline.music.util.AppUtils;
import free.music.offline.music.player.downloader.R;

/**
 * Builds the YouTube client for key-based lookups; it carries no user credential, only the two
 * headers added to every request below.
 */
public class YouTubeServiceFactory {
    public static YouTube createService() {
        return new YouTube.Builder(new e_2(), new com.google.api.a.d.a.a_2(), new q() {
            @Override
            public void a(o httpRequest) {
                // Header names come from string resources; the values are the user id and the
                // signature hash of this app's package.
                httpRequest.g().a(LiteMusicApplication.getInstance().getString(R.string.head_set_xp), UserIdHelper.getUserId());
                httpRequest.g().a(LiteMusicApplication.getInstance().getString(R.string.head_set_xc), AppUtils.getSignatureHash(LiteMusicApplication.getInstance().getPackageName(), LiteMusicApplication.getInstance()));
            }
        }).setApplicationName("Lite Music").build();
    }
}
