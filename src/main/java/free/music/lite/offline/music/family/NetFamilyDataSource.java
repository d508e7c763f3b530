/*
 * Supplies the recommended app list from the network: each fetchFamilies call asks the cached API
 * client, built from the stored context, for the family apps with a fixed argument of 56.
 */
package free.music.lite.offline.music.family;

import android.content.Context;

import free.music.lite.offline.music.net.model.GenericResponse;

import free.music.lite.offline.music.family.apps.RecommendList;
import free.music.lite.offline.music.net.ApiClients;

import rx.Observable;

public class NetFamilyDataSource implements FamilyDataSource {

    private Context context;

    public NetFamilyDataSource(Context context) {
        this.context = context;
    }

    @Override
    public Observable<GenericResponse<RecommendList>> fetchFamilies() {
        return ApiClients.getCachedApi(context).getFamilyApps(56);
    }
}
