package free.music.lite.offline.music.ui.onlinemusic.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;

import free.music.lite.offline.music.dao.entity.Music;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class YouTubeServiceFactoryStandInTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StandInServers.start();
    }

    @Test
    public void videoSearchReturnsTheMatchingVideosAndAVideoResolvesToItsStream() throws IOException {
        // The request YouTubeSearchInteractor makes.
        YouTube.Search.List search = YouTubeServiceFactory.createService().search().list("id,snippet");
        search.setType("video");
        search.setMaxResults(50L);
        search.setQ("neon avenue");
        search.setPageToken("");
        SearchListResponse response = search.execute();
        List<String> ids = new ArrayList<>();
        for (SearchResult result : response.getItems()) {
            ids.add(result.getId().getVideoId());
        }
        assertEquals(Arrays.asList("CityLights1", "NightDrive1"), ids);
        assertNull(response.getNextPageToken());

        assertEquals(System.getProperty("host.youtube") + "stream/CityLights1", youTubeSong("CityLights1").getDownloadUrl());
        assertEquals("", youTubeSong("NoSuchVideo").getDownloadUrl());
    }

    private static Music youTubeSong(String videoId) {
        Music music = new Music();
        music.setMusicType(Music.MusicType.YOUTUBE);
        music.setPath(videoId);
        return music;
    }
}
