package free.music.lite.offline.music.musicstore.source;

import free.music.lite.offline.music.dao.DaoManager;
import free.music.lite.offline.music.dao.entity.PlayList;
import free.music.lite.offline.music.dao.entity.PlayListDao;
import free.music.lite.offline.music.event.NamedEvent;
import free.music.lite.offline.music.util.MusicUtils;

import java.util.List;

/**
 * Data source for CUSTOM and YOUTUBE playlists, ordered by stored order and then newest first.
 */
public class CustomPlayListDataSource implements DataSource<PlayList> {

    @Override
    public f.e_2<List<PlayList>> load() {
        return DaoManager.getInstance().getSession().getPlayListDao().queryBuilder()
                .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()), PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()))
                .orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .rx().list().b(f.g.a_2.c()).a(f.a.b.a_2.a());
    }

    @Override
    public void save(List<PlayList> playLists) {
        f.e_2.a(playLists).c(new f.c.e_2<List<PlayList>, List<PlayList>>() {
            @Override
            public List<PlayList> call(List<PlayList> playLists) {
                // Each order is set to its list index before the batch update. Saving three lists
                // in a new arrangement stores 0, 1, 2.
                for (int i = 0; i < playLists.size(); i++) {
                    playLists.get(i).setPlayListOrder(i);
                }
                DaoManager.getInstance().getSession().getPlayListDao().updateInTx(playLists);
                return playLists;
            }
        }).b(f.g.a_2.c()).a(f.a.b.a_2.a()).a(new NamedEvent());
    }

    @Override
    public f.e_2<Void> delete(List<PlayList> playLists) {
        // deletePlayLists takes an array, so the list is copied into one.
        return MusicUtils.deletePlayLists(playLists.toArray(new PlayList[playLists.size()])).b(f.g.a_2.c()).a(f.a.b.a_2.a());
    }
}
