/*
 * Holds one artist row and offers it to the UI as a playable list: a display name and cover, a
 * local play-list id, and a loader that supplies the artist's songs. Songs come from getMusicList,
 * which needs the DaoSession that the DAO attaches. An Artist made with new or from a Parcel has
 * no session until __setDaoSession is called. The Parcel form carries only the id, name and avatar
 * path.
 */
package free.music.lite.offline.music.dao.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.ui.search.interactor.ArtistMusicInteractor;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractor;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * An artist (table ARTIST). Its detail page plays its local and downloaded songs like a
 * playlist.
 */
public class Artist implements Parcelable {
    private Long artistId;
    /** The name; "<unknown>" stands for an empty one. */
    private String artist;
    private String avatarPath;

    /**
     * Set by the DAO on attach; transient keeps it out of Java serialization.
     */
    private transient DaoSession daoSession;
    private transient List<Music> musicList;

    public Artist() {
    }

    public Artist(Long artistId, String artist, String avatarPath) {
        this.artistId = artistId;
        this.artist = artist;
        this.avatarPath = avatarPath;
    }

    public Long getArtistId() {
        return artistId;
    }

    public void setArtistId(Long artistId) {
        this.artistId = artistId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    /**
     * The context is not used; the interactor gets this artist.
     */
    public PlayListInteractor<Music> getMusicLoaderLiteMethod(Context context) {
        return new ArtistMusicInteractor(this);
    }

    /**
     * The avatar, or null when there is none.
     */
    public Object getDisPlayCoverLiteMethod_2() {
        // Both a null and an empty path become null.
        return TextUtils.isEmpty(avatarPath) ? null : avatarPath;
    }

    public String getDisPlayNameLiteMethod() {
        return artist;
    }

    /**
     * An artist's songs play as local music.
     */
    public String getPlayingListIdLiteMethod() {
        return IPlayList.LOCAL_PLAY_LIST_ID;
    }

    /**
     * The songs of this artist, loaded through the session on first use.
     */
    public List<Music> getMusicList() {
        // The first result is cached and never reloaded by this class, so later song changes are
        // not seen through this object.
        if (musicList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MusicDao targetDao = daoSession.getMusicDao();
            // The query runs outside the lock, so two threads may both run it; the lock only makes
            // sure the first list stored wins.
            List<Music> musicListNew = targetDao._queryArtist_MusicList(artistId);
            synchronized (this) {
                if (musicList == null) {
                    musicList = musicListNew;
                }
            }
        }
        return musicList;
    }

    /** Called by the DAO, and by code that holds an artist rebuilt from a Parcel. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    protected Artist(Parcel in) {
        // Reads in writeToParcel's order; a 0 byte stands for a null id.
        artistId = in.readByte() == 0 ? null : in.readLong();
        artist = in.readString();
        avatarPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (artistId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(artistId);
        }
        dest.writeString(artist);
        dest.writeString(avatarPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Artist> CREATOR = new Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
}
