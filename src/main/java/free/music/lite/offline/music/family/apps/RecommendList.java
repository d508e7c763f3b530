/*
 * Gson-mapped wrapper for a recommended-apps response: the "apps" array fills a list that starts
 * out empty, and the switch flag is read into isShow, which has no getter.
 */
package free.music.lite.offline.music.family.apps;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendList implements Serializable {

    public List<RecommendApp> getApps() {
        return apps;
    }

    @SerializedName("recommended_apps_switch")
    private int isShow;

    @SerializedName("apps")
    private List<RecommendApp> apps = new ArrayList<RecommendApp>();

}
