/*
 * Serves both as a stored row and as a reply parsed by Gson: Gson fills classId, title and the
 * video list by their JSON names, while the DAO fills id, classId and title from table columns.
 * The video list has no column, so it is null on objects read back from the table.
 */
package free.music.lite.offline.music.dao.entity;

import com.google.gson.annotations.SerializedName;

import free.music.lite.offline.music.data.CustomVideoData;

import java.util.ArrayList;

/**
 * A music class the user picked (table CUSTOMIZED_MUSIC_LIST), and the server's answer for a
 * class, which also carries its videos (not stored).
 */
public class CustomizedMusicList {
    /**
     * Marked transient so Gson neither reads nor writes it; it stays null until the row is
     * inserted and the DAO sets the row id.
     */
    private transient Long id;
    @SerializedName("class_id")
    private long classId;
    @SerializedName("title")
    private String title;
    @SerializedName("music_list")
    private ArrayList<CustomVideoData> customVideoData;

    public CustomizedMusicList() {
    }

    public CustomizedMusicList(long classId, String title) {
        this.classId = classId;
        this.title = title;
    }

    public CustomizedMusicList(Long id, long classId, String title) {
        this.id = id;
        this.classId = classId;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<CustomVideoData> getCustomVideoData() {
        return customVideoData;
    }
}
