package free.music.lite.offline.music.receiver;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;

import free.music.lite.offline.music.base.notification.NotificationHelperFactory;
import free.music.lite.offline.music.notification.AddedNotification;
import free.music.lite.offline.music.util.ActivityUtils;
import free.music.lite.offline.music.util.PermissionUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Watches the MediaStore audio table. Audio added since the observer was made is collected in
 * addedAudios (cleared when the user opens the "songs added" notice) and announced with
 * AddedNotification.
 */
public class MediaStoreObserver extends ContentObserver {

    /**
     * MediaStore ids of the audio added and not yet looked at.
     */
    public static final Set<Long> addedAudios = new LinkedHashSet<>();

    private final long startSeconds = System.currentTimeMillis() / 1000;

    /**
     * MediaStore ids already collected by this observer, so they are not announced twice.
     */
    private final Set<Long> seenAudios = new LinkedHashSet<>();

    public MediaStoreObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        Context context = ActivityUtils.getAppContext();
        if (!PermissionUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            return;
        }
        int before = addedAudios.size();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID},
                    MediaStore.Audio.Media.DATE_ADDED + " >= ? AND " + MediaStore.Audio.Media.IS_MUSIC + " != 0",
                    new String[]{String.valueOf(startSeconds)}, null);
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                if (seenAudios.add(id)) {
                    addedAudios.add(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (addedAudios.size() > before) {
            NotificationHelperFactory.getInstance()
                    .createHelper(new AddedNotification(context, addedAudios.size())).show(2);
        }
    }
}
