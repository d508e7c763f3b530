/*
 * Abstracts where the recommended app list comes from and hands it back as an RxJava Observable of
 * a wrapped response.
 */
package free.music.lite.offline.music.family;

import free.music.lite.offline.music.net.model.GenericResponse;

import free.music.lite.offline.music.family.apps.RecommendList;

import rx.Observable;

public interface FamilyDataSource {

    Observable<GenericResponse<RecommendList>> fetchFamilies();
}
