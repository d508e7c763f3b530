/*
 * Holds one album row's id, name and cover path, and can cross process or component boundaries as
 * a Parcel. The Parcel form writes a presence byte before the id so a null id survives the trip,
 * then the name and cover path. The Parcel constructor reads them back in the same order.
 */
package free.music.lite.offline.music.dao.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An album (table ALBUM). Online songs share an album row per cover path.
 */
public class Album implements Parcelable {
    private Long albumId;
    private String album;
    private String coverPath;

    public Album() {
    }

    public Album(Long albumId, String album, String coverPath) {
        this.albumId = albumId;
        this.album = album;
        this.coverPath = coverPath;
    }

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    protected Album(Parcel in) {
        // A 0 byte means the id was null; any other value is followed by the long.
        albumId = in.readByte() == 0 ? null : in.readLong();
        album = in.readString();
        coverPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (albumId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(albumId);
        }
        dest.writeString(album);
        dest.writeString(coverPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Android to rebuild albums, and arrays of them, from a Parcel.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
