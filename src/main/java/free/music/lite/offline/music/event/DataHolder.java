/*
 * Wraps one download item of a chosen subtype in a public, mutable field.
 */
package free.music.lite.offline.music.event;

import free.music.lite.offline.music.data.DownloadItem;

public class DataHolder<D extends DownloadItem> {

    public D data;

    public DataHolder(D data) {
        this.data = data;
    }
}
