/*
 * A play-list store that can also hand out its database session.
 */
package free.music.lite.offline.music.dao;

import free.music.lite.offline.music.dao.entity.DaoSession;

public interface DaoSessionProvider extends PlayListStore {
    DaoSession getSession();
}
