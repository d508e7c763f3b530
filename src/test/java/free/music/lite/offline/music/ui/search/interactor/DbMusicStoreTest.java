/*
 * Saves a local song that has no cover, then makes a downloaded video row: its file exists on disk
 * and it sits in the download play list. It then saves a YouTube result whose local file path
 * matches that row. The checks are that saveMusic hands back the existing row instead of a new
 * one, that the result's thumbnail becomes the cover of that row's album, and that the plain
 * song's album cover is still the empty string.
 */
package free.music.lite.offline.music.ui.search.interactor;

import static org.junit.Assert.assertEquals;

import free.music.lite.offline.music.StandInRunner;
import free.music.lite.offline.music.TestApp;
import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.net.model.YouTubeVideo;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.IOException;

/**
 * A YouTube result that the user has downloaded before is stored on the row of its file, with the
 * result's cover.
 */
@RunWith(StandInRunner.class)
public class DbMusicStoreTest {

    @Test
    public void aDownloadedVideosCoverLeavesTheAlbumOfSongsWithoutACoverAsItWas() throws IOException {
        YouTubeVideo video = new YouTubeVideo();
        video.setSimpleTitle("Clip");
        // The local file path is read only after the id and title are set, so it is the path this
        // video reports for itself.
        video.setVideoId("clip1");
        video.setThumbnailLargeurl("http://covers/clip.jpg");
        MusicStore store = DbMusicStore.create();
        // This song is the control: its album's cover path must still read as the empty string at
        // the end.
        Music song = store.saveMusic(TestApp.localSong(0, "Plain"), true);

        // The finished download: its file, and its row in the download list.
        Music file = TestApp.localVideo(0, "Clip");
        // The stored row and the file on disk both use the video's own path, which is how the
        // later save can match the result to this row.
        file.setPath(video.getLocalFilePath());
        Music row = store.saveMusic(file, true);
        // setDownloaded changes only the in-memory entity until the update call writes it back.
        row.setDownloaded(true);
        DaoSession session = DaoManager.getInstance().getSession();
        session.getMusicDao().update(row);
        // The download list is found by the ordinal of its type; greenDAO's unique() expects at
        // most one such list.
        PlayList downloads = session.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).unique();
        // The join row links the downloaded music to the download list; the null id lets the DAO
        // assign one.
        session.getPlayMusicTableDao().insert(new PlayMusicTable(null, downloads.getPlayListId(), 0,
                System.currentTimeMillis(), row.getMusicId(), 0, 0));
        // The parent folders are created first so that createNewFile can make the file.
        new File(video.getLocalFilePath()).getParentFile().mkdirs();
        new File(video.getLocalFilePath()).createNewFile();
        LikeManager.getInstance().loadLikedKeys();
        TestApp.idle(500);

        // The same save call is used for the YouTube result; its id must equal the downloaded
        // row's id for the test to pass.
        Music stored = store.saveMusic(video, true);
        // Clearing the greenDAO session's identity scope makes the loads below read from the
        // database rather than from cached entities.
        session.clear();
        assertEquals(row.getMusicId(), stored.getMusicId());
        assertEquals("http://covers/clip.jpg", session.getMusicDao().load(row.getMusicId()).getAlbum().getCoverPath());
        assertEquals("", session.getMusicDao().load(song.getMusicId()).getAlbum().getCoverPath());
    }
}
