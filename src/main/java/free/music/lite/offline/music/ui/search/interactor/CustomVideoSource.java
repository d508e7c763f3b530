/*
 * Supplies custom videos as an observable list for subscribers to consume.
 */
package free.music.lite.offline.music.ui.search.interactor;

import rx.Observable;

import free.music.lite.offline.music.data.CustomVideoData;

import java.util.List;

public interface CustomVideoSource {
    Observable<List<CustomVideoData>> load();
}
