/*
 * Runs one download through LikeManager and FileDownloader without a device network. setUp starts
 * an HTTP server on loopback that serves a fixed byte pattern and prepares the host state
 * FileDownloader checks; tearDown stops the server. The test stores a SoundCloud track whose path
 * points at that server, starts its download from a bare Activity, and polls LikeRepository's
 * downloaded list while advancing the main looper. The file on disk must match the served bytes
 * exactly, its size must be recorded on the entity, and the track must count as liked.
 */
package free.music.lite.offline.music.like;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.like.repository.LikeRepository;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * A download button hands a stored track to LikeManager: the file is fetched through FileDownloader
 * from a server on loopback, and the downloaded list (what the Downloads screen shows) then holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeManagerDownloadTest {

    /**
     * 48 KiB of body (49152 bytes); the same array is served and later compared with the file.
     */
    private final byte[] audio = new byte[48 * 1024];
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // i * 31 cast to byte gives a repeating, non-constant pattern; for example i = 9 gives
        // 279, which is kept as 23. A shifted, truncated or zero-filled file would not match it.
        for (int i = 0; i < audio.length; i++) {
            audio[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // track's path is built; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/stream/track.mp3", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
            // The fixed length is sent as Content-Length, so the downloader knows the total size
            // up front; it is the 49152 later expected as the stored file size.
            exchange.sendResponseHeaders(200, audio.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(audio);
            }
        });
        server.start();

        // The host's part: the manifest's network-state permission is granted as at install, Wi-Fi
        // is up, storage has room, and FileDownloader's service answers the bind in this process.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Registers block counts for external storage so a free-space check sees room for the
        // download.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Class<FileDownloadService.SeparateProcessService> serviceClass = FileDownloadService.SeparateProcessService.class;
        // The service is created and its binder taken in this process, then registered for the
        // service's component, so a bindService call from FileDownloader receives it directly.
        IBinder binder = Robolectric.setupService(serviceClass).onBind(new Intent(app, serviceClass));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass), binder);
    }

    @After
    public void tearDown() {
        // Stops with no delay; each test starts its own server on a freshly chosen port.
        server.stop(0);
    }

    @Test
    public void downloadedTrackIsOnDiskAndInTheDownloadedList() throws Exception {
        // A SoundCloud track is stored before its download starts, as the search and playlist
        // screens store it.
        Music music = new Music();
        music.setMusicType(Music.MusicType.SOUND_CLOUD);
        music.setTitle("Loopback Song");
        music.setPath("http://127.0.0.1:" + server.getAddress().getPort() + "/stream/track.mp3");
        // Inserting first gives the entity its primary key, which is later passed to isLiked.
        DaoManager.getInstance().getSession().getMusicDao().insert(music);

        // A plain Activity serves as the context that startDownload takes.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LikeManager.getInstance().startDownload(activity, music);

        List<Music> downloaded = null;
        // Polls for up to 20 seconds in 50 ms steps. The body runs at least once, so downloaded is
        // never null at the assertions; on time-out it is empty and the size assertion fails.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            // The main looper's clock moves with real time, so posts delayed by FileDownloader run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // loadLikedMusic(true) gives the downloaded list, and toBlocking().single() waits for
            // its one emitted value.
            downloaded = new LikeRepository().loadLikedMusic(true).toBlocking().single();
            if (!downloaded.isEmpty()) {
                break;
            }
        }

        assertEquals(1, downloaded.size());
        assertEquals("Loopback Song", downloaded.get(0).getTitle());
        // getDownloadPath is read from the same entity that was inserted and downloaded, so it
        // names the file the download wrote.
        File file = new File(music.getDownloadPath());
        assertArrayEquals(audio, Files.readAllBytes(file.toPath()));
        assertEquals(audio.length, downloaded.get(0).getFileSize());
        assertTrue(LikeManager.getInstance().isLiked(music.getPrimarykey()));
    }
}
