package free.music.lite.offline.music.net;

import static org.junit.Assert.assertEquals;

import free.music.lite.offline.music.net.model.GenericResponse;
import free.music.lite.offline.music.net.onlinemodel.OnlineMusicBean;
import free.music.lite.offline.music.net.onlinemodel.OnlineSecondType;
import free.music.lite.offline.music.net.onlinemodel.PlayListData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class ApiClientsStandInTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StandInServers.start();
    }

    @Test
    public void musicListAndArtistSongsComeFromTheApiStandIn() {
        MusicApi api = ApiClients.getOfflineCachedApi(RuntimeEnvironment.getApplication());

        OnlineMusicBean bean = api.getOnlineMusic(56, "EN").toBlocking().single();
        assertEquals(2, bean.getDatas().size());
        OnlineSecondType charts = bean.getDatas().get(0).getContents().get(0);
        assertEquals(System.getProperty("host.api") + "img/charts.png", charts.getImg());
        PlayListData topHits = charts.getPlayListData().get(0);
        assertEquals("Top Hits", topHits.getTitle());
        assertEquals(4, topHits.getMusicCount());

        // The second page of two of artist 1's songs, and an artist that does not exist.
        GenericResponse<ArrayList<String>> songs = api.getSingerSongs(1, 2, 2).toBlocking().single();
        assertEquals(Arrays.asList("GoldenHour1"), songs.getData());
        assertEquals(0, api.getSingerSongs(99, 1, 20).toBlocking().single().getData().size());
    }
}
