package free.music.lite.offline.music.family;

import com.free.music.lite.business.net.model.ApiResponse;

import free.music.lite.offline.music.family.model.RecommendList;

import rx.Observable;

/**
 * Supplies the family app list as one response wrapper per request.
 */
public interface FamilyDataSource {

    Observable<ApiResponse<RecommendList>> fetchFamilies();
}
