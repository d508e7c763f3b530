/*
 * Contract for building a flat list of mixed playlist rows, with a toggle for the quick survey.
 */
package free.music.lite.offline.music.musicstore.source;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface PlayListDataSource {

    List<MultiItemEntity> load();

    void setShowQuickSurvey(boolean showQuickSurvey);
}
