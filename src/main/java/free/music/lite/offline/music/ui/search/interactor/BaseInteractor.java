package free.music.lite.offline.music.ui.search.interactor;

import free.music.lite.offline.music.data.MusicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the source value for a load and the items loaded so far.
 */
public abstract class BaseInteractor<D, V extends MusicEntity> implements PlayListInteractor<V> {

    /**
     * Every load appends to this list, and getItems returns the list itself rather than a copy.
     */
    protected List<V> items;

    protected D data;

    public BaseInteractor(D data) {
        this.data = data;
        items = new ArrayList<>();
    }

    public void setData(D data) {
        this.data = data;
    }


    @Override
    public List<V> getItems() {
        return items;
    }



}
