/*
 * Holds one selectable music class, whose id, title and image come from JSON through Gson. A
 * transient selected flag records the user's choice, and copy gives a separate instance, so
 * selections can be changed on it without touching the original.
 */
package free.music.lite.offline.music.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A music class the user can pick on the customize screen (custom_category).
 */
public class CustomClass implements Serializable {
    @SerializedName("class_id")
    private long classId;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;
    /**
     * Being transient, it is neither read from JSON by Gson nor written by Java serialization, so
     * it starts false on every parse or deserialization.
     */
    private transient boolean selected;

    public long getClassId() {
        return classId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Copies all four fields, including selected. The strings are shared, which is harmless
     * because they cannot change.
     */
    public CustomClass copy() {
        CustomClass copy = new CustomClass();
        copy.classId = classId;
        copy.title = title;
        copy.image = image;
        copy.selected = selected;
        return copy;
    }
}
