/*
 * Describes one entry in a feed section: a title, an image string and a list of PlayListData,
 * filled by Gson from the keys title, img and plist. As a Parcelable it writes title, img and then
 * the playlists, and the Parcel constructor reads them back in that order, rebuilding the
 * playlists through PlayListData.CREATOR.
 */
package free.music.lite.offline.music.net.onlinemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OnlineSecondType implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("img")
    private String img;

    @SerializedName("plist")
    private ArrayList<PlayListData> playListData;


    /**
     * Gson and subclasses such as CustomizedSecondType use this constructor; the subclass then
     * supplies its own playlist through setPlayListData.
     */
    public OnlineSecondType() {

    }

    public OnlineSecondType(Parcel in) {
        title = in.readString();
        img = in.readString();
        playListData = in.createTypedArrayList(PlayListData.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setPlayListData(ArrayList<PlayListData> playListData) {
        this.playListData = playListData;
    }

    public ArrayList<PlayListData> getPlayListData() {
        return playListData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(img);
        dest.writeTypedList(playListData);
    }

    /**
     * Raw Creator whose createFromParcel and newArray forward to the typed helpers, so nested
     * typed lists of entries can be rebuilt.
     */
    public static final Creator<OnlineSecondType> CREATOR = new Creator() {
        public OnlineSecondType readSecondTypeFromParcel(Parcel parcel) {
            return new OnlineSecondType(parcel);
        }

        public OnlineSecondType[] newSecondTypeArray(int size) {
            return new OnlineSecondType[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return readSecondTypeFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return newSecondTypeArray(size);
        }
    };
}
