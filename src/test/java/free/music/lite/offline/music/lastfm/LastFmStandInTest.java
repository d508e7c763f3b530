package free.music.lite.offline.music.lastfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import free.music.lite.offline.music.lastfm.model.ArtistInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // Retrofit runs as on Android; no app start is needed
public class LastFmStandInTest {

    @Test
    public void artistInfoHasTheKnownArtistsImagesAndNoArtistForAnUnknownOne() throws IOException {
        StandInServers.start();
        LastFmApi api = ApiClient.getService(RuntimeEnvironment.getApplication());

        ArtistInfoResponse known = api.getArtistInfo("artist.getinfo", "YOUR_API_KEY", "neon avenue", "json")
                .toBlocking().single();
        assertEquals(System.getProperty("host.lastfm") + "img/artist-2.png", known.getArtist().getImage().get(2).getText());

        ArtistInfoResponse unknown = api.getArtistInfo("artist.getinfo", "YOUR_API_KEY", "Nobody Here", "json")
                .toBlocking().single();
        assertNull(unknown.getArtist());
    }
}
