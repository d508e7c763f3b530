/*
 * Holds a feed response that Gson parses from JSON: a code and a list of sections, each with a
 * title, primary title, line count, style and a list of OnlineSecondType entries. The bean and its
 * sections implement Parcelable so the whole tree can be passed between Android components. Each
 * writeToParcel writes its fields in the order its Parcel constructor reads them, and each nested
 * list is rebuilt through the child type's CREATOR.
 */
package free.music.lite.offline.music.net.onlinemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineMusicBean implements Parcelable {

    private int code;
    private List<OnlineTypeData> datas;

    /**
     * Reads the code first and then the typed list of sections, the same order writeToParcel uses;
     * changing one side without the other makes the parcel read wrong values.
     */
    protected OnlineMusicBean(Parcel in) {
        code = in.readInt();
        datas=in.createTypedArrayList(OnlineTypeData.CREATOR);
    }


    public List<OnlineTypeData> getDatas() {
        return datas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeTypedList(datas);
    }

    /**
     * Raw Creator; Parcel calls createFromParcel and newArray, and these only forward to the typed
     * helpers above them.
     */
    public static final Creator<OnlineMusicBean> CREATOR = new Creator() {
        public OnlineMusicBean readBeanFromParcel(Parcel parcel) {
            return new OnlineMusicBean(parcel);
        }

        public OnlineMusicBean[] newBeanArray(int size) {
            return new OnlineMusicBean[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return readBeanFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return newBeanArray(size);
        }
    };
    public static class OnlineTypeData implements Parcelable {

        /**
         * Gson fills these fields by reflection from the keys named in each SerializedName, so a
         * key can differ from the Java name; for example, line_num goes to lineNum.
         */
        @SerializedName("title")
        private String title;
        @SerializedName("contents")
        private List<OnlineSecondType> contents;

        @SerializedName("line_num")
        private int lineNum;

        @SerializedName("primary_title")
        private String primaryTitle;
        @SerializedName("style")
        private int style;

        public OnlineTypeData() {
        }


        /**
         * Reads title, contents, lineNum and primaryTitle in the order writeToParcel writes them.
         */
        public OnlineTypeData(Parcel in) {
            title = in.readString();
            // Each entry is rebuilt through OnlineSecondType.CREATOR, which in turn rebuilds that
            // entry's playlists.
            contents = in.createTypedArrayList(OnlineSecondType.CREATOR);
            lineNum = in.readInt();
            primaryTitle = in.readString();
        }

        public void setLineNum(int lineNum) {
            this.lineNum = lineNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setContents(List<OnlineSecondType> contents) {
            this.contents = contents;
        }

        public List<OnlineSecondType> getContents() {
            return contents;
        }

        public String getPrimaryTitle() {
            return primaryTitle;
        }

        public void setPrimaryTitle(String primaryTitle) {
            this.primaryTitle = primaryTitle;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeTypedList(contents);
            dest.writeInt(lineNum);
            dest.writeString(primaryTitle);
        }

        public static final Creator<OnlineTypeData> CREATOR = new Creator() {
            public OnlineTypeData readTypeDataFromParcel(Parcel parcel) {
                return new OnlineTypeData(parcel);
            }

            public OnlineTypeData[] newTypeDataArray(int size) {
                return new OnlineTypeData[size];
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                return readTypeDataFromParcel(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                return newTypeDataArray(size);
            }
        };
    }
}
