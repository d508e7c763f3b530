package free.music.lite.offline.music.dao.entity;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import free.music.lite.offline.music.data.IPlayList;
import free.music.lite.offline.music.ui.search.interactor.LocalPlayListInteractor;
import free.music.lite.offline.music.ui.search.interactor.PlayListInteractor;
import free.music.lite.offline.music.util.ActivityUtils;
import free.music.offline.music.player.downloader.R;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;
import java.util.Locale;

/**
 * A local playlist (table PLAY_LIST). The four system lists (favorites, recently played,
 * recently added, downloads) exist once each; their names come from resources. The songs are
 * linked through PLAY_MUSIC_TABLE rows.
 */
public class PlayList implements IPlayList {

    /**
     * Stored by ordinal: the order of the constants must not change.
     */
    public enum PlayListType {
        FAVORITE, RECENT_PLAY, RECENT_ADD, DOWNLOAD, CUSTOM, YOUTUBE
    }

    private Long playListId;
    private String playListName;
    private long createTime;
    private String picPath;
    private PlayListType playListType;
    private long playListOrder;
    private long cloudPlayListId;

    private transient boolean selected;

    private transient DaoSession daoSession;
    private transient PlayListDao myDao;
    private transient List<Music> musics;
    private transient List<PlayMusicTable> playMusicTables;

    public PlayList(Long playListId, String playListName, long createTime, String picPath,
                    PlayListType playListType, long playListOrder, long cloudPlayListId) {
        this.playListId = playListId;
        this.playListName = playListName;
        this.createTime = createTime;
        this.picPath = picPath;
        this.playListType = playListType;
        this.playListOrder = playListOrder;
        this.cloudPlayListId = cloudPlayListId;
    }

    public Long getPlayListId() {
        return playListId;
    }

    public void setPlayListId(Long playListId) {
        this.playListId = playListId;
    }

    public String getPlayListName() {
        return playListName;
    }

    public void setPlayListName(String playListName) {
        this.playListName = playListName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public PlayListType getPlayListType() {
        return playListType;
    }

    public void setPlayListType(PlayListType playListType) {
        this.playListType = playListType;
    }

    public long getPlayListOrder() {
        return playListOrder;
    }

    @Override
    public void setPlayListOrder(long playListOrder) {
        this.playListOrder = playListOrder;
    }

    public long getCloudPlayListId() {
        return cloudPlayListId;
    }

    public void setCloudPlayListId(long cloudPlayListId) {
        this.cloudPlayListId = cloudPlayListId;
    }

    public boolean isSystemPlayList() {
        return playListType == PlayListType.FAVORITE || playListType == PlayListType.RECENT_PLAY
                || playListType == PlayListType.RECENT_ADD || playListType == PlayListType.DOWNLOAD;
    }

    /**
     * Sort key: the system lists first, in the order the library tab takes its header lists from
     * (downloads, recently played, recently added; favourites stay a row after them); every other
     * list after them, all equal, so a stable sort keeps their stored order.
     */
    public int getComparatorNum() {
        if (!isSystemPlayList()) {
            return Integer.MAX_VALUE;
        }
        return playListType == PlayListType.DOWNLOAD ? -1 : playListType == PlayListType.FAVORITE ? 3 : playListType.ordinal();
    }

    /**
     * The name shown: a system list's name from resources, otherwise the stored name.
     */
    public String getDisPlayName(Context context) {
        if (playListType != null) {
            switch (playListType) {
                case FAVORITE:
                    return context.getString(R.string.play_list_favorite_lite);
                case RECENT_PLAY:
                    return context.getString(R.string.play_list_recent_play_lite);
                case RECENT_ADD:
                    return context.getString(R.string.play_list_recent_add_lite);
                case DOWNLOAD:
                    return context.getString(R.string.play_list_download_lite);
                default:
                    break;
            }
        }
        return playListName;
    }

    /**
     * The icon of a system list; other lists use the default cover.
     */
    public int getDefaultIcon() {
        if (playListType != null) {
            switch (playListType) {
                case FAVORITE:
                    return R.drawable.ic_play_list_favorite_lite;
                case RECENT_PLAY:
                    return R.drawable.ic_play_list_recent_play_lite;
                case RECENT_ADD:
                    return R.drawable.ic_play_list_recent_add_lite;
                case DOWNLOAD:
                    return R.drawable.ic_play_list_download_lite;
                default:
                    break;
            }
        }
        return R.mipmap.ic_default_cover_lite;
    }

    /**
     * The picture shown when the list has no cover of its own.
     */
    public int getDefaultPic() {
        return getDefaultIcon();
    }

    /**
     * Adapter view type: 0 for a system list, 1 for any other.
     */
    @Override
    public int getItemType() {
        return isSystemPlayList() ? 0 : 1;
    }

    public PlayListInteractor<Music> getMusicLoaderLiteMethod(Context context) {
        return new LocalPlayListInteractor(this);
    }

    /**
     * The id the player stores for the list being played: recently added plays the local songs,
     * recently played has its own id, any other list its row id.
     */
    @Override
    public String getPlayingListIdLiteMethod() {
        if (playListType == PlayListType.RECENT_ADD) {
            return IPlayList.LOCAL_PLAY_LIST_ID;
        } else if (playListType == PlayListType.RECENT_PLAY) {
            return IPlayList.RECENT_PLAY_LIST_ID;
        }
        return String.valueOf(playListId);
    }

    /**
     * Search by name, ignoring case.
     */
    public boolean contain(String keyword) {
        String name = getDisPlayName(ActivityUtils.getAppContext());
        return !TextUtils.isEmpty(keyword) && name != null
                && name.toLowerCase(Locale.getDefault()).contains(keyword.toLowerCase(Locale.getDefault()));
    }

    @Override
    public boolean isLocalPlayList() {
        return true;
    }

    @Override
    public String getDisPlayNameLiteMethod() {
        return getDisPlayName(ActivityUtils.getAppContext());
    }

    @Override
    public Object getDisPlayCoverLiteMethod() {
        return picPath;
    }

    @Override
    public void setDisPlayCover(String cover) {
        picPath = cover;
    }

    @Override
    public int getLikesCount() {
        return -1;
    }

    /**
     * -1: the count of a local list comes from its rows, not from this object.
     */
    @Override
    public int getMusicCount() {
        return -1;
    }

    @Override
    public void setMusicCount(int count) {
        // the count comes from the rows
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The songs of this list, loaded through the session on first use; resetMusics drops them.
     */
    public List<Music> getMusics() {
        if (musics == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MusicDao targetDao = daoSession.getMusicDao();
            List<Music> musicsNew = targetDao._queryPlayList_Musics(playListId);
            synchronized (this) {
                if (musics == null) {
                    musics = musicsNew;
                }
            }
        }
        return musics;
    }

    public synchronized void resetMusics() {
        musics = null;
    }

    /**
     * The link rows of this list, loaded through the session on first use.
     */
    public List<PlayMusicTable> getPlayMusicTables() {
        if (playMusicTables == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlayMusicTableDao targetDao = daoSession.getPlayMusicTableDao();
            List<PlayMusicTable> playMusicTablesNew = targetDao._queryPlayList_PlayMusicTables(playListId);
            synchronized (this) {
                if (playMusicTables == null) {
                    playMusicTables = playMusicTablesNew;
                }
            }
        }
        return playMusicTables;
    }

    public synchronized void resetPlayMusicTables() {
        playMusicTables = null;
    }

    /** Reloads the row; the entity must be attached to a session. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Writes the row; the entity must be attached to a session. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Called by the DAO, and by code that holds a list rebuilt from a Parcel. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPlayListDao() : null;
    }

    protected PlayList(Parcel in) {
        playListId = in.readByte() == 0 ? null : in.readLong();
        playListName = in.readString();
        createTime = in.readLong();
        picPath = in.readString();
        playListType = new PlayListTypeConverter().convertToEntityProperty(in.readInt());
        playListOrder = in.readLong();
        cloudPlayListId = in.readLong();
    }

    /**
     * Field order must match the Parcel constructor; the type travels as its ordinal, -1 for none.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (playListId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(playListId);
        }
        dest.writeString(playListName);
        dest.writeLong(createTime);
        dest.writeString(picPath);
        dest.writeInt(playListType == null ? -1 : playListType.ordinal());
        dest.writeLong(playListOrder);
        dest.writeLong(cloudPlayListId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayList> CREATOR = new Creator<PlayList>() {
        @Override
        public PlayList createFromParcel(Parcel in) {
            return new PlayList(in);
        }

        @Override
        public PlayList[] newArray(int size) {
            return new PlayList[size];
        }
    };

    /**
     * PLAY_LIST_TYPE holds the ordinal; an unknown value reads as null.
     */
    public static class PlayListTypeConverter implements PropertyConverter<PlayListType, Integer> {
        @Override
        public PlayListType convertToEntityProperty(Integer databaseValue) {
            if (databaseValue == null || databaseValue < 0 || databaseValue >= PlayListType.values().length) {
                return null;
            }
            return PlayListType.values()[databaseValue];
        }

        @Override
        public Integer convertToDatabaseValue(PlayListType entityProperty) {
            return entityProperty == null ? null : entityProperty.ordinal();
        }
    }
}
