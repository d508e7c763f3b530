/*
 * Holds a title, a music id and a class id parsed from JSON by Gson and passed between components
 * as a Parcelable. Only musicId is exposed through a getter.
 */
package free.music.lite.offline.music.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CustomVideoData implements Parcelable {
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "music_id")
    private String musicId;
    @SerializedName(value = "class_id")
    private long classId;

    public String getMusicId() {
        return musicId;
    }

    public CustomVideoData() {
    }

    /**
     * Reads title, classId, musicId, the same order writeToParcel uses; changing one side without
     * the other shifts every field.
     */
    protected CustomVideoData(Parcel in) {
        title = in.readString();
        classId = in.readLong();
        musicId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(classId);
        dest.writeString(musicId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomVideoData> CREATOR = new Creator<CustomVideoData>() {
        @Override
        public CustomVideoData createFromParcel(Parcel in) {
            return new CustomVideoData(in);
        }

        @Override
        public CustomVideoData[] newArray(int size) {
            return new CustomVideoData[size];
        }
    };
}
