/*
 * Builds the mixed row list for the playlists screen from two DAOs, synchronously on the calling
 * thread. The result holds, in order: an optional quick survey, an ItemTypeEntity of type -4, the
 * system playlists, an expandable custom section of user playlists and YouTube imports, and an
 * expandable online section when online playlists exist. When isShieldDownloadEnabled is true, the
 * first DOWNLOAD playlist joins the list and any further ones are deleted from the database.
 */
package free.music.lite.offline.music.musicstore.source;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.PlayListComparator;
import free.music.lite.offline.music.dao.entity.DaoSession;
import free.music.lite.offline.music.dao.entity.OnlinePlayList;
import free.music.lite.offline.music.dao.entity.OnlinePlayListDao;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.data.DataManager;
import free.music.lite.offline.music.musicstore.entity.ExpandableHeaderItem;
import free.music.lite.offline.music.musicstore.entity.ItemTypeEntity;
import free.music.lite.offline.music.net.model.QuickSurvey;
import free.music.lite.offline.music.util.PrefUtils;
import free.music.offline.music.player.downloader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayListDataSourceImpl implements PlayListDataSource {

    /**
     * Defaults to true; setShowQuickSurvey only gates the survey row, and all its other checks
     * still apply.
     */
    private boolean showQuickSurvey = true;

    @Override
    public List<MultiItemEntity> load() {
        List<MultiItemEntity> entities = new ArrayList<>();
        DaoSession session = DaoManager.getInstance().getSession();
        PlayListDao dao = session.getPlayListDao();
        OnlinePlayListDao onlineDao = session.getOnlinePlayListDao();

        // Every type except DOWNLOAD, ordered by stored order and then newest creation time; the
        // sort below reorders the list again.
        List<PlayList> playLists = dao.queryBuilder()
                .where(PlayListDao.Properties.PlayListType.notEq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                .orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .list();

        List<OnlinePlayList> youtubeImports = onlineDao.queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlinePlayListType.eq(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                .list();

        // Only the first DOWNLOAD row is kept and appended; any further DOWNLOAD rows are deleted
        // in one transaction, so a database holding three of them keeps one.
        if (DataManager.isShieldDownloadEnabled()) {
            List<PlayList> downloadPlayList = dao.queryBuilder()
                    .where(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.DOWNLOAD.ordinal())).list();
            if (downloadPlayList != null && downloadPlayList.size() > 0) {
                playLists.add(downloadPlayList.get(0));
                downloadPlayList.remove(0);

                if (downloadPlayList.size() > 0) {
                    dao.deleteInTx(downloadPlayList);
                }
            }
        }

        Collections.sort(playLists, new PlayListComparator());

        List<PlayList> systemPlayLists = new ArrayList<>();
        // System playlists go straight into entities in sorted order and are then taken out of
        // playLists, which leaves only the user's lists for the custom section.
        for (PlayList playList : playLists) {
            if (playList.isSystemPlayList()) {
                systemPlayLists.add(playList);
                entities.add(playList);
            }
        }

        if (systemPlayLists.size() > 0) {
            playLists.removeAll(systemPlayLists);
        }

        // Inserted at index 0, ahead of the system playlists just added.
        entities.add(0, new ItemTypeEntity(-4));

        List<MultiItemEntity> customList = new ArrayList<>(playLists);
        if (youtubeImports != null && youtubeImports.size() > 0) {
            customList.addAll(youtubeImports);
        }
        int customPlayListCount = 0;
        // With zero or one custom entries a type -1 row is appended; e.g. no lists gives [-3, -1]
        // and one list A gives [-3, A, -1], while two lists give [-3, A, B].
        if (customList.size() <= 1) {
            customList.add(new ItemTypeEntity(-1));
            customPlayListCount++;
        }
        customList.add(0, new ItemTypeEntity(-3));

        ExpandableHeaderItem playListCustomItem = new ExpandableHeaderItem(R.string.play_list_custom_title_lite);
        // childCount is 1 plus the placeholder, so it is 1 or 2 whatever number of playlists
        // follows.
        playListCustomItem.childCount = customPlayListCount + 1;
        playListCustomItem.setSubItems(customList);
        entities.add(playListCustomItem);

        List<OnlinePlayList> onlinePlayLists = onlineDao.queryBuilder()
                .where(OnlinePlayListDao.Properties.OnlinePlayListType.notEq(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT.ordinal()))
                .orderAsc(OnlinePlayListDao.Properties.OnlinePlayListOrder)
                .orderDesc(OnlinePlayListDao.Properties.CreateTime)
                .list();
        // The online section is added only when at least one online playlist that is not an import
        // exists.
        if (onlinePlayLists != null && onlinePlayLists.size() > 0) {
            ExpandableHeaderItem playListOnlineItem = new ExpandableHeaderItem(R.string.play_list_online_title_lite);
            playListOnlineItem.setSubItems(new ArrayList<MultiItemEntity>(onlinePlayLists));
            entities.add(playListOnlineItem);
        }

        QuickSurvey quickSurvey = PrefUtils.getQuickSurvey();
        if (showQuickSurvey && quickSurvey != null &&
                !TextUtils.isEmpty(quickSurvey.getQuickSurveyUrl()) && quickSurvey.shouldShowQuickSurvey() &&
                PrefUtils.getBoolean("PREFS_KEY_QUICK_SURVEY_SHOW", true)) {
            // Placed at index 0, so the survey row comes before the -4 row.
            entities.add(0, quickSurvey);
        }

        return entities;
    }

    @Override
    public void setShowQuickSurvey(boolean showQuickSurvey) {
        this.showQuickSurvey = showQuickSurvey;
    }
}
