package free.music.lite.offline.music.data;

/**
 * An item that can be ticked in the multi-select screens.
 */
public interface Selectable {
    boolean isSelected();

    void setSelect(boolean selected);
}
