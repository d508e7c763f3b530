/*
 * Snapshot of playback (playing flag, current Music and PlayMode) that is sent between components
 * as a Parcelable. The play mode travels as its enum ordinal and is restored through
 * PlayMode.fromIndex, so both sides depend on the same enum order.
 */
package free.music.lite.offline.music.data;

import android.os.Parcel;
import android.os.Parcelable;

import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.enums.PlayMode;

public class MusicState implements Parcelable {
    private boolean isPlaying;
    private Music music;
    private PlayMode playModeEnum;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public void setPlayModeEnum(PlayMode playModeEnum) {
        this.playModeEnum = playModeEnum;
    }

    public MusicState() {
    }

    protected MusicState(Parcel in) {
        isPlaying = in.readByte() != 0;
        // Music's class loader is passed so the nested Parcelable can be instantiated when
        // unparceling.
        music = in.readParcelable(Music.class.getClassLoader());
        playModeEnum = PlayMode.fromIndex(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes into the parcel as byte 1 or 0 and is read back as "!= 0".
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeParcelable(music, flags);
        // Calling ordinal() requires playModeEnum to be set before parceling; a null mode throws
        // NullPointerException here.
        dest.writeInt(playModeEnum.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicState> CREATOR = new Creator<MusicState>() {
        @Override
        public MusicState createFromParcel(Parcel in) {
            return new MusicState(in);
        }

        @Override
        public MusicState[] newArray(int size) {
            return new MusicState[size];
        }
    };
}
