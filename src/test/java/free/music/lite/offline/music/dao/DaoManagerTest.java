/*
 * Two tests of the app's database through DaoManager's shared session, with the plain Application
 * so that only the database runs. After init they look up the system play lists by their type
 * ordinal, insert songs directly through the session's DAOs, and link each song to a list with a
 * PlayMusicTable row. Then they read the rows back, either through a fresh session or after a
 * second init on the same database. The second test makes init's io work run on the calling thread
 * so the read after it sees a finished start.
 */
package free.music.lite.offline.music.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.free.music.lite.business.video.StreamMetaData;
import com.free.music.lite.business.media.MediaFormat;
import com.free.music.lite.business.video.VideoResolution;

import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.dao.entity.PlayMusicTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // only the database is under test, not the app's start
public class DaoManagerTest {

    @Test
    public void initCreatesTheSystemPlayListsAndAPlayListReadsBackItsSong() {
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        DaoSession session = DaoManager.getInstance().getSession();
        PlayListDao playListDao = session.getPlayListDao();

        // One row of each system type, found the way the app queries them (by ordinal).
        for (PlayList.PlayListType type : new PlayList.PlayListType[]{PlayList.PlayListType.FAVORITE,
                PlayList.PlayListType.RECENT_PLAY, PlayList.PlayListType.RECENT_ADD, PlayList.PlayListType.DOWNLOAD}) {
            // The type's name is the assertion message, so a failure says which system list is
            // missing or duplicated.
            assertEquals(type.name(), 1, playListDao.queryBuilder()
                    .where(PlayListDao.Properties.PlayListType.eq(type.ordinal())).count());
        }

        // A local song keeps its MediaStore id as key, and is linked to the favorites as
        // MusicUtils.toggleFavorite links it.
        Music song = new Music();
        song.setMusicId(4242L);
        song.setMusicType(Music.MusicType.LOCAL_MP3);
        song.setTitle("Test song");
        song.setPath("/sdcard/Music/test.mp3");
        session.getMusicDao().insert(song);
        PlayList favorites = playListDao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).unique();
        // The join row ties the favorites list's id to the song's id, which is the link that
        // getMusics and getPlayMusicTables below follow.
        session.getPlayMusicTableDao().insert(new PlayMusicTable(null, favorites.getPlayListId(), 0L,
                System.currentTimeMillis(), song.getMusicId(), 0L, 0L));

        // A new session view (the identity cache cleared) loads the list and its song afresh.
        PlayList reloaded = DaoManager.getInstance().getSession().getPlayListDao().load(favorites.getPlayListId());
        // The list is loaded through the fresh session, so its songs come from the database and
        // not from the session that inserted them.
        List<Music> musics = reloaded.getMusics();
        assertEquals(1, musics.size());
        Music readBack = musics.get(0);
        assertEquals(Long.valueOf(4242L), readBack.getMusicId());
        assertEquals("Test song", readBack.getTitle());
        assertEquals(Music.MusicType.LOCAL_MP3, readBack.getMusicType());
        // The reloaded song is a different object from the inserted one, so this depends on
        // Music's equals matching the two.
        assertTrue(musics.contains(song));
        assertEquals(1, reloaded.getPlayMusicTables().size());
        // The join row resolves to the same Music that the list's own song list returns.
        assertEquals(readBack, reloaded.getPlayMusicTables().get(0).getMusic());
    }

    @Test
    public void aLaterStartLeavesTheStreamOfAFinishedDownloadAsItWas() {
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        DaoSession session = DaoManager.getInstance().getSession();
        Music clip = new Music();
        clip.setMusicId(5151L);
        clip.setMusicType(Music.MusicType.YOUTUBE);
        clip.setTitle("Finished clip");
        clip.setDownloadId(7);
        clip.setStatus(-3); // a finished download
        // The stream's URL is what the last assertion compares, so it has to be stored and read
        // back unchanged across the second init.
        clip.setStreamMetaData(new StreamMetaData("http://127.0.0.1/clip-360.mp4", MediaFormat.MPEG_4, VideoResolution.RES_360P));
        session.getMusicDao().insert(clip);
        PlayList downloads = session.getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).unique();
        session.getPlayMusicTableDao().insert(new PlayMusicTable(null, downloads.getPlayListId(), 0L,
                System.currentTimeMillis(), clip.getMusicId(), 0L, 0L));

        // The next start opens the same database without a schema upgrade; its io work runs at once.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        try {
            // This second init runs against the database the first init created and filled, and
            // its io work runs at once.
            DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        } finally {
            // The hook is reset in finally, so the immediate scheduler does not carry over to
            // later tests in the JVM, even if init throws.
            RxJavaHooks.reset();
        }
        // The clip is loaded by 5151, its music id, so that id is also its key.
        Music readBack = DaoManager.getInstance().getSession().getMusicDao().load(5151L);
        assertEquals("http://127.0.0.1/clip-360.mp4", readBack.getStreamMetaData().getUrl());
    }
}
