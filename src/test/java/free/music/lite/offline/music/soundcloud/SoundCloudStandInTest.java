package free.music.lite.offline.music.soundcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import free.music.lite.offline.music.soundcloud.model.TrackPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // Retrofit runs as on Android; no app start is needed
public class SoundCloudStandInTest {

    @Test
    public void trackSearchPagesThroughTheTracksMatchingTheQuery() throws IOException {
        StandInServers.start();
        TrackPage first = SoundCloudApiFactory.getApiV2().searchTracks(1, "night", 2, 0).toBlocking().single();
        assertEquals("Night Swim", first.collection.get(0).getShowTitle());
        assertEquals("Night Market", first.collection.get(1).getShowTitle());
        assertTrue(first.hasNextPage());

        TrackPage last = SoundCloudApiFactory.getApiV2().searchTracks(1, "night", 2, 2).toBlocking().single();
        assertEquals(1, last.collection.size());
        assertEquals("Late Night Tapes", last.collection.get(0).getShowTitle());
        assertEquals(System.getProperty("host.soundcloud") + "/tracks/1005/stream", last.collection.get(0).getStreamUrl());
        assertFalse(last.hasNextPage());
    }
}
