/*
 * Builds the row list for choosing a target playlist. The RECENT_ADD list and non-empty system
 * playlists appear as top-level rows, and the remaining non-empty playlists go under one
 * expandable custom header. It reads the database synchronously and never shows DOWNLOAD
 * playlists.
 */
package free.music.lite.offline.music.musicstore.source;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.PlayListComparator;
import free.music.lite.offline.music.dao.entity.Music;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.musicstore.entity.ExpandableHeaderItem;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayListSelectPresenterImpl implements PlayListDataSource {

    @Override
    public List<MultiItemEntity> load() {
        List<MultiItemEntity> entities = new ArrayList<>();
        List<PlayList> playLists = DaoManager.getInstance().getSession().
                getPlayListDao().queryBuilder()
                .where(PlayListDao.Properties.PlayListType.notEq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                .orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .list();

        // Re-sorted with PlayListComparator after the query's own ordering.
        Collections.sort(playLists, new PlayListComparator());

        List<PlayList> removed = new ArrayList<>();
        for (PlayList playList : playLists) {
            List<Music> musics = playList.getMusics();
            // The order of the checks matters: RECENT_ADD is shown even when empty, while an empty
            // system playlist is dropped because the emptiness test comes first.
            if (playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
                removed.add(playList);
                entities.add(playList);
            } else if (musics == null || musics.size() <= 0) {
                removed.add(playList);
            } else if (playList.isSystemPlayList()) {
                removed.add(playList);
                entities.add(playList);
            }
        }

        if (removed.size() > 0) {
            playLists.removeAll(removed);
        }

        // After every top-level or empty playlist is removed, only non-empty user playlists remain
        // for the section, and it may end up empty.
        List<MultiItemEntity> customList = new ArrayList<>(playLists);

        ExpandableHeaderItem playListCustomItem = new ExpandableHeaderItem(R.string.play_list_custom_title_lite);
        playListCustomItem.setSubItems(customList);
        entities.add(playListCustomItem);

        return entities;
    }

    /**
     * This list never shows a quick survey, so the flag is ignored.
     */
    @Override
    public void setShowQuickSurvey(boolean showQuickSurvey) {
        // nothing to do.
    }
}
