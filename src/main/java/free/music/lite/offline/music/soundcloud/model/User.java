/*
 * Track uploader, parsed by Gson and sent in parcels as name then avatar URL; the Parcel
 * constructor reads the two fields back in that same order. getDisplayName substitutes "<unknown>"
 * for a null or empty name, so callers always get text to show.
 */
package free.music.lite.offline.music.soundcloud.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class User implements Parcelable {
    @SerializedName("username")
    private String userName;
    @SerializedName("avatar_url")
    private String avatarUrl;

    protected User(Parcel in) {
        userName = in.readString();
        avatarUrl = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public String getDisplayName() {
        return TextUtils.isEmpty(userName) ? "<unknown>" : userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(avatarUrl);
    }
}
