/*
 * Represents one online video as a music entry for lists and playback. It is written to a Parcel
 * as seven fields and read back in the same order. Display title and artist come from
 * TextSplitUtils parts of simpleTitle. Download state requires both a LikeManager record and a
 * file under the DownloadPathUtils directory. getPath returns the video id, not a file path.
 */
package free.music.lite.offline.music.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.lite.offline.music.dao.entity.Album;
import free.music.lite.offline.music.dao.entity.Artist;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.data.MusicEntity;
import free.music.lite.offline.music.like.queue.DownloadManager;
import free.music.lite.offline.music.like.queue.LikeManager;
import free.music.lite.offline.music.util.DownloadPathUtils;
import free.music.lite.offline.music.util.TextSplitUtils;

import java.io.File;

public class YouTubeVideo implements MultiItemEntity, MusicEntity {

    private String videoId;
    private String thumbnailurl;
    private String thumbnailLargeurl;
    private String simpleTitle;
    private long index;
    private long duration;
    private String playlistId;

    private Album album;
    private Artist artist;

    /**
     * View type for the list adapter: plain videos use 2, and YouTubeVideoAd sets 1.
     */
    private int mItemType = 2;

    /**
     * transient keeps selection and download id out of Java serialization and Gson, and neither is
     * written to the Parcel.
     */
    public transient boolean isSelected;
    private transient int downloadId;

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    public YouTubeVideo() {
    }

    /**
     * Reads must follow exactly the order in which writeToParcel writes. Album, artist, item type
     * and the transient fields are not in the Parcel, so a rebuilt copy has null album and artist
     * and item type 2.
     */
    protected YouTubeVideo(Parcel in) {
        this.videoId = in.readString();
        this.thumbnailurl = in.readString();
        this.thumbnailLargeurl = in.readString();
        this.simpleTitle = in.readString();
        this.index = in.readLong();
        this.duration = in.readLong();
        this.playlistId = in.readString();
    }

    /**
     * createFromParcel always builds a plain YouTubeVideo through the Parcel constructor.
     */
    public static final Parcelable.Creator<YouTubeVideo> CREATOR = new Parcelable.Creator<YouTubeVideo>() {

        @Override
        public YouTubeVideo createFromParcel(Parcel in) {
            return new YouTubeVideo(in);
        }

        @Override
        public YouTubeVideo[] newArray(int size) {
            return new YouTubeVideo[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A field added here needs a matching read at the same position in the Parcel constructor;
     * otherwise every later field is read misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(thumbnailurl);
        dest.writeString(thumbnailLargeurl);
        dest.writeString(simpleTitle);
        dest.writeLong(index);
        dest.writeLong(duration);
        dest.writeString(playlistId);
    }

    /**
     * A null title reads as empty, and getLocalFilePath builds its file name from this value.
     */
    public String getSimpleTitle() {
        return simpleTitle == null ? "" : simpleTitle;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setThumbnailurl(String thumbnailurl) {
        this.thumbnailurl = thumbnailurl;
    }

    public String getThumbnailurl() {
        return thumbnailurl == null ? "" : thumbnailurl;
    }

    public void setSimpleTitle(String simpleTitle) {
        this.simpleTitle = simpleTitle;
    }

    @Override
    public Music.MusicType getMusicType() {
        return Music.MusicType.YOUTUBE;
    }

    /**
     * Uses part 1 of the split title when it is non-empty; otherwise it returns the whole title,
     * or empty for null.
     */
    @Override
    public String getShowTitle() {
        String title = TextSplitUtils.getSplitPart(simpleTitle, 1);
        if (!TextUtils.isEmpty(title)) {
            return title;
        } else {
            return simpleTitle == null ? "" : simpleTitle;
        }
    }

    /**
     * Videos carry no album id or view count here, so both methods return 0.
     */
    @Override
    public long getAlbumId() {
        return 0;
    }

    @Override
    public long getViewCount() {
        return 0;
    }

    public String getThumbnailLargeurl() {
        return thumbnailLargeurl == null ? "" : thumbnailLargeurl;
    }

    public void setThumbnailLargeurl(String thumbnailLargeurl) {
        this.thumbnailLargeurl = thumbnailLargeurl;
    }

    @Override
    public String getAvatarPath() {
        return getThumbnailLargeurl();
    }

    /**
     * Returns part 0 of the split title, or empty when the split yields null.
     */
    @Override
    public String getArtistName() {
        String artistName = TextSplitUtils.getSplitPart(simpleTitle, 0);
        return artistName != null ? artistName : "";
    }

    @Override
    public String getCoverPath() {
        return getThumbnailLargeurl();
    }

    @Override
    public void setSelect(boolean selected) {
        this.isSelected = selected;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The path is the download directory followed by the safe title plus .mp4. trim applies only
     * to that name part, and a null or empty title gives the directory plus .mp4.
     */
    public String getLocalFilePath() {
        return DownloadPathUtils.getDownloadDir() + (DownloadPathUtils.toSafeFileName(getSimpleTitle()) + ".mp4").trim
                ();
    }

    /**
     * Returns true only when LikeManager has a record of the path and the file still exists, so a
     * deleted file makes this false even while the record remains.
     */
    public boolean isDownloaded() {
        return ((DownloadManager) LikeManager.getInstance()).isLiked(getLocalFilePath())
                && new File(getLocalFilePath()).exists();
    }

    /**
     * The video id, not a local file location, serves as this entry's path.
     */
    @Override
    public String getPath() {
        return videoId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public long getDuration() {
        return duration;
    }

}
