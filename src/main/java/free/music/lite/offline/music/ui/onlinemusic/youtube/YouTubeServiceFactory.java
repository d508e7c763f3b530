/*
 * Builds the YouTube client used for keyed requests that have no user behind them. It uses a plain
 * java.net transport, Jackson JSON and the configured root URL. A request initializer adds two
 * headers to every request; their names come from string resources, and their values are the user
 * id from UserIdHelper and the app's signature hash.
 */
package free.music.lite.offline.music.ui.onlinemusic.youtube;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;

import free.music.lite.offline.music.application.LiteMusicApplication;
import free.music.lite.offline.music.config.HostConfig;
import free.music.lite.offline.music.ui.onlinemusic.holder.UserIdHelper;
import free.music.lite.offline.music.util.AppUtils;
import free.music.offline.music.player.downloader.R;

public class YouTubeServiceFactory {
    public static YouTube createService() {
        // Each call builds a new client, and the initializer runs once per request, so the header
        // values are read fresh for every request.
        return new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest httpRequest) {
                httpRequest.getHeaders().set(LiteMusicApplication.getInstance().getString(R.string.head_set_xp), UserIdHelper.getUserId());
                httpRequest.getHeaders().set(LiteMusicApplication.getInstance().getString(R.string.head_set_xc), AppUtils.getSignatureHash(LiteMusicApplication.getInstance().getPackageName(), LiteMusicApplication.getInstance()));
            }
        }).setRootUrl(HostConfig.getYouTubeRoot()).setApplicationName("Lite Music").build();
    }
}
